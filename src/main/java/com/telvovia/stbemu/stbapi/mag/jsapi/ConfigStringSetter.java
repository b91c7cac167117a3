package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;


/**
 * Consumer that passes each string, together with the player and track, to
 * MagStbBridge.applyTrackSetting.
 */
final class ConfigStringSetter implements Consumer {
    private final BasePlayer player;
    private final StreamTrack track;

    private ConfigStringSetter(
            final BasePlayer player,
            final StreamTrack track
    ) {
        this.player = player;
        this.track = track;
    }

    public static Consumer of(final BasePlayer player, final StreamTrack track) {
        return new ConfigStringSetter(player, track);
    }

    @Override
    public void accept(Object remoteAddress) {
        // Consumer
        MagStbBridge.applyTrackSetting(
                player,
                track,
                (String) remoteAddress
        );
    }
}
