/*
 * Adapts ContentBrowser.matchItem to a raw stream Consumer, sending each Item together with a name
 * array and index fixed at creation.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.item.Item;

final class ItemMatchConsumer implements Consumer {
    private final ContentBrowser owner;
    private final String[] names;
    /**
     * Fixed at creation; the array is shared by reference, not copied.
     */
    private final int index;

    private ItemMatchConsumer(ContentBrowser owner, String[] names, int index) {
        this.owner = owner;
        this.names = names;
        this.index = index;
    }

    public static Consumer create(ContentBrowser owner, String[] names, int index) {
        return new ItemMatchConsumer(owner, names, index);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not an Item fails with ClassCastException.
        ContentBrowser.matchItem(owner, names, index, (Item) arg);
    }
}
