package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

final class StoreKeySetter implements b_2 {
  private final PortalUtils store;
  private final String      key;

  private StoreKeySetter(PortalUtils store, String key) {
    this.store = store;
    this.key = key;
  }

  public static b_2 create(PortalUtils store, String key) {
    return new StoreKeySetter(store, key);
  }

	@Override
  public void a(Object arg1) {
    store.setValue(key, (String) arg1);
  }
}
