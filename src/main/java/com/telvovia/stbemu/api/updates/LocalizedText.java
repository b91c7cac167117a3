/*
 * Holds one news text with its language code, as used in UpdateInfo.news.
 */
package com.telvovia.stbemu.api.updates;

import com.google.gson.annotations.SerializedName;

/**
 * Text and its language
 */
public class LocalizedText {

    @SerializedName("text")
    public String text;

    @SerializedName("lang")
    public String lang;
}
