/*
 * Function bound to one MagStbBridge that casts its argument to String and returns the static
 * MagStbBridge.setLocalSetting result for that bridge, the write side of GetLocalSettingFunction.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

final class SetLocalSettingFunction implements Function {

    private final MagStbBridge api;

    private SetLocalSettingFunction(MagStbBridge api) {
        this.api = api;
    }

    public static Function of(MagStbBridge api) {
        return new SetLocalSettingFunction(api);
    }

    @Override
    public Object apply(Object o) {
        return MagStbBridge.setLocalSetting(api, (String) o);
    }
}
