/*
 * Function bound to one MagStbBridge that casts its argument to String and returns the static
 * MagStbBridge.getLocalSetting result for that bridge; each of() call builds a new instance.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class GetLocalSettingFunction implements Function {

    private final MagStbBridge api;

    private GetLocalSettingFunction(MagStbBridge api) {
        this.api = api;
    }

    public static Function of(MagStbBridge api) {
        return new GetLocalSettingFunction(api);
    }

    @Override
    public Object apply(Object o) {
        return MagStbBridge.getLocalSetting(api, (String) o);
    }
}
