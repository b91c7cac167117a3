package com.telvovia.stbemu.update;

import com.annimon.stream.function.Function;

import com.telvovia.stbemu.api.updates.UpdateInfo;

final class ItemKeyExtractor implements Function {
    private static final ItemKeyExtractor INSTANCE = new ItemKeyExtractor();

    private ItemKeyExtractor() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg) {
        return UpdateManager.getUpdateKey((UpdateInfo) arg);
    }
}
