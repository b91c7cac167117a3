/*
 * Stream consumer that appends each element, cast to String, to the JSONArray given to of; the
 * caller keeps that array and sees the results there.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;


import org.json.JSONArray;

final class JsonArrayAdder implements Consumer {
    private final JSONArray array;

    private JsonArrayAdder(final JSONArray array) {
        this.array = array;
    }

    public static Consumer of(final JSONArray array) {
        return new JsonArrayAdder(array);
    }

    @Override
    public final void accept(Object string) {
        // Consumer
        array.put((String) string);
    }
}
