/*
 * Declares Retrofit suspend calls for payments: a gift wall fetch keyed by a user_id query, and a
 * form-encoded charge report whose response body is typed as Unit.
 */
package com.elnoro.chat.entity.payment

import com.elnoro.chat.entity.entity.GiftWallEntity
import com.elnoro.chat.entity.entity.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentService {
    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path.
     */
    @GET("giftWall/list")
    suspend fun getGiftWall(@Query("user_id") uid: String): Response<GiftWallEntity>

    @FormUrlEncoded
    @POST("charge/chargeReport")
    suspend fun chargeReport(@Field("code") code:Int, @Field("uid") uid: String, @Field("content") content: String,
                             @Field("type") type: Int, @Field("charge_id") charge_id: String): Response<Unit>
}
