/*
 * Builds and shows the in-app top notifications for chat messages, incoming voice or video calls,
 * live-room pushes, online reminders, warning tips, and voice or video match invitations. It also
 * holds helpers that reject calls, open call screens and send analytics events. Each show method
 * runs its guards, creates a TopSnackBar from a layout, binds the views, attaches click listeners
 * or callbacks, and then calls show with a priority. The call path also rings, vibrates and, in
 * the background, posts a CallPushNotice. It then starts coroutines on a scope whose holder is
 * handed to the bar's callback before that scope exists.
 */
package com.elnoro.app.sanckbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.bralefen.R
import com.bralefen.bean.LiveBroadcastPush
import com.bralefen.bean.WarnTipsBroadcastPush
import com.bralefen.imchat.audio.ImAudioPlayer
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.control.getCloudInt
import com.elnoro.app.im.inject.Inject
import com.elnoro.app.im.session.RedPacketAttachment
import com.elnoro.app.room.live.proom.FragmentClickListener
import com.elnoro.app.sanckbar.SnackBarManager.SnackBarRecord.SnackPriority
import com.elnoro.app.utils.CallPushNotice
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.MMKVUtils
import com.bralefen.utils.VibratorUtils
import com.elnoro.baselibrary.utils.loadCircleImageGlide
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.logWithTag
import com.elnoro.baselibrary.utils.glideIsDestroy
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.databinding.MessageTopSnapBinding
import com.elnoro.chat.databinding.OnlinereminderTopSnapBinding
import com.elnoro.chat.databinding.VoiceCallTopSnapBinding
import com.elnoro.chat.databinding.VoiceMatchTopSnapBinding
import com.elnoro.chat.databinding.WarnTipsTopSnapBinding
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.elnoro.uichat.message.ChatGiftAttachment
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.elnoro.uichat.message.ChatUnlockAttachment
import com.elnoro.uichat.message.ChatWechatAttachment
import com.elnoro.uichat.message.CustomAttachment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import kotlinx.coroutines.GlobalScope

/**
 * Entry points for the top snack bars. Each one returns without showing anything when
 * mainActivity().glideIsDestroy() is true or there is no current activity.
 */
object TopSnackBarUtils {
    /**
     * These are the attachment classes that still get a message bar. contains compares the exact
     * runtime class, so a subclass of a listed class is rejected. Messages without an attachment
     * skip this check.
     */
    @JvmField
    val attachmentClasses: ArrayList<Class<out CustomAttachment?>> = arrayListOf(
        ChatGiftAttachment::class.java,
        ChatUnlockAttachment::class.java,
        ChatSayHelloAttachment::class.java,
        RedPacketAttachment::class.java,
        ChatWechatAttachment::class.java,
        ChatBoxGiftAttachment::class.java,
        ChatExpressionAttachment::class.java
    )

    @JvmField
    var enabled = false

    /**
     * Shows a chat message as a 3-second bar. The current activity must be an AppCompatActivity;
     * otherwise the method returns. The work runs in that activity's lifecycleScope, so it is
     * cancelled with the activity. The avatar is loaded on the IO dispatcher, and the bitmap, or
     * null, is then handed to ShowMessageDialogCallback back on the main thread.
     */
    fun showMessageDialog(message: IMMessage?) {
        if (App.instance().mainActivity().glideIsDestroy()) return
        val activity =
            App.instance().weakCurrentActivity as? AppCompatActivity ?: return

        activity.lifecycleScope.launch {
            if (message == null) return@launch
            val attachment = message.attachment
            // An attachment that is present must have its class in attachmentClasses, or nothing
            // is shown.
            if (attachment != null) {
                val attachmentClass: Class<out Any?> = attachment.javaClass
                if (!attachmentClasses.contains(attachmentClass)) return@launch
            }
            val bar = TopSnackBar.make(activity, R.layout.message_top_snap, 3000)
            // The !! throws NullPointerException if the layout has no msgHost view.
            val binding = MessageTopSnapBinding.bind(bar.view.findViewById(R.id.msgHost)!!)
            val avatar = NimUIKit.getUserInfoProvider().getUserInfo(message.fromAccount)?.avatar
            // Load the sender's avatar as a round bitmap off the main thread
            val bitmap = withContext(Dispatchers.IO) {
                // submit().get() blocks the IO thread until the load ends. Any exception it
                // throws, such as from a failed load, becomes a null bitmap through runCatching.
                runCatching {
                    Glide.with(activity).asBitmap().load(avatar).circleCrop().submit().get()
                }.getOrNull()
            }
            ShowMessageDialogCallback(
                binding = binding,
                scope = this,
                message = message,
                activity = activity,
                bar = bar
            ).invoke(bitmap)
        }
    }

