/*
 * Sends chat messages through the NIM MsgService and turns send outcomes and server charge data
 * into local message state. Before sending, it stamps the message with anti-spam, token and
 * build-code extension data and push settings. The send and observe calls meet in pendingResults,
 * keyed by message uuid, and they may run in either order: the first call creates the holder, the
 * send callback writes into it, and the observer takes the matching outcome, drops the entry and
 * passes the message on to messageFlow. getChatCharge and applyChargeResults store the server's
 * pay status under the local "charge" key. setCallbackExtension reads a sent message's callback
 * status to show failure tips, dialogs or a once-per-session deduction tip.
 */
package com.elnoro.uichat

import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import com.engine.utils.JSONUtils
import com.google.gson.Gson
import com.bralefen.utils.StringUtilsLite
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.FansInjectHelper
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.isUnavailable
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.baselibrary.utils.printTagLog
import com.elnoro.baselibrary.view.dialog.showTipDialog
import com.elnoro.chat.entity.entity.ChargeStatusEntity
import com.elnoro.chat.entity.entity.ChatChargeEntity
import com.elnoro.chat.entity.entity.ChatChargeListEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.jsonStatus
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.message.ChatTipAttachment
import com.elnoro.uichat.message.CustomAttachment
import com.netease.biz_live.R
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

/**
 * A process-wide singleton, so pendingResults, messageFlow and tokenProvider are shared by every
 * caller.
 */
@Suppress("unused")
object ChatChargeUtils {
    /** Sent messages whose outcome has come back, for the chat screen to read their charge. */
    val messageFlow = MutableSharedFlow<IMMessage>(
        replay = 0,
        extraBufferCapacity = 100, // 缓冲区能存 100 条
        onBufferOverflow = BufferOverflow.DROP_OLDEST // 溢出时丢掉最老的
    )
    /**
     * lazy reads the injected provider once, on first use, and caches the result even when it is
     * null, so a provider injected later is never seen.
     */
    private val tokenProvider: MessageTokenProvider? by lazy { ChatInjectHelper.messageTokenProvider }

