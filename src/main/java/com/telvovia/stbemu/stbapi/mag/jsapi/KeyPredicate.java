/*
 * Wraps a fixed key as a Predicate that tests each String element against it through
 * PortalUtils.matchesKey.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;

final class KeyPredicate implements Predicate {
  private final String key;

  private KeyPredicate(String key) {
    this.key = key;
  }

  public static Predicate create(String key) {
    return new KeyPredicate(key);
  }

	@Override
  public boolean test(Object arg1) {
    return PortalUtils.matchesKey(key, (String) arg1);
  }
}
