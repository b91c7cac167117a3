/*
 * Stream consumer that writes each value, cast to String, to the profile given to of as its
 * timezone; the latest value accepted is the one that stays set.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.database.DBProfile;


final class TimezoneConsumer implements Consumer {
    private final DBProfile profile;

    private TimezoneConsumer(
            final DBProfile profile
    ) {
        this.profile = profile;
    }

    public static Consumer of(final DBProfile profile) {
        return new TimezoneConsumer(profile);
    }

    @Override
    public void accept(Object timeZone) {
        // The profile is changed in place; a non-String value throws ClassCastException.
        profile.setTimezone((String) timeZone);
    }
}
