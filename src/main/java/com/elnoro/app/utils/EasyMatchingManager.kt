/*
 * Polls a matchmaking service every five seconds and, from the reply, either starts a full video
 * match call at once, records a cooldown, or publishes the reply on matchingFlow and shows a
 * floating match notice over the main activity. startMatching drives the loop. isCpaBurial and
 * stopPush decide whether a request is sent at all, and isShowBlocked decides whether anything may
 * be shown. startMatchCall opens the voice or video call screen. Cooldown timestamps live in
 * MessageUtils and per-kind show counts in CallApp, so this object both reads and writes state
 * held there. The notice's float tag "EasyMatchingManager" ties together show, isShow and
 * dismissFloat.
 */
package com.elnoro.app.utils

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.user.isCpaOrDirectRecommend
import com.elnoro.app.App
import com.elnoro.app.MainActivity
import com.elnoro.app.R
import com.elnoro.app.control.fetchCloudControl
import com.elnoro.app.control.getCloudControlInt
import com.elnoro.app.im.MessageUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.logWith
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.audiocall.CallMsgCallFrom
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.HongniangMatchConfigEntity
import com.elnoro.chat.entity.entity.MatchInfoEntity
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.user.UserServiceCreator
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.videocall.VideoCall
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.uichat.ChatInjectHelper
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

object EasyMatchingManager {
    /**
     * Has no replay and a 100-slot buffer and is only written with tryEmit. When subscribers exist
     * and the buffer is full, tryEmit returns false and drops the value instead of suspending.
     * With no subscribers, emitted values are lost. It receives the entity for replies that are
     * neither "success" nor full, and null when the request fails.
     */
    val matchingFlow by lazy {
        MutableSharedFlow<MatchInfoEntity?>(
            0, 100, BufferOverflow.SUSPEND
        )
    }
    /**
     * Replaced by every response's stop_push, or 0 when absent. While it is 1 no request is sent,
     * so polling stays idle until a match the user starts (BlindBoxImpl) resets it.
     */
    var stopPush = 0

    /**
     * Removes the notice by its tag. startMatching also calls this ten seconds after showing one,
     * so the tag string here must match the one set in setFloatTag and checked by isShow.
     */
    fun dismissFloat() {
        EasyFloat.dismiss("EasyMatchingManager")
    }

