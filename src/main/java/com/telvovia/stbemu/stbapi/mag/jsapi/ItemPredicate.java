package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;
import com.telvovia.stbemu.player.StreamTrack;

final class ItemPredicate implements Predicate {
  private static final ItemPredicate INSTANCE = new ItemPredicate();

  private ItemPredicate() {
  }

  public static Predicate get() {
    return INSTANCE;
  }

	@Override
  public boolean test(Object arg1) {
    return PortalUtils.matchesTrack((StreamTrack) arg1);
  }
}
