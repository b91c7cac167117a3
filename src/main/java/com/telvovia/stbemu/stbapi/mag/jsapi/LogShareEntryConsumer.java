/*
 * Stream consumer that logs network share entries. Each element is cast to SmbFile and handed,
 * with the stored bridge, to the static logging method.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

import jcifs.smb.SmbFile;


/**
 * Consumer that hands each SmbFile element, along with the bridge, to
 * MagStbBridge.logShareEntry.
 */
final class LogShareEntryConsumer implements Consumer {
    private final MagStbBridge bridge;

    private LogShareEntryConsumer(MagStbBridge bridge) {
        this.bridge = bridge;
    }

    public static Consumer of(MagStbBridge bridge) {
        return new LogShareEntryConsumer(bridge);
    }

    @Override
    public void accept(Object o) {
        MagStbBridge.logShareEntry(
                bridge,
                (SmbFile) o
        );
    }
}
