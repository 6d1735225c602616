/*
 * Retrofit interface for notices: the alert notice, read as a property, and one notice fetched by
 * id with slug and read as query parameters.
 */
package com.dorsario.cloud

import com.dorsario.model.Notice
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeServiceRx {
    @get:GET("api/notices/alert")
    val alertNotice: Flowable<ObjectApiResponse<Notice>>

    @GET("api/notices/{id}")
    fun getNotice(@Path("id") id: Int, @Query("slug") slug: String, @Query("read") read: Int): Flowable<ObjectApiResponse<Notice>>
}
