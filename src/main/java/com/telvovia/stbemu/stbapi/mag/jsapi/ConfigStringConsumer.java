package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;


/**
 * Consumer that passes each string, together with the stored player and track, to
 * MagStbBridge.setConfigString.
 */
final class ConfigStringConsumer implements Consumer {
    private final BasePlayer player;
    private final StreamTrack track;

    private ConfigStringConsumer(
            final BasePlayer player,
            final StreamTrack track
    ) {
        this.player = player;
        this.track = track;
    }

    public static Consumer of(final BasePlayer player, final StreamTrack track) {
        return new ConfigStringConsumer(player, track);
    }

    @Override
    public void accept(Object remoteAddress) {
        // Consumer
        MagStbBridge.setConfigString(
                player,
                track,
                (String) remoteAddress
        );
    }
}
