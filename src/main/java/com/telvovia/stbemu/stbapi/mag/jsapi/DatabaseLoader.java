package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;
import com.telvovia.stbemu.database.DBProfile;

final class DatabaseLoader implements e_2 {
  private final DBProfile database;

  private DatabaseLoader(DBProfile database) {
    this.database = database;
  }

  public static e_2 create(DBProfile database) {
    return new DatabaseLoader(database);
  }

	@Override
  public Object b() {
    return database.getTimezone();
  }
}
