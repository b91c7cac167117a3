/*
 * Resolves a path of titles against a UPnP ContentDirectory, either listing the entries at the end
 * of the path or finding the resource URL of the item it names. Each level is one blocking Browse
 * of a container's direct children, starting at the root container "0". Recursion passes through
 * small consumer objects that call back into the static helpers here. Results collect in the
 * shared items list or the itemUrl field.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.util.logging.Logger;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a ContentDirectory from its root container down a path of container names
 * (names[1..]; names[0] is the server), one Browse of the direct children per level.
 */
class ContentBrowser {
    private static final Logger LOG = Logger.getLogger(ContentBrowser.class);

    private final ControlPoint controlPoint;
    private final Service service;
    /**
     * Shared by every level of the recursion and never cleared, so repeated browse calls on one
     * instance accumulate entries.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Set by matchItem; stays null when no item matches.
     */
    private String itemUrl;

    ContentBrowser(ControlPoint controlPoint, Service service) {
        this.controlPoint = controlPoint;
        this.service = service;
    }

    /** With list set: the entries of the level the whole path names; otherwise the URL of the item that the last name names. */
    Object browse(String[] names, boolean list) {
        // Starts at index 1 because names[0] is the server, and at "0", the ContentDirectory root
        // ID.
        browseLevel(items, service, names, 1, list, "0");
        return list ? items : itemUrl;
    }

    private void browseLevel(List items, Service service, String[] names, int index, boolean list, String containerId) {
        DIDLContent content = load(service, containerId);
        // A failed Browse ends only this branch; other branches continue.
        if (content == null) {
            return;
        }
        // Before the end of the path, matching containers are followed, and in lookup mode items
        // are tested too. At the end, only list mode collects; lookup mode adds nothing.
        if (index < names.length) {
            if (list) {
                Stream.of(content.getContainers())
                        .filter(ContainerNamePredicate.create(names[index]))
                        .forEach(ContainerBrowseConsumer.create(this, items, service, names, index + 1, true));
            } else {
                Stream.of(content.getContainers()).forEach(ContainerMatchConsumer.create(this, names, index));
                Stream.of(content.getItems()).forEach(ItemMatchConsumer.create(this, names, index));
            }
        } else if (list) {
            Stream.of(content.getContainers()).forEach(ContainerListConsumer.create(this, items));
            Stream.of(content.getItems()).forEach(ItemListConsumer.create(this, items));
        }
    }

    /** Browses the direct children of a container and waits for them; null when the server fails. */
    private DIDLContent load(Service service, String containerId) {
        // A one-element array lets the anonymous callback hand its result out.
        final DIDLContent[] result = new DIDLContent[1];
        try {
            // get() blocks until the callback has run, so result[0] is either set or left null
            // before return.
            controlPoint.execute(new Browse(service, containerId, BrowseFlag.DIRECT_CHILDREN) {
                @Override
                public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                    result[0] = didl;
                }

                @Override
                public void updateStatus(Status status) {
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    LOG.warn("Browse of " + containerId + " failed: " + defaultMsg);
                }
            }).get();
        } catch (Exception e) {
            // Any failure, including interruption, is logged and yields null.
            LOG.warn("Browse of " + containerId + " failed: " + e);
        }
        return result[0];
    }

    void browseByIndex(String[] names, int index, Container container) {
        // Uses this instance's items and service, always in lookup mode.
        browseChildren(items, service, names, index, false, container);
    }

    void browseChildren(List items, Service service, String[] names, int index, boolean list, Container container) {
        browseLevel(items, service, names, index, list, container.getId());
    }

    static void matchContainer(ContentBrowser owner, String[] names, int index, Container container) {
        // For example, with names Server, Music, Song.mp3 at index 1, the container "Music"
        // matches and its children are browsed at index 2.
        if (matchesContainerName(names[index], container)) {
            owner.browseByIndex(names, index + 1, container);
        }
    }

    static void collectContainer(ContentBrowser owner, List items, Container container) {
        // The trailing slash marks a container, as ListDir marks directories.
        items.add(container.getTitle() + "/");
    }

    static boolean matchesContainerName(String name, Container container) {
        return name.equals(container.getTitle());
    }

    static void matchItem(ContentBrowser owner, String[] names, int index, Item item) {
        // Only the last name can pick an item. At index 2 of Server, Music, Song.mp3, an item
        // titled Song.mp3 sets itemUrl to its first resource's value, and a later match overwrites
        // it.
        if (index == names.length - 1 && names[index].equals(item.getTitle())) {
            owner.itemUrl = item.getFirstResource().getValue();
        }
    }

    static void collectItem(ContentBrowser owner, List items, Item item) {
        items.add(item.getTitle());
    }
}
