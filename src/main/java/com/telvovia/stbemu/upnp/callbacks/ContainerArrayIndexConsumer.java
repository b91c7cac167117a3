package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Consumer;

import org.fourthline.cling.support.model.container.Container;

/**
 * Holds the name array and current index so each streamed Container is checked by
 * ContentBrowser.matchContainer against that position.
 */
final class ContainerArrayIndexConsumer implements Consumer {
    private final ContentBrowser owner;
    private final String[] names;
    private final int index;

    private ContainerArrayIndexConsumer(ContentBrowser owner, String[] names, int index) {
        this.owner = owner;
        this.names = names;
        this.index = index;
    }

    public static Consumer create(ContentBrowser owner, String[] names, int index) {
        return new ContainerArrayIndexConsumer(owner, names, index);
    }

    @Override
    public void accept(Object arg) {
        ContentBrowser.matchContainer(owner, names, index, (Container) arg);
    }
}
