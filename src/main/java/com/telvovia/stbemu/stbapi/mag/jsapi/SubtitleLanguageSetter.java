/*
 * Stream consumer that applies subtitle language choices. The player and track are fixed when of
 * is called, and each language string from the stream is applied to them in turn.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;


/**
 * Consumer that passes each string, together with the player and track, to
 * MagStbBridge.selectSubtitleByLanguage.
 */
final class SubtitleLanguageSetter implements Consumer {
    /**
     * Kept by reference from of, so every accepted language goes to this player, not whichever
     * player is current at that moment.
     */
    private final BasePlayer player;
    private final StreamTrack track;

    private SubtitleLanguageSetter(
            final BasePlayer player,
            final StreamTrack track
    ) {
        this.player = player;
        this.track = track;
    }

    public static Consumer of(final BasePlayer player, final StreamTrack track) {
        return new SubtitleLanguageSetter(player, track);
    }

    @Override
    public void accept(Object language) {
        // Consumer
        MagStbBridge.selectSubtitleByLanguage(
                player,
                track,
                (String) language
        );
    }
}
