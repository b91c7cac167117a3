package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;

final class StoreValueLoader implements e_2 {
  private final PortalUtils store;
  private final String      key;

  private StoreValueLoader(PortalUtils store, String key) {
    this.store = store;
    this.key = key;
  }

  public static e_2 create(PortalUtils store, String key) {
    return new StoreValueLoader(store, key);
  }

	@Override
  public Object b() {
    return store.loadValue(key);
  }
}
