/*
 * Consumer bound to one language and one player. For each stream track it receives, it asks
 * PortalUtils.selectAudioByLanguage to switch that player's audio to the track when the track
 * lists that language.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;

final class AudioLanguageSetter implements Consumer {
  private final String     language;
  private final BasePlayer player;

  private AudioLanguageSetter(String language, BasePlayer player) {
    this.language = language;
    this.player = player;
  }

  public static Consumer create(String language, BasePlayer player) {
    return new AudioLanguageSetter(language, player);
  }

	@Override
  public void accept(Object arg1) {
    // The argument must be a StreamTrack, or the cast throws.
    PortalUtils.selectAudioByLanguage(language, player, (StreamTrack) arg1);
  }
}
