/*
 * Declares the Retrofit HTTP API for user-related server calls: profile reads and edits, follow,
 * block and report actions, voice-room favorites, call and pairing matches, real-name verification
 * and online-time reporting. Every method is a suspend function that returns the project's
 * Response wrapper, with Unit where no payload is read. GET methods put their arguments in the URL
 * as @Query parameters, and @FormUrlEncoded POST methods send theirs in the request body as @Field
 * entries. Paths that begin with a slash resolve from the host root, and the others resolve
 * relative to the base URL's path. UserServiceCreator produces the instance that callers use.
 */
package com.elnoro.chat.entity.user

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.entity.AudioSignTemplates
import com.elnoro.chat.entity.entity.AvatarCert
import com.elnoro.chat.entity.entity.CertifyIdCardEntity
import com.elnoro.chat.entity.entity.CompleteRate
import com.elnoro.chat.entity.entity.CreateFaceEntity
import com.elnoro.chat.entity.entity.DayRecommendUserBean
import com.elnoro.chat.entity.entity.HighValueUserEntity
import com.elnoro.chat.entity.entity.HighVideoUserData
import com.elnoro.chat.entity.entity.IntimacyInfoEntity
import com.elnoro.chat.entity.entity.MatchEntity
import com.elnoro.chat.entity.entity.MatchInfoEntity
import com.elnoro.chat.entity.entity.MatchmakerSpecialMaleEntity
import com.elnoro.chat.entity.entity.PeiPeiMatchEntity
import com.elnoro.chat.entity.entity.PersonalityLabelList
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserImageWallDetail
import com.elnoro.chat.entity.entity.UserPurpose
import com.elnoro.chat.entity.entity.UserPurposeList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations, and each suspend method must be
 * called from a coroutine.
 */
interface UserService {
    /**
     * Constants in the companion are reached as UserService.ONLINE_TIME_FOREGROUND without an
     * instance of the generated service.
     */
    companion object {
        const val ONLINE_TIME_FOREGROUND="foreground"
        const val ONLINE_TIME_BACKGROUND="background"
    }
    /**
     * 获取用户信息
     */
    @GET("user/getUserInfo")
    suspend fun getUserInfo(@Query("uid") uid: String,@Query("page_position") pagePosition: String): Response<UserEntity>

    /**
     * 添加关注
     */
    @GET("follow/add")
    suspend fun addFollow(
        @Query("uid") targetId: String,
        @Query("liveid") liveId: String,
        @Query("from") from: String
    ): Response<Unit>

    /**
     * 收藏语音房
     */
    @GET("PublicRoom/VoiceRoom/favorite")
    suspend fun addFavorites(@Query("prid") prid: String): Response<Unit>

    /**
     * 取消收藏语音房
     */
    @GET("PublicRoom/VoiceRoom/unfavorite")
    suspend fun deleteFavorites(@Query("prid") prid: String): Response<Unit>

    /**
     * 取消关注
     */
    @GET("follow/cancel")
    suspend fun cancelFollow(
        @Query("uid") targetId: String,
        @Query("liveid") liveId: String,
        @Query("from") from: String
    ): Response<Unit>

    /**
     * 添加拉黑
     */
    @GET("blocked/add")
    suspend fun addBlocked(
        @Query("uid") targetId: String
    ): Response<Unit>

    /**
     * 取消拉黑
     */
    @GET("blocked/cancel")
    suspend fun cancelBlocked(
        @Query("uid") targetId: String,
    ): Response<Unit>

    /**
     * 举报用户
     */
    @GET("/report/add")
    suspend fun reportUser(
        @Query("uid") uid: String,
        @Query("reason") reason: String,
    ): Response<Unit>

    /**
     * 获取用户高清形象视频
     * @param uid : 用户 id
     */
    @FormUrlEncoded
    @POST("user/getHighVideoUser")
    suspend fun getHighVideoUser(@Field("rid")uid: String):Response<HighVideoUserData>


    /**
     * 用户亲密度信息
     */
    @FormUrlEncoded
    @POST("intimacy/getInfo")
    suspend fun intimacyInfo(@Field("rid")uid: String): Response<IntimacyInfoEntity>

    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST("intimacy/userInfo")
    suspend fun userInfo(@Field("rid")uid: String): Response<UserEntity>

    /**
     * 上传音频签名
     */
    @FormUrlEncoded
    @POST("userAudioSign/upload")
    suspend fun updateVoice(@Field("url")urlPath: String, @Field("duration")duration: Int):Response<Unit>


    /**
     * 信息完善进度
     */
    @FormUrlEncoded
    @POST("/user/getInfoCompleteRate")
    suspend fun getInfoCompleteRate(@Field("uid")uid: String): Response<CompleteRate>

    /**
     * 配置用户信息
     */
    @FormUrlEncoded
    @POST("/profile/sync")
    suspend fun modifyUserInfo(@Field("profiles")profiles: String):Response<Unit>

    /**
     *  设置默认用户信息
     */
    @FormUrlEncoded
    @POST("tags/setMy")
    suspend fun modifyUserDefultInfo(@Field("school")school: String,@Field("education")education: String):Response<Unit>

    /**
     * 获取用户个性标签
     */
    @GET("personalityLabel/list")
    suspend fun getPersonalityLabelList(@Query("user_id")user_id: String,@Query("gender")gender: String): Response<PersonalityLabelList>

