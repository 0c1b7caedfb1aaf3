/*
 * Declares the Retrofit HTTP calls for live-streaming and public-room features, from feeds and
 * token renewal to the vipSeat, heartLive and voicePk game actions. Each method is a suspend
 * function, so it must be called from a coroutine, and each declares its payload as Response of an
 * entity type. Game actions are keyed by a room prid, and every vipSeat and heartLive call other
 * than start also carries a game_id.
 */
package com.elnoro.chat.entity.servicecreator.living

import com.elnoro.chat.entity.cards.CardsEntity
import com.elnoro.chat.entity.entity.RandomPublicRoomEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.VideoExamineEntity
import com.elnoro.chat.entity.home.LabelConfig
import com.elnoro.chat.entity.live.proom.EditPriceResultEntity
import com.elnoro.chat.entity.live.proom.StartVipSeatResultEntity
import com.elnoro.chat.entity.live.proom.VipSeatInfoEntity
import com.elnoro.chat.entity.proom.game.PRoomBattleListData
import com.elnoro.chat.entity.proom.game.RoomBattleSettingEntity
import com.elnoro.chat.entity.proom.game.battle.BattleInviteResult
import com.elnoro.chat.entity.room.liveuser.LiveWatchResult
import com.elnoro.chat.entity.rtc.RtcNewTokenEntity

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, and the leading slash on each path
 * makes it resolve against the host of the base URL, not its path.
 */
interface LivingService{
    companion object {
        const val MINE_BANNER = "mine_banner"
    }
    /**
     * The position value is appended as the position query parameter, for example
     * position=mine_banner when MINE_BANNER is passed.
     */
    @GET("/card/getCards")
    suspend fun getCard(
        @Query("position") position: String
    ): Response<CardsEntity>

    /**
     * These three feed calls take no arguments and all decode into the same RandomPublicRoomEntity
     * type.
     */
    @GET("/feed/randomPublicRoom")
    suspend fun randomPublicRoom(): Response<RandomPublicRoomEntity>

    @GET("/feed/randomHotLive")
    suspend fun randomHotLive(): Response<RandomPublicRoomEntity>

    @GET("/feed/recommendHotLiveList")
    suspend fun recommendHotLiveList(): Response<RandomPublicRoomEntity>

    //更新频道的token
    @GET("/stream/agora/renewToken")
    suspend fun renewToken(
        @Query("channel_name") channelName: String
    ): Response<RtcNewTokenEntity>

    /**
     * Retrofit drops null query parameters, so with the defaults only link_room_id is sent.
     */
    @GET("/linkRoom/join")
    suspend fun linkRoomJoin(
        @Query("link_room_id") link_room_id: String,
        @Query("live_id") live_id: String? = null,
        @Query("sn") sn: String? = null
    ): Response<Unit>

    /**
     * Although this is a POST, all four values travel in the query string and no body is declared.
     */
    @POST("/Live/watch")
    suspend fun liveWatch(
        @Query("minutes") minutes: Int,
        @Query("anchorId") anchorId: String,
        @Query("liveId") liveId: String,
        @Query("feedType") feedType: Int,
    ): Response<LiveWatchResult>

    /**
     * liveStates is a String, so the caller assembles the JSON text, and how it is written to the
     * body depends on the converter registered with Retrofit.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/stream/agora/streamStateDot")
    suspend fun streamStateDot(
        @Body liveStates: String
    ): Response<Unit>


    /**
     * FormUrlEncoded is required for Field parameters, and a null clientMsgId is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("/yiDun/yiDunCheckResult/isYiDunCheckPass")
    suspend fun isYiDunCheckPass(
        @Field("clientMsgId") clientMsgId: String?
    ): Response<VideoExamineEntity>

    /**
     * 首页标签配置接口
     * */
    @GET("/home/labelsConfig")
    suspend fun homeLabelsConfig(): Response<LabelConfig>

    /**
     * price is a Long sent as decimal text, and start takes no game_id, unlike the later vipSeat
     * calls.
     */
    @FormUrlEncoded
    @POST("/publicRoom/games/vipSeat/start")
    suspend fun startVipSeat(
        @Field("prid") prid: String,
        @Field("price") price: Long
    ): Response<StartVipSeatResultEntity>

