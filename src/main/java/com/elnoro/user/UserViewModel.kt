/*
 * Backs a user profile page by calling user and passport services and handing each result to the
 * caller in one of three ways. It returns a value or an error string from a suspend function,
 * updates one of its state or shared flows, or passes the result to a callback. Most failures
 * become a NetWorkRequestFail on networkEvents, sent through emitResponseError or emit. Many
 * success and failure paths are given to handler objects built with this model, so they can write
 * its flows and fields. userInfo is fed only by userInfoEvents and starts collecting lazily, on
 * its first subscriber; userInfoEvents has no replay, so user info sent before then is not kept.
 */
package com.elnoro.user

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.Request.ModelRequest
import com.bralefen.user.UserUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.GiftWallEntity
import com.elnoro.chat.entity.entity.HearbeatGiftEntity
import com.elnoro.chat.entity.entity.PersonalityLabel
import com.elnoro.chat.entity.entity.Profiles
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserImageWall
import com.elnoro.chat.entity.entity.UserIntimacy
import com.elnoro.chat.entity.entity.UserPurpose
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * User相关的业务逻辑
 */
class UserViewModel : BaseViewModel() {

    /**
     * There is no replay, so an event sent while nothing is collecting is dropped. When collectors
     * are behind, up to 100 events are buffered before a suspending emit waits.
     */
    val networkEvents = MutableSharedFlow<NetWorkRequestEvent>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val blindBoxHandler: BlindBoxUserHandler? = UserInjectHelper.blindBoxUserHandler

