/*
 * Declares the blind box endpoints as Retrofit suspend functions, so callers must invoke them from
 * a coroutine. Each returns the shared Response wrapper around its payload type. The two GET calls
 * read the current state and recent boxes. The POST calls send form-url-encoded fields to
 * activate, pack, unpack and greet.
 */
package com.elnoro.chat.entity.activity

import com.elnoro.chat.entity.blindmatch.BlindBoxPackBase
import com.elnoro.chat.entity.blindmatch.BlindMatchCount
import com.elnoro.chat.entity.blindmatch.BlindMatchRecent
import com.elnoro.chat.entity.blindmatch.UnpackEntity
import com.elnoro.chat.entity.entity.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit implements this interface at runtime. In blindBoxPack, any optional field left null is
 * dropped from the form body, so a text-only pack sends just type_name and text. blindBoxUnpack
 * sends each excluded uid as its own repeated except[] field. Calls typed Response<Unit> carry no
 * payload beyond the wrapper.
 */
interface ActivityService {

    /**
     * 盲盒状态
     */
    @GET("/blindBox/states")
    suspend fun blindBoxStates(): Response<BlindMatchCount>

    /**
     * 盲盒最近的
     */
    @GET("/blindBox/recent")
    suspend fun blindBoxRecent(): Response<BlindMatchRecent>

    /**
     * 盲盒激活
     */
    @FormUrlEncoded
    @POST("/blindBox/active")
    suspend fun blindBoxActive(@Field("id") id: String, @Field("scene") scene: String): Response<Unit>


    /**
     * 装盲盒
     * @param type_name 类型
     */
    @FormUrlEncoded
    @POST("/blindBox/pack")
    suspend fun blindBoxPack(
        @Field("type_name") type_name: String,
        @Field("duration") duration: Int? = null,
        @Field("url") url: String? = null,
        @Field("text") text: String? = null,
        @Field("content_md5") content_md5: String? = null
    ): Response<BlindBoxPackBase>


    /**
     * 拆盲盒
     * @param uids 要排除的 uid 列表
     */
    @FormUrlEncoded
    @POST("/blindBox/unpack")
    suspend fun blindBoxUnpack(@Field("except[]") uids: List<String>? = null): Response<UnpackEntity>


    /**
     * 打招呼
     */
    @FormUrlEncoded
    @POST("/blindBox/sayHi")
    suspend fun blindBoxSayHi(@Field("target_uid") targetUid: String, @Field("blind_box_id") blindBoxId: String): Response<Unit>


}
