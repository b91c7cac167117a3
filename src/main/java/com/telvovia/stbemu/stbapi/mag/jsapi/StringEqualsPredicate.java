/*
 * Stream predicate that compares each element, cast to String, with the expected text through
 * MagStbBridge.isEqualNonNull; of creates a new predicate per expected value.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;


final class StringEqualsPredicate implements Predicate {
    private final String expected;

    private StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    public static Predicate of(String expected) {
        return new StringEqualsPredicate(expected);
    }

    @Override
    public boolean test(Object actual) {
        // Predicate
        return MagStbBridge.isEqualNonNull(
                expected,
                (String) actual);
    }
}
