/*
 * Function bound to one MagStbBridge that casts its argument to String and returns
 * api.umountVirtual's result unchanged; each of() call builds a new instance.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class UmountVirtualFunction implements Function {

    private final MagStbBridge api;

    private UmountVirtualFunction(MagStbBridge api) {
        this.api = api;
    }

    public static Function of(MagStbBridge api) {
        return new UmountVirtualFunction(api);
    }

    @Override
    public Object apply(Object o) {
        return api.umountVirtual((String) o);
    }
}
