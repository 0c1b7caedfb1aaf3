/*
 * Sets up process-wide state when the app starts and tracks which activities are alive. onCreate
 * first records the instance and starts MMKV, Hawk and Fresco. It then fills the global injection
 * holders and proxies that other modules read, starts the call and level-up collectors on
 * callScope, and registers lifecycle callbacks that maintain activityList and currentActivity.
 * initSDK runs from onCreate only when the agreement flag is already stored in MMKV; otherwise it
 * waits for an outside call. The companion hands out the instance assigned in onCreate, so every
 * accessor on it fails if read before then.
 */
package com.elnoro.app

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.bralefen.LogoutProxy
import com.bralefen.DeviceIdProxy
import com.bralefen.GiftInjectHelper
import com.elnoro.app.mine.inject.LiveStateInterfaceImpl
import com.elnoro.user.UserInjectHelper
import com.elnoro.app.mine.inject.FragmentJumpInterfaceImpl
import com.elnoro.app.mine.inject.UserDataInterfaceImpl
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClientNative
import com.bralefen.network.HttpConstant
import com.bralefen.utils.QhvcSdkHelper
import com.bralefen.network.NetworkConfig
import com.elnoro.app.device.DeviceIdImpl
import com.elnoro.app.gift.GiftChargeInterfaceImpl
import com.elnoro.baselibrary.utils.FansInjectHelper
import com.elnoro.fansgroup.FansInterfaceImpl
import com.elnoro.app.network.DefaultExtraInterceptor
import com.elnoro.app.online.OnlineTimeReporter
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.activity.HttpTaskInjectHelper
import com.elnoro.baselibrary.base.HttpTasksImplListenerImpl
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.BlindMatchNewResImpl
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxImpl
import com.elnoro.chat.blindmatchnew.StoreImpl
import com.elnoro.chat.blindmatchnew.BlindMatchNewImpl
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallImpl
import com.elnoro.chat.voicecall.callMsgFlow
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.app.sanckbar.TopSnackBarUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.elnoro.chat.core.log.LogImpl
import com.elnoro.chat.core.log.logImpl
import com.elnoro.chat.core.statistic.StatisticImpl
import com.elnoro.chat.core.user.UserImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.core.user.ConfigImpl
import com.elnoro.chat.core.user.configImpl
import com.elnoro.chat.socials.SocialApp
import com.elnoro.chat.socials.SocialImpl
import com.elnoro.chat.entity.EntityApp
import com.elnoro.chat.entity.FileLogImpl
import com.elnoro.chat.entity.entity.CODE_LOGIN
import com.elnoro.chat.entity.entity.CODE_CHARGE
import com.elnoro.chat.entity.entity.ChargeInterceptor
import com.elnoro.chat.entity.entity.ComposedInterceptor
import com.elnoro.chat.entity.entity.LoginInterceptor
import com.elnoro.uichat.message.CustomAttachParser
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.elnoro.uichat.message.ChatConversationAttachment
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.elnoro.uichat.message.ChatFraudAttachment
import com.elnoro.uichat.message.ChatGiftAttachment
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.elnoro.uichat.message.ChatTipAttachment
import com.elnoro.uichat.message.ChatUnlockAttachment
import com.elnoro.uichat.message.ChatUserInfoAttachment
import com.elnoro.uichat.message.ChatWechatAttachment
import com.elnoro.uichat.viewholder.MsgViewHolderChatBoxGift
import com.elnoro.uichat.viewholder.MsgViewHolderChatExpression
import com.elnoro.uichat.viewholder.MsgViewHolderChatFraud
import com.elnoro.uichat.viewholder.MsgViewHolderChatGift
import com.elnoro.uichat.viewholder.MsgViewHolderChatSayHello
import com.elnoro.uichat.viewholder.MsgViewHolderChatTip
import com.elnoro.uichat.viewholder.MsgViewHolderChatUnlock
import com.elnoro.uichat.viewholder.MsgViewHolderChatUserInfo
import com.elnoro.uichat.viewholder.MsgViewHolderConversation
import com.elnoro.uichat.viewholder.MsgViewHolderWeChat
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.elnoro.app.im.ElnoroMixPushMessageHandler
import com.elnoro.app.im.ElnoroPushContentProvider
import com.elnoro.uichat.ElnoroNim
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.app.im.inject.MessageTokenProviderImpl
import com.elnoro.app.im.inject.ChatUserInterfaceImpl
import com.elnoro.app.im.inject.MsgUnknownInterfaceImpl
import com.elnoro.app.utils.WebViewInterfaceImpl
import com.elnoro.baselibrary.utils.MsgUnknownHelper
import com.elnoro.baselibrary.utils.WebViewHelper
import com.ishumei.elnoro.ShumeiUtils
import com.elnoro.app.im.inject.BuildCodeProviderImpl
import com.elnoro.app.im.inject.ChatAudioInterfaceImpl
import com.elnoro.app.im.inject.ChatVideoInterfaceImpl
import com.elnoro.baselibrary.utils.PlayChatVideoInjectHelper
import com.elnoro.app.im.inject.ChatGiftInterfaceImpl
import com.elnoro.app.im.session.RedPacketAttachParser
import com.elnoro.app.im.session.RedPacketAttachment
import com.elnoro.app.im.session.RedPacketTipAttachment
import com.elnoro.app.im.viewholder.MsgViewHolderRedPacket
import com.elnoro.app.im.viewholder.MsgViewHolderRedPacketTip
import com.elnoro.uichat.ExpressionImpl
import com.elnoro.uichat.UiChatApp
import com.elnoro.uichat.UiChatImpl
import com.elnoro.expression.inter.ExpressionApp
import com.elnoro.expression.service.ExpressionServiceCreator
import com.elnoro.expression.service.ParamsInterceptor
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.yunxin.lib_live_room_service.chatroom.LiveAttachParser
import com.netease.nimlib.sdk.msg.MsgService
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.utils.EasyFloatConversationManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.hawk.Hawk
import com.qihoo360.ld.sdk.LDSdk
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * The app's Application: sets up the stores and hooks every screen needs, keeps the activities
 * that are alive, and starts the SDKs once the user has accepted the privacy agreement.
 */
