package com.elnoro.app.room.audience.ui

import com.bralefen.LiveServiceNetX
import com.bralefen.bean.AuchorBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.live.proom.MyMicStatus
import com.elnoro.chat.roomlive.LinkInfo
import com.elnoro.chat.roomlive.audience.rtc.PubStreamEitherHandler
import com.elnoro.chat.roomlive.audience.rtc.PubStreamParams
import com.elnoro.chat.roomlive.audience.rtc.PubStreamResult
import com.elnoro.chat.roomlive.audience.rtc.PubStreamService
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import kotlinx.coroutines.flow.Flow
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.RoomUserName
import com.elnoro.app.room.live.proom.ProomEntryEntity
import com.elnoro.baselibrary.utils.toast
import com.elnoro.app.room.live.proom.ProomEntryParams
import com.elnoro.app.room.live.proom.suspendProomEntry
import com.elnoro.app.userlevel.UserLevel
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.chat.Room.audience.ui.view.ElnoroEnterParam
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.elnoro.chat.roomlive.audience.bean.ProomConfig
import com.bralefen.kotlin.Params
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.PraiseAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.StopLiveAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.audience.sync.AudienceSyncs
import com.elnoro.app.room.live.proom.sync.VoiceFire
import com.elnoro.fansgroup.FansGroupStates
import com.meltalio.roomwish.WishSyncBean
import com.netease.biz_live.yunxin.live.anchor.viewmodel.FreeGiftDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.GuardDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankRewardSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.elnoro.app.room.audience.PkInfo
import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.app.room.live.toVersionedLink
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.app.room.live.VersionedLink
import com.elnoro.app.room.live.proom.McProomSeat
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.app.room.live.proom.sync.ProomInfo
import com.elnoro.app.room.live.proom.sync.ProomInfoSync
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.app.sync.SyncKey
import com.elnoro.chat.roomlive.audience.rtc.RtcEngineUtils
import com.elnoro.chat.roomlive.video.LinkRoomMember
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The viewer's side of one room: enters it (a live room by live id, a voice room by prid and its
 * password), joins its chat room, turns what arrives there into room chat rows and room events for
 * the listener, sends chat lines and likes, and leaves.
 */
class AudienceService {

    interface Listener {
        /** The room's PK as it is fought or just over; null once the room is in none. */
        fun onLinkPkInfo(info: SealedPkInfo.PkInfo?)
        fun onLinkPkScores(scores: PkScores)
        /** The name of the member the room is linked with; null once the link ends. */
        fun onLinkMemberChanged(name: String?)
        fun onProomInfo(info: ProomInfo)
        fun onSeatSync(seats: ProomSeatSyncWrapper)
        fun onJoinSuccess()
        fun onSelfJoined(joined: Boolean)
        fun onChatRoomMessage(chatRoomMessage: ChatRoomMessage)
        fun onRoomChat(chat: RoomChat)
        fun onRoomDestroy()
        fun onKicked()

        // The room's state from its sync keys and the fans club (the viewer's side); each has a
        // default so a listener takes only what it shows.
        fun onHourRank(sync: HourRankSync) {}
        fun onHourRankReward(sync: HourRankRewardSync) {}
        fun onGuardData(sync: GuardDataSync) {}
        fun onFreeGiftData(sync: FreeGiftDataSync) {}
        fun onWishSync(wish: WishSyncBean?) {}
        fun onRedFlowChanged(list: List<LiveRedFlowInfo>) {}
        fun onVoiceFire(fire: VoiceFire) {}
        fun updateAudience(bean: AgoraAudienceBean?) {}
        /** A voice room: the viewer's seat and microphone as synced, and the room's RTC channel that could not be joined. */
        fun onMicStatus(status: MyMicStatus) {}
        fun onJoinProomFailed() {}
    }

    /** The room's red flows and a voice room's fire; no sync key, message or endpoint carries them yet. */
    val redFlow = MutableSharedFlow<List<LiveRedFlowInfo>>(extraBufferCapacity = 4)
    val voiceFireFlow = MutableSharedFlow<VoiceFire>(extraBufferCapacity = 4)

