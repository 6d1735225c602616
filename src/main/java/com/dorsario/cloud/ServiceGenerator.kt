/*
 * Builds Retrofit services that share one OkHttp client. Its interceptor adds a bearer token from
 * Hawk storage to outgoing requests, and each service decodes with Gson and returns RxJava 3
 * types.
 */
package com.dorsario.cloud

import com.dorsario.BuildConfig
import com.orhanobut.hawk.Hawk
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    /** The system property that points the app at another portal (the stand-in server, say). */
    const val BASE_URL_PROPERTY = "dorsario.baseUrl"

    /**
     * A single client serves every created service, so all of them share one interceptor and
     * connection pool.
     */
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val jwt: String? = if (Hawk.isBuilt()) Hawk.get("JWT", "") else ""
            val request = chain.request().newBuilder()
            // An empty or null token leaves the request unchanged, with no Authorization header.
            if (!jwt.isNullOrEmpty()) request.header("Authorization", "Bearer $jwt")
            chain.proceed(request.build())
        }
        .build()

    @JvmStatic
    fun <T> createService(serviceClass: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL).trimEnd('/') + "/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(serviceClass)
}
