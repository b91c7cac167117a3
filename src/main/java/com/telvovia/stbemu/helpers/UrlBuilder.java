package com.telvovia.stbemu.helpers;

import java.nio.charset.Charset;

/**
 * Makes a URL written by a page acceptable to java.net.URI.
 */
public class UrlBuilder {
    private static final String LEGAL = "-_.~!$&'()*+,;=:@/?";
    private final String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * With encode, characters that a URI may not hold (spaces, quotes, non-ASCII...) are
     * percent-encoded; escapes already there are kept.
     */
    public String build(boolean encode) {
        return encode ? escape(url, "%#") : url;
    }

    static String escape(String s, String alsoLegal) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(Charset.forName("UTF-8"))) {
            // Java bytes are signed, so the mask brings each byte into 0..255 before the ASCII
            // test.
            int ch = c & 0xff;
            // Bytes of 128 and up are always escaped, so non-ASCII goes out as its UTF-8 bytes,
            // e.g. "é" becomes "%C3%A9" and a space becomes "%20". '%' is kept so existing escapes
            // stay as they are.
            if (ch < 128 && (Character.isLetterOrDigit(ch) || LEGAL.indexOf(ch) >= 0 || alsoLegal.indexOf(ch) >= 0)) {
                b.append((char) ch);
            } else {
                b.append(String.format("%%%02X", ch));
            }
        }
        return b.toString();
    }
}