    /**
     * Hands the room's state to the listener while scope lives: the hour rank, its reward frame,
     * the guard, the free gifts and wishes of the live room liveId (its sync keys, polled by sync),
     * and the fans club joined or left and the membership its sheet loads.
     */
    fun collectRoomState(scope: CoroutineScope, syncs: AudienceSyncs, sync: AudSync, liveId: String) {
        syncs.hourSync.attach(sync, liveId)
        syncs.rewardSync.attach(sync, liveId)
        syncs.guardSync.attach(sync, liveId)
        syncs.freeGiftSync.attach(sync, liveId)
        syncs.wishSync.attach(sync, liveId)
        scope.launch { syncs.hourRankFlow.filterNotNull().collect(HourRankCollector(this@AudienceService)) }
        scope.launch { syncs.rankRewardFlow.filterNotNull().collect(HourRankRewardCollector(this@AudienceService)) }
        scope.launch { syncs.guardFlow.filterNotNull().collect(GuardDataCollector(this@AudienceService)) }
        scope.launch { syncs.freeGiftFlow.filterNotNull().collect(FreeGiftDataCollector(this@AudienceService)) }
        scope.launch { syncs.wishFlow.map { it?.user_wish_finish }.collect(WishSyncCollector(this, this@AudienceService)) }
        scope.launch { redFlow.collect(RedFlowCollector(this, this@AudienceService)) }
        scope.launch { voiceFireFlow.collect(VoiceFireCollector(this@AudienceService)) }
        scope.launch {
            FanGroupFilter(FansGroupStates.states, this@AudienceService).onEach { logFansGroupState(it) }
                .collect(FansGroupStateCollector(this@AudienceService))
        }
        scope.launch { FansGroupStates.infos.collect(FansInfoCollector(this@AudienceService)) }
    }

    var listener: Listener? = null
    var audienceBean: AgoraAudienceBean? = null
    var lastBean: AgoraAudienceBean? = null
    var viewers: List<RoomUserName> = emptyList()
    var joined = false
    var selfJoined = false
    var stopped = true
    var paused = false
    private var chatRoomId: String? = null

    private val receiver = Observer<List<ChatRoomMessage>> { list ->
        list.filter { it.sessionId == chatRoomId }.forEach { onMessage(it) }
    }

    /** Put out of the room's chat room by its host or owner. */
    private val kickOut = Observer<ChatRoomKickOutEvent> { if (it.roomId == chatRoomId) delegate.onKickedOut() }

    /** Enters the live room; the room's bean, or the server's message when it can't be entered. */
    suspend fun enterLive(liveId: String, from: String?): Either<String, AgoraAudienceBean> =
        suspendCancellableCoroutine { cont ->
            EnterService.run(ElnoroEnterParam(liveId, "", from)) { result ->
                if (!cont.isActive) return@run
                result.either({ cont.resume(Either.Left(it.failureMsg ?: "进入直播间失败")) }, { entry ->
                    viewers = entry.viewers
                    cont.resume(Either.Right(entry.bean.also { joinChatRoom(it, it.roomid) }))
                })
            }
        }

    /** Enters the voice room; a wrong password is refused with the server's message. */
    suspend fun enterProom(prid: String, from: String?, password: String?): Either<String, AgoraAudienceBean> =
        when (val result = suspendProomEntry(ProomEntryParams(prid, from, password))) {
            is Either.Left -> Either.Left((result.a as? Failure.FailureWrapper)?.msg ?: result.a.failureMsg ?: "进入房间失败")
            is Either.Right -> {
                val entry: ProomEntryEntity = result.b
                val bean = AgoraAudienceBean(null, entry.link_room_id, entry.public_room.cover, null, null)
                bean.proom = entry
                bean.proomConfig = ProomConfig(entry.prid, entry.link_room_id, entry.channel_name, entry.public_room.is_lock)
                joinChatRoom(bean, entry.link_room_id)
                Either.Right(bean)
            }
        }

