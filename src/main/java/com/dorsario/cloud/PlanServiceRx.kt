/*
 * Retrofit interface that posts a purchase's token, product id, order id and coupon as form fields
 * to the subscribe route, and keeps the answer's data as raw JSON.
 */
package com.dorsario.cloud

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PlanServiceRx {
    @FormUrlEncoded
    @POST("api/plans/subscribe")
    fun subscribe(
        @Field("purchase_token") purchaseToken: String,
        @Field("product_id") productId: String,
        @Field("order_id") orderId: String,
        @Field("coupon") coupon: String
    ): Flowable<ObjectApiResponse<JsonObject>>
}
