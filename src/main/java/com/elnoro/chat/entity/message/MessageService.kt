/*
 * Declares suspend Retrofit endpoints for private chat, greetings, quick messages, call records,
 * the audio and video call lifecycle, emoticons and client reports, each returning the project's
 * Response wrapper around a typed payload. GET methods put their arguments in the query string
 * through @Query, while @FormUrlEncoded POST methods send @Field arguments as a form body. The
 * call control methods identify a call by call id and member id, so a caller keeps those values
 * from a call it started or received. Parameters with Kotlin defaults get those values at the call
 * site when the argument is omitted.
 */
package com.elnoro.chat.entity.message

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.RejectResultEntity
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.AcceptEntity
import com.elnoro.chat.entity.entity.ChatChargeListEntity
import com.elnoro.chat.entity.entity.EmojiListEntity
import com.elnoro.chat.entity.entity.FeaturesResponse
import com.elnoro.chat.entity.entity.LeadInMsgEntity
import com.elnoro.chat.entity.entity.PrivateChatConfig
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserMsgPriceList
import com.elnoro.chat.entity.entity.UserQuickAudioMsgs
import com.elnoro.chat.entity.entity.UserQuickMsgs
import com.elnoro.chat.entity.home.voicelover.VoiceLoverUserEntity
import com.elnoro.chat.entity.social.CallRecordEntity
import com.elnoro.chat.entity.social.DeleteCallRecordEntity
import com.elnoro.chat.entity.yidun.YiDunBids

import kotlin.Unit

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 消息中心
 */
interface MessageService {

    @GET("/privateChat/config")
    suspend fun privateChatList(): Response<PrivateChatConfig>

    /**
     * offset is typed as a String, so callers pass a numeric offset as text along with the type
     * filter.
     */
    @GET("/voiceLover/getList")
    suspend fun voiceLoverGetList(
        @Query("type_id") typeId: String,
        @Query("offset") offset: String
    ): Response<VoiceLoverUserEntity>

    @GET("/privateChat/sendGreet")
    suspend fun privateChatSendGreet(@Query("room_id") roomId: String, @Query("delay") delay: Long): Response<Unit>

    @GET("/privateChat/getUserQuickMsgsV1")
    suspend fun getUserQuickMsgs(): Response<UserQuickMsgs>

    /**
     * quick_msgs is one String field, so the caller encodes the whole set of quick messages into a
     * single value.
     */
    @FormUrlEncoded
    @POST("/privateChat/updateUserQuickMsgsV1")
    suspend fun updateUserQuickMsgs(@Field("quick_msgs") quickMsgs: String): Response<Unit>

    @GET("/privateChat/getUserMsgPriceList")
    suspend fun getUserMsgPriceList(): Response<UserMsgPriceList>

    @GET("/yiDunBid")
    suspend fun yiDunBid(): Response<YiDunBids>



    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root; type and args are plain strings that the caller builds.
     */
    @FormUrlEncoded
    @POST("privateChat/send")
    suspend fun sendMessage(@Field("to_uid")uid:String,
                            @Field("type")type:String,
                            @Field("args")args:String): Response<Unit>



    /**
     * 用户特征信息
     */
    @FormUrlEncoded
    @POST("user/getFeatures")
    suspend fun getFeatures(@Field("target_uid")uid:String, @Field("ifChated")ifChated:String): Response<FeaturesResponse>

    @GET("/call/latestRecords")
    suspend fun callLatestRecords():Response<CallRecordEntity>

    @FormUrlEncoded
    @POST("/call/deleteLatestRecord")
    suspend fun callDeleteLatestRecord(@Field("rid")rid:String):Response<DeleteCallRecordEntity>

    /**
     * 私聊立即拨打电话
     */
    @FormUrlEncoded
    @POST("/call/audioCall")
    suspend fun audioCall(@Field("target_uid")targetUid:String,@Field("sense")sense:String = "") : Response<CallMsgEntity>

    /**
     * Unlike audioCall, this method has no sense parameter, so a video call request carries only
     * the target uid.
     */
    @FormUrlEncoded
    @POST("/call/videoCall")
    suspend fun videoCall(@Field("target_uid")targetUid:String): Response<CallMsgEntity>

    /**
     * 主叫方主动挂断电话
     */
    @FormUrlEncoded
    @POST("/call/cancel")
    suspend fun cancelCall(@Field("call_id")callId:Int,@Field("member_id")memberId:Int): Response<Unit>

    /**
     * 被叫方挂断电话
     */
    @FormUrlEncoded
    @POST("/call/reject")
    suspend fun rejectCall(@Field("call_id")callId:Int,@Field("member_id")memberId:Int): Response<RejectResultEntity>