    /**
     * Shows an incoming voice or video call for up to 60 seconds at top priority. Along with the
     * bar, it plays the ring.mp3 asset, vibrates for 60 seconds and sends a headup-show event. The
     * whole bar uses a click listener with isViewClick 0, thirdImage uses 1 and firstImage uses 2.
     */
    @SuppressLint("SetTextI18n")
    @Throws(IOException::class)
    fun showVoiceCallPushDialog(entity: CallMsgEntity) {
        if (App.instance().mainActivity().glideIsDestroy()) return
        val activity =
            App.instance().weakCurrentActivity ?: return

        val bar = TopSnackBar.make(activity, R.layout.voice_call_top_snap, 60000)
        var callPushNotice: CallPushNotice? = null
        logWithTag("TopSnackBarUtils", "showVoiceCallPushDialog:" + BaseApp.isForeground())

        // The system notice is built only when the app is in the background. Its reference,
        // possibly null, reaches the callback and the timeout watcher through noticeRef.
        if (!BaseApp.isForeground()) {
            callPushNotice = CallPushNotice()
            callPushNotice.callPush(entity)
        }

        val uid = entity.call_from?.uid
        val call = entity.getCallType()
        bar.setAction(
            VoiceCallClickListener(
                context = activity,
                uid = uid,
                callType = call,
                entity = entity,
                bar = bar,
                isViewClick = 0
            )
        )
        VoiceCallTopSnapBinding.bind(
            bar.view.findViewById(
                R.id.msgHost
            )!!
        ).apply {
            this.secondImage.loadCircleImageGlide(
                activity,
                entity.getCallFromAvatar()
            )
            this.nameText.text = entity.call_from?.nickname ?: ""
            firstText.text = when (entity.getCallType()) {
                CallType.Voice -> "邀请你语音通话…"
                CallType.Video -> "邀请你视频通话…"
                else -> "邀请你通话…"
            }
            // The player is wrapped in a Ref further down, so VoiceCallPushDialogCallback receives
            // this same instance.
            val audioPlayer = ImAudioPlayer(true)
            audioPlayer.onErrorListener = Inject.onErrorListener
            // openFd throws IOException if the asset is missing or stored compressed, and the
            // exception escapes as @Throws declares. At that point the bar has been made but not
            // shown, and the call notice may already be posted.
            val descriptor = activity.assets.openFd("ring.mp3")
            logWithTag(
                "TopSnackBarUtils",
                "showVoiceCallPushDialog:" + (BaseApp.isForeground() || callPushNotice != null)
            )
            audioPlayer.playAudio(descriptor)

            firstImage.setImageResource(
                if (call == CallType.Video) R.mipmap.video_call_push
                else R.mipmap.top_hand_free
            )
            thirdImage.setOnClickListener(
                VoiceCallClickListener(
                    context = activity,
                    uid = uid,
                    callType = call,
                    entity = entity,
                    bar = bar,
                    1
                )
            )
            firstImage.setOnClickListener(
                VoiceCallClickListener(
                    context = activity,
                    uid = uid,
                    callType = call,
                    entity = entity,
                    bar = bar,
                    2
                )
            )

            // The callback receives scopeRef while its element is still null. The scope is
            // assigned only after bar.show, so any read of the holder before then sees null.
            val scopeRef = Ref.ObjectRef<CoroutineScope?>()
            val noticeRef = Ref.ObjectRef<CallPushNotice?>().apply { element = callPushNotice }
            val voiceCallCallback = VoiceCallPushDialogCallback(
                Ref.ObjectRef<ImAudioPlayer>().apply { element = audioPlayer },
                noticeRef,
                scopeRef,
                call,
                uid
            )
            bar.addCallback(voiceCallCallback)
            // Call types other than Voice and Video send this event with an empty name.
            LdElnoro.onEvent(
                activity,
                when (call) {
                    CallType.Voice -> "chatvoice_receive_headup_sw"
                    CallType.Video -> "chatvideo_receive_headup_sw"
                    else -> ""
                },
                mapOf("other_uid" to entity.call_from?.uid)
            )
            VibratorUtils.vibrate(activity, 60000L)
            bar.show(SnackPriority.mTop)
            logWithTag(
                "TopSnackBarUtils",
                "showVoiceCallPushDialog:show:${BaseApp.isForeground()}"
            )

            // The SupervisorJob keeps a failing watcher from cancelling the other two. The scope
            // runs on Dispatchers.Main and is not bound to the activity's lifecycle.
            scopeRef.element = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
                launch { watchCallCancel(entity, call, uid, bar) }
                launch { reportCallHeadsUpFor(uid, entity, call) }
                launch { CallPushTimeoutWatcher(noticeRef, bar).watch() }
            }
        }

    }

    /**
     * Shows a live-room push for 5 seconds at middle priority. It is throttled by a minimum gap
     * read from MMKV and skipped in the background, or when App.isLive() or CallApp.hasCallType()
     * is true.
     */
    fun showLivePushSnackBar(entity: LiveBroadcastPush) {
        if (App.instance().mainActivity().glideIsDestroy()) return
        val currentTime = System.currentTimeMillis()
        val lastTime =
            MMKVUtils.get().decodeLong(
                "MMKV_KEY_LIVE_PUSH_TIME", 0L
            )
        val intervalTime =
            MMKVUtils.get().decodeLong(
                "appinner_pushshow_mingap", 0L
            )
        log(
            "userInfo message currentTime = $currentTime,lastTime = $lastTime,intervalTime = $intervalTime"
        )
        // The gap is read as seconds and the timestamps as milliseconds. Example: with a gap of 60
        // and a last show at 1,000,000 ms, a push at 1,050,000 gives 50,000, which is not above
        // 60,000, so it returns. A push at 1,070,000 passes and is stored. The time is stored
        // before the activity, foreground and live checks, so a push dropped by those checks still
        // starts a new gap.
        if (currentTime - lastTime > (intervalTime) * 1000) {
            MMKVUtils.get().encode("MMKV_KEY_LIVE_PUSH_TIME", currentTime)
        } else {
            return
        }
        val activity =
            App.instance().weakCurrentActivity ?: return
        if (!BaseApp.isForeground()) {
            return
        }
        log(
            "userInfo message isForeground = " + BaseApp.isForeground()
        )
        if (App.instance().isLive() || CallApp.hasCallType()) return
        // The bar is built by hand from live_push_top_snap rather than through TopSnackBar.make.
        // If no parent is found, IllegalArgumentException is thrown.
        val parent = TopSnackBar.findSuitableParent(activity.window.decorView)
            ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        val content = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_push_top_snap, parent, false) as SnackbarContentLayout
        TopSnackBar.statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
        val bar = TopSnackBar(parent, content, content)
        // The bar view's first child is cast back to SnackbarContentLayout to reach its name,
        // description, avatar and wave views.
        val contentLayout = bar.view.getChildAt(0) as SnackbarContentLayout
        val messageView = contentLayout.messageView
        val messageViewDesc = contentLayout.messageViewDesc
        val userImage = contentLayout.userImage
        val waveView = contentLayout.waveView
        messageView.text = entity.nickname
        messageViewDesc.text = entity.content
        waveView.start()
        Glide.with(activity).load(entity.avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.color.c00000000)
            .into(userImage)
        bar.duration = 5000
        // FragmentClickListener gets the push and 4 here. showWarnTipsDialog builds the same class
        // from the bar and 3.
        bar.setAction(FragmentClickListener(entity, 4))
        val app = App.instance()
        LdElnoro.onEvent(
            app,
            "app_inner_push_sc",
            mapOf(
                "app_inner_push_sc___type" to entity.type,
                "app_inner_push_sc___uid" to UserUtils.getUserId(),
                "app_inner_push_sc___roomid" to entity.liveid//触发push展示的房间id
            )
        )
        bar.show(SnackPriority.mMiddle)

    }

    /**
     * Shows an online reminder for 3 seconds at default priority, only in the foreground. The
     * whole bar opens the push through PushClickListener with isViewClick 1.
     */
    @SuppressLint("SetTextI18n")
    fun showOnlineReminderDialog(push: WarnTipsBroadcastPush) {
        if (App.instance().mainActivity().glideIsDestroy()) return
        val activity = App.instance().weakCurrentActivity ?: return
        if (!BaseApp.isForeground()) {
            return
        }
        val bar = TopSnackBar
            .make(
                activity,
                R.layout.onlinereminder_top_snap,
                3000
            )
        bar.setAction(
            PushClickListener(
                context = activity,
                ontTipsBroadCast = push,
                bar = bar,
                isViewClick = 1
            )
        )
        val binding = OnlinereminderTopSnapBinding.bind(bar.view.findViewById(R.id.msgHost)!!)
        binding.name.text = push.title
        binding.lookBut.text = push.content
        binding.icon.loadCircleImageGlide(activity, push.avatar)

        bar.show(SnackPriority.mDefault)
    }

    /**
     * Sends the headup click event with the name of the pressed button. Call types other than
     * Voice and Video send an empty event name.
     */
    fun reportHeadUpClick(
        context: Context,
        btn: String,
        otherUid: String?,
        callType: CallType
    ) {
        val event: String = when (callType) {
            CallType.Voice -> {
                "chatvoice_receive_headup_ck"
            }

            CallType.Video -> {
                "chatvideo_receive_headup_ck"
            }

            else -> {
                ""
            }
        }
        LdElnoro.onEvent(
            context,
            event,
            mapOf(
                "btn" to btn,
                "other_uid" to otherUid
            )
        )
    }

    /**
     * Shows a warning tip for up to 60 seconds at top priority, only in the foreground. The whole
     * bar uses a FragmentClickListener built from the bar, while only firstText opens the push,
     * through PushClickListener with isViewClick 0. A null button sets firstText to null text.
     */
    @SuppressLint("SetTextI18n")
    fun showWarnTipsDialog(push: WarnTipsBroadcastPush) {
        if (App.instance().mainActivity().glideIsDestroy()) return
        val activity = App.instance().weakCurrentActivity ?: return
        if (!BaseApp.isForeground()) {
            return
        }
        val bar = TopSnackBar
            .make(
                activity,
                R.layout.warn_tips_top_snap,
                60000
            )
        bar.setAction(FragmentClickListener(bar, 3))

        val binding = WarnTipsTopSnapBinding.bind(bar.view.findViewById(R.id.msgHost)!!)
        binding.thirdText.text = push.title
        binding.secondText.text = push.content
        binding.firstText.text = push.button?.text

        binding.firstText.setOnClickListener(
            PushClickListener(
                context = activity,
                ontTipsBroadCast = push,
                bar = bar,
                isViewClick = 0
            )
        )

        bar.show(SnackPriority.mTop)
    }

    /**
     * Shows a voice or video match invitation whose duration follows the push countdown. The show
     * event is sent before the activity and foreground checks, so it is recorded even when no bar
     * appears. Only examineResult and glideIsDestroy stop the method before the event is sent.
     */
    fun showVoiceMatchPushDialog(entity: CallMsgEntity) {
        if (ExamineUtils.examineResult) return
        if (App.instance().mainActivity().glideIsDestroy()) return
        // Every call type other than MatchAudio is reported under the video-match event name.
        LdElnoro.onEvent(
            App.instance(),
            if (entity.getCallType() == CallType.MatchAudio) {
                "voicematch_headsup_sw"
            } else {
                "videomatch_headsup_sw"
            },
            mapOf(
                "match_id" to entity.getCall_id(),
                "other_uid" to entity.call_from?.uid,
            )
        )


        val activity = App.instance().weakCurrentActivity ?: return
        if (!BaseApp.isForeground()) {
            return
        }
        // A null, zero or negative countdown falls back to 30 seconds. For example, 15 gives a
        // 15000 ms bar and seconds 15 for the callback, while -5 gives 30000 ms.
        val time = entity.count_down_time?.takeIf { time ->
            time > 0
        } ?: 30
        val bar = TopSnackBar
            .make(activity, R.layout.voice_match_top_snap, time * 1000)

        val binding = VoiceMatchTopSnapBinding.bind(bar.view.findViewById(R.id.msgHost)!!)
        // Only MatchAudio and MatchVideo set the image, background, texts and button style. Any
        // other type keeps the layout defaults but still gets the avatar, listeners and callback.
        if (entity.getCallType() == CallType.MatchAudio) {
            binding.secondImage.setImageResource(R.mipmap.top_voice_tips)

            binding.contentLayout.setBackgroundResource(R.drawable.snackbar_cl_audio_bg)

            // The per-minute price comes from cloud config and defaults to 0. A caller gender of
            // "F" selects the first headline and tip pair; any other value, null included, selects
            // the second.
            val payPerMinute = getCloudInt("voicematch_pay_longdou", 0)
            val tips: String
            val headline: String
            if ("F" == entity.call_from?.gender) {
                headline = "缘分来了，她正在等待语音匹配"
                tips = "每分钟消耗${payPerMinute}龙豆"
            } else {
                headline = "缘分来了，他正在等待语音匹配"
                tips = "每分钟${payPerMinute}龙豆的收益"
            }

            binding.firstText.setBackgroundResource(R.drawable.bg_c7030ff_r8)
            binding.firstText.setTextColor(Color.WHITE)

            binding.thirdText.text = headline
            binding.secondText.text = tips

        } else if (entity.getCallType() == CallType.MatchVideo) {
            binding.secondImage.setImageResource(R.mipmap.top_video_tips)
            binding.contentLayout.setBackgroundResource(R.drawable.snackbar_cl_video_bg)

            val payPerMinute = getCloudInt("videomatch_pay_longdou", 0)
            val tips: String
            val headline: String
            if ("F" == entity.call_from?.gender) {
                headline = "缘分来了，她正在等待视频匹配"
                tips = "每分钟消耗${payPerMinute}龙豆"
            } else {
                headline = "缘分来了，他正在等待视频匹配"
                tips = "每分钟${payPerMinute}龙豆的收益"
            }

            binding.firstText.setBackgroundResource(com.netease.biz_live.R.drawable.bg_cffffff_r8)
            binding.firstText.setTextColor(ContextCompat.getColor(activity, R.color.color_red_ff3364))
            binding.thirdText.text = headline
            binding.secondText.text = tips
        }

        binding.firstImage.loadCircleImageGlide(
            activity,
            entity.getCallFromAvatar()
        )
        binding.fourthText.setOnClickListener(
            VoiceMatchCloseListener(entity, bar)
        )
        binding.firstText.setOnClickListener(
            VoiceMatchClickListener(entity, activity, bar)
        )

        // The callback receives an empty scope holder, the binding, and the same seconds value
        // that set the bar's duration.
        bar.addCallback(
            VoiceMatchSnackBarCallback(
                scopeRef = Ref.ObjectRef(),
                callMsg = entity,
                bar = bar,
                seconds = time,
                binding = binding
            )
        )
        bar.show(SnackPriority.mTop)

    }
}