    @FormUrlEncoded
    @POST("/publicRoom/games/vipSeat/leave")
    suspend fun vipSeatLeave(
        @Field("prid") prid: String,
        @Field("game_id") game_id: String
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/publicRoom/games/vipSeat/seize")
    suspend fun vipSeatSeize(
        @Field("prid") prid: String,
        @Field("game_id") game_id: String
    ): Response<VipSeatInfoEntity>

    /**
     * Unlike the other vipSeat calls, info is a GET, so prid and game_id go in the query string.
     */
    @GET("/publicRoom/games/vipSeat/info")
    suspend fun vipSeatInfo(
        @Query("prid") prid: String,
        @Query("game_id") game_id: String,
    ): Response<VipSeatInfoEntity>

    @FormUrlEncoded
    @POST("/publicRoom/games/vipSeat/end")
    suspend fun endVipSeat(
        @Field("prid") prid: String,
        @Field("game_id") game_id: String
    ): Response<Unit>

    /**
     * Every heartLive call accepts nullable ids, and a null prid or game_id is left out of the
     * form, not sent empty.
     */
    @FormUrlEncoded
    @POST("/publicRoom/games/heartLive/start")
    suspend fun heartLiveStart(
        @Field("prid") prid: String?,
    ): Response<Unit>


    @FormUrlEncoded
    @POST("/publicRoom/games/heartLive/next")
    suspend fun heartLiveNext(
        @Field("prid") prid: String?,
        @Field("game_id") game_id: String?,
    ): Response<Unit>

    /**
     * partner_seat_pos is a non-null Int, so it is always sent even when the ids are null.
     */
    @FormUrlEncoded
    @POST("/publicRoom/games/heartLive/choosePartner")
    suspend fun heartLiveChoosePartner(
        @Field("prid") prid: String?,
        @Field("game_id") game_id: String?,
        @Field("partner_seat_pos") partner_seat_pos: Int,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/publicRoom/games/heartLive/restart")
    suspend fun heartLiveRestart(
        @Field("prid") prid: String?,
        @Field("game_id") game_id: String?,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/publicRoom/games/heartLive/end")
    suspend fun heartLiveEnd(
        @Field("prid") prid: String?,
        @Field("game_id") game_id: String?,
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/publicRoom/games/vipSeat/editPrice")
    suspend fun vipSeatEditPrice(
        @Field("prid") prid: String,
        @Field("game_id") game_id: String,
        @Field("price") price: Long
    ): Response<EditPriceResultEntity>

    /**
     * The report is a GET, so the reason goes in the query string, where Retrofit URL-encodes it.
     */
    @GET("/publicRoom/voiceRoom/report")
    suspend fun reportVoiceRoom(
        @Query("prid") prid:String,
        @Query("uid") uid:String,
        @Query("reason") reason:String
    ): Response<Unit>

    @POST("/publicRoom/games/voicePk/pkList")
    suspend fun voicePkPkList(): Response<PRoomBattleListData>

    @FormUrlEncoded
    @POST("/publicRoom/games/voicePk/confList")
    suspend fun voicePkConfList(
        @Field("prid") prid: String,
    ): Response<RoomBattleSettingEntity>

    /**
     * is_close is sent as a number, not a boolean, and minute as a plain Int.
     */
    @FormUrlEncoded
    @POST("/publicRoom/games/voicePk/edit")
    suspend fun voicePkEdit(
        @Field("prid") prid:String,
        @Field("minute") minute: Int,
        @Field("is_close")isClose: Int
    ): Response<Unit>

    /**
     * The invite, accept and close calls are POSTs without FormUrlEncoded, so their ids go in the
     * query string.
     */
    @POST("/publicRoom/games/voicePk/invite")
    suspend fun voicePkInvite(
        @Query("prid") prid:String,
        @Query("to_prid") toPrid:String,
    ): Response<BattleInviteResult>

    @POST("/publicRoom/games/voicePk/accept")
    suspend fun voicePkAccept(
        @Query("invite_id") inviteId:String,
    ): Response<Unit>

    /**
     * type is passed through as given, and nothing here limits it to particular values.
     */
    @POST("/publicRoom/games/voicePk/close")
    suspend fun voicePkClose(
        @Query("invite_id") inviteId:String,
        @Query("type") type:String
    ): Response<Unit>
}
