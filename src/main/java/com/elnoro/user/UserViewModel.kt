package com.elnoro.user

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.bralefen.user.UserUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.entity.activity.ActivityServiceCreator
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

/**
 * User相关的业务逻辑
 */
class UserViewModel : BaseViewModel() {

    /**
     * No replay, so only collectors already subscribed see an event. Up to 100 events are
     * buffered, and once the buffer is full emit suspends instead of dropping.
     */
    private val networkEvents = MutableSharedFlow<NetWorkRequestEvent>(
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
    private val userInfoEvents = MutableSharedFlow<UserEntity?>(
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
    private val heartbeatGift = MutableStateFlow<HearbeatGiftEntity?>(null)

    private val isLoadingA = MutableStateFlow(false)

    private val isLoadingB = MutableStateFlow(false)

    private val isLoadingC = MutableStateFlow(false)

    private val isLoadingD = MutableStateFlow(false)

    var defaultUser :String? = null

    /** 照片墙同步后的图片地址 */
    val photoUrl = MutableStateFlow<String?>(null)

    private val isBusyE = MutableStateFlow(false)

    private val personalityLabelSave = MutableStateFlow<SaveUserPersonalityLabel?>(null)

    private val personalityLabels = MutableStateFlow<List<PersonalityLabel>?>(null)

    private val tagNames = MutableStateFlow<List<String>?>(null)

    var faceDetector: FaceDetector? = null

    private val isBusyF = MutableStateFlow(false)

    val isBusyG = MutableStateFlow(false)

    val purposes = MutableStateFlow<List<UserPurpose>?>(null)


    val selectedPurpose = MutableStateFlow<UserPurpose?>(null)

    val uploadProgress = MutableSharedFlow<Float>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    var defaultAvatar: String? = null

    private val passportService = PassportServiceCreator.passportService

    private val activityService = ActivityServiceCreator.service

    private val userService = UserServiceCreator.service


    /**
     * Launched in viewModelScope so callers need not suspend. Events requested after the scope is
     * cancelled are never sent.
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
        var result: AvatarCertResult? = null
        runServiceOnNull(
            method = {
                userService.avatarCert(
                    headerPicUrl = headerPicUrl
                )
            },
            onSuccess = {
                result = it
            },
            onError = {
                val errMessage = it?.errmsg ?: "图片对比失败"
                result = AvatarCertResult(
                    errmsg = errMessage,
                    errno = -1
                )
            }
        )
        // Fallback for when neither callback assigned result, so the caller always gets an errno
        // of -1 with a message rather than null.
        return result ?: AvatarCertResult(
            errmsg = "图片对比失败",
            errno = -1
        )
    }

    /**
     * 加载用户信息
     */
    suspend fun loadUserInfo(userId: String) {
        runService(
            method = {
                userService.getUserInfo(
                    userId = userId,
                    isThin = "person"
                )
            },
            onSuccess = {
                userInfoEvents.emit(it)
            },
            onError = {
                when(it?.errno){
                    // 该错误码时推送空用户信息，而非报错
                    1103->{
                        // userInfo is built with SharingStarted.Lazily, so this null (or any emit)
                        // is lost if nothing has collected userInfo yet. tryEmit is used here
                        // because there is buffer room, so it does not wait for collectors.
                        userInfoEvents.tryEmit(null)
                    }
                    else->{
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
        newUser:String?,
        newAvatar:String?,
    ) {
        // A null newUser is sent as "default" and a null avatar as "". The fields below keep the
        // nulls as passed, not the values sent.
        launchService(
            method = {
                userService.modifyUserDefultInfo(
                    newUser = newUser ?: "default",
                    newAvatar = newAvatar ?: "",
                )
            },
            onSuccess = {
                defaultUser = newUser
                defaultAvatar = newAvatar
            },
            onError = {
                emitResponseError(it)
            }
        )
    }

    suspend fun getActiveMatchCardCount(userId: String): Int {
        val `data` = runServiceResult(
            block = { passportService.getActiveMatchCards(userId = userId) })
        // 0 covers both a failed request and a response without a count.
        return data?.valid_cards ?: 0
    }

    /**
     * 同步照片墙，并检测本地图片中的人脸
     */
    suspend fun updatePhoto(
        localPath: String?,
        imagePath: String
    ){
        // Copied to a local val because faceDetector is a mutable var. The null check and the
        // smart cast only hold for a value that cannot change in between.
        val detector = faceDetector
        // 1 only when a local path and a detector both exist and a face is found. Otherwise 0,
        // meaning the photo is not flagged for auth.
        val usedInAuth = if (localPath != null && detector != null) {
            if (detector.detectFace(localPath)) 1 else 0
        } else {
            0
        }
        val profiles = Profiles(
            wall_img_list = mutableListOf(imagePath),
            used_in_auth = usedInAuth
        )

        runService(
            method = {
                passportService.userWallSync(profiles = Gson().toJson(profiles))
            },
            onSuccess = {
                val photoUrl = it?.wallDetail?.getOrNull(0)?.img ?: ""
                this.photoUrl.tryEmit(photoUrl)
            },
            onError = {
                emitResponseError(it)
            }
        )
    }

    /**
     * 上传视频
     */
    fun uploadVideo(activity: Activity, path: String, function: (videoId: String) -> Unit) {
        printLog("UserViewModel", "upload:" + path)
        // The failure callback passes "", so callers treat an empty id as a failed upload.
        UploadUtils.instance.upload(
            activity,
            UserUtils.getUserId(),
            path,
            { function(it) },
            { function("") }, type = "mp4"
        )
    }

    /**
     * 查询认证结果
     */
    suspend fun authResultQuery( authToken: String, userName: String): String {
        // Holds the response text on success or the error message on failure. It stays "" if
        // neither callback assigns it.
        var authInfo = ""
        launchService(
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
        // An empty string means success. A non-empty string is the server message, or "" when the
        // error has none.
        var errorMessage = ""
        runService(
            method = { passportService.useActiveMatchCards(userId = userId) },
            onSuccess = {},
            onFailed = { errorMessage = it?.errmsg ?: "" }
        )
        return errorMessage
    }

    /**
     * 用户视频签名，返回错误信息
     */
    suspend fun getUserVideoSign(f_userId: String, bucket_id: Int): String {
        // Same contract as useActiveMatchCard: "" unless the error carries a message.
        var errorMessage = ""
        runServiceOnNull(
            method = { passportService.userVideoSign(f_userId, bucket_id = bucket_id) },
            onSuccess = {},
            onFailed = { errorMessage = it?.errmsg ?: "" },
        )
        return errorMessage
    }

    companion object{
        /** 统一处理错误信息 */
        private fun UserViewModel.emitResponseError(it: Response?) {
            // Used when the response is null or has no errmsg.
            emit(NetWorkRequestEvent.NetWorkRequestFail(it?.errmsg ?: "网络异常，请稍后重试"))
        }
    }
}
