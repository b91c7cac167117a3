package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Consumer that passes each string, together with the player and track, to
 * MagStbBridge.applyTrackSetting.
 */
final class ConfigStringSetter implements b_2 {
    private final BasePlayer player;
    private final StreamTrack track;

    private ConfigStringSetter(
            final BasePlayer player,
            final StreamTrack track
    ) {
        this.player = player;
        this.track = track;
    }

    public static b_2 of(final BasePlayer player, final StreamTrack track) {
        return new ConfigStringSetter(player, track);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object remoteAddress) {
        // Consumer
        MagStbBridge.applyTrackSetting(
                player,
                track,
                (String) remoteAddress
        );
    }
}