/**
 * Rejects a call on the server for the current user's member id in it. If memberId returns null,
 * the method logs and returns without a request. The request runs in GlobalScope, so it is not
 * tied to any screen, and a failure shows errmsg as a toast.
 */
fun doReject(callMsgEntity: CallMsgEntity) {
    val callId = callMsgEntity.getCall_id()
    val userId = UserUtils.getUserId()
    val memberId = callMsgEntity.memberId(userId)
    log("VoiceCall", "reject:$memberId")
    if (memberId == null) {
        return
    }
    GlobalScope.launch {
        runService({
            MessageServiceCreator.service.rejectCall(
                callId, memberId
            )
        }, {
            log("VoiceCall", "rejectResultEntity:$it")
        }, {
            ToastExt.show(it?.errmsg)
        })
    }
}

/**
 * Sends the headup disappear event with the current activity as context, or nothing if there is no
 * current activity. Call types other than Voice and Video send an empty name.
 */
fun reportHeadsUpDisappear(callType: CallType, otherUid: String?) {
    val currentActivity = App.instance.weakCurrentActivity ?: return
    val eventName: String = when (callType) {
        CallType.Voice -> {
            "chatvoice_receive_headup_disappear"

        }
        CallType.Video -> {
            "chatvideo_receive_headup_disappear"

        }
        else -> {
            ""
        }
    }
    LdElnoro.track(
        currentActivity, eventName, mapOf("other_uid" to otherUid)
    )
}