    /**
     * Null means the cloud config has not been fetched yet. Once set, it is never cleared, so
     * later config changes are not seen until the process restarts.
     */
    private var cachedRegistryOverSeconds: Long? = null
    /**
     * The config is fetched only on the first call and kept for the process. Blocks matching while
     * now < addtime + registry_over_seconds for CPA or direct-recommend users (addtime is the
     * registration date, "yyyy-MM-dd HH:mm:ss", taken in seconds). Example: addtime at second
     * 1000 and 3600 give a block until second 4600. With no user or an unreadable date, addtime
     * counts as 0, so the block ends at second registry_over_seconds.
     */
    private suspend fun isCpaBurial(): Boolean {
        if (cachedRegistryOverSeconds == null) {
            cachedRegistryOverSeconds = fetchCloudControl(
                "hongniang_channel_isolate_config",
                HongniangMatchConfigEntity::class.java,
                defaultValue = HongniangMatchConfigEntity(0L)
            ).registry_over_seconds
        }
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        val registrationTimeSeconds =
            (UserUtils.getUser()?.addtime?.let {
                // Parses in the device's default time zone. A null parse result is turned into an
                // exception by !!, which runCatching turns into null, so an unreadable date counts
                // as addtime 0.
                runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it)!!.time / 1000 }.getOrNull()
            } ?: 0) + (cachedRegistryOverSeconds ?: 0)
        // A negative value means the current time is still inside the window. With the default
        // config value of 0 the window ends at addtime, so there is no block unless addtime lies
        // in the future.
        val timeDifference = currentTimeSeconds - registrationTimeSeconds
        log("EasyMatchingManager", "cpaBurial:" + isCpaOrDirectRecommend() + " , " + timeDifference)
        return timeDifference < 0 && isCpaOrDirectRecommend()
    }

    /**
     * Must be given a scope that outlives the polling. Both coroutines stop when that scope is
     * cancelled. The count-limit fetch runs alongside the loop and is not ordered against it, so
     * until the fetch finishes, CallApp.countLimit keeps whatever value it already held.
     */
    fun startMatching(lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch {
            CallApp.countLimit = getCloudControlInt(
                "pushmatch_ending_count", default = 5
            )
        }
        lifecycleScope.launch {
            // The exit conditions are checked only at the top of each pass. A pass that has
            // already started finishes its request even if examineResult turns true meanwhile. The
            // delay comes first, so the first request goes out five seconds after start.
            while (isActive && !ExamineUtils.examineResult) {
                delay(5000)
                // Gates are checked in this order: the registration cooldown first, then the
                // server's stop_push flag. Either one skips the whole pass without a request.
                if (isCpaBurial()) {
                    log("EasyMatchingManager", "cpa冷却")
                } else if (1 == stopPush) {
                    log("EasyMatchingManager", "stop_push不满足条件")
                } else {
                    // Gender 2 uses a fixed 60-second cooldown after the last notice. Other users
                    // use coldtime in milliseconds. Example: lastTime 100000 and coldtime 30000
                    // make shouldShow true only once the clock passes 130000.
                    val sex = UserUtils.getIntUserGender()
                    val canFullMatch = VideoCall.isFullVideoMatchingAvailable()
                    val lastTime = MessageUtils.lastTime
                    val coldtime = MessageUtils.coldtime
                    log("EasyMatchingManager", "EasyMatchingManager:$sex ,  $canFullMatch , $lastTime, $coldtime")
                    val shouldShow =
                        if (sex == 2) lastTime + 60 * 1000 < System.currentTimeMillis()
                        else lastTime + coldtime < System.currentTimeMillis()

                    val sex1 = UserUtils.getIntUserGender()
                    val canFullMatch1 = VideoCall.isFullVideoMatchingAvailable()
                    val fullLastTime = MessageUtils.fullLastTime
                    val fullcoldtime = MessageUtils.fullcoldtime
                    log(
                        "EasyMatchingManager",
                        "EasyMatchingManager:$sex1 ,   $canFullMatch1 , $fullLastTime,  $fullcoldtime"
                    )
                    // Gender 2 never qualifies for a full match. Others qualify once fullLastTime
                    // plus fullcoldtime has passed.
                    val shouldShowFull =
                        if (sex1 == 2) false
                        else fullLastTime + fullcoldtime < System.currentTimeMillis()
                    log("EasyMatchingManager", "shouldShow:$shouldShow , shouldShowFull:$shouldShowFull")
                    if (!shouldShow && !shouldShowFull) {
                        log("EasyMatchingManager", "在冷却")
                    } else {
                        // With no main activity, the pass ends without a request and without
                        // touching any cooldown.
                        App.instance.mainActivity()?.apply {
                            if (!isShowBlocked(this)
                                && !EasyFloat.isShow("EasyMatchingManager")
                            ) {
                                // Only gender 1 can ask for full video, and only when the
                                // full-video feature is available and its own cooldown has passed.
                                val canVideoFull =
                                    if (1 == UserUtils.getIntUserGender()) {
                                        VideoCall.isFullVideoMatchingAvailable() && shouldShowFull
                                    } else false
                                // For users other than gender 2, a kind whose show count has
                                // reached countLimit is dropped. Example: countLimit 5 and 5 video
                                // notices already shown make canVideo false even when shouldShow
                                // is true. Gender 2 is never capped.
                                val canVideo =
                                    if (2 != UserUtils.getIntUserGender() &&
                                        (CallApp.getVideoAudioCount(CallType.Video) >= CallApp.countLimit)
                                    ) false
                                    else shouldShow

                                val canVoice =
                                    if (2 != UserUtils.getIntUserGender()
                                        && CallApp.getVideoAudioCount(CallType.Voice) >= CallApp.countLimit
                                    ) false
                                    else shouldShow

                                // Counts the kinds still allowed. The request is sent only if at
                                // least one is allowed, and the three flags are passed to the
                                // service as 1 or 0.
                                val canMatchInfo =
                                    (if (canVideoFull) 1 else 0) + (if (canVideo) 1 else 0) + (if (canVoice) 1 else 0)

                                log("EasyMatchingManager", "getCanMatchInfo:${if (canVideoFull) 1 else 0} ， ${if (canVideo) 1 else 0} , ${if (canVoice) 1 else 0}")
                                if (canMatchInfo < 1) {
                                    log("EasyMatchingManager", "不满足条件了")
                                } else runServiceOnNull({
                                    UserServiceCreator.service.getCanMatchInfo(
                                        if (canVideoFull) 1 else 0,
                                        if (canVideo) 1 else 0,
                                        if (canVoice) 1 else 0
                                    )
                                }, { entity ->
                                    stopPush = entity?.stop_push ?: 0
                                    // A "success" reply only starts the full-match cooldown.
                                    // Nothing is shown and nothing is emitted.
                                    if (entity?.match == "success") {
                                        MessageUtils.fullLastTime = System.currentTimeMillis()
                                        log("EasyMatchingManager", "高质量匹配成功，进入冷却")
                                    } else if (entity?.isFull == true) {
                                        App.instance.mainActivity()?.apply {
                                            if (isShowBlocked(this)) {
                                                log("EasyMatchingManager", "不符合展示条件")
                                            } else {
                                                MessageUtils.fullLastTime =
                                                    System.currentTimeMillis()
                                                log("EasyMatchingManager", "高质量匹配成功，进入冷却")
                                                startMatchCall(this, entity, true)
                                            }
                                        }
                                    } else {
                                        // Emitted before the call-type and preference checks, so
                                        // collectors see every non-full, non-success reply,
                                        // including a null entity.
                                        matchingFlow.tryEmit(entity)
                                        if (entity != null && (entity.callType == CallType.MatchAudio || entity.callType == CallType.MatchVideo)) {
                                            // Gender 2 users can turn voice or video match
                                            // reminders off. Returning here ends the handler
                                            // without updating lastTime, so the shouldShow
                                            // cooldown does not restart.
                                            if (UserUtils.getIntUserGender() == 2) {
                                                if (!UserUtils.getVoiceMatchPush()
                                                    && entity.callType == CallType.MatchAudio
                                                ) {
                                                    logWith(this@EasyMatchingManager, "关闭了语音匹配提醒")
                                                    return@runServiceOnNull
                                                }
                                                if (!UserUtils.getVideoMatchPush()
                                                    && entity.callType == CallType.MatchVideo
                                                ) {
                                                    logWith(this@EasyMatchingManager, "关闭了视频匹配提醒")
                                                    return@runServiceOnNull
                                                }
                                            }
                                            App.instance.mainActivity()?.apply {
                                                // Checked again here because the activity state may
                                                // have changed while the request was in flight.
                                                if (isShowBlocked(this)
                                                    || EasyFloat.isShow("EasyMatchingManager")
                                                ) {
                                                    log("EasyMatchingManager", "不符合展示条件")
                                                } else {
                                                    // Hide the notice again after 10 seconds
                                                    this.lifecycleScope.launch {
                                                        // Runs in the activity's lifecycle scope, so the
                                                        // timed dismiss is cancelled if that activity is
                                                        // destroyed first.
                                                        delay(10000)
                                                        dismissFloat()
                                                    }
                                                    // Gender 1 gets the "with video" layout when at
                                                    // least one waiting user has a non-empty
                                                    // video_sign_url. Everyone else gets the "without"
                                                    // layout. The chosen id is also passed to
                                                    // FloatCallback and sets the report's show_video
                                                    // value.
                                                    val layoutId =
                                                        if (1 == UserUtils.getIntUserGender()) {
                                                            (entity.usersInfo?.firstOrNull { !it.video_sign_url.isNullOrEmpty() }?.let {
                                                                R.layout.dialog_match_notice_video_with
                                                            } ?: R.layout.dialog_match_notice_video_without)
                                                        } else R.layout.dialog_match_notice_video_without
                                                    // The event name depends on the call type.
                                                    // waiting_count is the number of waiting users, or 0
                                                    // when the list is null.
                                                    LdElnoro.report(
                                                        this,
                                                        if (entity.callType == CallType.MatchAudio) "voicematch_push_sw" else "videomatch_push_sw",
                                                        mapOf(
                                                            "waiting_count" to ((entity.usersInfo?.size) ?: 0),
                                                            "show_video" to if (layoutId == R.layout.dialog_match_notice_video_with) "有视频" else "无视频",
                                                            "success_rate" to entity.match_success_rate
                                                        )
                                                    )
                                                    // Attached to the application context but shown only
                                                    // over the current activity. It is anchored
                                                    // bottom-end, raised 185 dp, and cannot be dragged.
                                                    EasyFloat.with(App.instance)
                                                        .setLayout(
                                                            layoutId,
                                                            FloatCallback(entity, layoutId, this@apply)
                                                        )
                                                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                                                        .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                                                        .setGravity(
                                                            Gravity.BOTTOM or Gravity.END,
                                                            0,
                                                            -dp2px(185)
                                                        )
                                                        .setDragEnable(false)
                                                        .setFloatTag("EasyMatchingManager")
                                                        .show()
                                                    // Restarts the shouldShow cooldown only once a
                                                    // notice has actually been shown.
                                                    MessageUtils.lastTime = System.currentTimeMillis()
                                                    // Each notice shown counts toward its kind's limit (countLimit).
                                                    CallApp.setVideoAudioCount(entity.callType, CallApp.getVideoAudioCount(entity.callType) + 1)
                                                }
                                            }
                                        }
                                    }
                                }, {
                                    // On failure, collectors receive null and stopPush keeps its
                                    // previous value.
                                    matchingFlow.tryEmit(null)
                                    log("EasyMatchingManager", it?.msg().toString())
                                })
                            } else {
                                log("EasyMatchingManager", "在直播间或者在打电话或者在玩游戏")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否需要隐藏弹窗
     *  true：不能展示
     */
    fun isShowBlocked(it: MainActivity): Boolean {
        // Blocked while a live-room flag is set, while any call type is active, or while the
        // activity is not in the foreground. Otherwise it is blocked only while the main page's
        // current fragment is "FRAGMENT_SUBSCRIBE" and that page is resumed and not hidden.
        return if (ChatInjectHelper.userInterface?.isLiveInfo == true
            || CallApp.hasCallType()
            || !it.isInForeground()
        ) true else it.run {
            val page = this.mainPageFragment
            page != null
                    && page.currentTag == "FRAGMENT_SUBSCRIBE"
                    && page.isResumed && !page.isHidden
        }
    }


    /** 开启红娘匹配 */
    fun startMatchCall(
        activity: AppCompatActivity, entity: MatchInfoEntity, isFull: Boolean
    ) {
        // The caller's identity is built from the current user's id, avatar, verified name and
        // gender.
        val userInfo = CallUserInfo(
            UserUtils.getUserId(),
            UserUtilsLite.getUserAvatar(),
            UserUtilsLite.getUserVerifiedName(),
            UserUtils.getIntUserGender()
        )
        // The user is the caller. media_type comes from the match entity.
        val callInfo = CallMsgEntity(
            entity.media_type,
            CallMsgCallFrom(
                UserUtils.getUserId(),
                null,
                UserUtilsLite.getUserAvatar(),
                UserUtilsLite.getUserVerifiedName()
            ),
            null,
            null
        )
        // match_way "push" marks a call that came from this polling path. usersInfo and
        // use_call_card are passed through from the entity unchanged.
        val callArgs = CallArgs(
            userInfo,
            null,
            callMsgEntity = callInfo,
            match_way = "push",
            usersInfo = entity.usersInfo,
            use_call_card = entity.use_call_card,
            fullVideo = isFull
        )
        // Only MatchAudio and MatchVideo open a screen. Any other call type returns without
        // starting a call, even when isFull is true.
        when (entity.callType) {
            CallType.MatchAudio -> VoiceCallActivity.start(activity, callArgs)
            CallType.MatchVideo -> VideoCallActivity.start(activity, callArgs)
            else -> {}
        }
    }

}
