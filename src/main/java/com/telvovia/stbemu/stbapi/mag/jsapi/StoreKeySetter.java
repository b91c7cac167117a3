/*
 * Binds a PortalUtils store and a key into a Consumer, so that each String a stream passes in is
 * written under that key through setValue.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;

final class StoreKeySetter implements Consumer {
  private final PortalUtils store;
  private final String      key;

  private StoreKeySetter(PortalUtils store, String key) {
    this.store = store;
    this.key = key;
  }

  public static Consumer create(PortalUtils store, String key) {
    return new StoreKeySetter(store, key);
  }

	@Override
  public void accept(Object arg1) {
    store.setValue(key, (String) arg1);
  }
}
