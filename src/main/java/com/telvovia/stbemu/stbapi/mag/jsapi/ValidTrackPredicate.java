/*
 * Stateless Predicate shared as a single instance through get; it accepts a StreamTrack only when
 * PortalUtils.isValidTrack approves it, and input of any other type fails the cast.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;
import com.telvovia.stbemu.player.StreamTrack;

final class ValidTrackPredicate implements Predicate {
  private static final ValidTrackPredicate INSTANCE = new ValidTrackPredicate();

  private ValidTrackPredicate() {
  }

  public static Predicate get() {
    return INSTANCE;
  }

	@Override
  public boolean test(Object arg1) {
    return PortalUtils.isValidTrack((StreamTrack) arg1);
  }
}
