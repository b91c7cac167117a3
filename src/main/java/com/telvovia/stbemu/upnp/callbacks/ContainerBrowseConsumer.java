/*
 * Lets a stream of Containers drive ContentBrowser.browseChildren, which receives the same fixed
 * state on every call and only the Container changes.
 */
package com.telvovia.stbemu.upnp.callbacks;

import java.util.List;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.container.Container;

/**
 * Captures the whole browse state (result list, service, name array, index, list flag) so each
 * Container from a stream continues the walk through owner.browseChildren.
 */
final class ContainerBrowseConsumer implements Consumer {
    private final ContentBrowser owner;
    /**
     * Raw List held by reference, not copied, so whatever browseChildren does to it is visible to
     * the code that created this consumer and to every later call.
     */
    private final List items;
    private final Service service;
    /**
     * Shared by reference like items; the index and list flag are plain values fixed at creation.
     */
    private final String[] names;
    private final int index;
    private final boolean list;

    private ContainerBrowseConsumer(ContentBrowser owner, List items, Service service, String[] names, int index, boolean list) {
        this.owner = owner;
        this.items = items;
        this.service = service;
        this.names = names;
        this.index = index;
        this.list = list;
    }

    public static Consumer create(ContentBrowser owner, List items, Service service, String[] names, int index, boolean list) {
        return new ContainerBrowseConsumer(owner, items, service, names, index, list);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not a Container fails with ClassCastException.
        owner.browseChildren(items, service, names, index, list, (Container) arg);
    }
}
