/*
 * Stream consumer that logs a list of track settings. The player and track are fixed when of is
 * called, and each string from the stream is logged with them.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;


/**
 * Consumer that passes each string, together with the stored player and track, to
 * MagStbBridge.logTrackSetting.
 */
final class LogTrackSettingConsumer implements Consumer {
    /**
     * Held by reference; the consumer keeps using this player even if another player becomes
     * current later.
     */
    private final BasePlayer player;
    private final StreamTrack track;

    private LogTrackSettingConsumer(
            final BasePlayer player,
            final StreamTrack track
    ) {
        this.player = player;
        this.track = track;
    }

    public static Consumer of(final BasePlayer player, final StreamTrack track) {
        return new LogTrackSettingConsumer(player, track);
    }

    @Override
    public void accept(Object value) {
        // Consumer
        MagStbBridge.logTrackSetting(
                player,
                track,
                (String) value
        );
    }
}
