package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;


/**
 * Stateless shared function that maps a Record to MagStbBridge.getRecordFields of it.
 */
final class RecordFieldsGetter implements Function {
    private static final RecordFieldsGetter INSTANCE = new RecordFieldsGetter();

    private RecordFieldsGetter() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    /**
     * A non-null argument that is not a Record throws ClassCastException before MagStbBridge is
     * reached.
     */
    @Override
    public final Object apply(Object record) {
        // Function
        return MagStbBridge.getRecordFields((Record) record);
    }
}
