package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;
import com.telvovia.stbemu.database.DBProfile;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stores each string received as the profile's timezone.
 */
final class DatabaseStringConsumer implements b_2 {
    private final DBProfile profile;

    private DatabaseStringConsumer(
            final DBProfile profile
    ) {
        this.profile = profile;
    }

    public static b_2 of(final DBProfile profile) {
        return new DatabaseStringConsumer(profile);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object timeZone) {
        profile.setTimezone((String) timeZone);
    }
}
