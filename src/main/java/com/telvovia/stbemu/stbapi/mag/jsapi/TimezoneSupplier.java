/*
 * Supplier bound to one profile that reads its time zone anew on every get(), so later changes to
 * the profile are seen.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

final class TimezoneSupplier implements Supplier {
  private final DBProfile profile;

  private TimezoneSupplier(DBProfile profile) {
    this.profile = profile;
  }

  public static Supplier create(DBProfile profile) {
    return new TimezoneSupplier(profile);
  }

	@Override
  public Object get() {
    return profile.getTimezone();
  }
}
