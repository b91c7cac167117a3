/*
 * Checked NoSuchMethodException subclass holding a static logger and a protected methodName field
 * left unset here.
 */
package com.telvovia.stbemu.exceptions;

import com.telvovia.stbemu.util.logging.Logger;

public class MethodNotFoundException extends NoSuchMethodException {

    static Logger logger = Logger.getLogger(MethodNotFoundException.class);
    protected String methodName;
}
