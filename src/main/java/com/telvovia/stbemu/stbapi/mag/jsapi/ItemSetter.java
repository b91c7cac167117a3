package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;

final class ItemSetter implements Consumer {
  private final String     key;
  private final BasePlayer target;

  private ItemSetter(String key, BasePlayer target) {
    this.key = key;
    this.target = target;
  }

  public static Consumer create(String key, BasePlayer target) {
    return new ItemSetter(key, target);
  }

	@Override
  public void accept(Object arg1) {
    PortalUtils.applyTrack(key, target, (StreamTrack) arg1);
  }
}
