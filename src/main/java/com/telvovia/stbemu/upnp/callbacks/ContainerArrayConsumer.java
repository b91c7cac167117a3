/*
 * Adapts ContentBrowser.browseByIndex to a raw stream Consumer: the name array and index are fixed
 * at creation and each Container passed in becomes the last argument.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.container.Container;

final class ContainerArrayConsumer implements Consumer {
    private final ContentBrowser owner;
    private final String[] names;
    private final int index;

    private ContainerArrayConsumer(ContentBrowser owner, String[] names, int index) {
        this.owner = owner;
        // The array is held by reference, not copied, so changes made to it elsewhere are seen
        // here.
        this.names = names;
        this.index = index;
    }

    public static Consumer create(ContentBrowser owner, String[] names, int index) {
        return new ContainerArrayConsumer(owner, names, index);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not a Container fails with ClassCastException.
        owner.browseByIndex(names, index, (Container) arg);
    }
}
