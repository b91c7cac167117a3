/*
 * The URL sits inside a nested data object, so Gson needs UpdateUrlData to reach it.
 */
package com.telvovia.stbemu.api.updates;

import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.api.BaseResponse;

public class UpdateUrlResponse extends BaseResponse {

    @SerializedName("data")
    public UpdateUrlData data;

    public static class UpdateUrlData {
        @SerializedName("url")
        public String url;
    }

}