    /**
     * 通话中挂断通话
     */
    @FormUrlEncoded
    @POST("/call/quit")
    suspend fun quitCall(@Field("call_id")callId:Int,@Field("member_id")memberId:Int): Response<Unit>

    /**
     * 被叫方接听电话
     */
    @FormUrlEncoded
    @POST("/call/accept")
    suspend fun acceptCall(@Field("call_id")callId:Int,
                           @Field("member_id")memberId:Int,
                           @Field("camera")camera:Int = 0,
                           @Field("mic")mic:Int = 0
    ): Response<AcceptEntity>

    /**
     * Busy
     */
    @FormUrlEncoded
    @POST("/call/busy")
    suspend fun busyCall(@Field("call_id")call_id:String,@Field("member_id")member_id:Int,@Field("reason")reason:String): Response<Unit>

    /**
     * switch is an Int flag sent as given, with the same Int call id and member id as the other
     * call control methods.
     */
    @FormUrlEncoded
    @POST("/call/camera")
    suspend fun callCamera(@Field("call_id")callId:Int,
                           @Field("member_id")memberId:Int,
                           @Field("switch")switch:Int): Response<Unit>

    /**
     * All three fields are Strings, including call_id, which accept, cancel, reject and quit take
     * as an Int; the companion's CALL_HEADSUPDOT values are strings that fit callType.
     */
    @FormUrlEncoded
    @POST("/call/headsupDot")
    suspend fun callHeadsupDot(@Field("target_uid")targetUid:String,@Field("call_id")callId:String,@Field("call_type")callType:String): Response<Unit>

    @FormUrlEncoded
    @POST("/chatActionReport")
    suspend fun chatActionReport(@Field("target_uid")target_uid:String,@Field("action")action:String,@Field("options")options:String?=null): Response<Unit>

    /**
     * 推荐灌水
     */
    @FormUrlEncoded
    @POST("/leadInMsg/random")
    suspend fun leadInMsg(
        @Field("target_uid")target_uid:String,
        @Field("offset")offset:String,
        @Field("limit")limit:String = "2" ): Response<LeadInMsgEntity>

    /**
     * uids is a single String field, so several users reach the server as one combined value.
     */
    @FormUrlEncoded
    @POST("/privateChat/recommendUsersSayHi")
    suspend fun recommendUsersSayHi(@Field("uids")uids:String):Response<Unit>

    /**
     * msg_ids likewise packs several message ids into one String field.
     */
    @FormUrlEncoded
    @POST("/privateChat/getMsgPayStat")
    suspend fun getMsgPayStat(@Field("msg_ids")msg_ids:String): Response<ChatChargeListEntity>

    /**
     * 盲盒
     */
    @POST("/privateChat/pickupGift")
    suspend fun pickupGift():Response<BoxGiftEntity>

    /**
     * This is another relative path without a leading slash; when scene is omitted, the request
     * asks for the chatroom scene.
     */
    @GET("emoticon/getList")
    suspend fun emojiList(@Query("scene")scene:String = "chatroom"):Response<EmojiListEntity>

    /**
     * scene has the same chatroom default as in emojiList, so a caller sending in another scene
     * must pass it to both methods.
     */
    @FormUrlEncoded
    @POST("/emoticon/send")
    suspend fun emojiSend(@Field("relate_id")relate_id:String,
                          @Field("emoticon_id")emoticon_id:String,
                          @Field("scene")scene:String = "chatroom"
    ):Response<Unit>

    /**
     * 常用语
     */
    @GET("/privateChat/getUserAudioQuickMsgs")
    suspend fun getUserAudioQuickMsgs(): Response<UserQuickAudioMsgs>

    /**
     * 更新常用语
     */
    @FormUrlEncoded
    @POST("/privateChat/updateUserAudioQuickMsg")
    suspend fun updateUserAudioQuickMsg(@Field("quick_msgs") quick_msgs: String): Response<Unit>

    @FormUrlEncoded
    @POST("/chatroom/reportSlow")
    suspend fun reportSlow(
        @Field("client_trace_id")client_trace_id:String,
        @Field("spend_time")spend_time:Long
    ):Response<Unit>

    /**
     * An empty name_comment is still sent as a field, because Retrofit drops only null fields.
     */
    @FormUrlEncoded
    @POST("/privateChat/setNameComment")
    suspend fun setNameComment(@Field("target_uid")target_uid : String,@Field("name_comment")name_comment : String):Response<Unit>

    /**
     * These are fixed strings for audio and video, typed to match the String callType of
     * callHeadsupDot.
     */
    companion object{
        const val CALL_HEADSUPDOT_AUDIO = "audio"
        const val CALL_HEADSUPDOT_VIDEO = "video"
    }

}
