/*
 * Function bound to one MagStbBridge that casts its argument to String and returns
 * api.setTimezoneSetting's result for it; a non-String argument throws ClassCastException.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class TimezoneSettingFunction implements Function {

    private final MagStbBridge api;

    private TimezoneSettingFunction(MagStbBridge api) {
        this.api = api;
    }

    public static Function of(MagStbBridge api) {
        return new TimezoneSettingFunction(api);
    }

    @Override
    public Object apply(Object o) {
        return api.setTimezoneSetting((String) o);
    }
}
