package com.telvovia.stbemu.update;

import com.telvovia.stbemu.api.updates.UpdateInfo;

final class ItemKeyExtractor implements com.a.a.a.c_2 {
    private static final ItemKeyExtractor INSTANCE = new ItemKeyExtractor();

    private ItemKeyExtractor() {
    }

    public static com.a.a.a.c_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg) {
        return UpdateManager.getUpdateKey((UpdateInfo) arg);
    }
}
