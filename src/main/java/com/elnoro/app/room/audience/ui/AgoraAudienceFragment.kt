package com.elnoro.app.room.audience.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.user.UserUtilsLite
import com.bralefen.lashou.model.list.MountBean
import com.elnoro.app.R
import com.netease.biz_live.yunxin.live.anchor.viewmodel.FreeGiftDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.GuardDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankRewardSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankSync
import com.elnoro.app.databinding.FragmentAudiencePagerBinding
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.control.fetchControl
import com.elnoro.app.room.live.PraiseFragmentInfo
import com.elnoro.chat.RoomPraiseFragment
import com.elnoro.chat.room.fly.FlyUser
import com.elnoro.chat.room.fly.RoomFly
import com.elnoro.chat.room.fly.RoomFlyFragment
import com.meltalio.roomwish.WishFragment
import com.meltalio.roomwish.WishSyncBean
import com.elnoro.app.userlevel.UserLevel
import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.LiveShareParams
import com.elnoro.app.room.audience.LiveShareService
import com.elnoro.app.mine.utils.ReportUtils
import com.elnoro.app.room.audience.bottom.AudienceMoreFragment
import com.elnoro.app.room.audience.finish.FinishFragment
import com.elnoro.app.room.audience.gamebanner.GameBannerFragment
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.app.room.audience.top.RoomTopActFragment
import com.elnoro.app.room.audience.top.RoomTopFragment
import com.elnoro.app.control.getCloudControlValue
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatAdapter
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.netease.biz_live.yunxin.live.audience.utils.StringUtils
import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.bean.LiveUser
import com.netease.yunxin.lib_live_room_service.chatroom.UserUpgradeAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import com.elnoro.app.room.GiftGroupFragment
import com.elnoro.app.room.enter.RoomEnterFragment
import com.elnoro.chat.Room.enter.RoomEnter
import com.elnoro.app.room.chat.RoomUserName
import com.elnoro.chat.room.web.RoomWebFragment
import com.elnoro.chat.room.web.WebMsg
import com.elnoro.chat.room.web.WebMsgFlowProvider
import com.netease.yunxin.lib_live_room_service.chatroom.RoomWebMsgAttachment
import kotlinx.coroutines.flow.MutableSharedFlow
import com.netease.yunxin.lib_live_room_service.chatroom.RoomBeckoningAttachment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.proom.view.ProomGiftPanelView
import com.elnoro.app.control.fetchCloudControl
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.app.gift.RedPacketDialog
import com.elnoro.app.room.live.RedPacketSync
import com.elnoro.app.utils.RedPacketDbManager
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedpacketView
import com.elnoro.baselibrary.view.dialog.showFragmentDialog
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.flow.emptyFlow
import com.elnoro.app.utils.WebViewJump
import com.elnoro.app.room.mapRoomDialog
import com.elnoro.app.room.world.RoomWorldFragment
import com.elnoro.chat.Room.enter.RoomWorld
import com.netease.biz_live.yunxin.live.roomflow.roomRankWorldOperator
import com.netease.biz_live.yunxin.live.roomflow.roomRedPacketWorldOperator
import com.netease.biz_live.yunxin.live.roomflow.roomWorldOperator
import com.netease.biz_live.yunxin.live.roomflow.chatSystemMsg
import com.netease.biz_live.yunxin.live.roomflow.roomHeadlines
import com.netease.biz_live.yunxin.live.roomflow.roomNoticeFlow
import com.netease.biz_live.yunxin.live.roomflow.roomUserBehavior
import com.netease.yunxin.lib_live_room_service.chatroom.RoomDialogAttachment
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.app.room.live.proom.sync.ProomInfo
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import com.elnoro.app.room.pk.PkFragment
import com.elnoro.app.room.pk.PkPage
import com.elnoro.baselibrary.utils.FollowUtils
import kotlinx.coroutines.flow.FlowCollector
import com.netease.biz_live.yunxin.live.roomflow.EnterAttachCollector
import com.netease.biz_live.yunxin.live.roomflow.EnterFlyFilterCollector
import com.netease.biz_live.yunxin.live.roomflow.EnterUserCollector
import com.elnoro.app.room.audience.adapter.AgoraAudienceAdapter
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import com.elnoro.chat.roomlive.audience.bean.ProomConfig
import com.netease.biz_live.yunxin.live.audience.ui.view.PagerVerticalLayoutManager
import androidx.fragment.app.activityViewModels
import com.elnoro.app.room.audience.music.RoomMusicViewModel
import com.elnoro.chat.roomlive.audience.rtc.AudioMixingHelper
import io.agora.rtc2.IRtcEngineEventHandler
import com.elnoro.chat.room.vipseat.VipSeatFragment
import com.elnoro.chat.room.vipseat.battle.VipSeatBattleFragment
import com.elnoro.chat.room.vipseat.info.VipSeatInfoFragment
import com.elnoro.chat.room.vipseat.leave.LeaveVipFragment
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig

