/*
 * Checked exception whose constructor stores the web view id and logs an error naming it, so
 * building one writes a log line.
 */
package com.telvovia.stbemu.exceptions;

import com.telvovia.stbemu.util.logging.Logger;

public class WebViewNotFoundException extends Exception {

    private static final Logger logger = Logger.getLogger(WebViewNotFoundException.class);

    private int id;

    public WebViewNotFoundException(int id){
        this.id = id;

        logger.error("setTopWebView: Web view with id " + id + " not found!");
    }
}
