package com.telvovia.stbemu.api.updates;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Update endpoints
 */
public interface UpdatesApi {
    /**
     * Checks whether updates are available
     */
    @GET("/api/v1/updates/check")
    Call<UpdateCheckResponse> checkUpdate(
            @Query("ver") int versionId,
            @Query("flavor") String flavor,
            @Query("platform") String platform,
            @Query("hash") String currentHash);

    /**
     * Requests the URL of the update file with the given hash
     */
    @GET("/api/v1/updates/get-update-url")
    Call<UpdateUrlResponse> getUpdateUrl(@Query("hash") String md5Hash);


}
