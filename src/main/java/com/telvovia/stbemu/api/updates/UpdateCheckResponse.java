/*
 * Gson maps the JSON data array onto updates, one UpdateInfo per element; a missing array leaves
 * it null.
 */
package com.telvovia.stbemu.api.updates;

import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.api.BaseResponse;

import java.util.List;

public class UpdateCheckResponse extends BaseResponse {

    @SerializedName("data")
    public List<UpdateInfo> updates;
}
