package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;

final class ItemSetter implements b_2 {
  private final String     key;
  private final BasePlayer target;

  private ItemSetter(String key, BasePlayer target) {
    this.key = key;
    this.target = target;
  }

  public static b_2 create(String key, BasePlayer target) {
    return new ItemSetter(key, target);
  }

	@Override
  public void a(Object arg1) {
    PortalUtils.applyTrack(key, target, (StreamTrack) arg1);
  }
}
