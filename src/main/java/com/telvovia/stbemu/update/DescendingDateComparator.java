package com.telvovia.stbemu.update;

import com.telvovia.stbemu.database.Update;

import java.util.Comparator;

final class DescendingDateComparator implements Comparator {
    private static final DescendingDateComparator INSTANCE
            = new DescendingDateComparator();

    private DescendingDateComparator() {
    }

    public static Comparator instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object arg, Object arg2) {
        return UpdateManager.compareUpdates((Update) arg, (Update) arg2);
    }
}
