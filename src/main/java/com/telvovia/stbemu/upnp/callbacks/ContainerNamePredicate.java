/*
 * Adapts ContentBrowser.matchesContainerName to a raw stream Predicate, testing each Container
 * against a fixed name.
 */
package com.telvovia.stbemu.upnp.callbacks;

import com.annimon.stream.function.Predicate;

import org.fourthline.cling.support.model.container.Container;

final class ContainerNamePredicate implements Predicate {
    private final String name;

    private ContainerNamePredicate(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new ContainerNamePredicate(name);
    }

    @Override
    public boolean test(Object arg) {
        // The result is whatever matchesContainerName returns; a non-Container element throws
        // ClassCastException.
        return ContentBrowser.matchesContainerName(name, (Container) arg);
    }
}
