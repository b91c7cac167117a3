/*
 * Adapts ContentBrowser.collectItem to a raw stream Consumer, passing the owner and a fixed result
 * list along with each Item.
 */
package com.telvovia.stbemu.upnp.callbacks;

import java.util.List;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.item.Item;

final class ItemListConsumer implements Consumer {
    private final ContentBrowser owner;
    /**
     * Held by reference, so every accepted Item works on the same caller-owned list.
     */
    private final List items;

    private ItemListConsumer(ContentBrowser owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public static Consumer create(ContentBrowser owner, List items) {
        return new ItemListConsumer(owner, items);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not an Item fails with ClassCastException.
        ContentBrowser.collectItem(owner, items, (Item) arg);
    }
}
