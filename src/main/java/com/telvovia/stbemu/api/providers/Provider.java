/*
 * Gson fills these public fields from a provider's JSON keys id, name, description and url; a
 * missing key leaves its field null.
 */
package com.telvovia.stbemu.api.providers;

import com.google.gson.annotations.SerializedName;

public class Provider {

    @SerializedName("id")
    public Long providerId;

    @SerializedName("name")
    public String providerName;

    @SerializedName("description")
    public String providerDescription;

    @SerializedName("url")
    public String providerUrl;
}