    val imageWallEvents = MutableSharedFlow<ArrayList<UserImageWall>?>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**  userinfo数据流 */
    internal val userInfoEvents = MutableSharedFlow<UserEntity?>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** 当前user数据流 */
    val userInfo: StateFlow<UserEntity?> = userInfoEvents.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null
    )

    private val giftWall = MutableStateFlow<GiftWallEntity?>(null)

    /** 亲密度 */
    private val intimacy = MutableStateFlow<UserIntimacy?>(null)

    /** 心动礼物 */
    internal val heartbeatGift = MutableStateFlow<HearbeatGiftEntity?>(null)

    /**
     * Each of these four flows has one buffer slot and no replay. A tryEmit with no collector
     * succeeds and the value is lost. With a collector, a tryEmit fails if the single slot still
     * holds an unread value.
     */
    internal val followAdded = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    internal val followCanceled = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    internal val blockAdded = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    internal val blockCanceled = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * Set by updateDefaultUserInfo on success to the argument as passed, which may be null even
     * though "default" was sent.
     */
    var school :String? = null

    /** 照片墙同步后的图片地址 */
    val photoUrl = MutableStateFlow<String?>(null)

    val userInfoSaved = MutableStateFlow(false)

    internal val personalityLabelSave = MutableStateFlow<SaveUserPersonalityLabel?>(null)

    internal val personalityLabels = MutableStateFlow<List<PersonalityLabel>?>(null)

    internal val tagNames = MutableStateFlow<List<String>?>(null)

    /**
     * Optional. When it is null, updatePhoto reports no face (0) without running any detection.
     */
    var faceDetector: FaceDetector? = null

    internal val voiceSaved = MutableStateFlow(false)

    val showSayHi = MutableStateFlow(false)

    val purposes = MutableStateFlow<List<UserPurpose>?>(null)


    val selectedPurpose = MutableStateFlow<UserPurpose?>(null)

    val uploadProgress = MutableSharedFlow<Float>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Set alongside school, with the same rule: it keeps a null argument even though "" was sent.
     */
    var education: String? = null

    /** The user whose page this model serves. */
    var lastUserId: String? = null

    /** The blind box the page was opened from, if any (its greetings and follows score there). */
    var blindBoxId: String? = null

    /**
     * The services are fetched once, when the model is constructed, and reused by every call
     * below.
     */
    private val passportService = PassportServiceCreator.passportService

    internal val activityService = ActivityServiceCreator.service

    internal val userService = UserServiceCreator.service


    /**
     * Launches in viewModelScope so that non-suspending callers, such as upload callbacks, can
     * publish an event. If the scope has been cancelled, the event is not sent.
     */
    private fun emit(event: NetWorkRequestEvent) {
        viewModelScope.launch {
            networkEvents.emit(event)
        }
    }

    /**
     * 头像认证比对
     */
    suspend fun checkAvatarCert(headerPicUrl: String): AvatarCertResult {
        // This stays null when the call succeeds but certifyRes is not "T", so that case reaches
        // the fallback below. In the result, 0 means matched and -1 means failed.
        var result: AvatarCertResult? = null
        runServiceOnNull(
            method = {
                userService.avatarCert(
                    avatar = headerPicUrl
                )
            },
            onSuccess = {
                if (it?.certifyRes == "T") result = AvatarCertResult("认证成功", 0)
            },
            onFailed = {
                val errMessage = it?.errmsg ?: "图片对比失败"
                result = AvatarCertResult(
                    msg = errMessage,
                    result = -1
                )
            }
        )
        // For example, a success with certifyRes "F" leaves result null, and the method returns
        // ("图片对比失败", -1), exactly as a failure with no errmsg would.
        return result ?: AvatarCertResult(
            msg = "图片对比失败",
            result = -1
        )
    }

    /**
     * 加载用户信息
     */
    suspend fun loadUserInfo(userId: String) {
        // A successful response is emitted with a suspending emit, so a full buffer makes this
        // call wait instead of dropping the user.
        runService(
            method = {
                userService.getUserInfo(
                    uid = userId,
                    pagePosition = "person"
                )
            },
            onSuccess = {
                userInfoEvents.emit(it)
            },
            onFailed = {
                when(it?.errno){
                    // 该错误码时推送空用户信息，而非报错
                    1103->{
                        userInfoEvents.tryEmit(null)
                    }
                    else->{
                        // This branch also receives a null response, because its errno is null,
                        // and turns it into the default failure message.
                        emitResponseError(it)
                    }
                }
            }
        )
    }

    /**
     * 更新默认用户信息
     */
    suspend fun updateDefaultUserInfo(
        school:String?,
        education:String?,
    ) {
        // A null school is sent as "default" and a null education as "". The fields below keep the
        // nulls as passed, not the values sent.
        launchService(
            method = {
                userService.modifyUserDefultInfo(
                    school = school ?: "default",
                    education = education ?: "",
                )
            },
            onSuccess = {
                this.school = school
                this.education = education
                UpdateDefaultUserInfoSuccess(school ?: "default", education ?: "", this).invoke()
            },
            onFailed = {
                emitResponseError(it)
            }
        )
    }

    /**
     * Returns 0 both when there are no valid cards and when the call yields no data, so 0 alone
     * does not show that the call succeeded.
     */
    suspend fun getActiveMatchCardCount(userId: String): Int {
        val `data` = runServiceResult(
            method = { passportService.getActiveMatchCards(target_uid = userId) })
        return data?.valid_cards ?: 0
    }

    /**
     * 同步照片墙，并检测本地图片中的人脸
     */
    suspend fun updatePhoto(
        localPath: String?,
        imagePath: String
    ){
        // Copied to a local so the smart cast holds for the mutable property and one instance is
        // used for the whole check.
        val detector = faceDetector
        // The value is 1 only when a local path and a detector are both present and a face is
        // found. For example, a null localPath gives 0 without calling the detector.
        val usedInAuth = if (localPath != null && detector != null) {
            if (detector.detectFace(localPath)) 1 else 0
        } else {
            0
        }
        // The wall list sent holds only the new image, and it is serialized to JSON with Gson for
        // the request.
        val profiles = Profiles(
            wall = mutableListOf(imagePath),
            first_image_face = usedInAuth
        )

        // On success the first wallDetail image is published, or "" when the list is missing or
        // empty. photoUrl is a StateFlow, so tryEmit always succeeds, but setting the value it
        // already holds does not notify collectors.
        runService(
            method = {
                passportService.userWallSync(profiles = Gson().toJson(profiles))
            },
            onSuccess = {
                val photoUrl = it?.wallDetail?.getOrNull(0)?.img ?: ""
                this.photoUrl.tryEmit(photoUrl)
            },
            onFailed = {
                UpdatePhotoError(this)(it)
            }
        )
    }

    /**
     * 心动礼物列表，结果交给 heartbeatGift
     */
    fun getHearBeatGiftList() {
        // Returns at once without suspending. The response is delivered later through the listener
        // built with this model.
        HttpClient.addRequest(ModelRequest<HearbeatGiftEntity>(0, HttpConstant.USER.heartbeatGiftList, HeartbeatGiftListListener(this)))
    }

    /**
     * 上传视频
     */
    fun uploadVideo(activity: Activity, path: String, function: (videoId: String) -> Unit) {
        // The log includes the local file path.
        printLog("UserViewModel", "upload:" + path)
        // Upload success and failure both call function, and a failure passes "". Callers must
        // treat an empty video id as a failed upload.
        UploadUtils.instance.upload(
            activity,
            UserUtils.getUserId(),
            path,
            { function(it) },
            { function("") }, type = "mp4"
        )
    }

    /**
     * 人脸认证的certifyId：[name] 为设备的meta info，取到时交给 [onSuccess]，否则 [onError] 给出提示
     */
    suspend fun getCertifyIdNew(name: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // A mutable holder starting at "" is shared with the success handler. This method never
        // reads it after the call.
        val certifyId = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }
        runServiceOnNull(
            method = { getCertifyIdNewSuspend(this, name) },
            onSuccess = { GetCertifyIdNewSuccess(certifyId, onError, onSuccess)(it) },
            onFailed = { GetCertifyIdNewError(onError)(it) },
        )
    }

    /**
     * 查询认证结果
     */
    suspend fun authResultQuery( authToken: String, userName: String): String {
        // The same string carries the success body's toString, or the error's errmsg, or "" when
        // either is null. Its content alone does not show which path ran.
        var authInfo = ""
        runServiceOnNull(
            method = {
                userService.authResultQueryNew(authToken, userName)
            },
            onSuccess = { authInfo = it?.toString() ?: "" },
            onFailed = { authInfo = it?.errmsg ?: "" },
        )
        return authInfo
    }

    /**
     * 使用主动匹配卡，返回错误信息
     */
    suspend fun useActiveMatchCard(userId: String): String {
        // An empty string means success. A non-empty string is the server message, or a default
        // message when the error has none.
        var errorMessage = ""
        runServiceOnNull(
            method = { passportService.useActiveMatchCards(target_uid = userId) },
            onSuccess = {},
            onFailed = { errorMessage = it?.errmsg?.takeIf { msg -> msg.isNotEmpty() } ?: "网络异常，请稍后重试" }
        )
        return errorMessage
    }

    /**
     * 用户视频签名，返回错误信息
     */
    suspend fun getUserVideoSign(videoUrl: String, duration: Int): String {
        // "" unless the error carries a message.
        var errorMessage = ""
        runServiceOnNull(
            method = { passportService.userVideoSign(videoUrl, duration = duration) },
            onSuccess = {},
            onFailed = { errorMessage = it?.errmsg ?: "" },
        )
        // Because only errmsg is used, a failure without a message also returns "", the same as
        // success.
        return errorMessage
    }

    /**
     * 语音签名的朗读文案
     */
    suspend fun getTemplates() {
        runService(
            method = { fetchTemplates() },
            onSuccess = { publishTemplateList(it) },
            onFailed = { onTemplatesError(it) }
        )
    }

    /**
     * 上传录音文件，拿到地址后交给 [function]；上传失败时不回调
     */
    fun uploadVoice(path: String, function: (voiceUrl: String) -> Unit) {
        // Uses the application context rather than an activity. A failure is reported as a
        // NetWorkRequestFail through emit, because this callback cannot suspend.
        UploadUtils.instance.upload(BaseApp.getApp(), UserUtils.getUserId(), path, { function(it) }, {
            emit(NetWorkRequestEvent.NetWorkRequestFail("上传失败"))
        }, type = "aac")
    }

    /**
     * 提交语音签名
     */
    suspend fun updateVoice(voiceUrl: String, duration: Int) {
        launchService(
            method = { updateVoiceRequest(this, voiceUrl, duration) },
            onSuccess = UpdateVoiceSuccess(this),
            onFailed = UpdateVoiceError(this)
        )
    }

    /**
     * 注册目标列表
     */
    suspend fun getPurposeList() {
        runService(
            method = { GetPurposeListSuspend(this)() },
            onSuccess = { GetPurposeListSuccess(this)(it) },
            onFailed = { GetPurposeListError(this)(it) }
        )
    }

    /**
     * 设置注册目标
     */
    suspend fun setUserPurpose(purpose: Int) {
        runServiceOnNull(
            method = { SetUserPurposeSuspend(this, purpose)() },
            onSuccess = { SetUserPurposeSuccess(this)(it) },
            onFailed = { SetUserPurposeError(this)(it) }
        )
    }

    /**
     * 个性标签列表
     */
    suspend fun getPersonalityLabelList(userId: String, gender: String) {
        runService(
            method = { GetPersonalityLabelListSuspend(this, userId, gender)() },
            onSuccess = { GetPersonalityLabelListSuccess(this)(it) },
            onFailed = { GetPersonalityLabelListError(this)(it) }
        )
    }

    /**
     * 保存个性标签
     */
    suspend fun savePersonality(personality: String) {
        runServiceOnNull(
            method = { SavePersonalitySuspend(this, personality)() },
            onSuccess = { SavePersonalitySuccess(this)(it) },
            onFailed = { SavePersonalityError(this)(it) }
        )
    }

    /**
     * 更新昵称、生日、性别；空值不提交
     */
    suspend fun updateUserInfo(nickname: String?, birthday: String?, gender: String?) {
        // Only non-empty fields go into the request. For example, nickname "A", birthday "" and
        // gender null give {"nickname":"A"}. The success handler still receives all three
        // arguments unchanged, empties included.
        val json = JSONObject()
        if (!nickname.isNullOrEmpty()) json.put("nickname", nickname)
        if (!birthday.isNullOrEmpty()) json.put("birthday", birthday)
        if (!gender.isNullOrEmpty()) json.put("gender", gender)
        launchService(
            method = { UpdateUserInfoSuspend(this, json)() },
            onSuccess = UpdateUserInfoSuccess(nickname, birthday, gender, this),
            onFailed = { UpdateUserInfoError(this)(it) }
        )
    }

    /**
     * 关注
     */
    suspend fun addFollow(userId: String) {
        // The follow call and the cancel call below both send "" for their last two arguments.
        launchService({ userService.addFollow(userId, "", "") }, AddFollowSuccess(this), AddFollowError(this))
    }

    /**
     * 取消关注
     */
    suspend fun cancelFollow(userId: String) {
        launchService({ userService.cancelFollow(userId, "", "") }, CancelFollowSuccess(this), CancelFollowError(this))
    }

    /**
     * 领取打招呼礼物
     */
    suspend fun pickupGift(otherUid: String, callback: (Response<BoxGiftEntity>) -> Unit) {
        // callback is reached through both handlers, so it runs on success or failure. otherUid
        // goes only to the success handler.
        runService(
            method = { pickupGift() },
            onSuccess = { PickupGiftSuccess(otherUid, this, callback)(it) },
            onFailed = { PickupGiftError(callback)(it) }
        )
    }

    /**
     * An extension on UserViewModel declared in the companion, so lambdas and handlers that hold
     * the model can call it with the model as receiver.
     */
    companion object{
        /** 统一处理错误信息 */
        internal fun UserViewModel.emitResponseError(it: Response<*>?) {
            // A null response or a null errmsg gives the default message. An empty errmsg is sent
            // as it is.
            emit(NetWorkRequestEvent.NetWorkRequestFail(it?.errmsg ?: "网络异常，请稍后重试"))
        }
    }
}
