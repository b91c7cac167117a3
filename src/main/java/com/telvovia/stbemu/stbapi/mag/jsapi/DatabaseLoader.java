package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

final class DatabaseLoader implements Supplier {
  private final DBProfile database;

  private DatabaseLoader(DBProfile database) {
    this.database = database;
  }

  public static Supplier create(DBProfile database) {
    return new DatabaseLoader(database);
  }

	@Override
  public Object get() {
    return database.getTimezone();
  }
}
