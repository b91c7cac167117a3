package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Predicate that compares elements with the fixed expected string through
 * MagStbBridge.isEqualNonNull.
 */
final class StringEqualsPredicate implements d_2 {
    private final String expected;

    private StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    public static d_2 of(String expected) {
        return new StringEqualsPredicate(expected);
    }

    @Override
    @LambdaForm$Hidden
    public boolean a(Object actual) {
        // Predicate
        return MagStbBridge.isEqualNonNull(
                expected,
                (String) actual);
    }
}