fun reportHeadsUpIgnore(callType: CallType, context: Context?, otherUid: String?) {
    val eventName: String = when (callType) {
        CallType.Voice -> {
            "chatvoice_receive_headup_ignore"
        }
        CallType.Video -> {
            "chatvideo_receive_headup_ignore"

        }
        else -> {
            ""
        }
    }
    // A null context returns here, before any event is sent.
    LdElnoro.track(
        context ?: return, eventName, mapOf("other_uid" to otherUid)
    )
}

/**
 * Reports the headup impression to the server as "audio" or "video". Any other call type returns
 * without a request, and failures are only logged with errno.
 */
suspend fun reportCallHeadsUp(uid: String, callId: String, type: CallType) {
    val typeName: String = when (type) {
        CallType.Voice -> {
            "audio"
        }
        CallType.Video -> {
            "video"
        }
        else -> {
            return
        }
    }
    launchService(method = {
        MessageServiceCreator.service.callHeadsupDot(
            uid, callId, typeName
        )
    }, onFailed = {
        log("TopSnackBarUtils", "callHeadsupDot failed,errno:${it?.errno}")
    })
}

/**
 * Opens the call screen with the sender as caller and the signed-in user as callee. A missing
 * call_from, avatar or nickname leaves caller null, which is logged and ends the method. The
 * entity is marked isVideoMatch for every type before CallArgs is built with "push". Voice and
 * MatchAudio open VoiceCallActivity, Video and MatchVideo open VideoCallActivity, and other types
 * open nothing.
 */
fun startCall(context: Context, callMsgEntity: CallMsgEntity, isCaller: Boolean) {
    val callFrom = callMsgEntity.call_from
    val caller = callFrom?.let {
        val uid = it.uid
        val avatar = it.avatar
        if (avatar == null) {
            return@let null
        }
        val name = it.nickname
        if (name == null) {
            return@let null
        }
        CallUserInfo(
            uid.toString(), avatar, name
        )
    }

    if (caller == null) {
        log("TopSnackBarUtils", "startVoiceCall failed,callMsgEntity:$callMsgEntity")
        return
    }
    val callee = CallUserInfo(
        UserUtils.getUserId(), UserUtilsLite.getUserAvatar(), UserUtilsLite.getUserVerifiedName()
    )
    //心动消息
    callMsgEntity.isVideoMatch = true
    val callArgs = CallArgs(
        caller, callee, isCaller, callMsgEntity, "push"
    )

    when (callMsgEntity.getCallType()) {
        CallType.Voice, CallType.MatchAudio -> {
            VoiceCallActivity.start(context, callArgs)
        }
        CallType.Video, CallType.MatchVideo -> {
            VideoCallActivity.start(context, callArgs)
        }
        else -> {
        }
    }
}
