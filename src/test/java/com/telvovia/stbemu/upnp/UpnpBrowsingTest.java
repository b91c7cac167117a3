/*
 * Robolectric tests of how the gSTB script bridge lists and plays UPnP content under /media/UPnP/.
 * A fake registry holds a media server titled NAS with a small folder tree and a renderer titled
 * TV. Each path level is matched by title: servers at the first level, then containers and items
 * of the content directory.
 */
package com.telvovia.stbemu.upnp;

import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static org.junit.Assert.assertEquals;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.player.PlayerTestSupport;
import com.telvovia.stbemu.stbapi.mag.jsapi.MagStbBridge;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceId;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpnpBrowsingTest {
    private MainActivity activity;
    private MagStbBridge gstb;

    /**
     * A version-1 UDA service with the given type. Its content is filled by the caller.
     */
    private static RemoteService service(String type) {
        return new RemoteService(new UDAServiceType(type, 1), new UDAServiceId(type), null, null, null);
    }

    /**
     * A video item with a single http-get resource whose URL ends in the item id. Cartoon, id 110,
     * therefore plays from .../110.mp4.
     */
    private static Item item(String id, String parent, String title) {
        Item item = new Item(id, parent, title, null, new DIDLObject.Class("object.item.videoItem"));
        item.addResource(new Res("http-get:*:video/mp4:*", 1000L, null, null, "http://127.0.0.1:9/" + id + ".mp4"));
        return item;
    }

    private static Container folder(String id, String parent, String title) {
        return new Container(id, parent, title, null, new DIDLObject.Class("object.container.storageFolder"), null);
    }

    /** A media server "NAS" with Movies/Kids and Music, and a renderer that serves no content. */
    @Before
    public void setUp() throws Exception {
        // The bridge is fetched from the portal view of the started main screen.
        activity = MainScreen.start();
        gstb = js(portal(), "gSTB");
        RemoteService directory = service("ContentDirectory");
        DIDLContent content = directory.getContent();
        // Parent ids link the tree: root 0 holds Movies (1) and Music (2), Movies holds Kids (11)
        // and the item Film (100), and Kids holds Cartoon (110).
        content.addContainer(folder("1", "0", "Movies")).addContainer(folder("2", "0", "Music"))
                .addContainer(folder("11", "1", "Kids"))
                .addItem(item("100", "1", "Film")).addItem(item("110", "11", "Cartoon"));
        activity.getUpnpService().getRegistry().addDevice(new RemoteDevice(
                new RemoteDeviceIdentity(new UDN("nas"), 1800, null, null, null),
                new UDADeviceType("MediaServer", 1), new DeviceDetails("NAS"), directory));
        activity.getUpnpService().getRegistry().addDevice(new RemoteDevice(
                new RemoteDeviceIdentity(new UDN("tv"), 1800, null, null, null),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails("TV"), service("AVTransport")));
    }

    @Test
    public void mediaServersAndTheLevelsOfAPathAreListedByName() {
        // Folder names end in a slash, escaped as "\/" in the JSON. An unknown folder (Films) and
        // the renderer TV, which offers only AVTransport, both list nothing.
        assertEquals("{\"dirs\":[\"NAS\\/\"],\"files\":[]}", gstb.ListDir("/media/UPnP/"));
        assertEquals("{\"dirs\":[\"Movies\\/\",\"Music\\/\"],\"files\":[]}", gstb.ListDir("/media/UPnP/NAS/"));
        assertEquals("{\"dirs\":[\"Kids\\/\"],\"files\":[{\"name\":\"Film\"}]}", gstb.ListDir("/media/UPnP/NAS/Movies/"));
        // A path without a trailing slash is listed the same way.
        assertEquals("{\"dirs\":[],\"files\":[{\"name\":\"Cartoon\"}]}", gstb.ListDir("/media/UPnP/NAS/Movies/Kids"));
        assertEquals("{\"dirs\":[],\"files\":[]}", gstb.ListDir("/media/UPnP/NAS/Films/"));
        assertEquals("{\"dirs\":[],\"files\":[]}", gstb.ListDir("/media/UPnP/TV/"));
    }

    @Test
    public void anItemIsFoundByNameAndPlayedFromItsUrl() throws Exception {
        gstb.Play("/media/UPnP/NAS/Movies/Kids/Cartoon");
        assertEquals("http://127.0.0.1:9/110.mp4", PlayerTestSupport.players(activity).getCurrentPlayer().getUrl());
        gstb.Play("/media/UPnP/NAS/Movies/Cartoon");
        assertEquals("file:///media/UPnP/NAS/Movies/Cartoon", PlayerTestSupport.players(activity).getCurrentPlayer().getUrl());
    }
}
