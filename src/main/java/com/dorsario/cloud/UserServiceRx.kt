/*
 * Retrofit interface for account routes: token check, profile, bookmark add and delete, email,
 * Facebook and Google login, and password reset. Every route wraps its result in
 * ObjectApiResponse, and the three logins all yield LoginResultV2.
 */
package com.dorsario.cloud

import com.dorsario.model.LoginResultV2
import com.dorsario.model.UserProfile
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserServiceRx {
    /**
     * The token travels in the URL query rather than in a form body.
     */
    @GET("api/token/check")
    fun checkToken(@Query("jwt") jwt: String): Flowable<ObjectApiResponse<UserProfile>>

    @GET("api/profile")
    fun getProfile(): Flowable<ObjectApiResponse<UserProfile>>

    /**
     * Add and delete share this path and differ only in HTTP method; id fills the {id} segment.
     */
    @POST("api/bookmarks/{id}")
    fun addBookmark(@Path("id") id: Int): Flowable<ObjectApiResponse<BookmarkResponse>>

    @DELETE("api/bookmarks/{id}")
    fun deleteBookmark(@Path("id") id: Int): Flowable<ObjectApiResponse<BookmarkResponse>>

    @FormUrlEncoded
    @POST("api/login")
    fun login(@Field("email") email: String, @Field("password") password: String): Flowable<ObjectApiResponse<LoginResultV2>>

    @FormUrlEncoded
    @POST("api/login/facebook")
    fun loginFacebook(@Field("user_id") userId: String, @Field("token") token: String): Flowable<ObjectApiResponse<LoginResultV2>>

    @FormUrlEncoded
    @POST("api/login/google")
    fun loginGoogle(@Field("id_token") idToken: String): Flowable<ObjectApiResponse<LoginResultV2>>

    @FormUrlEncoded
    @POST("api/password/forgot")
    fun forgotPassword(@Field("email") email: String): Flowable<ObjectApiResponse<JsonObject>>
}