    /**
     * 保存用户个性标签
     */
    @FormUrlEncoded
    @POST("personalityLabel/save")
    suspend fun savePersonality(@Field("label_ids")labelIds: String): Response<SaveUserPersonalityLabel>

    /**
     * 获取用户形象墙信息
     */
    @FormUrlEncoded
    @POST("userWall/wallImgData")
    suspend fun getUserImageWall(@Field("uid")uid:String,@Field("self_preview")self_preview: String?=null):Response<UserImageWallDetail>

    @POST("/profile/getPurpose")
    suspend fun getPurpose(): Response<UserPurposeList>

    /**
     * labelId goes into the form body as an integer, so setUserPurpose(3) sends labelId=3.
     */
    @FormUrlEncoded
    @POST("/profile/setUserPurpose")
    suspend fun setUserPurpose(@Field("labelId") labelId: Int): Response<UserPurpose>

    /**
     * This is a bare POST with no arguments and no body fields, like getPurpose.
     */
    @POST("/user/is1v1HighValueUser")
    suspend fun is1v1HighValueUser(): Response<HighValueUserEntity>

    /**
     * This GET takes no query parameters, and its leading slash makes it resolve from the host
     * root.
     */
    @GET("/dayRecommendUsers")
    suspend fun dayRecommendUsers(): Response<DayRecommendUserBean>

    /**
     * This is another argument-free POST, so the request carries no form body.
     */
    @POST("/user/isMatchmakerSpecialMale")
    suspend fun isMatchmakerSpecialMale(): Response<MatchmakerSpecialMaleEntity>

    /**
     * 获取音频签名模板
     */
    @GET("/userAudioSign/getTemplates")
    suspend fun getTemplates(): Response<AudioSignTemplates>

    /**
     * 同步坐标
     */
    @GET("user/syncLocation")
    suspend fun syncLocation(): Response<Unit>

    /**
     * 获取可匹配人数
     */
    @GET("/callMatchPool/getCanMatchInfo")
    suspend fun getCanMatchInfo(
        @Query("isfull") isfull: Int,
        @Query("isvideo") isvideo: Int,
        @Query("isvoice") isvoice: Int
    ): Response<MatchInfoEntity>

    /**
     * 获取实人认证
     */
    @FormUrlEncoded
    @POST("/realNameAuth/getCertifyIdNew")
    suspend fun getCertifyIdNew(@Field("meta_info")metaInfo: String):Response<CreateFaceEntity>

    /**
     * 验证实人认证
     */
    @FormUrlEncoded
    @POST("/realNameAuth/authResultQueryNew")
    suspend fun authResultQueryNew(@Field("sceneId")sceneId: String,@Field("certify_id")certifyId: String):Response<Unit>

    /**
     * Real name and ID card number travel as form fields in the POST body rather than in the URL
     * query string.
     */
    @FormUrlEncoded
    @POST("/realNameAuth/certifyIdCard")
    suspend fun certifyIdCard(@Field("realname")realname: String,@Field("idcard")idcard: String):Response<CertifyIdCardEntity>

    /**
     * There is no leading slash, so this path resolves relative to the base URL's path, unlike the
     * slash-prefixed videoMatch path.
     */
    @GET("voiceMatch/matchV2")
    suspend fun voiceMatch(): Response<CallMsgEntity>

    /**
     * The default "" still sends an empty value as prior_uid=, while passing null makes Retrofit
     * leave the parameter out entirely.
     */
    @GET("/videoMatch/match")
    suspend fun videoMatch(@Query("prior_uid")prior_uid: String?=""): Response<CallMsgEntity>


    /**
     * Both defaults are empty strings, so cancelCall() sends call_id=&member_id=, while
     * cancelCall(null, "7") sends only member_id=7 because Retrofit drops null query values.
     */
    @GET("/voiceMatch/cancel")
    suspend fun cancelCall(@Query("call_id")call_id: String?="", @Query("member_id")member_id: String?=""): Response<Unit>

    /**
     * 配置匹配方式
     */
    @FormUrlEncoded
    @POST("/peiPei/setMatchSwitch")
    suspend fun setMatchSwitch(@Field("switch")switch: Int): Response<Unit>

    /**
     * This is a plain GET with no parameters.
     */
    @GET("/peiPei/getPeiPeiMatchConfig")
    suspend fun getPeiPeiMatchConfig(): Response<PeiPeiMatchEntity>

    /**
     * 视频匹配音频匹配上报时间
     */
    @FormUrlEncoded
    @POST("/peiPei/updateMatchTimeInterval")
    suspend fun updateMatchTimeInterval(@Field("action")action: String,@Field("interval")interval: Int=5): Response<Unit>

    /**
     * 设置匹配类型
     */
    @FormUrlEncoded
    @POST("/peiPei/match")
    suspend fun match(@Field("type")type: String?=null): Response<MatchEntity>

    /**
     * 请求头像认证
     */
    @FormUrlEncoded
    @POST("/user/avatarCert")
    suspend fun avatarCert(@Field("avatar")avatar: String): Response<AvatarCert>

    /**
     * All three values go into the query string, so onlineTime(30, t, ONLINE_TIME_FOREGROUND)
     * requests /report/onlineTime?duration=30&timestamp=t&active=foreground.
     */
    @GET("/report/onlineTime")
    suspend fun onlineTime(
        @Query("duration") duration: Int,
        @Query("timestamp") timestamp: Long,
        @Query("active") active: String
    ): Response<Unit>




}
