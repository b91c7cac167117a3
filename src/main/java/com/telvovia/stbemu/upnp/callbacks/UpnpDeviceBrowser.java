package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.upnp.service.UpnpServiceProvider;
import com.telvovia.stbemu.util.logging.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Lists the media servers that the UPnP service has found, and browses their ContentDirectory
 * along a path of names: the server's name first, then the names of its containers.
 */
@SuppressWarnings("unchecked")
public class UpnpDeviceBrowser {
    private static final Logger LOG = Logger.getLogger(UpnpDeviceBrowser.class);

    private final UpnpServiceProvider provider;

    public UpnpDeviceBrowser(UpnpServiceProvider provider) {
        this.provider = provider;
    }

    /** Root of the servers in the box's file system: /media/UPnP/<server>/<container>/.../<item>. */
    public static final String ROOT = "/media/UPnP/";

    /**
     * ListDir's answer for a path under ROOT: the servers at the root, otherwise the containers
     * (dirs) and items (files) of the level that the path names; empty lists for an unknown path.
     */
    public String listDir(String path) {
        String[] names = splitPath(path);
        // An empty path lists the servers; a null from browse, when no server and service match
        // the path, gives empty lists below.
        List<String> entries = names.length == 0 ? listDevices() : (List<String>) browse(names, true);
        JSONArray dirs = new JSONArray();
        JSONArray files = new JSONArray();
        try {
            for (String entry : entries != null ? entries : Collections.<String>emptyList()) {
                // A trailing slash marks a server or container; anything else is an item, sent as
                // an object with a name.
                if (entry.endsWith("/")) {
                    dirs.put(entry);
                } else {
                    files.put(new JSONObject().put("name", entry));
                }
            }
            return new JSONObject().put("dirs", dirs).put("files", files).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** URL of the item that a path under ROOT names, or null when there is none. */
    public String findItemUrl(String path) {
        String[] names = splitPath(path);
        // The first name is always the server, so fewer than two names cannot name an item.
        return names.length < 2 ? null : (String) browse(names, false);
    }

    private static String[] splitPath(String path) {
        // path must begin with ROOT, which is cut unchecked; empty segments go, so
        // "/media/UPnP/Srv//Music/" gives ["Srv", "Music"].
        return Stream.of(path.substring(ROOT.length()).split("/"))
                .filter(name -> !name.isEmpty())
                .toArray(String[]::new);
    }

    private List<String> listDevices() {
        List<String> devices = new ArrayList<>();
        Stream.of(getRemoteDevices())
                .peek(RemoteDeviceConsumer.getInstance())
                .forEach(RemoteDeviceListConsumer.create(this, devices));
        return devices;
    }

    private Object browse(String[] names, boolean list) {
        // The first non-null result wins; in list mode ContentBrowser always returns a list, so
        // only the first matching service is browsed.
        return Stream.of(getRemoteDevices())
                .filter(RemoteDeviceNamePredicate.create(names[0]))
                .flatMap(device -> Stream.of(((RemoteDevice) device).getServices()))
                .filter(RemoteServicePredicate.getInstance())
                .map(RemoteServiceMapper.create(this, names, list))
                .withoutNulls()
                .findFirst()
                .orElse(null);
    }

    private Collection<RemoteDevice> getRemoteDevices() {
        AndroidUpnpService upnpService = provider.getUpnpService();
        // Until the UPnP service is bound there are no devices, so every listing is empty.
        return upnpService != null ? upnpService.getRegistry().getRemoteDevices() : Collections.<RemoteDevice>emptyList();
    }

    static void logDevice(RemoteDevice device) {
        LOG.debug("UPnP device: " + getDeviceName(device));
    }

    static void addDevice(UpnpDeviceBrowser owner, List devices, RemoteDevice device) {
        if (Stream.of(device.getServices()).anyMatch(RemoteServicePredicate.getInstance())) {
            devices.add(getDeviceName(device) + "/");
        }
    }

    static Object getDeviceName(RemoteDevice device) {
        return device.getDetails().getFriendlyName();
    }

    static boolean hasName(String name, RemoteDevice device) {
        return name.equals(getDeviceName(device));
    }

    static boolean isSupportedService(RemoteService service) {
        // Only the type name is compared, so any ContentDirectory version qualifies.
        return "ContentDirectory".equals(service.getServiceType().getType());
    }

    static Object browseService(UpnpDeviceBrowser owner, String[] names, boolean list, RemoteService service) {
        AndroidUpnpService upnpService = owner.provider.getUpnpService();
        return new ContentBrowser(upnpService.getControlPoint(), service).browse(names, list);
    }
}
