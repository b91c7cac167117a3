/*
 * Shared stateless Consumer that casts each accepted value to String and hands it to the static
 * MagStbBridge.logRemoteSettings; a non-String value throws ClassCastException.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

final class LogRemoteSettingsConsumer implements Consumer {

    private static final LogRemoteSettingsConsumer INSTANCE = new LogRemoteSettingsConsumer();

    private LogRemoteSettingsConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MagStbBridge.logRemoteSettings((String) o);
    }
}
