/*
 * Consumer bound to one MagStbBridge that casts each value to String and passes it to
 * api.registerUserData; MissingUserDataPredicate queries the same bridge with isMissingUserData.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

final class RegisterUserDataConsumer implements Consumer {

    private final MagStbBridge api;

    private RegisterUserDataConsumer(MagStbBridge api) {
        this.api = api;
    }

    public static Consumer of(MagStbBridge api) {
        return new RegisterUserDataConsumer(api);
    }

    @Override
    public void accept(Object o) {
        api.registerUserData((String) o);
    }
}