/**
 * The viewer's rooms: a vertical pager of room pages (AgoraAudienceView), one room watched at a
 * time; swiping settles on the next room, which is entered once the one before is left. The
 * selected page shows the anchor and the viewer count on top, the room chat with its input, likes,
 * following the anchor, and the end page once the anchor closes the room.
 */
class AgoraAudienceFragment : Fragment(), AudienceService.Listener, RoomTopFragment.Listener, RoomPraiseFragment.Listener,
    RoomFlyFragment.Listener, AudienceMoreFragment.Listener, WebMsgFlowProvider, RoomEnterFragment.Listener,
    RoomWorldFragment.Listener, PkFragment.Listener, AudioMixingHelper, VipSeatFragment.Listener, VipSeatBattleFragment.Listener,
    WishFragment.Listener {

    val viewModel: AgoraAudienceViewModel by viewModels()
    val audienceService: AudienceService? get() = viewModel.service
    private lateinit var root: View
    /** The pager under the cover, and the error view a room that cannot be had shows. */
    var binding: FragmentAudiencePagerBinding? = null
    /** Every message of the watched room's chat room, as it arrives. */
    val roomMessages = MutableSharedFlow<ChatRoomMessage>(extraBufferCapacity = 16)
    /** The room's messages for its H5 overlay (RoomWebFragment). */
    override val messageFlow = MutableSharedFlow<WebMsg>(extraBufferCapacity = 16)

    /** The rooms of the pager, in order. */
    val beans: MutableList<AgoraAudienceBean> = mutableListOf()
    lateinit var layoutManager: PagerVerticalLayoutManager
    /** The page being bound and the page settled on (-1: none yet). */
    var initPage = -1
    var selectedPage = -1
    /** Whether a page was settled on before. */
    var hasSelected = false
    val currentPosition get() = selectedPage
    val position get() = selectedPage
    /** The page that holds the watched room's panels. */
    var roomPage: AgoraAudienceView? = null

    fun layoutManager() = layoutManager
    fun getPagerLayoutManager() = layoutManager
    fun viewModelOf() = viewModel

    /** The selected room's page, when it is laid out. */
    fun audienceView(): AgoraAudienceView? = layoutManager.findViewByPosition(selectedPage) as? AgoraAudienceView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAudiencePagerBinding.inflate(inflater, container, false)
        this.binding = binding
        root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.service.listener = this
        val room = arguments?.getBundle(AgoraAudienceActivity.KEY_ROOM)
        @Suppress("UNCHECKED_CAST")
        val list = arguments?.getSerializable(AgoraAudienceActivity.KEY_BEANS) as? List<AgoraAudienceBean>
        if (beans.isEmpty()) {
            beans += list ?: listOf(AgoraAudienceBean(room?.getString("live_id")?.takeIf { it.isNotEmpty() }, null, null, null, null).also {
                it.from = room?.getString("from")
                room?.getString("pr_id")?.takeIf { id -> id.isNotEmpty() }?.let { id -> it.proomConfig = ProomConfig(id, "", "") }
            })
        }
        layoutManager = PagerVerticalLayoutManager(requireContext())
        layoutManager.listener = PageChangeListener(this, beans)
        val pager = binding!!.recyclerView
        binding!!.loadingView.setErrorClickListener(AudienceClickListener(0, this))
        binding!!.loadingView.setOnClickListener(AudienceClickListener(1, this))
        viewLifecycleOwner.lifecycleScope.launch { collectToasts() }
        pager.layoutManager = layoutManager
        pager.adapter = AgoraAudienceAdapter(this, beans)
        if (list != null) pager.scrollToPosition(arguments?.getInt(AgoraAudienceActivity.KEY_POSITION) ?: 0)

        viewModel.chats.observe(viewLifecycleOwner) { roomPage?.updateChats(it) }
        viewModel.room.observe(viewLifecycleOwner) { roomPage?.showRoom(it) }
        viewModel.error.observe(viewLifecycleOwner) { onLiveError(it) }
        // Following a user anywhere shows in the top bar and on the open mini card; "@TA" on a mini
        // card mentions the user in the chat input.
        liveEvent("EVENT_KEY_FOLLOW").observe(viewLifecycleOwner, AgoraAudienceEventObserver(this, 0))
        liveEvent("EVENT_KEY_MINI_CARD_AIT").observe(viewLifecycleOwner, AgoraAudienceEventObserver(this, 1))
    }

    /** Enters the selected page's room, leaving the room watched before. */
    fun startRoom() {
        viewModel.service.stopSelf()
        refreshRoom(true)
    }

    /** Enters the selected page's room; a voice room named by the intent takes the intent's password. */
    fun refreshRoom(clearChats: Boolean) {
        val bean = beans.getOrNull(selectedPage) ?: return
        if (clearChats) viewModel.chats.value = emptyList()
        viewModel.finished.value = false
        val room = arguments?.getBundle(AgoraAudienceActivity.KEY_ROOM)
        val prid = bean.proomConfig?.proomId.orEmpty()
        val password = room?.getString("passwd")?.takeIf { prid.isNotEmpty() && prid == room.getString("pr_id") }
        viewModel.enter(bean.live_id.orEmpty(), prid, bean.from, password)
    }

    /** The selected page takes its room again: the room watched is left and the page's room entered. */
    fun refreshCurrent() {
        val page = audienceView() ?: return
        page.clearCurrentPage()
        page.bindBean(beans[selectedPage], audienceService?.lastBean, true)
        viewModel.currentBean = beans[selectedPage]
        startRoom()
    }

    /** A deep link or notice naming another room while the rooms are open: the current page takes that room. */
    fun onNewIntent(intent: Intent) {
        val room = intent.getBundleExtra(AgoraAudienceActivity.KEY_ROOM) ?: return
        arguments?.putBundle(AgoraAudienceActivity.KEY_ROOM, room)
        val liveId = room.getString("live_id")?.takeIf { it.isNotEmpty() } ?: room.getString("pr_id").orEmpty()
        if (liveId.isEmpty() || liveId == viewModel.currentBean?.live_id) return
        binding?.loadingView?.showLoading()
        MessageUtils.startLive(requireContext(), liveId, false, {
            binding?.loadingView?.hide()
            OnNewIntentBeanUpdater(this).invoke(it)
        }, LiveErrorHandler(this))
    }

    /** The error view's retry: the room the intent names is asked for again. */
    fun onPrimaryClick(retry: Boolean) {
        binding?.loadingView?.hide()
        if (retry) activity?.intent?.let { onNewIntent(it) }
    }

    /** A tap on the error view beside its retry leaves the rooms. */
    fun onSecondaryClick() = leave()

    /** The paused room plays again. */
    fun switchPlayer() {
        audienceService?.updatePlaying(true)
    }

    /** A room that cannot be watched closes the viewer's rooms. */
    fun onLiveError(error: String) {
        ToastExt.show(error)
        activity?.finish()
    }

    /** The watched room's PK page while the room is in a PK. */
    var pk: PkPage? = null

    /** The room's PK through the room's sync: its page shows while the PK is fought or just over. */
    override fun onLinkPkInfo(info: SealedPkInfo.PkInfo?) {
        if (info == null) pk?.closePage() else pk?.onPkInfo(info)
    }
    override fun onLinkPkScores(scores: PkScores) { pk?.onPkScores(scores) }
    override fun onLinkMemberChanged(name: String?) { roomPage?.showLinkMember(name) }
    override fun onProomInfo(info: ProomInfo) { roomPage?.updateProomInfo(info) }
    override fun onSeatSync(seats: ProomSeatSyncWrapper) { lifecycleScope.launch { SeatSyncCollector(this@AgoraAudienceFragment).emit(seats) } }
    /** The voice room's RTC channel could not be joined: the viewer hears nobody and is told. */
    override fun onJoinProomFailed() { ToastExt.show(getString(R.string.proom_rtc_join_failed)) }

    override fun onOtherMemberSelected(member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty()) {}
    override fun onMemberClick(view: View, member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty()) {}
    override fun onMicClick(view: View, member: SealedPkInfo.PkMember) {}
    override fun onAvatarClick(view: View, member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty()) {}
    /** Follows the other host of the PK from the PK page. */
    override fun onFollowClick(view: View, member: SealedPkInfo.PkMember, callback: (Int, String) -> Unit) {
        FollowUtils.instance.addFollow(member.uid.orEmpty(), viewModel.currentBean?.live_id, success = callback, requestError = callback)
    }
    override fun onPkClosed() { pk?.closePage() }
    override fun onRankClick(isMine: Boolean, uid: String) {
        MiniTopListUtils.show(requireActivity(), if (isMine) viewModel.currentBean?.anchorId.orEmpty() else uid)
    }

    /** What this viewer opened of the room's red packets. */
    var redPacketDbManager: RedPacketDbManager? = null

    override fun onDestroyView() {
        binding = null
        lifecycleScope.launch { releaseRedPacketDb(this@AgoraAudienceFragment) }
        super.onDestroyView()
    }

    /** The mini card of the tapped user. */
    override fun showMiniUser(mId: String, callback: (Boolean) -> Unit) {
        val bean = viewModel.currentBean ?: return
        MiniUserInfoUtils.showUserInfo(requireActivity(), mId, bean.live_id.orEmpty(), bean.anchorId) { callback(true) }
    }

    /** The room's like images, "url,url,url", as the server's cloud config gives them. */
    override suspend fun getLikeResources(): String? = fetchControl("room_like_resources")?.value

    override fun onRoomFinish() = leave()

    override fun getAudience(): AgoraAudienceBean? = viewModel.currentBean

    /** The rank dialog of the anchor: the hour rank of gift givers and the week's star gifts. */
    fun showHourRank() {
        val bean = viewModel.currentBean ?: return
        MiniTopListUtils.show(requireActivity(), bean.anchorId)
    }

    /** Opens the more panel over the room's bottom, or closes it. */
    fun showMore() {
        val bean = viewModel.currentBean ?: return
        roomPage?.showMore(bean)
    }

    /** Reports the anchor from the more panel. */
    override fun onReportClick() {
        val bean = viewModel.currentBean ?: return
        roomPage?.closeMore()
        ReportUtils.instance.report(requireActivity(), bean.anchorId) { _, msg -> ToastExt.show(msg) }
    }

    override fun onShareClick() {
        roomPage?.closeMore()
        shareRoom()
    }

    /** Collects or uncollects the voice room from the more panel, as the top bar does. */
    override fun onFavoriteChanged(isFavorite: Boolean) {
        val bean = viewModel.currentBean ?: return
        val top = roomPage?.topFragment ?: return
        if (top.favorite != isFavorite) top.updateCollect(bean.proomConfig?.proomId)
    }

    override fun onLeaveClick() = leave()

    override fun onMuteClick() {}

    override fun onGiftClick() {
        roomPage?.showGiftPanel()
    }

    /** The admin's items of the more panel open the voice room's settings. */
    override fun onAdminClick() {
        val bean = viewModel.currentBean ?: return
        roomPage?.showRoomSetting(bean)
    }

    /** The admin's lock item of the more panel locks or unlocks the voice room. */
    override fun onLockRoomChanged(locked: Boolean) {
        val prid = viewModel.currentBean?.proomConfig?.proomId ?: return
        ViewModelProvider(requireActivity()).get(LivePrepareViewModel::class.java).updateRoomInfo(
            prid, type = if (locked) 5 else 6, success = { ToastExt.show(if (locked) "房间已锁定" else "房间已解锁") })
    }

    /** One of the voice room's games tapped in the more panel (or the act bar's hat game icon). */
    override fun onGameClick(key: String) {
        roomPage?.startRoomGame(key)
    }

    override fun onKickClick() {}

    /** The VIP seat's taps: its terms while empty, taking it from its sitter, leaving it for the sitter. */
    override fun onShowSeatInfo() { roomPage?.showVipSeatPanel(VipSeatInfoFragment()) }
    override fun onShowBattleDialog() { roomPage?.showVipSeatPanel(VipSeatBattleFragment()) }
    override fun onShowLeaveVipDialog() { roomPage?.showVipSeatPanel(LeaveVipFragment()) }

    /** Not given enough in the room to take the VIP seat: the gift panel to give more. */
    override fun onNotEnoughSit() { roomPage?.showGiftPanel() }

    /** Shares the room's link (the app's deep link to it) and tells the server the room was shared. */
    fun shareRoom() {
        val bean = viewModel.currentBean ?: return
        val liveId = bean.live_id ?: return
        LiveShareService.run(LiveShareParams(bean.anchorId, liveId)) {}
        val link = "longmaoapp://longmaoapp.com/goto/live?live_id=$liveId"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.audience_share_text, bean.auchor?.nickname ?: "", link))
        startActivity(Intent.createChooser(send, getString(R.string.audience_share)))
    }

    fun leave() {
        viewModel.service.stopSelf()
        requireActivity().finish()
    }

    override fun onJoinSuccess() {}

    override fun onSelfJoined(joined: Boolean) {}

    /** A fly message of the room flies across the room's fly lane. */
    override fun onChatRoomMessage(chatRoomMessage: ChatRoomMessage) {
        roomMessages.tryEmit(chatRoomMessage)
        // A user's (11022) or guard's (11023) level-up shows over the room, one after another.
        (chatRoomMessage.attachment as? UserUpgradeAttachment)?.let { upgrade ->
            val msg = RoomChat.UserUpgradeMsg("upgrade" + chatRoomMessage.uuid, upgrade.user?.spanName ?: false, upgrade.user,
                MountBean("", "", upgrade.resources, upgrade.updated_at))
            lifecycleScope.launch { UpgradeCollector(this@AgoraAudienceFragment).emit(msg) }
        }
        // A big gift's show waits its turn; a user riding a mount comes in on it.
        val gifts = { roomPage?.giftGroupFragment }
        (chatRoomMessage.attachment as? GiftAttachment)?.let { root.post { gifts()?.showGift(it.chatGift) } }
        (chatRoomMessage.attachment as? UserEnterAttachment)?.takeIf { it.isMount }?.extends?.mount?.let {
            root.post { gifts()?.showMount(it) }
        }
        // An entry that flies on screen (a mount, a high level) is queued for the entry banner.
        (chatRoomMessage.attachment as? UserEnterAttachment)?.let {
            lifecycleScope.launch {
                EnterAttachCollector(EnterFlyFilterCollector(EnterUserCollector(FlowCollector { enter ->
                    EnterCollector(this@AgoraAudienceFragment).emit(enter as RoomEnter)
                }))).emit(it)
            }
        }
        (chatRoomMessage.attachment as? RoomWebMsgAttachment)?.content?.let { messageFlow.tryEmit(WebMsg(it.toString())) }
        // The heartbeat game's shows (a pair matched, a date) play one after another.
        (chatRoomMessage.attachment as? RoomBeckoningAttachment)?.extends?.let { shows ->
            val chats = shows.mapIndexed { i, it ->
                RoomChat.RoomBeckoningChat(
                    "beckoning" + chatRoomMessage.uuid + i, it.type,
                    it.cp_users?.map { user -> RoomUserName(user.uid, user.nickname, user.avatar) },
                    it.effect?.ver, it.effect?.ext, it.effect?.url, it.effect?.md5
                )
            }
            root.post {
                roomPage?.beckoningFragment?.handleBeckoningChats(chats, null)
            }
        }
        // The world channel's broadcasts (a big gift, a rank reward, a world red packet of any room) take the banner in turn.
        val message = flowOf(chatRoomMessage)
        lifecycleScope.launch { message.roomWorldOperator().collect(WorldCollector(this@AgoraAudienceFragment)) }
        lifecycleScope.launch { message.roomRankWorldOperator().collect(RankWorldCollector(this@AgoraAudienceFragment)) }
        lifecycleScope.launch { message.roomRedPacketWorldOperator().collect(RoomWorldCollector(this@AgoraAudienceFragment)) }
        // The room's system messages, users' behaviours and game headlines join the room chat; so does the anchor's notice.
        lifecycleScope.launch {
            merge(message.chatSystemMsg(), message.roomUserBehavior(), message.roomHeadlines()).collect { onRoomChat(it) }
        }
        lifecycleScope.launch { message.roomNoticeFlow().collect(NoticeRoomChatCollector(this@AgoraAudienceFragment)) }
        // A dialog the server asks the room to show (11026).
        (chatRoomMessage.attachment as? RoomDialogAttachment)?.let {
            lifecycleScope.launch { flowOf(it.content).mapRoomDialog().collect(DialogCollector(this@AgoraAudienceFragment)) }
        }
        val attach = chatRoomMessage.attachment as? FlyTextAttachment ?: return
        val fly = RoomFly.TextFly(
            FlyUser(
                UserLevel(attach.level, attach.level_name, attach.isAnchor, attach.charmLevel, attach.charmLevelName),
                attach.name ?: "", attach.avatar ?: "", attach.level_name ?: "", attach.isAnchor, attach.uid
            ),
            attach.text ?: ""
        )
        lifecycleScope.launch { FlyCollector(this@AgoraAudienceFragment).emit(fly) }
    }

    /** Tapping a world broadcast of a gift in another live room takes the viewer there. */
    override fun onWorldClicked(world: RoomWorld?) {
        val liveId = (world as? RoomWorld.RoomWorldInfo)?.live_id?.takeIf { it.isNotEmpty() } ?: return
        if (liveId == viewModel.currentBean?.live_id) return
        AgoraAudienceActivity.start(requireActivity(), AgoraAudienceActivity.buildParams(liveId), 0)
        leave()
    }

    /** Tapping an entry banner opens the newcomer's mini card. */
    override fun onEnterRoomClick(enter: RoomEnter?) {
        enter?.let { showMiniUser(it.user.uid) {} }
    }

    /** Tapping a fly opens its sender's mini card. */
    override fun onFlyClicked(view: View, roomFly: RoomFly) {
        if (roomFly is RoomFly.TextFly) showMiniUser(roomFly.user.uid) {}
    }

    override fun onRoomChat(chat: RoomChat) {
        root.post {
            lifecycleScope.launch {
                // Another viewer's likes fly up in this viewer's room too; a gift's line tells whether it was sent in a voice room.
                when (chat) {
                    is RoomChat.RoomPraiseChat -> PraiseChatCollector(this@AgoraAudienceFragment).emit(chat)
                    is RoomChat.SendGiftChat -> GiftCollector(this@AgoraAudienceFragment).emit(chat)
                    else -> RoomChatCollector(this@AgoraAudienceFragment).emit(chat)
                }
            }
            if (chat is RoomChat.Coming) roomPage?.updateViewers()
        }
    }

    override fun onRoomDestroy() {
        root.post {
            viewModel.service.stopSelf()
            showFinish()
            viewModel.finished.value = true
        }
    }

    /** The project's end page over the room: the anchor, the most viewers seen and how long this viewer watched. */
    private fun showFinish() {
        val bean = viewModel.currentBean ?: return
        val seconds = (System.currentTimeMillis() - viewModel.enteredAt) / 1000
        roomPage?.showFinish(bean, viewModel.service.viewers.size, seconds)
    }

    // The room's state the service collects, shown in the page's top bars.
    override fun onHourRank(sync: HourRankSync) {
        roomPage?.showHourRank(sync.hourDankData.orEmpty())
    }

    override fun onHourRankReward(sync: HourRankRewardSync) {
        roomPage?.topFragment?.updateRewardAvatar(sync.rewardAvatar)
    }

    override fun onGuardData(sync: GuardDataSync) {
        roomPage?.showGuard(sync.avatar)
    }

    override fun onFreeGiftData(sync: FreeGiftDataSync) {
        roomPage?.showFreeGift(sync.num, sync.icon)
    }

    /** The anchor's wish shows on the room's wish card while they are wishing. */
    override fun onWishSync(wish: WishSyncBean?) {
        roomPage?.wishFragment?.update(wish)
    }

    override fun getAnchorId(): String = viewModel.currentBean?.anchorId.orEmpty()

    /** The wish card's button: the viewer helps the wish along with gifts from the gift panel. */
    override fun onWishClick(wish: WishSyncBean?) {
        roomPage?.showGiftPanel()
    }

    /** The viewer's membership of the anchor's fans club changed: the top bar shows it. */
    override fun updateAudience(bean: AgoraAudienceBean?) {
        roomPage?.topFragment?.updateFollowState(bean?.auchor?.followed != true)
    }

    /** Put out of the room by its host or owner: the viewer is told, and leaves it. */
    override fun onKicked() {
        root.post {
            ToastExt.show("你已被踢出房间")
            leave()
        }
    }

    /** The RTC engine the voice room's music is mixed into, made when the music first plays. */
    private var musicEngine: RtcEngine? = null
    private val roomMusic: RoomMusicViewModel by activityViewModels()

    private fun musicEngine(): RtcEngine = musicEngine ?: RtcEngine.create(RtcEngineConfig().apply {
        mContext = requireContext().applicationContext
        mAppId = UserUtilsLite.getUserAgoraId()
        mEventHandler = object : IRtcEngineEventHandler() {
            // A track that ends plays on as the play mode says.
            override fun onAudioMixingStateChanged(state: Int, reason: Int) {
                root.post { roomMusic.onAudioMixingStateChanged(state, reason) }
            }
        }
    }).also { musicEngine = it }

    override fun start() { musicEngine().resumeAudioMixing() }
    override fun stop() { musicEngine().stopAudioMixing() }
    override fun pause() { musicEngine().pauseAudioMixing() }
    override fun setVolume(volume: Int) { musicEngine().adjustAudioMixingVolume(volume) }
    override fun loadMusic(musicPath: String) { musicEngine().startAudioMixing(musicPath, false, 1) }

    override fun onDestroy() {
        musicEngine?.let {
            it.stopAudioMixing()
            RtcEngine.destroy()
            musicEngine = null
        }
        super.onDestroy()
    }

    companion object {
        fun newInstance(room: Bundle?, beans: java.io.Serializable?, position: Int) = AgoraAudienceFragment().apply {
            arguments = Bundle().apply {
                putBundle(AgoraAudienceActivity.KEY_ROOM, room)
                putSerializable(AgoraAudienceActivity.KEY_BEANS, beans)
                putInt(AgoraAudienceActivity.KEY_POSITION, position)
            }
        }
    }
}
