package com.telvovia.stbemu.upnp.callbacks;

import java.util.List;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.container.Container;

/**
 * Captures the whole browse state (result list, service, name array, index, flag) so each
 * Container from a stream continues the walk through owner.browseChildren.
 */
final class ContainerBrowseConsumer implements Consumer {
    private final ContentBrowser owner;
    private final List items;
    private final Service service;
    private final String[] names;
    private final int index;
    private final boolean flag;

    private ContainerBrowseConsumer(ContentBrowser owner, List items, Service service, String[] names, int index, boolean flag) {
        this.owner = owner;
        this.items = items;
        this.service = service;
        this.names = names;
        this.index = index;
        this.flag = flag;
    }

    public static Consumer create(ContentBrowser owner, List items, Service service, String[] names, int index, boolean flag) {
        return new ContainerBrowseConsumer(owner, items, service, names, index, flag);
    }

    @Override
    public void accept(Object arg) {
        owner.browseChildren(items, service, names, index, flag, (Container) arg);
    }
}
