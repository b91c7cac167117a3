/*
 * Adapts ContentBrowser.collectContainer to a raw stream Consumer, passing the owner and a fixed
 * result list along with each Container.
 */
package com.telvovia.stbemu.upnp.callbacks;

import java.util.List;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.container.Container;

final class ContainerListConsumer implements Consumer {
    private final ContentBrowser owner;
    /**
     * Held by reference, so every accepted Container works on the same caller-owned list.
     */
    private final List items;

    private ContainerListConsumer(ContentBrowser owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public static Consumer create(ContentBrowser owner, List items) {
        return new ContainerListConsumer(owner, items);
    }

    @Override
    public void accept(Object arg) {
        // The static method gets the owner explicitly because it is not called on an instance.
        ContentBrowser.collectContainer(owner, items, (Container) arg);
    }
}
