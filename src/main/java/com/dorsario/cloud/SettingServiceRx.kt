/*
 * Retrofit interface that fetches the portal's settings and leaves them as a raw Gson JsonObject
 * in the answer's data.
 */
package com.dorsario.cloud

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET

interface SettingServiceRx {
    @GET("api/settings")
    fun getSettings(): Flowable<ObjectApiResponse<JsonObject>>
}
