/*
 * Comparator over Update objects that defers entirely to UpdateManager.compareUpdates, shared as
 * one stateless instance.
 */
package com.telvovia.stbemu.update;

import com.telvovia.stbemu.database.Update;

import java.util.Comparator;

final class DescendingVersionComparator implements Comparator {
    private static final DescendingVersionComparator INSTANCE
            = new DescendingVersionComparator();

    private DescendingVersionComparator() {
    }

    public static Comparator instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be Update objects, or the casts throw.
        return UpdateManager.compareUpdates((Update) first, (Update) second);
    }
}
