/*
 * Retrofit interface for the browsing routes: keyword search, topics, banners, playlists and
 * categories. Each route except search wraps its items in a ListApiResponse.
 */
package com.dorsario.cloud

import com.dorsario.model.Banner
import com.dorsario.model.CategoryV2
import com.dorsario.model.PlaylistV2
import com.dorsario.model.Topic
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface PlaylistServiceRx {
    /**
     * order may be null, and Retrofit then leaves that parameter out of the URL; getPlaylists
     * treats a null category the same way.
     */
    @GET("api/search")
    fun search(@Query("keyword") keyword: String, @Query("order") order: String?): Flowable<SearchResponse>

    @GET("api/topics")
    fun getTopics(): Flowable<ListApiResponse<Topic>>

    @GET("api/banners")
    fun getBanners(): Flowable<ListApiResponse<Banner>>

    /** The playlists of a category; without one, the home page's. */
    @GET("api/playlists")
    fun getPlaylists(@Query("category") categoryId: Int?): Flowable<ListApiResponse<PlaylistV2>>

    @GET("api/categories")
    fun getCategories(): Flowable<ListApiResponse<CategoryV2>>
}