class App : BaseApp() {
    /**
     * The activities alive now, oldest first.
     */
    val activityList = mutableListOf<Activity>()
    /**
     * Held weakly so the Application does not keep a finished activity in memory. It is replaced
     * on every resume and never cleared on destroy, so it points at the last resumed activity
     * until that object is collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    /**
     * Null before the first resume, or once the last resumed activity has been garbage-collected.
     */
    override val weakCurrentActivity: Activity?
        get() = currentActivity?.get()

    /** Runs the app-wide call collectors while the process lives. */
    private val callScope = MainScope()

    /**
     * Android calls onTerminate only in emulated process environments, not on devices. On a device
     * the collectors on callScope therefore run until the process dies.
     */
    override fun onTerminate() {
        callScope.cancel()
        super.onTerminate()
    }

    /**
     * The order matters: instance and storage come first, then the injection holders, then the
     * collectors, then the lifecycle hooks, and the SDK start comes last.
     */
    override fun onCreate() {
        // BaseApp's own setup runs before anything below reads state it may prepare.
        super.onCreate()
        // Assigned before anything else so that code reached from the calls below can already use
        // App.instance. Reading it earlier throws UninitializedPropertyAccessException, because
        // the field is lateinit.
        app = this
        AppEnvLite.setApplicationContext(this)
        // MMKV must be initialized before MMKVUtils.getMMKV is read for the agreement flag further
        // down.
        MMKV.initialize(this)
        Hawk.init(this).build()
        // Images are pooled in Java buffers and decoded without Fresco's native code, which the
        // JVM hosts cannot load.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(
            this,
            com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build(),
            null,
            false
        )
        LogoutProxy.proxy = LoginUtils
        // observeForever is not tied to any lifecycle, so this observer stays for the life of the
        // process. If the proxy were null, the safe call would make a logout event do nothing.
        LiveEventBus.get<Any>("EVENT_KEY_LOGOUT").observeForever { LogoutProxy.proxy?.onFailureLogout(1) }
        HttpTaskInjectHelper.httpTasks = HttpTasksImplListenerImpl
        DeviceIdProxy.proxy = DeviceIdImpl
        GiftInjectHelper.giftInterface = GiftChargeInterfaceImpl
        FansInjectHelper.fansInterface = FansInterfaceImpl
        UserInjectHelper.liveStateInterface = LiveStateInterfaceImpl()
        UserInjectHelper.userDataInterface = UserDataInterfaceImpl()
        UserInjectHelper.fragmentJumpInterface = FragmentJumpInterfaceImpl()
        UserInjectHelper.giftInterface = com.elnoro.app.room.inject.GiftInterfaceImpl()
        UserInjectHelper.blindBoxUserHandler = com.elnoro.app.mine.inject.BlindBoxUserImpl
        UserInjectHelper.zimFacadeInterface = com.elnoro.user.ZIMFacadeInterfaceImpl
        UserInjectHelper.faceDetector = com.elnoro.user.GetFaceDetectorImpl
        UserInjectHelper.webViewJumpInterface = com.elnoro.app.mine.inject.WebViewJumpInterfaceImpl()
        // The lambda builds a new list with a fresh DefaultExtraInterceptor each time
        // NetworkConfig invokes it.
        NetworkConfig.interceptors = NetworkConfig.Interceptors { listOf(DefaultExtraInterceptor()) }
        // Each interceptor is keyed by its code, CODE_LOGIN here and CODE_CHARGE on the next line,
        // in ComposedInterceptor's registry.
        ComposedInterceptor.registerInterceptor(CODE_LOGIN, LoginInterceptor)
        ComposedInterceptor.registerInterceptor(CODE_CHARGE, ChargeInterceptor)
        // Several base URLs share a host: users and passport use HOST_USERS, while message,
        // activity and push use HOST_ELNORO_LIVE. Each URL ends in "/", so relative paths resolve
        // under the host root.
        EntityApp.config(
            HttpClientNative.getInstance().serviceClient,
            livingUrl = "https://${HttpConstant.HOST_LIVING}/",
            messageUrl = "https://${HttpConstant.HOST_ELNORO_LIVE}/",
            userUrl = "https://${HttpConstant.HOST_USERS}/",
            paymentUrl = "https://${HttpConstant.HOST_PAYMENT}/",
            passportUrl = "https://${HttpConstant.HOST_USERS}/",
            activityUrl = "https://${HttpConstant.HOST_ELNORO_LIVE}/",
            pushUrl = "https://${HttpConstant.HOST_ELNORO_LIVE}/",
            fileLog = FileLogImpl
        )
        ExpressionApp.impl = ExpressionImpl
        UiChatApp.uiChatImpl = UiChatImpl
        ChatInjectHelper.buildCodeTokenProvider = BuildCodeProviderImpl
        ChatInjectHelper.audioInterface = ChatAudioInterfaceImpl()
        // The one ChatVideoInterfaceImpl instance is stored in both ChatInjectHelper and
        // PlayChatVideoInjectHelper, so the two helpers share its state.
        ChatInjectHelper.videoInterface = ChatVideoInterfaceImpl().also { PlayChatVideoInjectHelper.playChatVideoInterface = it }
        ChatInjectHelper.giftInterface = ChatGiftInterfaceImpl()
        ChatInjectHelper.messageTokenProvider = MessageTokenProviderImpl
        ChatInjectHelper.userInterface = ChatUserInterfaceImpl()
        // An H5 page reporting a CPA bind (cpaBindSuccess) refreshes the conversation list.
        WebViewHelper.callback = WebViewInterfaceImpl
        MsgUnknownHelper.msgUnknownInterface = MsgUnknownInterfaceImpl()
        // newBuilder derives a separate client, so ParamsInterceptor is added only to the
        // expression service's calls and not to the shared serviceClient.
        ExpressionServiceCreator.init(
            HttpClientNative.getInstance().serviceClient.newBuilder().addInterceptor(ParamsInterceptor()).build(),
            "https://api.open.weshineapp.com/"
        )
        // BlindBoxApp and BlindMatchNewApp both receive this Application along with their
        // implementations.
        BlindBoxApp.app = this
        BlindBoxApp.statistic = StatisticImpl
        BlindBoxApp.blindBoxInterface = BlindBoxImpl
        BlindMatchNewApp.app = this
        BlindMatchNewApp.storeImpl = StoreImpl
        BlindMatchNewApp.userImpl = UserImpl
        BlindMatchNewApp.deliveryImpl = BlindMatchNewImpl
        BlindMatchNewApp.resInterface = BlindMatchNewResImpl
        CallApp.statisticInterface = StatisticImpl
        CallApp.callInterface = CallImpl
        CallApp.callEasyInterface = EasyFloatConversationManager
        // These are top-level holders imported from the core user package, unlike the object
        // fields set around them.
        userImpl = UserImpl
        configImpl = ConfigImpl
        SocialApp.social = SocialImpl
        com.elnoro.chat.room.battle.RoomBattleApp.impl = com.elnoro.chat.room.battle.RoomBattleImpl
        // Calls pushed to this user (IM command 13001) reach the call screens' shared flow.
        callScope.launch { callMsgFlow.collect { CallApp.callMsgFlow.tryEmit(it) } }
        // A voice or video call rings in the top bar over the screen shown (match calls go to the
        // matching screens instead).
        callScope.launch {
            // MainScope runs on the main thread, so the top-bar dialog is shown from the main
            // thread. Calls of any other type pass this filter by.
            CallApp.callMsgFlow.filter { it.getCallType() == CallType.Voice || it.getCallType() == CallType.Video }
                .collect { TopSnackBarUtils.showVoiceCallPushDialog(it) }
        }
        // A level-up told to this user (IM command 11013) replaces the saved user.
        callScope.launch { UserUpgradeFlowCollector().startCollect() }
        // MainScope dispatches on the main thread, so the three launched collectors start only
        // after onCreate returns, and logImpl is set by then.
        logImpl = LogImpl
        // Only activities created after this registration are counted, which covers every activity
        // in a normal start because this runs in Application.onCreate.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Each activity is added once when created and removed in onActivityDestroyed, so
                // the list keeps creation order.
                activityList.add(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                // Set on every resume, so pausing or stopping an activity leaves it as the current
                // one.
                currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // The flag defaults to false, so on a first start the SDKs wait until initSDK is called
        // after the user accepts. After acceptance it was stored as true, so later starts run
        // initSDK here.
        if (MMKVUtils.getMMKV().decodeBool(KEY_AGREEMENT, false)) {
            initSDK()
        }
    }

