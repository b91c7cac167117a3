package com.telvovia.stbemu.gui.lookup;

import com.annimon.stream.function.Supplier;

import com.telvovia.stbemu.util.logging.Logger;

import java.util.HashMap;

/**
 * Maps ids to either fixed values or suppliers, with an optional default for ids that are not
 * present.
 */
public class ValueMap<I, R> {
    public static final Logger LOG = Logger.getLogger(ValueMap.class);

    private HashMap<I, ValueHolder<R>> entries;
    ValueHolder<R> defaultValue;

    public ValueMap() {
        entries = new HashMap<>();
        defaultValue = null;
    }

    /**
     * A duplicate id is only logged and the first entry is kept; the value overload throws
     * instead.
     */
    public void put(I id, Supplier<R> supplier) {
        if (entries.containsKey(id)) {
            try {
                throw new IllegalArgumentException("Button " + id + " already exists");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            entries.put(id, new ValueHolder<R>(supplier));
        }
    }

    public void put(I id, R value) {
        if (entries.containsKey(id)) {
            throw new IllegalArgumentException("Button " + id + " already exists");
        } else {
            entries.put(id, new ValueHolder<>(value));
        }
    }

    /**
     * Wrapped in a holder, so even a null default counts as set and stops the not-found warning.
     */
    public void setDefault(R defaultValue) {
        this.defaultValue = new ValueHolder<>(defaultValue);
    }

    /**
     * Retrieves an STB data value using supplied {@link I} id.
     *
     * @param id {@link I} Id of STB data to return
     * @return STB data value or <code>null</code> if data identified by
     * {@link I} id does not exist within current STB emulator
     * model data or a default value if one is set.
     */
    public R get(I id) {
        // When the id is missing and no default is set, the result is null and a warning is
        // logged.
        R value = null;
        if (!entries.containsKey(id)) {
            if (defaultValue != null) {
                value = defaultValue.get();
            } else {
                LOG.warn("STB data item '" + id + "' not found!");
            }
        } else {
            value = entries.get(id).get();
        }
        return value;
    }

}
