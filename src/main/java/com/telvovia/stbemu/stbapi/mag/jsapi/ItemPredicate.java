package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;
import com.telvovia.stbemu.player.StreamTrack;

final class ItemPredicate implements d_2 {
  private static final ItemPredicate INSTANCE = new ItemPredicate();

  private ItemPredicate() {
  }

  public static d_2 get() {
    return INSTANCE;
  }

	@Override
  public boolean a(Object arg1) {
    return PortalUtils.matchesTrack((StreamTrack) arg1);
  }
}
