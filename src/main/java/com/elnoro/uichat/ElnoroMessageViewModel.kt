package com.elnoro.uichat

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.entity.entity.AudioMsgs
import com.elnoro.chat.entity.entity.GuardSwitchEntity
import com.elnoro.chat.entity.entity.HighVideoUserData
import com.elnoro.chat.entity.entity.HighVideoUserEntity
import com.elnoro.chat.entity.entity.LeadInMsgEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserQuickMsg
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.user.UserServiceCreator
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.expression.entity.ExpressionListEntity
import com.elnoro.uichat.entity.UserTopEntity
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.elnoro.uichat.message.ChatUserInfoAttachment
import com.elnoro.uichat.onlinesync.OnlineSync
import com.netease.nim.uikit.api.NimUIKit
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ElnoroMessageViewModel : BaseViewModel() {

    var otherUid: String = ""

    var sessionCustomization: SessionCustomization? = null

    var sessionType: SessionTypeEnum? = null

    var nextOffset = ""

    /**
     * 自定义用户信息消息
     */
    var userInfoMessage: IMMessage? = null

    val isOnlineFlow: Flow<Boolean> = OnlineSync.onlineAccounts.map {
        val onlineList = ArrayList<String>()
        for (it in it) {
            onlineList.add(it)
        }
        return@map onlineList.contains(otherUid)
    }

    val unreadCount = MutableStateFlow<Int?>(null)
    val userEntityState = MutableStateFlow<UserEntity?>(null)
    val expressionEvents =
        MutableSharedFlow<List<ExpressionListEntity>>(0, 1, BufferOverflow.DROP_OLDEST)

    var collectJob: Job? = null

    var userEntity: UserEntity? = null

    val userTopFlow: Flow<UserTopEntity> = combine(unreadCount, isOnlineFlow) { count, isOnline ->
        UserTopEntity(count ?: 0, isOnline)
    }

    val messageEvents =
        MutableSharedFlow<List<IMMessage>>(
            0,
            300, BufferOverflow.DROP_OLDEST
        )

    val sendResult = MutableStateFlow<Response<IMMessage>?>(null)

    val statusText: MutableStateFlow<String?> = MutableStateFlow(null)

    val audioMsgs = MutableStateFlow<List<AudioMsgs>?>(null)

    /**
     * 快捷消息更新时间
     */
    val quickMsgsUpdateTime = MutableStateFlow(0L)

    /**
     * 语音快捷消息更新
     */
    val voiceQuickMsgsUpdateTime = MutableStateFlow(0L)

    val whiteWordsUrl = "https://client.example/app_config/weshine_white_words.json"

    val userInfoObserver: UserInfoObserver = UserInfoChangeObserver(this)

    //最近聊天状态改变监听
    val recentObserver: Observer<List<RecentContact>> by lazy {
        object : Observer<List<RecentContact>> {
            override fun onEvent(contacts: List<RecentContact>?) {
                getTotalUnreadCount()
            }
        }
    }

    //接收消息监听
    val messageObserver: Observer<List<IMMessage>> by lazy {
        object : Observer<List<IMMessage>> {
            override fun onEvent(messages: List<IMMessage>?) {
                getTotalUnreadCount()
            }
        }
    }

    //接收消息监听
    var incomingMessageObserver: Observer<List<IMMessage>> = Observer<List<IMMessage>> {
        messageEvents.tryEmit(it)
    }

    val quickMsgs = MutableStateFlow<List<UserQuickMsg>?>(null)

    val voiceQuickMsgs = MutableStateFlow<List<AudioMsgs>?>(null)

    val showLedInMsg: Flow<Boolean> = combine(quickMsgs, voiceQuickMsgs) { quickMsg, audioMsgs ->
        !quickMsg.isNullOrEmpty() || !audioMsgs.isNullOrEmpty()
    }

    /**
     * 埋点上报，附带对方 uid 和亲密度
     */
    fun reportEvent(context: Context, key: String, params: HashMap<String, Any> = HashMap()) {
        params["other_uid"] = otherUid
        params["intimacy"] = userEntity?.intimacy?.toFloatOrNull() ?: 0
        LdElnoro.trackEvent(context, key, params)
    }

    suspend fun addFollow(uid: String): Boolean {
        var followed = false
        launchService({
            UserServiceCreator.service.addFollow(uid, "", "")
        }, {
            followed = true
        }, {
            followed = false
        })
        return followed
    }

    suspend fun cancelFollow(uid: String): Boolean {
        var cancelled = false
        launchService({
            UserServiceCreator.service.cancelFollow(uid, "", "")
        }, {
            cancelled = true
        }, {
            cancelled = false
        })
        return cancelled
    }

    @Synchronized
    fun updateUserInfoMessage(entity: UserEntity): IMMessage? {
        if (userInfoMessage != null) {
            (userInfoMessage?.attachment as? ChatUserInfoAttachment)?.user = entity
            return userInfoMessage
        } else {
            val attachment = ChatUserInfoAttachment()
            attachment.userId = otherUid
            attachment.user = userEntity
            userInfoMessage = MessageBuilder.createCustomMessage(otherUid, sessionType, attachment)
            userInfoMessage?.status = MsgStatusEnum.success
            (userInfoMessage as? com.netease.nimlib.sdk.msg.LocalMessage)?.setTime(0L)

            // 拉取对方的照片墙
            synchronized(this) {
                viewModelScope.launch {
                    val imageWall = runServiceResult {
                        UserServiceCreator.service.getUserImageWall(otherUid)
                    }
                    (userInfoMessage?.attachment as? ChatUserInfoAttachment)?.imageWall = imageWall?.wallDetail
                }
            }
        }
        return userInfoMessage
    }

    /**
     * 是否开启守护状态
     */
    suspend fun getGuardLoginSwitch(uid: String): Boolean {
        val entity: GuardSwitchEntity? = runServiceResult {
            PassportServiceCreator.passportService.getGuardLoginSwitch(uid)
        }
        return entity?.isSwitch() == true
    }

    /**
     * 设置守护上线提醒开关："1" 开启，"2" 关闭
     */
    suspend fun setGuardLoginSwitch(uid: String, switch: String) {
        launchService({
            PassportServiceCreator.passportService.setGuardLoginSwitch(uid, switch)
        })
    }

    suspend fun getHighVideoUser(uid: String): HighVideoUserEntity? {
        val data: HighVideoUserData? = runServiceResult {
            UserServiceCreator.service.getHighVideoUser(uid)
        }
        return data?.high_video_user
    }

    fun getTotalUnreadCount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val totalUnreadCount = NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true)
                unreadCount.tryEmit(totalUnreadCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getUserInfo() {
        val userInfo: UserInfo? = NimUIKit.getUserInfoProvider()?.getUserInfo(otherUid)
        val name = userInfo?.name
        val alias = NimUIKit.getContactProvider().getAlias(otherUid)
        runService({
            UserServiceCreator.service.userInfo(otherUid)
        }, { entity ->
            userEntity = entity
            updateUserInfoMessage(entity)
            userEntityState.tryEmit(entity)
        }, {
            // 接口失败时用云信本地资料生成用户信息
            if (userEntity == null) {
                val entity = UserEntity(
                    uid = otherUid,
                    nickname = name,
                    alias = alias,
                    avatar = userInfo?.avatar
                )
                userEntity = entity
                updateUserInfoMessage(entity)
                userEntityState.tryEmit(entity)
            }
        })
    }

    /**
     * 用户的快捷消息
     */
    suspend fun getUserQuickMsgs(shouldCheck: Boolean): List<UserQuickMsg>? {
        var result: ArrayList<UserQuickMsg>? = ArrayList()
        runService({
            MessageServiceCreator.service.getUserQuickMsgs()
        }, {
            result?.addAll(it.list.orEmpty())
        }, {
            result = null
        })
        // 需要审核时只保留审核通过（status == 2）的消息
        val list = result?.filter { !shouldCheck || it.status == 2 }
        quickMsgs.value = list
        return list
    }

    /**
     * 用户的语音消息
     */
    suspend fun getUserVoiceQuickMsgs(shouldCheck: Boolean): List<AudioMsgs> {
        val result = ArrayList<AudioMsgs>()
        runService({
            MessageServiceCreator.service.getUserAudioQuickMsgs()
        }, { response ->
            val data = response.list
            audioMsgs.value = data
            if (shouldCheck) {
                result.addAll(data.filter { it.status == 2 })
            } else {
                result.addAll(data)
            }
        }, {
        })
        voiceQuickMsgs.value = result
        return result
    }

    /**
     * 是否为新会话：未标记过，且有红娘记录、没有消息或最后一条只是礼物盒/打招呼
     */
    fun isNewChat(): Boolean {
        if (MMKVUtils.getMmkv().getBoolean("permsg_$otherUid", false)) {
            return false
        }
        val hongniang = MMKVUtils.getMmkv("MMKV_ID_HONGNIANG").getString(otherUid, "")
        if (!hongniang.isNullOrEmpty()) {
            return true
        }
        val message = NIMClient.getService(MsgService::class.java).queryLastMessage(otherUid, SessionTypeEnum.P2P)
            ?: return true
        return message.attachment != null &&
                (message.attachment is ChatBoxGiftAttachment || message.attachment is ChatSayHelloAttachment)
    }

    /**
     * 引导消息
     */
    suspend fun leadInMsg(): List<String> {
        val entity: LeadInMsgEntity? = runServiceResult {
            MessageServiceCreator.service.leadInMsg(otherUid, nextOffset)
        }
        nextOffset = entity?.next_offset ?: ""
        return entity?.list ?: emptyList()
    }

    fun registerObservers(register: Boolean) {
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(incomingMessageObserver, register)
    }

    /** Open chat: the observers of received messages and unread counts run only while it shows. */
    fun setInChat(inChat: Boolean) {
        registerObservers(inChat)
        if (inChat) getTotalUnreadCount()
    }

    /** Loads the voice quick messages the chat offers to play and send. */
    fun updateSoundMap() {
        viewModelScope.launch {
            getUserVoiceQuickMsgs(true)
        }
    }

    suspend fun isFirstCharge(): Boolean = ChatInjectHelper.userInterface?.getFristCharge()?.isShow == true

    /** Reports how long after a match the first reply came. */
    suspend fun reportMatchReply(matchMillis: Long) {
        launchService({ reportMatchSayHi(matchMillis) })
    }

    /** Received messages of this chat go out on messageEvents until the view model is cleared. */
    suspend fun observeReceiveMessage() {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        val observer = Observer<List<IMMessage>> { messages ->
            val mine = messages.filter { it.sessionId == otherUid }
            if (mine.isNotEmpty()) messageEvents.tryEmit(mine)
        }
        service.observeReceiveMessage(observer, true)
        try {
            awaitCancellation()
        } finally {
            service.observeReceiveMessage(observer, false)
        }
    }

    /** The card with the other user's profile shown at the top of the chat. */
    fun buildUserMessage(entity: UserEntity?): IMMessage? {
        return if (entity == null) null else updateUserInfoMessage(entity)
    }

    /**
     * 更新用户的快捷消息
     */
    suspend fun updateUserQuickMsgs(quickMsgs: String) {
        launchService({
            MessageServiceCreator.service.updateUserQuickMsgs(quickMsgs)
        }, {
            quickMsgsUpdateTime.tryEmit(System.currentTimeMillis())
        }, {
        })
    }

    /**
     * 更新用户的语音消息
     */
    suspend fun updateUserVoiceQuickMsgs(quickMsgs: String) {
        printLog(this, "quickMsgs :$quickMsgs")
        launchService({
            MessageServiceCreator.service.updateUserAudioQuickMsg(quickMsgs)
        }, {
            voiceQuickMsgsUpdateTime.tryEmit(System.currentTimeMillis())
        }, {
            voiceQuickMsgsUpdateTime.tryEmit(-1L)
        })
    }

    companion object {
        var wordList = emptyList<String>()
    }

    enum class ContentTypeEnum {
        hongniang,
        dashan
    }
}
