/*
 * Abstract unchecked base; TEMPLATE is a format string whose %s slot takes the service name.
 */
package com.telvovia.stbemu.exceptions;

public abstract class DisabledServiceBaseException extends RuntimeException{

    public static final String TEMPLATE = "[EXCEPTION]: Service [%s] disabled in configuration!";
}
