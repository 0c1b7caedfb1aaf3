/*
 * Retrofit interface whose suspend methods are the app's HTTP calls for picture walls, user info,
 * private guards, blind boxes, intimacy, free-friend contact, active match cards and intimate
 * friend lists. Retrofit builds the implementation from these annotations when
 * PassportServiceCreator calls create. Every call returns the shared Response wrapper around an
 * entity type, with Unit where no payload is read. POST methods marked @FormUrlEncoded send their
 * @Field values as a form body, which Retrofit requires for @Field, while GET methods put their
 * arguments in the query string.
 */
package com.elnoro.chat.entity.servicecreator.passport

import com.elnoro.chat.entity.activematch.ActiveMatchCardEntity
import com.elnoro.chat.entity.apprentice.ApprenticeEntity
import com.elnoro.chat.entity.blindbox.BlindBoxListEntity
import com.elnoro.chat.entity.blindbox.BlindBoxOpenListEntity
import com.elnoro.chat.entity.chat.ActionListEntity
import com.elnoro.chat.entity.entity.GuardSwitchEntity
import com.elnoro.chat.entity.entity.MyGuardListEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.intimacy.IntimacyEntity
import com.elnoro.chat.entity.scenefusion.freefriend.FreeFriendEntity
import com.elnoro.chat.entity.social.IntimateFriendsEntity
import com.elnoro.chat.entity.wall.WallImageDetail

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PassportService {
    @FormUrlEncoded
    @POST("/picWall/getList")
    suspend fun blindBoxList(
        @Field("max_score") max_score: String,
        @Field("same_city") same_city: Int,
        @Field("iscert") iscert: Int,
        @Field("online") online: Int,
        @Field("min_age") min_age: String? = null,
        @Field("max_age") max_age: String? = null
    ): Response<BlindBoxListEntity>

    @FormUrlEncoded
    @POST("/userWall/sync")
    suspend fun userWallSync(
        @Field("profiles") profiles: String
    ): Response<WallImageDetail>

    @FormUrlEncoded
    @POST("/userWall/wallImgData")
    suspend fun userWallImgData(
        @Field("uid") uid: String,
        @Field("self_preview") self_preview: String
    ): Response<WallImageDetail>

    @GET("/user/getUserInfo")
    suspend fun getUser(
        @Query("uid") uid: String,
    ): Response<UserEntity>

    @GET("/PrivateGuard/myGuard")
    suspend fun my1v1Guard(): Response<MyGuardListEntity>

    @GET("/apprentice/myRole")
    suspend fun apprenticeEntry(): Response<ApprenticeEntity>

    /**
     * Without a leading slash this path resolves relative to the base URL's path, while the
     * slash-prefixed paths here resolve from the host root.
     */
    @POST("game/privateLetterGameList")
    suspend fun privateLetterGameList(
    ): Response<ActionListEntity>

    @GET("/blindBox/open")
    suspend fun blindBoxOpen(
        @Query("rids") rids: String
    ): Response<BlindBoxOpenListEntity>

    @GET("/PrivateGuard/getGuardLoginSwitch")
    suspend fun getGuardLoginSwitch(
        @Query("uid") uid: String
    ): Response<GuardSwitchEntity>

    /**
     * The switch value goes out as a plain query string, and the body is read as Unit.
     */
    @GET("/PrivateGuard/setGuardLoginSwitch")
    suspend fun setGuardLoginSwitch(
        @Query("uid") uid: String,
        @Query("switch") switch: String
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/intimacy/getMulti")
    suspend fun intimacyGetMulti(
        @Field("uids") uids: String
    ): Response<IntimacyEntity>

    @FormUrlEncoded
    @POST("/freeGirlFriend/contact")
    suspend fun freeGirlContact(
        @Field("target_uid") targetUid: String
    ): Response<Unit>

    /**
     * This path also has no leading slash, so it resolves against the base URL's path.
     */
    @FormUrlEncoded
    @POST("userVideoSign/upload")
    suspend fun userVideoSign(
        @Field("url") url: String,
        @Field("duration") duration: Int,
    ): Response<Unit>

    /**
     * Takes no arguments and reads no payload, and its path resolves against the base URL's path.
     */
    @POST("peiPei/directMatch")
    suspend fun directMatch(): Response<Unit>

    @GET("/freeGirlFriend/recommend")
    suspend fun freeGirlRecommend(): Response<FreeFriendEntity>

    /**
     * This call and getActiveMatchCards take the same target_uid query and decode into the same
     * ActiveMatchCardEntity.
     */
    @GET("/peiPei/useActiveMatchCards")
    suspend fun useActiveMatchCards(
        @Query("target_uid") target_uid: String
    ): Response<ActiveMatchCardEntity>

    @GET("/peiPei/getActiveMatchCards")
    suspend fun getActiveMatchCards(
        @Query("target_uid") target_uid: String
    ): Response<ActiveMatchCardEntity>

    /**
     * Callers that omit num send "20". IntimateFriendsEntity returns an offset and a more flag
     * alongside the list, matching this offset parameter.
     */
    @GET("/intimateFriends/list")
    suspend fun intimateFriendsList(
        @Query("offset") offset: String,
        @Query("num") num: String = "20",
    ): Response<IntimateFriendsEntity>
}