    private fun joinChatRoom(bean: AgoraAudienceBean, roomId: String?) {
        lastBean = audienceBean
        audienceBean = bean
        chatRoomId = roomId
        stopped = false
        LiveUtils.roomId = bean.live_id ?: bean.roomid ?: ""
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(receiver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(kickOut, true)
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(EnterChatRoomData(roomId), 1)
            .setCallback(object : RequestCallback<EnterChatRoomData> {
                override fun onSuccess(param: EnterChatRoomData?) {
                    SelfJoinSuccessTask(this@AudienceService).run()
                }

                override fun onFailed(code: Int) {
                    listener?.onSelfJoined(false)
                }

                override fun onException(exception: Throwable?) {
                    listener?.onSelfJoined(false)
                }
            })
    }

    // ---- The room's sync: its link, its PK and the voice room's seats and info ----

    /** The room's one sync while the viewer is in it; the room's panels poll their keys through it too. */
    var audSync: AudSync? = null
    /** Where the sync and its collectors run: the room page's while it shows the room. */
    var lifecycleScope: CoroutineScope = MainScope()
    /** The link room and the PK the room is in ("" for none). */
    var linkRoomId = ""
    var pkId = ""
    lateinit var linkRoomHolder: SyncFlow<VersionedLink>
    lateinit var pkInfoHolder: PkSyncFlow<SealedPkInfo.PkInfo>
    lateinit var pkScoresHolder: PkSyncFlow<PkScores>
    var linkRoomSync: SealedLinkRoomSync? = null
    var currentLinkMember: LinkRoomMember? = null
    var pkInfo: SealedPkInfo.PkInfo? = null
    /** The engine the room's streams and a link member's stream play through, while the room plays. */
    var engine: RtcEngineUtils? = null
    var streaming = false

    fun rtcEngine() = engine
    fun rtcEngineUtils() = engine

    val liveId: String? get() = audienceBean?.live_id
    /** The room's own side of a link: its anchor. */
    val selfUid: Int get() = audienceBean?.anchorId?.toIntOrNull() ?: 0
    val selfId: Int get() = selfUid

    /**
     * Starts the room's sync in scope: the room's link (live_link) and PK (live_pk) by live id, the
     * link room's members and the PK's info and scores once they are known, a voice room's seats
     * (its link room) and info (p_room). They run in a scope of their own under parent, until
     * [stopRoomSync].
     */
    fun startRoomSync(parent: CoroutineScope): AudSync {
        stopRoomSync()
        val scope = CoroutineScope(parent.coroutineContext + SupervisorJob(parent.coroutineContext[Job]))
        lifecycleScope = scope
        val sync = AudSync()
        audSync = sync
        // The room's games (a voice PK's scores) poll their keys through the room's one sync.
        audSyncRef.set(sync)
        linkRoomId = ""
        pkId = ""
        linkRoomHolder = SyncFlow("link_room", scope, ::toVersionedLink) { it.linkRoomSync.linkRoomId == linkRoomId }
        pkInfoHolder = PkSyncFlow(scope, "pk_info", SealedPkInfo.PkInfo::class.java) { it.linkPkSync?.linkPkId == pkId }
        pkScoresHolder = PkSyncFlow(scope, "pk_scores", PkScores::class.java) { it.linkPkSync?.pk_record_id == pkId }
        val links = linkRoomHolder.flow.distinctUntilChanged().onEach { updateLinkSync(this, it) }.shareIn(scope, SharingStarted.Eagerly)
        scope.launch { LinkRoomInfoFlow(links, this@AudienceService).collect(LinkRoomCollector(scope, this@AudienceService)) }
        scope.launch { LinkMemberAVInfoFlow(LinkRoomSyncFlow(links), this@AudienceService).collect(LinkMemberAvCollector(this@AudienceService)) }
        scope.launch { PkInfoFlow(pkInfoHolder.versionedFlow).collect(LinkPkInfoCollector(scope, this@AudienceService)) }
        scope.launch { PkScoresFlow(pkScoresHolder.versionedFlow).collect(LinkPkScoresCollector(scope, this@AudienceService)) }
        val liveId = liveId
        if (!liveId.isNullOrEmpty()) {
            val linkIds = PkSyncFlow(scope, "live_link", SealedLinkRoomSync.LinkRoomSync::class.java) { true }
            val pkIds = PkSyncFlow(scope, "live_pk", PkInfo.LinkPk::class.java) { true }
            sync.register("live_link", SyncKey("live_link", liveId, 0, false), linkIds.handler)
            sync.register("live_pk", SyncKey("live_pk", liveId, 0, false), pkIds.handler)
            val linkIdFlow = LinkRoomIdFlow(linkIds.versionedFlow.map { VersionedLink(it.v, it.linkPkSync ?: SealedLinkRoomSync.LinkRoomNotExists(linkRoomId)) })
            scope.launch { merge(linkIdFlow, LinkPkIdFlow(pkIds.versionedFlow)).collect(IdActionCollector(scope, this@AudienceService)) }
        }
        (audienceBean?.proom as? ProomEntryEntity)?.let { entry ->
            // A voice room: its seats are its link room's members, its name and settings the p_room key.
            linkRoomId = entry.link_room_info.id
            linkRoomHolder.bindAudSync(sync, linkRoomId)
            scope.launch { LinkRoomSyncFlow(links).map { seatsOf(it) }.collect(ProomSeatCollector(this@AudienceService)) }
            startProomRtc(entry, scope, LinkRoomSyncFlow(links))
            val info = ProomInfoSync(scope).apply { prid = entry.prid }
            info.infoFlow.bindAudSync(sync, entry.prid)
            scope.launch { info.info.collect(ProomInfoCollector(this@AudienceService)) }
        }
        // Dispatched after the caller returns, so the entry sync carries the keys the room's panels register too.
        scope.launch(Dispatchers.Main) {
            RequestEntryTask(sync).run()
            sync.startSync()
        }
        return sync
    }

    /** The voice room's seats as its link room's members fill them, in the order they came; the rest are empty. */
    private fun seatsOf(link: SealedLinkRoomSync.LinkRoomSync): ProomSeatSyncWrapper {
        val seats = link.members.mapIndexed { i, member ->
            SealedProomSeat.ProomSeat(
                member.uid.toString(), member.user?.avatar.orEmpty(), member.user?.nickname.orEmpty(),
                i + SealedProomSeat.SEAT_OFFSET, linkid = member.sn.orEmpty(), isMute = !member.mic, selectIndex = null
            )
        }
        return ProomSeatSyncWrapper(McProomSeat(null), seats + SealedProomSeat.EMPTY_SEATS.drop(seats.size))
    }

    fun stopRoomSync() {
        lifecycleScope.cancel()
        if (::rtcProom.isInitialized) rtcProom.rtcEngine.leaveChannel()
        audSync?.stopSync()
        audSync?.let { audSyncRef.compareAndSet(it, null) }
        audSync = null
        updateLinkState(false)
        resetLink()
    }

    /** The link room goes: its members are no longer synced; linked says whether the room still shows a link. */
    fun endLinkRoom(linked: Boolean) {
        audSync?.unregisterSyncKey("link_room")
        linkRoomHolder.clear()
        linkRoomSync = null
        updateLinkState(linked)
    }

    /** The PK is over: its info and scores are no longer synced. */
    fun endPk() {
        audSync?.unregisterSyncKey("pk_info")
        audSync?.unregisterSyncKey("pk_scores")
        pkInfoHolder.release()
        pkScoresHolder.release()
        resetLink()
    }

    /** The room shows no PK. */
    fun resetLink() {
        pkInfo = null
        listener?.onLinkPkInfo(null)
    }

    /** Unlinked, the link member's stream stops and the room shows no link member. */
    fun updateLinkState(linked: Boolean) {
        if (linked) return
        currentLinkMember = null
        engine?.mediaPlayer2?.release()
        engine?.mediaPlayer2 = null
        listener?.onLinkMemberChanged(null)
    }

    /** Where the room's messages and its end go first. */
    private val delegate = AudienceLiveRoomDelegate(this)

    private fun onMessage(message: ChatRoomMessage) {
        delegate.onRecvRoomMsg(message)
        when (val attachment = message.attachment) {
            is TextWithRoleAttachment -> attachment.msg?.let { listener?.onRoomChat(textChat(attachment, it)) }
            is PraiseAttachment -> listener?.onRoomChat(
                RoomChat.RoomPraiseChat(
                    "praise" + message.uuid, attachment.times, attachment.text,
                    RoomUser(attachment.userid.orEmpty(), attachment.nickname.orEmpty(), level = UserLevel(attachment.level ?: 1, attachment.level_name))
                )
            )
            is UserEnterAttachment -> attachment.extends?.let { user ->
                // The newcomer joins the viewers the top bar shows.
                if (viewers.none { it.uid == user.uid }) viewers = viewers + RoomUserName(user.uid, user.nickname, "")
                // The greeting grows with the newcomer's level.
                val text = when (attachment.level) {
                    in 11..20 -> "闪亮登场"
                    in 21..Int.MAX_VALUE -> "大咖来访"
                    else -> "来了"
                }
                listener?.onRoomChat(
                    RoomChat.Coming("enter" + message.uuid, RoomUser(user.uid, user.nickname, level = UserLevel(attachment.level, user.level_name)), text)
                )
            }
            // A gift sent in the room: "sender 送给 receiver gift xN" in the room chat.
            is GiftAttachment -> attachment.chatGift.let { gift ->
                val sender = gift.mAuthorBean ?: return
                listener?.onRoomChat(
                    RoomChat.SendGiftChat(
                        "gift" + message.uuid, gift.mGiftBean?.giftid.orEmpty(),
                        RoomUser(sender.uid.orEmpty(), sender.nickname.orEmpty(), sender.avatar, UserLevel(sender.level)),
                        gift.mGiftBean?.giftname.orEmpty(), gift.mReceiver?.nickname.orEmpty(),
                        number = gift.mGiftBean?.relativeInfo?.customRepeat?.number?.toLong() ?: 1
                    )
                )
            }
            is StopLiveAttachment -> delegate.onRoomDestroy()
        }
    }

    private fun textChat(attachment: TextWithRoleAttachment, text: String) = RoomChat.TextChat(
        System.currentTimeMillis().toString() + attachment.uid,
        RoomUser(attachment.uid.orEmpty(), attachment.elnoroName.orEmpty(), level = UserLevel(attachment.level, attachment.level_name, attachment.isAnchor)),
        text
    )

    /** Sends a chat line into the room; once the room has it, the line shows in the viewer's own chat too; a line that can't be sent gets a toast. */
    fun sendText(text: String) {
        val roomId = chatRoomId ?: return
        val me = UserUtils.getUser()
        val attachment = TextWithRoleAttachment(false, text, me?.nickname ?: UserUtilsLite.getUserId(), me?.level ?: 1, me?.name.orEmpty(), uid = UserUtilsLite.getUserId())
        NIMClient.getService(ChatRoomService::class.java)
            .sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment), false)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    listener?.onRoomChat(textChat(attachment, text))
                }

                override fun onFailed(code: Int) {
                    toast("发送失败，请稍后重试")
                }

                override fun onException(exception: Throwable?) {
                    toast("发送失败，请稍后重试")
                }
            })
    }

    /** Reports count likes of the room; the server tells the room in its chat room. */
    fun sendPraise(count: Int) {
        val liveId = audienceBean?.live_id ?: return
        PraiseService.run(PraiseParams(liveId, count)) {}
    }

    fun updatePlaying(playing: Boolean) {
        paused = !playing
    }

    /** Leaves the room: its chat room, and the server's viewer list. */
    fun stopSelf() {
        if (stopped) return
        stopped = true
        joined = false
        selfJoined = false
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(receiver, false)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(kickOut, false)
        chatRoomId?.let { NIMClient.getService(ChatRoomService::class.java).exitChatRoom(it) }
        audienceBean?.live_id?.let { QuitService.run(ElnoroEnterParam(it)) {} }
        LiveUtils.roomId = ""
        stopStream()
    }

    /** The room's streams stop: their players are released and the engine let go. */
    fun stopStream() {
        streaming = false
        engine?.run { listOf(mediaPlayer, backupPlayer, mediaPlayer2).forEach { it?.release() } }
        engine = null
    }

    // ---- A voice room's RTC: the viewer listens in its channel; seated, they speak and push their stream ----

    /** The viewer's RTC in a voice room: its engine, the scope a seat's work runs in, and what is pushed while seated. */
    class RtcProom(val rtcEngine: RtcEngine) {
        /** The room's scope; each seat role gets a child of it ([roleScope]) that ends when the role changes. */
        var parentScope: CoroutineScope? = null
        var roleScope: CoroutineScope? = null
        var publishStreamUrl: String? = null
        /** The viewer's stream and the link room it is pushed in, while seated. */
        var sn: String? = null
        var linkId: String? = null
    }

    /** The voice room as entered: its RTC link (the viewer's uid, the channel and its token; linkId the link room). */
    class ProomData(val linkInfo: LinkInfo)

    lateinit var rtcProom: RtcProom
    lateinit var proomData: ProomData
    var myMicStatus = MyMicStatus.empty

    /**
     * Joins voice room entry's RTC channel as a listener while scope lives. The viewer's place on
     * the seats (the link room's members, links) sets their role and microphone; once seated their
     * stream is pushed where the server says.
     */
    private fun startProomRtc(entry: ProomEntryEntity, scope: CoroutineScope, links: Flow<SealedLinkRoomSync.LinkRoomSync>) {
        val me = UserUtilsLite.getUserId().toIntOrNull() ?: 0
        proomData = ProomData(LinkInfo(me, entry.channel_name, entry.rtcToken, "", entry.link_room_info.id))
        val engine = RtcEngine.create(RtcEngineConfig().apply {
            mAppId = entry.link_room_info.stream.app_id
            mEventHandler = object : IRtcEngineEventHandler() {}
        })
        rtcProom = RtcProom(engine).apply { parentScope = scope }
        myMicStatus = MyMicStatus.empty
        engine.setChannelProfile(1)
        engine.setClientRole(2)
        engine.disableVideo()
        if (engine.joinChannel(entry.rtcToken, entry.channel_name, me, ChannelMediaOptions(1)) != 0) {
            JoinProomFailedTask(this).run()
            return
        }
        val status = links.map { link ->
            link.members.firstOrNull { it.uid == me }?.let { MyMicStatus(true, it.mic, it.sn) } ?: MyMicStatus.empty
        }.distinctUntilChanged().shareIn(scope, SharingStarted.Eagerly, 1)
        scope.launch { status.collect(MicStatusCollector(this@AudienceService)) }
        scope.launch {
            status.distinctUntilChanged { old, new -> old.onSeat == new.onSeat }.collect {
                MyRoleCollector(this@AudienceService).emit(it)
                if (it.onSeat) rtcProom.roleScope?.launch { publishProomStream() }
            }
        }
    }

    /** Pushes the seated viewer's stream to the address the server gives for their link. */
    private suspend fun publishProomStream() {
        val rtc = rtcProom
        val params = PubStreamParams(rtc.linkId ?: return, rtc.sn ?: return)
        val result = suspendCancellableCoroutine<PubStreamResult?> { PubStreamService.instance.run(params, PubStreamEitherHandler(it)) }
        val url = result?.push_url?.takeIf { it.isNotEmpty() } ?: return
        rtc.publishStreamUrl = url
        rtc.rtcEngine.addPublishStreamUrl(url, false)
    }

    /** What entering a live room gives: the room and who is in it. */
    class Entry(val bean: AgoraAudienceBean, val viewers: List<RoomUserName>)

    class PraiseParams(liveId: String, count: Int) : Params() {
        init {
            map["live_id"] = liveId
            map["count"] = count.toString()
        }
    }

    private object EnterService : LiveServiceNetX<Entry, ElnoroEnterParam>(
        "https://${HttpConstant.HOST_LIVING}/live/v2/enter", { parseEntry(it) }, Entry::class.java
    )

    private object InfoService : LiveServiceNetX<Entry, ElnoroEnterParam>(
        "https://${HttpConstant.HOST_LIVING}/live/v2/info", { parseEntry(it) }, Entry::class.java
    )

    private object QuitService : LiveServiceNetX<Unit, ElnoroEnterParam>(
        "https://${HttpConstant.HOST_LIVING}/live/v2/quit", {}, Unit::class.java, method = 1
    )

    private object PraiseService : LiveServiceNetX<Unit, PraiseParams>(
        "https://${HttpConstant.HOST_LIVING}/live/praise", {}, Unit::class.java, method = 1
    )

    companion object {
        /** The room of liveId (a live room, or a voice room by its prid) as it is before the viewer enters it. */
        fun fetchRoom(liveId: String, onRoom: (AgoraAudienceBean) -> Unit, onError: (String) -> Unit) {
            InfoService.run(ElnoroEnterParam(liveId)) { result ->
                result.either({ onError(it.failureMsg ?: "进入直播间失败") }, { onRoom(it.bean) })
            }
        }
        /** The sync of the room this user is in, which the room's games poll their keys through. */
        val audSyncRef = java.util.concurrent.atomic.AtomicReference<com.elnoro.app.room.audience.AudSync?>()

        fun parseEntry(data: JSONObject): Entry {
            val bean = AgoraAudienceBean(
                data.optString("live_id").takeIf { it.isNotEmpty() }, data.optString("roomid"), null,
                AgoraLiveInfo.fromJSON(data.optJSONObject("agora")), null
            )
            data.optString("prid").takeIf { it.isNotEmpty() }?.let {
                bean.proomConfig = ProomConfig(it, data.optString("roomid"), data.optString("channel"))
            }
            bean.isGuard = data.optString("isGuard")
            data.optJSONObject("author")?.let {
                bean.auchor = AuchorBean().apply {
                    uid = it.optString("uid")
                    nickname = it.optString("nickname")
                    followed = it.optBoolean("followed")
                }
            }
            val list = data.optJSONArray("viewers")
            val viewers = (0 until (list?.length() ?: 0)).map {
                val viewer = list!!.getJSONObject(it)
                RoomUserName(viewer.optString("uid"), viewer.optString("nickname"), viewer.optString("avatar"))
            }
            return Entry(bean, viewers)
        }
    }
}
