/*
 * Stateless stream consumer that passes each element, cast to StreamTrack, to
 * MagStbBridge.logTrack; since it holds no state, the one shared instance serves every caller.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.StreamTrack;


final class LogTrackConsumer implements Consumer {
    private static final LogTrackConsumer INSTANCE = new LogTrackConsumer();

    private LogTrackConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object track) {
        // Consumer
        MagStbBridge.logTrack((StreamTrack) track);
    }
}
