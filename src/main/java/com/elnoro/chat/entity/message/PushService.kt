/*
 * Declares Retrofit suspend calls that return Response<OppoPushEntity>: a form-encoded auth post,
 * and a multipart upload that takes its full target URL per call through @Url and sends a list of
 * parts plus one image part.
 */
package com.elnoro.chat.entity.message

import com.elnoro.chat.entity.entity.OppoPushEntity
import com.elnoro.chat.entity.entity.Response
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface PushService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path on
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/server/v1/auth")
    suspend fun auth(@Field("app_key") app_key:String,
                     @Field("sign") sign:String,
                     @Field("timestamp")timestamp:Long):Response<OppoPushEntity>

    @POST
    @Multipart
    suspend fun smallPicture( @Url url:String,
                              @Part  map:List<MultipartBody.Part>,
                              @Part img:MultipartBody.Part):Response<OppoPushEntity>

}