    /**
     * Runs entirely inside scope.launch. On success, sendChatCallback gets Response(0, message);
     * on failure it gets Response(code, message); onException only logs and emits nothing.
     */
    fun sendMessage(
        scope: CoroutineScope,
        message: IMMessage, sendChatCallback: MutableStateFlow<Response<IMMessage>>?
    ) {
        scope.launch {
            val extension = mutableMapOf<String, Any>()
            // The key is added only when both the provider and its token are non-null.
            tokenProvider?.getShumeiToken()?.let { token ->
                extension["shumeitoken"] = token
            }
            // The message type picks the anti-spam type, for example image becomes IMAGE, and any
            // type not listed becomes UNDEF; a non-empty config id replaces the message's
            // anti-spam option.
            tokenProvider?.getAntiSpamConfig(
                when (message.msgType) {
                    MsgTypeEnum.image -> {
                        MessageTokenProvider.AntiSpamType.IMAGE
                    }

                    MsgTypeEnum.audio -> {
                        MessageTokenProvider.AntiSpamType.VOICE
                    }

                    MsgTypeEnum.video -> {
                        MessageTokenProvider.AntiSpamType.VIDEO
                    }

                    MsgTypeEnum.text -> {
                        MessageTokenProvider.AntiSpamType.TEXT
                    }

                    else -> MessageTokenProvider.AntiSpamType.UNDEF
                }
            )?.let { token ->
                if (token.isNotEmpty()) {
                    message.nimAntiSpamOption = NIMAntiSpamOption().apply {
                        antiSpamConfigId = token
                    }
                }
            }
            ChatInjectHelper.buildCodeTokenProvider?.let { provider ->
                provider.getBuildCode()?.let { token ->
                    extension["version"] = token
                }
            }
            // Merges rather than replaces, so remote extension keys already on the message survive
            // and same-named keys take the new values.
            setRemoteExtension(message, extension)
            val remoteExtension = message.remoteExtension
            try {
                // The 1024-character check only logs; a longer extension is still sent, and any
                // serialization exception is swallowed so logging can never stop the send.
                val messageExtensionJson: String = JSONUtils.toJson(remoteExtension)
                Log.d("Message", "length:${messageExtensionJson.length}")
                if (messageExtensionJson.length > 1024) {
                    printTagLog("Message", "extension too long:$messageExtensionJson")
                }
            } catch (ignored: Exception) {
            }
            // An empty push content or a null payload leaves the message's existing value in
            // place.
            val provider: CustomPushContentProvider? =
                NimUIKitImpl.getCustomPushContentProvider()
            if (provider != null) {
                //获取推送内容
                val pushContent = provider.getPushContent(message)
                //自定义推送属性
                val customConfig = provider.getPushPayload(message)
                if (!TextUtils.isEmpty(pushContent)) {
                    message.pushContent = (pushContent)
                }
                printTagLog("payload", Gson().toJson(customConfig))
                if (customConfig != null) {
                    message.pushPayload = (customConfig)
                }
            }
            val service = NIMClient.getService(MsgService::class.java)
            // The status is set before the call so the message reads as sending until a callback
            // reports back.
            message.status = MsgStatusEnum.sending
            service.sendMessage(message, false)
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(aVoid: Void?) {
                        printLog(this, "appendPushConfigAndSend, onSuccess")
                        sendChatCallback?.tryEmit(Response(0, data = message))
                    }

                    override fun onFailed(code: Int) {
                        printLog(this, "appendPushConfigAndSend, onFailed: $code")
                        printTagLog("Message", "remoteExtension:" + message.remoteExtension)
                        // Only codes 7101, 403 and 414 also mark the message failed locally and
                        // add a tip; every failure code, including these, is then emitted to the
                        // callback.
                        when (code) {
                            7101 -> {
                                val errorTip = StringUtilsLite.getString(R.string.black_list_send_tip)
                                markSendFailed(message, errorTip)
                            }

                            403, 414 -> {
                                markSendFailed(message, "未知错误:${code}")
                            }
                        }
                        // tryEmit on a MutableStateFlow always succeeds and overwrites the
                        // previous value.
                        sendChatCallback?.tryEmit(Response(code, data = message))
                    }

                    override fun onException(exception: Throwable) {
                        printLog(this, "appendPushConfigAndSend, onException: $exception")
                    }
                })
        }
    }

    /** One outcome holder per sent message uuid, so outcomes arriving together are all kept. */
    private val pendingResults = ConcurrentHashMap<String, MutableStateFlow<Response<IMMessage>>>()

    /** The chat screen's send; its outcome is read with observeSendResult. */
    fun sendMessage(scope: CoroutineScope, message: IMMessage, from: String) {
        printLog(this, "sendMessage from $from")
        // getOrPut lets this call and observeSendResult share one holder for the uuid, whichever
        // runs first.
        val results = pendingResults.getOrPut(message.uuid) { MutableStateFlow(Response()) }
        sendMessage(scope, message, results)
    }

    /** Waits for the outcome of this sent message, hands it to result and to messageFlow. */
    fun observeSendResult(scope: CoroutineScope, message: IMMessage, result: MutableStateFlow<Response<IMMessage>?>) {
        val results = pendingResults.getOrPut(message.uuid) { MutableStateFlow(Response()) }
        scope.launch {
            // Waits for a value whose data carries this uuid, so the placeholder is passed over.
            // Because a StateFlow keeps its latest value, an outcome that arrived before this
            // collector started is still seen.
            result.value = results.first { it.data?.uuid == message.uuid }
            // The two-argument remove deletes the entry only if it still maps to this same holder.
            pendingResults.remove(message.uuid, results)
            // With replay 0, only collectors active right now receive the message; the buffer
            // absorbs bursts and drops the oldest when full.
            messageFlow.tryEmit(message)
        }
    }

    /**
     * Picks incoming messages with a non-empty callback extension whose pay status is 1. The
     * stored local "charge" status is used first, and the status parsed from the callback
     * extension only when that gives null. For example, a message whose stored status was already
     * updated to 2 is skipped, while one still at 1 is queried again.
     */
    suspend fun getChatCharge(messages: List<IMMessage>) {
        val uuids = messages.filter {
            it.direct == MsgDirectionEnum.In
                    && it.callbackExtension?.isNotEmpty() == true
                    && (GsonUtils.fromJson(
                it.localExtension?.get("charge").toString(),
                ChargeStatusEntity::class.java
            ) ?: jsonStatus(it.callbackExtension))?.pay_status == 1
        }.mapNotNull { it.uuid }
        // No request is made when nothing qualifies.
        if (uuids.isEmpty()) return
        applyChargeResults(messages, getMsgPayStat(uuids))
    }

    private suspend fun getMsgPayStat(uuids: List<String>): List<ChatChargeEntity> {
        return runServiceResult<ChatChargeListEntity> {
            // The uuids go up as a JSON array string; a null result or a null list becomes an
            // empty list.
            MessageServiceCreator.service.getMsgPayStat(Gson().toJson(uuids))
        }?.list ?: emptyList()
    }

    /**
     * Persists the failed status, then saves a local tip message in the same session carrying
     * errorTip. The tip is marked successful and is not counted as unread.
     */
    fun markSendFailed(message: IMMessage, errorTip: String) {
        message.status = MsgStatusEnum.fail
        NIMClient.getService(MsgService::class.java)
            .updateIMMessageStatus(message)
        val tip = MessageBuilder.createTipMessage(
            message.sessionId,
            message.sessionType
        )
        tip.content = errorTip
        tip.status = MsgStatusEnum.success
        val config = CustomMessageConfig()
        config.enableUnreadCount = false
        tip.config = config
        NIMClient.getService(MsgService::class.java).saveMessageToLocal(
            tip,
            true
        )
    }

    fun showSendFailure(
        message: IMMessage,
        errorTip: String?
    ) {
        // A null or empty tip falls back to the default text.
        markSendFailed(
            message,
            if (errorTip.isNullOrEmpty()) {
                "无法给对方发送消息"
            } else {
                errorTip
            },
        )
    }

    fun setCallbackExtension(
        context: AppCompatActivity,
        message: IMMessage?
    ) {
        // Returns without effect if the activity is unavailable or the callback extension does not
        // parse; message must be non-null, or the !! throws.
        if (context.isUnavailable()) return
        val chargeBean = jsonStatus(message!!.callbackExtension) ?: return
        when (chargeBean.code) {
            // A missing title or content gets default text, and the same content is used both for
            // the local tip and for the dialog.
            6004 -> {
                val title = chargeBean.title ?: "系统消息"
                val content = chargeBean.content ?: "暂时无法向对方发送消息"
                showSendFailure(message, content)
                showTipDialog(
                    context,
                    title,
                    content,
                    {},
                    "我知道了"
                )
            }

            2202 -> {
                FansInjectHelper.fansInterface?.reset()
                showSendFailure(message, chargeBean.msg)
                FansInjectHelper.fansInterface?.showFansDialog(
                    context,
                    "",
                    "1v1",
                    "余额不足",
                    0
                )
                // The flag in default MMKV storage makes the event report and the match request
                // happen at most once while the flag stays set.
                if (!MMKVUtils.defaultMMKV().getBoolean("MMKV_GOTOCHARGE_DIRECTMATCH", false)) {
                    MMKVUtils.defaultMMKV().putBoolean("MMKV_GOTOCHARGE_DIRECTMATCH", true)
                    LdElnoro.reportEvent(BaseApp.getContext(), "directcard_match_request", null)
                    // A fresh IO scope that is not tied to the activity, so the request is not
                    // cancelled when the screen closes.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                        launchService({
                            PassportServiceCreator.passportService.directMatch()
                        })
                    }
                }
            }

            1099 -> {
                showSendFailure(message, chargeBean.msg)
            }

            // The tip needs a nonzero pay status, a positive amount, a CustomAttachment that
            // allows deduct tips, and isExamineCache false; a missing user interface counts as
            // true and shows nothing.
            1 -> {
                if (chargeBean.pay_status != 0) {
                    if (chargeBean.pay_amount > 0) {
                        val chatTipAttachment =
                            message.attachment as? CustomAttachment
                        val supportTips: Boolean =
                            chatTipAttachment?.isShowDeductTips ?: false
                        if (supportTips) {
                            val isExamineCache =
                                ChatInjectHelper.userInterface?.isExamineCache
                                    ?: true
                            if (!isExamineCache) {
                                val sessionId = message.sessionId
                                val count = chargeBean.pay_amount
                                // Keyed per session: with amount 5 in session "abc", key
                                // MMKV_KEY_DEDUCTTIPSabc is set true and a tip naming 5 is saved,
                                // after which that session never gets the tip again.
                                val isShown =
                                    MMKVUtils.getMmkv("MMKV_ID_DEDUCTTIPS")
                                        .getBoolean("MMKV_KEY_DEDUCTTIPS$sessionId", false)
                                if (!isShown) {
                                    MMKVUtils.getMmkv("MMKV_ID_DEDUCTTIPS")
                                        .putBoolean("MMKV_KEY_DEDUCTTIPS$sessionId", true)
                                    val attachment = ChatTipAttachment.create(
                                        "对方设置每条消息${count}龙豆，互相关注后免费",
                                        "对方设置每条消息${count}龙豆，互相关注后免费"
                                    )
                                    // The tip is always built as a P2P message, whatever the
                                    // original session type.
                                    val chatTip = MessageBuilder.createCustomMessage(
                                        sessionId,
                                        SessionTypeEnum.P2P,
                                        attachment
                                    )
                                    chatTip.status = MsgStatusEnum.success
                                    val config = CustomMessageConfig()
                                    config.enableUnreadCount = false
                                    chatTip.config = config
                                    NIMClient.getService(MsgService::class.java)
                                        .saveMessageToLocal(
                                            chatTip,
                                            true
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new LinkedHashMap, so existing keys come first and new entries overwrite them. For
     * example, {"a":1,"version":"x"} merged with {"version":"y"} gives {"a":1,"version":"y"}. A
     * null message only produces the log line.
     */
    fun setRemoteExtension(
        message: IMMessage?,
        map: Map<String, Any>
    ) {
        printLog(this, "setRemoteExtension:${map}")
        val remoteExtension: MutableMap<String, Any> =
            LinkedHashMap()
        if (message != null && message.remoteExtension != null) {
            remoteExtension.putAll(message.remoteExtension)
        }
        remoteExtension.putAll(map)
        message?.remoteExtension = remoteExtension
    }

    fun applyChargeResults(
        messages: List<IMMessage>,
        result: List<ChatChargeEntity>
    ) {
        result.forEach {
            // Only statuses 0 to 3 update a message, and only the first message whose uuid matches
            // msgid. All results, including skipped ones, still go to ElnoroNim.setIncome.
            if (it.pay_status in 0..3) {
                messages.find { msg -> msg.uuid == it.msgid }?.apply {
                    // The map is copied so other local keys survive, and it is written under the
                    // same "charge" key that getChatCharge reads first.
                    val extension = (localExtension ?: emptyMap()).toMutableMap()
                    extension["charge"] = Gson().toJson(
                        ChargeStatusEntity(
                            1, "",
                            it.pay_status,
                            it.pay_amount,
                            it.pay_real_amount
                        )
                    )
                    localExtension = extension
                    NIMClient.getService(MsgService::class.java).updateIMMessage(this)
                }
            }
        }
        ElnoroNim.setIncome(result)
    }

    /**
     * Any change to the remote extension made here only goes out if this runs before the message
     * is sent, because sendMessage reads remoteExtension when it builds the outgoing data.
     */
    fun isChatUp(
        viewModelScope: CoroutineScope,
        message: IMMessage?,
        from: String,
    ) {
        message?.run {
            // Only for sends where from equals the given source string, and only once per session:
            // the MMKV_ID_CHATUP flag blocks any repeat of the tag and the pickup report.
            if (!MMKVUtils.getMmkv("MMKV_ID_CHATUP")
                    .getBoolean(sessionId, false) && "照片墙" == from
            ) {
                setRemoteExtension(message, mapOf("dashan" to "dashan"))
                MMKVUtils.getMmkv("MMKV_ID_CHATUP").putBoolean(sessionId, true)
                viewModelScope.launch {
                    launchService({
                        MessageServiceCreator.service.chatActionReport(sessionId, "pic_wall_pickup")
                    })
                }
            }
            // The flag is cleared before the report, so each time it is set produces a single
            // reply report.
            if (MMKVUtils.getMmkv("MMKV_ID_CHATUP2").getBoolean(sessionId, false)) {
                MMKVUtils.getMmkv("MMKV_ID_CHATUP2").putBoolean(sessionId, false)
                viewModelScope.launch {
                    launchService({
                        MessageServiceCreator.service.chatActionReport(sessionId, "pic_wall_pickup_reply")
                    })
                }
            }
        }
    }
}
