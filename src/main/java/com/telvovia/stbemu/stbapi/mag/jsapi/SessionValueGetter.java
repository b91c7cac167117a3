package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.c_2;

import d.d.ay;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless shared instance that maps an ay element to its o() value.
 */
final class SessionValueGetter implements c_2 {
    private static final SessionValueGetter INSTANCE = new SessionValueGetter();

    private SessionValueGetter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public final Object a(Object entry) {
        // Function
        return ((ay) entry).o();
    }
}
