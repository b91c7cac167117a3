package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;

final class KeyPredicate implements d_2 {
  private final String key;

  private KeyPredicate(String key) {
    this.key = key;
  }

  public static d_2 create(String key) {
    return new KeyPredicate(key);
  }

	@Override
  public boolean a(Object arg1) {
    return PortalUtils.matchesKey(key, (String) arg1);
  }
}
