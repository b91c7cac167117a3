/*
 * Retrofit interface whose listProviders builds a GET Call for the provider list.
 */
package com.telvovia.stbemu.api.providers;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProvidersApi {

    @GET("/api/v1/providers/list")
    Call<ProvidersResponse> listProviders();
}