    /**
     * Called once the privacy agreement is accepted: records the consent, so later starts go
     * straight on, and starts the SDKs that may only run after it.
     */
    fun initSDK() {
        // The consent is written before the SDKs start, so the next cold start takes the branch in
        // onCreate.
        MMKVUtils.getMMKV().encode(KEY_AGREEMENT, true)
        LDSdk.init(this)
        // OnlineTimeReporter observes the whole process going to the foreground and background,
        // not single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(OnlineTimeReporter)
        // Chat and room messages share the one parser: chat attachments first, then the rooms' ones.
        val chatParser = CustomAttachParser()
        val roomParser = LiveAttachParser()
        val redPacketParser = RedPacketAttachParser()
        // The elvis chain returns the first non-null result. When all three parsers return null,
        // the attachment stays unparsed. For example, a red packet payload that the chat and room
        // parsers reject reaches RedPacketAttachParser.
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(
            MsgAttachmentParser { chatParser.parse(it) ?: roomParser.parse(it) ?: redPacketParser.parse(it) })
        // Each custom chat message is drawn by its own view holder.
        NimUIKit.registerMsgItemViewHolder(ChatSayHelloAttachment::class.java, MsgViewHolderChatSayHello::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatTipAttachment::class.java, MsgViewHolderChatTip::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatConversationAttachment::class.java, MsgViewHolderConversation::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatWechatAttachment::class.java, MsgViewHolderWeChat::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatGiftAttachment::class.java, MsgViewHolderChatGift::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatBoxGiftAttachment::class.java, MsgViewHolderChatBoxGift::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatUnlockAttachment::class.java, MsgViewHolderChatUnlock::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatExpressionAttachment::class.java, MsgViewHolderChatExpression::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatFraudAttachment::class.java, MsgViewHolderChatFraud::class.java)
        NimUIKit.registerMsgItemViewHolder(ChatUserInfoAttachment::class.java, MsgViewHolderChatUserInfo::class.java)
        // The two red packet holders come from this app module; the others come from the uichat
        // module.
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment::class.java, MsgViewHolderRedPacket::class.java)
        NimUIKit.registerMsgItemViewHolder(RedPacketTipAttachment::class.java, MsgViewHolderRedPacketTip::class.java)
        // The chat screens read each account's name and avatar from the backend, kept once fetched.
        NimUIKit.setUserInfoProvider(NimUserInfoCache.getInstance()::getUserInfo)
        // Messages sent from the chat carry the push payload that names their chat; a tapped vendor
        // notification opens that chat.
        NimUIKitImpl.setCustomPushContentProvider(ElnoroPushContentProvider())
        NIMPushClient.registerMixPushMessageHandler(ElnoroMixPushMessageHandler())
        // ElnoroNim starts after the parsers, view holders and push providers are registered.
        ElnoroNim.init()
        ShumeiUtils.initShumei(this)
        QhvcSdkHelper.getInstance().initQHVCSdk()
    }

    /**
     * activityList is oldest first, so lastOrNull returns the newest MainActivity. With
     * [LauncherActivity, MainActivity, ChatActivity] it returns that MainActivity, and with no
     * MainActivity alive it returns null.
     */
    fun mainActivity(): MainActivity? = activityList.lastOrNull { it is MainActivity } as? MainActivity

    /** The activity showing now, or the last one shown. */
    fun getActivity(): Activity? = weakCurrentActivity

    /**
     * The weakCurrentActivity property already has a JVM getter named getWeakCurrentActivity with
     * no parameters, so this function needs a different JVM name to avoid a signature clash. It
     * returns null when the current activity is not a T.
     */
    @JvmName("weakCurrentActivityAs")
    inline fun <reified T : Activity> getWeakCurrentActivity(): T? = weakCurrentActivity as? T

    /** Whether the user is hosting a live room now. */
    fun isLive(): Boolean = activityList.any { it is ElnoroLiveActivity && !it.isFinishing }

    companion object {
        /**
         * This key in the default MMKV store holds whether the privacy agreement was accepted.
         */
        private const val KEY_AGREEMENT = "MMKV_KEY_AGREEMENT"
        /**
         * Set only in onCreate. Until then, every accessor below throws.
         */
        private lateinit var app: App

        /**
         * getApp, instance() and instance all return the same object, so Java and Kotlin callers
         * can each use the form they expect.
         */
        @JvmStatic
        fun getApp(): App = app

        @JvmStatic
        fun instance(): App = app

        val instance: App get() = app
    }
}
