package com.telvovia.stbemu.gui.lookup;

import com.annimon.stream.function.Supplier;

import com.telvovia.stbemu.util.logging.Logger;

/**
 * Holds either a fixed value or a supplier; a non-null supplier always wins over the stored value.
 */
class ValueHolder<V> {
    public static final Logger LOG = Logger.getLogger(ValueHolder.class);

    private Supplier<V> supplier;
    private V value;

    ValueHolder(Supplier<V> supplier) {
        this.supplier = supplier;
        this.value = null;
    }

    ValueHolder(V value) {
        this.supplier = null;
        this.value = value;
    }

    /**
     * Provides the value of this value holder.
     *
     * @return Immediate value if this is a constant value holder, or
     * a result of the functional interface method if this is produced by a lambda
     * expression.
     */
    public V get() {
        // Nothing is cached, so a supplier is called again on every get.
        return supplier == null ? value : supplier.get();
    }
}
