package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

import jcifs.smb.SmbFile;


/**
 * Consumer that hands each SmbFile element, along with the bridge, to
 * MagStbBridge.addToSessionLengthModifier.
 */
final class SessionConsumer implements Consumer {
    private final MagStbBridge bridge;

    private SessionConsumer(MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(MagStbBridge bridge) {
        return new SessionConsumer(bridge);
    }

    @Override
    public void accept(Object o) {
        MagStbBridge.addToSessionLengthModifier(
                bridge,
                (SmbFile) o
        );
    }
}
