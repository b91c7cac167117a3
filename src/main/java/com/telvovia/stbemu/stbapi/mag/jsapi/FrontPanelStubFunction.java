/*
 * Shared stateless Function that casts its argument to String and returns whatever the static
 * MagStbBridge.setFrontPanelStub gives back; a non-String argument throws ClassCastException.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class FrontPanelStubFunction implements Function {

    private static final FrontPanelStubFunction INSTANCE = new FrontPanelStubFunction();

    private FrontPanelStubFunction() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return MagStbBridge.setFrontPanelStub((String) o);
    }
}
