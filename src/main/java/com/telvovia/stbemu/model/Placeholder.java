package com.telvovia.stbemu.model;

/**
 * Empty class without any fields or methods.
 */
public class Placeholder {
}
