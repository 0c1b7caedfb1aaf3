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
import com.elnoro.app.control.fetchControl
import com.elnoro.app.room.live.PraiseFragmentInfo
import com.elnoro.chat.RoomPraiseFragment
import com.elnoro.chat.room.fly.FlyUser
import com.elnoro.chat.room.fly.RoomFly
import com.elnoro.chat.room.fly.RoomFlyFragment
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
import com.elnoro.baselibrary.utils.eventBus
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
import com.elnoro.app.room.pk.PkFragment
import com.elnoro.app.room.pk.PkPage
import com.elnoro.baselibrary.utils.FollowUtils

/**
 * The viewer's room page: the anchor and the viewer count on top, the room chat with its input,
 * likes, following the anchor, and the end page once the anchor closes the room.
 */
class AgoraAudienceFragment : Fragment(), AudienceService.Listener, RoomTopFragment.Listener, RoomPraiseFragment.Listener,
    RoomFlyFragment.Listener, AudienceMoreFragment.Listener, WebMsgFlowProvider, RoomEnterFragment.Listener,
    RoomWorldFragment.Listener, PkFragment.Listener {

    val viewModel: AgoraAudienceViewModel by viewModels()
    val audienceService: AudienceService? get() = viewModel.service
    /** Tapping a viewer's line in the room chat opens that viewer's mini card. */
    private val chatAdapter = RoomChatAdapter(Color.parseColor("#FFD36E"), object : RoomChatAdapter.Listener {
        override fun onTextChatClick(view: View, chat: RoomChat.TextChat) = showMiniUser(chat.user.uid) {}
        override fun onComingClick(view: View, chat: RoomChat.Coming) = showMiniUser(chat.user.uid) {}
        override fun onUserBehaviorClick(view: View, chat: RoomChat.UserBehavior) = showMiniUser(chat.user.uid) {}
        override fun onGiftChatClick(view: View, chat: RoomChat.SendGiftChat) = showMiniUser(chat.user.uid) {}
        override fun onPraiseChatClick(view: View, chat: RoomChat.RoomPraiseChat) = showMiniUser(chat.user.uid) {}
        override fun onNoticeChatClick(view: View, chat: RoomChat.SendNoticeChat) {}
        /** A game headline opens its game's page. */
        override fun onHeadlinesClick(view: View, chat: RoomChat.HeadlinesMsg) {
            chat.url?.takeIf { it.isNotEmpty() }?.let { WebViewJump.openUrl(requireActivity(), it) }
        }
    })
    private lateinit var root: View
    /** The room's messages for its H5 overlay (RoomWebFragment). */
    override val messageFlow = MutableSharedFlow<WebMsg>(extraBufferCapacity = 16)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_agora_audience, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.service.listener = this
        val list = view.findViewById<RecyclerView>(R.id.audience_chat_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = chatAdapter
        viewModel.chats.observe(viewLifecycleOwner) {
            chatAdapter.chats = it
            chatAdapter.notifyDataSetChanged()
        }
        viewModel.room.observe(viewLifecycleOwner) { bindRoom(it) }
        viewModel.error.observe(viewLifecycleOwner) {
            ToastExt.show(it)
            requireActivity().finish()
        }
        viewModel.finished.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.audience_finish)!!.isVisible = it }

        val input = view.findViewById<EditText>(R.id.audience_chat_input)!!
        view.findViewById<View>(R.id.audience_send)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.service.sendText(text)
                input.setText("")
            }
        }
        // "@TA" on a mini card mentions the user in the chat input.
        eventBus<String>("EVENT_KEY_MINI_CARD_AIT").observe(viewLifecycleOwner) {
            input.append("@$it ")
        }
        view.findViewById<View>(R.id.audience_like)!!.setOnClickListener { viewModel.service.sendPraise(1) }
        view.findViewById<View>(R.id.audience_share)!!.setOnClickListener { shareRoom() }
        view.findViewById<View>(R.id.audience_close)!!.setOnClickListener { leave() }
        view.findViewById<View>(R.id.audience_rank_btn)!!.setOnClickListener { showHourRank() }
        view.findViewById<View>(R.id.audience_more_btn)!!.setOnClickListener { showMore() }
        view.findViewById<View>(R.id.audience_gift)!!.setOnClickListener { onGiftClick() }

        if (viewModel.currentBean == null) {
            val room = arguments?.getBundle(AgoraAudienceActivity.KEY_ROOM)
            viewModel.enter(
                room?.getString("live_id").orEmpty(), room?.getString("pr_id").orEmpty(),
                room?.getString("from"), room?.getString("passwd")
            )
        }
    }

    private fun bindRoom(bean: AgoraAudienceBean) {
        if (childFragmentManager.findFragmentById(R.id.audience_game_banner) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_game_banner, GameBannerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_args", GameBannerFragment.Companion.GameBannerArgs(bean.anchorId, bean.roomTypeName, bean.proomConfig?.proomId))
                }
            }).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_fly) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_fly, RoomFlyFragment.newInstance()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_enter) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_enter, RoomEnterFragment()).commitNow()
        }
        (childFragmentManager.findFragmentById(R.id.audience_enter) as? RoomEnterFragment)?.listener = this
        if (childFragmentManager.findFragmentById(R.id.audience_world) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_world, RoomWorldFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_praise) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_praise, PraiseFragmentInfo()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_top) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_top, RoomTopFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_top_act) == null) {
            val act = RoomTopActFragment()
            childFragmentManager.beginTransaction().add(R.id.audience_top_act, act).commitNow()
            // The hour rank entry shows unless the cloud config turns it off.
            act.updateHourRank(getCloudControlValue("room_hour_rank_show", "1") != "0")
        }
        if (childFragmentManager.findFragmentById(R.id.audience_gift_group) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_gift_group, GiftGroupFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_web) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_web, RoomWebFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_beckoning) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_beckoning, BeckoningGiftFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_web_gift) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_web_gift, WebGiftFragment()).commitNow()
        }
        if (childFragmentManager.findFragmentById(R.id.audience_upgrade) == null) {
            childFragmentManager.beginTransaction().add(R.id.audience_upgrade, UserUpgradeFragment()).commitNow()
        }
        if (redPacketDbManager == null) showRedPackets(bean)
        if (pk == null) pk = PkPage(this, R.id.audience_pk, bean.live_id.orEmpty(), bean.anchorId).also { it.start() }
        updateViewers()
    }

    /** The room's PK page while the room is in a PK. */
    private var pk: PkPage? = null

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

    /** The room's red packets still to open, each opened once through the red packet dialog. */
    private fun showRedPackets(bean: AgoraAudienceBean) {
        val liveId = bean.live_id ?: return
        val db = RedPacketDbManager().apply { initialize() }
        redPacketDbManager = db
        val packets = requireView().findViewById<RedpacketView>(R.id.audience_red_packets)!!
        packets.setOnOpenRedPacketListener(object : RedpacketView.OnOpenRedPacketListener {
            override fun onRedPacketOpen(redPacket: RedPackets, source: String) {
                RedPacketDialog().showOpen(requireActivity() as AppCompatActivity, redPacket, bean.anchorId, bean.auchor, liveId) {
                    db.markOpened(liveId, redPacket.red_packet_id.orEmpty(), System.currentTimeMillis())
                    packets.removeRedPacket(redPacket.red_packet_id)
                }
            }
        })
        val sync = RedPacketSync(viewLifecycleOwner.lifecycleScope, RoomSync())
        viewLifecycleOwner.lifecycleScope.launch {
            sync.redPacketsFlow.collect {
                val open = db.updateRedPackets(liveId, it.orEmpty())
                packets.isVisible = open.isNotEmpty()
                if (open.isNotEmpty()) packets.showRedPackets(open)
            }
        }
        sync.start(liveId)
    }

    private var giftPanel: CustomDialog? = null

    /** The gift panel for the anchor; its red packet item opens the room's red packet form. */
    private fun showGiftPanel() {
        val bean = viewModel.currentBean ?: return
        val feed = LiveFeed()
        feed.relateid = bean.live_id
        feed.publicroom = bean.live_id
        val anchor = bean.auchor ?: com.bralefen.bean.AuchorBean().apply { uid = bean.anchorId }
        giftPanel = requireContext().showFragmentDialog(GiftDialogFragment(anchor, feed, object : ProomGiftPanelView.OnGiftPanelListener {
            override fun showRedPacket() {
                giftPanel?.dismiss()
                viewLifecycleOwner.lifecycleScope.launch {
                    val control = fetchCloudControl("world_red_packet_config", RedPacketControlEntity::class.java, RedPacketControlEntity())
                    RedPacketDialog().showSend(requireActivity() as AppCompatActivity, control, bean.live_id.orEmpty(), bean.anchorId) {}
                }
            }
            override fun showGiftPanel(visibility: Int) {}
            override fun showGuardGroup() {}
            override fun showFansGroup() {}
            override fun showGiftHeart(giftHeart: Int, count: Int) {}
            override fun onDismissGiftPanel(giftId: String) {
                giftPanel?.dismiss()
            }
        }, 0, false, false, null, emptyFlow(), null, null))
    }

    override fun onDestroyView() {
        lifecycleScope.launch { releaseRedPacketDb(this@AgoraAudienceFragment) }
        super.onDestroyView()
    }

    /** The viewers' avatars and their count in the top bar. */
    private fun updateViewers() {
        val top = childFragmentManager.findFragmentById(R.id.audience_top)?.view ?: return
        val viewers = viewModel.service.viewers
        top.findViewById<AudiencePortraitRecyclerView>(com.netease.biz_live.R.id.rv_anchor_portrait_list)!!.updateAll(viewers.map {
            LiveUser(it.uid.orEmpty(), "", "", 0, it.nickname, it.avatar, "", 0, "", 0, "", 0)
        })
        top.findViewById<TextView>(com.netease.biz_live.R.id.tv_audience_count)!!.text = StringUtils.getAudienceCount(viewers.size)
    }

    /** The mini card of the tapped user; once the card follows the anchor, the top bar shows it. */
    override fun showMiniUser(mId: String, callback: (Boolean) -> Unit) {
        val bean = viewModel.currentBean ?: return
        MiniUserInfoUtils.showUserInfo(requireActivity(), mId, bean.live_id.orEmpty(), bean.anchorId) {
            if (mId == bean.anchorId) {
                (childFragmentManager.findFragmentById(R.id.audience_top) as? RoomTopFragment)?.updateFollowState(false)
            }
            callback(true)
        }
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
        val shown = childFragmentManager.findFragmentById(R.id.audience_more)
        if (shown != null) {
            closeMore()
            return
        }
        val top = childFragmentManager.findFragmentById(R.id.audience_top) as? RoomTopFragment
        childFragmentManager.beginTransaction().add(R.id.audience_more, AudienceMoreFragment().apply {
            arguments = Bundle().apply {
                putParcelable("audience_more", AudienceMoreFragment.Companion.AudienceMoreArgs(
                    bean.anchorId, bean.live_id, isAudio = bean.isProom, isFavorites = top?.favorite == true
                ))
            }
        }).commitNow()
    }

    private fun closeMore() {
        childFragmentManager.findFragmentById(R.id.audience_more)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    /** Reports the anchor from the more panel. */
    override fun onReportClick() {
        val bean = viewModel.currentBean ?: return
        closeMore()
        ReportUtils.instance.report(requireActivity(), bean.anchorId) { _, msg -> ToastExt.show(msg) }
    }

    override fun onShareClick() {
        closeMore()
        shareRoom()
    }

    /** Collects or uncollects the voice room from the more panel, as the top bar does. */
    override fun onFavoriteChanged(isFavorite: Boolean) {
        val bean = viewModel.currentBean ?: return
        val top = childFragmentManager.findFragmentById(R.id.audience_top) as? RoomTopFragment ?: return
        if (top.favorite != isFavorite) top.updateCollect(bean.proomConfig?.proomId)
    }

    override fun onLeaveClick() = leave()

    override fun onMuteClick() {}

    override fun onGiftClick() = showGiftPanel()

    override fun onAdminClick() {}

    override fun onLockRoomChanged(locked: Boolean) {}

    override fun onGameClick() {}

    override fun onKickClick() {}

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
        // A user's (11022) or guard's (11023) level-up shows over the room, one after another.
        (chatRoomMessage.attachment as? UserUpgradeAttachment)?.let { upgrade ->
            val msg = RoomChat.UserUpgradeMsg("upgrade" + chatRoomMessage.uuid, upgrade.user?.spanName ?: false, upgrade.user,
                MountBean("", "", upgrade.resources, upgrade.updated_at))
            root.post { (childFragmentManager.findFragmentById(R.id.audience_upgrade) as? UserUpgradeFragment)?.enqueueMsg(msg) }
        }
        // A big gift's show waits its turn; a user riding a mount comes in on it.
        val gifts = { childFragmentManager.findFragmentById(R.id.audience_gift_group) as? GiftGroupFragment }
        (chatRoomMessage.attachment as? GiftAttachment)?.let { root.post { gifts()?.showGift(it.chatGift) } }
        (chatRoomMessage.attachment as? UserEnterAttachment)?.takeIf { it.isMount }?.extends?.mount?.let {
            root.post { gifts()?.showMount(it) }
        }
        (chatRoomMessage.attachment as? UserEnterAttachment)?.let {
            root.post { (childFragmentManager.findFragmentById(R.id.audience_enter) as? RoomEnterFragment)?.onUserEnter(it) }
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
                (childFragmentManager.findFragmentById(R.id.audience_beckoning) as? BeckoningGiftFragment)
                    ?.handleBeckoningChats(chats, null)
            }
        }
        // The world channel's broadcasts (a big gift, a rank reward, a world red packet of any room) take the banner in turn.
        val message = flowOf(chatRoomMessage)
        lifecycleScope.launch {
            merge(message.roomWorldOperator(), message.roomRankWorldOperator(), message.roomRedPacketWorldOperator()).collect {
                (childFragmentManager.findFragmentById(R.id.audience_world) as? RoomWorldFragment)?.showWorld(it)
            }
        }
        // The room's system messages, users' behaviours, the anchor's notice and game headlines join the room chat.
        lifecycleScope.launch {
            merge(message.chatSystemMsg(), message.roomUserBehavior(), message.roomNoticeFlow(), message.roomHeadlines()).collect { onRoomChat(it) }
        }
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
        root.post { (childFragmentManager.findFragmentById(R.id.audience_fly) as? RoomFlyFragment)?.postFly(fly) }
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
            viewModel.addChat(chat)
            if (chat is RoomChat.Coming) updateViewers()
            // Another viewer's likes fly up in this viewer's room too.
            if (chat is RoomChat.RoomPraiseChat && chat.user.uid != UserUtilsLite.getUserId()) {
                (childFragmentManager.findFragmentById(R.id.audience_praise) as? RoomPraiseFragment)?.triggerRoomPraise(chat.times)
            }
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
        val finish = FinishFragment()
        childFragmentManager.beginTransaction().replace(R.id.audience_finish, finish).commitNow()
        val seconds = (System.currentTimeMillis() - viewModel.enteredAt) / 1000
        finish.bindData(bean.auchor, viewModel.service.viewers.size.toString(), seconds, bean.live_id.orEmpty())
    }

    override fun onKicked() {
        root.post { leave() }
    }

    companion object {
        fun newInstance(room: Bundle?) = AgoraAudienceFragment().apply {
            arguments = Bundle().apply { putBundle(AgoraAudienceActivity.KEY_ROOM, room) }
        }
    }
}
