/*
 * Binds a PortalUtils store and a key into a Supplier whose get calls loadValue for that key again
 * on every call, not once at creation.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;

final class StoreValueLoader implements Supplier {
  private final PortalUtils store;
  private final String      key;

  private StoreValueLoader(PortalUtils store, String key) {
    this.store = store;
    this.key = key;
  }

  public static Supplier create(PortalUtils store, String key) {
    return new StoreValueLoader(store, key);
  }

	@Override
  public Object get() {
    return store.loadValue(key);
  }
}
