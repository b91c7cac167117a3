/*
 * Gson maps the response's JSON data array onto providers, one Provider per element.
 */
package com.telvovia.stbemu.api.providers;

import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.api.BaseResponse;

import java.util.List;

public class ProvidersResponse extends BaseResponse {

    @SerializedName("data")
    public List<Provider> providers;


}
