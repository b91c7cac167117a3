/*
 * Gson fills these fields from one update entry; ver and size are plain ints, so a missing key
 * leaves 0, not null.
 */
package com.telvovia.stbemu.api.updates;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateInfo {

    @SerializedName("ver")
    public int versionId;

    @SerializedName("name")
    public String versionName;

    @SerializedName("size")
    public int size;

    @SerializedName("flavor")
    public String flavor;

    @SerializedName("platforms")
    public List<String> platforms;

    @SerializedName("news")
    public List<LocalizedText> news;

    @SerializedName("hash")
    public String hash;

    @Override
    public String toString(){
        // Only the version id and name go into the text, so logs omit size, flavor, platforms,
        // news and hash.
        return "{versionId:"+versionId + ", versionName:" + versionName + "}";
    }

}
