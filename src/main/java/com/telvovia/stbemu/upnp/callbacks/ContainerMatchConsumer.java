/*
 * Adapts ContentBrowser.matchContainer to a raw stream Consumer, sending each Container together
 * with a name array and index fixed at creation.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.container.Container;

final class ContainerMatchConsumer implements Consumer {
    private final ContentBrowser owner;
    private final String[] names;
    /**
     * Fixed for the life of this consumer; a different position in the name array needs a new
     * consumer.
     */
    private final int index;

    private ContainerMatchConsumer(ContentBrowser owner, String[] names, int index) {
        this.owner = owner;
        this.names = names;
        this.index = index;
    }

    public static Consumer create(ContentBrowser owner, String[] names, int index) {
        return new ContainerMatchConsumer(owner, names, index);
    }

    @Override
    public void accept(Object arg) {
        // An element that is not a Container fails with ClassCastException.
        ContentBrowser.matchContainer(owner, names, index, (Container) arg);
    }
}
