package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.b_2;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONArray;

/**
 * Appends each element to the wrapped array. Elements must be Strings, or the cast fails.
 */
final class JsonArrayAdder implements b_2 {
    private final JSONArray array;

    private JsonArrayAdder(final JSONArray array) {
        this.array = array;
    }

    public static b_2 of(final JSONArray array) {
        return new JsonArrayAdder(array);
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Object string) {
        // Consumer
        array.put((String) string);
    }
}
