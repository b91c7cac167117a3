/*
 * Function bound to one MagStbBridge that casts its argument to String and returns the result of
 * api.mkdirVirtual for it unchanged; each of() call builds a new instance.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class MkdirVirtualFunction implements Function {

    private final MagStbBridge api;

    private MkdirVirtualFunction(MagStbBridge api) {
        this.api = api;
    }

    public static Function of(MagStbBridge api) {
        return new MkdirVirtualFunction(api);
    }

    @Override
    public Object apply(Object o) {
        return api.mkdirVirtual((String) o);
    }
}
