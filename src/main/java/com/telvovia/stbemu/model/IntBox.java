package com.telvovia.stbemu.model;

/**
 * Holds an integer value.
 */
public class IntBox {

    /**
     * Public and mutable, so any holder of the box sees changes made by others.
     */
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
