package com.elnoro.app.room.audience.ui.view

import com.elnoro.app.room.live.proom.sync.PRoomBattleGame
import com.elnoro.app.room.live.proom.sync.PVipSeatGame
import com.elnoro.app.room.live.proom.sync.PVipSeatGameSync
import com.elnoro.chat.entity.live.proom.PVipSeatEntity
import com.elnoro.chat.room.vipseat.VipSeatFragment
import com.elnoro.chat.room.vipseat.VipSeatInfo
import com.elnoro.chat.room.battle.RoomBattleFragment
import androidx.lifecycle.ViewModelProvider
import com.elnoro.app.room.live.proom.PRoomViewModel
import com.elnoro.app.room.live.proom.PRoomFragment
import kotlinx.coroutines.flow.MutableStateFlow
import com.elnoro.app.room.live.proom.ProomEntryEntity
import com.elnoro.app.room.live.proom.ProomEventCollector
import com.elnoro.chat.roomlive.audience.bean.ProomConfig
import com.meltalio.roomdance.DanceFragment
import com.elnoro.app.room.live.main.bottom.tools.ProomSettingFragment
import android.annotation.SuppressLint
import com.elnoro.app.room.pk.PkPage
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.elnoro.app.charge.first.FirstChargePopup
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.view.IconView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.proom.view.ProomGiftPanelView
import com.elnoro.app.R
import com.elnoro.app.control.fetchCloudControl
import com.elnoro.app.control.getCloudControlValue
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.app.gift.RedPacketDialog
import com.elnoro.app.room.GiftGroupFragment
import com.elnoro.app.room.audience.bottom.AudienceMoreFragment
import com.elnoro.app.room.audience.finish.FinishFragment
import com.elnoro.app.room.audience.gamebanner.GameBannerFragment
import com.elnoro.app.room.audience.music.RoomMusicFragment
import com.elnoro.app.room.audience.top.RoomTopActFragment
import com.elnoro.app.room.audience.top.RoomTopFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceFragment
import com.elnoro.app.room.audience.ui.BeckoningGiftFragment
import com.elnoro.app.room.audience.ui.RedPacketsFlow
import com.elnoro.app.room.audience.ui.UserUpgradeFragment
import com.elnoro.app.room.audience.ui.WebGiftFragment
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatAdapter
import com.elnoro.app.room.enter.RoomEnterFragment
import com.elnoro.app.room.live.PraiseFragmentInfo
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.audience.sync.AudienceSyncs
import com.elnoro.app.room.live.RedPacketSync
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.app.room.live.proom.sync.ProomInfo
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import com.elnoro.app.room.live.proom.sync.ProomGameSync
import com.elnoro.app.room.live.proom.sync.GameItem
import com.elnoro.app.room.live.proom.sync.PHatChampion
import com.elnoro.app.room.live.proom.sync.PTeamPk
import com.elnoro.app.room.live.proom.sync.PHeartLive
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.app.room.audience.bottom.AudienceMoreViewModel
import com.elnoro.app.room.audience.voice.teampk.EndTeamPkParams
import com.elnoro.app.room.audience.voice.teampk.StartTeamPkDialog
import com.elnoro.app.room.audience.voice.teampk.endTeamPk
import com.bralefen.detail.gift.model.GiftEffectModel
import kotlinx.coroutines.Job
import com.elnoro.app.room.world.RoomWorldFragment
import com.elnoro.app.utils.RedPacketDbManager
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedpacketView
import com.elnoro.baselibrary.view.dialog.showFragmentDialog
import com.elnoro.chat.RoomPraiseFragment
import com.elnoro.chat.room.fly.RoomFlyFragment
import com.meltalio.roomwish.WishFragment
import com.elnoro.chat.room.web.RoomWebFragment
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.netease.biz_live.yunxin.live.audience.utils.StringUtils
import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView
import com.netease.yunxin.lib_live_room_service.bean.LiveUser
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import com.elnoro.app.room.audience.ui.watchStreamInfo
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import com.elnoro.chat.roomlive.audience.rtc.MediaPlayerUtils
import com.elnoro.chat.roomlive.audience.rtc.RtcEngineUtils
import kotlinx.coroutines.flow.filterNotNull
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.room.audience.ui.FirstChargeCollector
import com.elnoro.app.room.audience.ui.FirstItemCollector
import com.elnoro.app.charge.first.UserFirstItem
import com.elnoro.app.room.audience.ui.AudienceRoomScope
import com.elnoro.app.room.live.proom.autosayhi.AutoSayHiTip
import com.elnoro.app.room.live.proom.autosayhi.AutoSayHiTipFragment
import com.elnoro.app.room.live.proom.autosayhi.reportSayHiWatchDelay
import kotlinx.coroutines.delay

/**
 * One room's page of the viewer's pager. A page shows its room's cover until it is the selected
 * one; the selected page holds the room: the anchor and viewers on top, the room chat with its
 * input, likes, gifts, banners and the end page (the room's panels are the fragment's children,
 * placed in this page's containers).
 */
@SuppressLint("ViewConstructor")
class AgoraAudienceView(val fragment: AgoraAudienceFragment) : FrameLayout(fragment.requireContext()) {

    var bean: AgoraAudienceBean? = null
        private set

    /** The room's layout while this page is the selected one. */
    private var room: View? = null

    /** Tapping a viewer's line in the room chat opens that viewer's mini card. */
    private val chatAdapter = RoomChatAdapter(Color.parseColor("#FFD36E"), object : RoomChatAdapter.Listener {
        override fun onTextChatClick(view: View, chat: RoomChat.TextChat) = fragment.showMiniUser(chat.user.uid) {}
        override fun onComingClick(view: View, chat: RoomChat.Coming) = fragment.showMiniUser(chat.user.uid) {}
        override fun onUserBehaviorClick(view: View, chat: RoomChat.UserBehavior) = fragment.showMiniUser(chat.user.uid) {}
        override fun onGiftChatClick(view: View, chat: RoomChat.SendGiftChat) = fragment.showMiniUser(chat.user.uid) {}
        override fun onPraiseChatClick(view: View, chat: RoomChat.RoomPraiseChat) = fragment.showMiniUser(chat.user.uid) {}
        override fun onNoticeChatClick(view: View, chat: RoomChat.SendNoticeChat) {}
        /** A game headline opens its game's page. */
        override fun onHeadlinesClick(view: View, chat: RoomChat.HeadlinesMsg) {
            chat.url?.takeIf { it.isNotEmpty() }?.let { WebViewJump.openUrl(fragment.requireActivity(), it) }
        }
    })

    private val fm get() = fragment.childFragmentManager

    /** The room's sync while this page holds the room. */
    private var roomSync: AudSync? = null

    init {
        setBackgroundColor(Color.parseColor("#222222"))
    }

    /** The adapter's binding: the page knows its room before it is selected. */
    fun bindData(bean: AgoraAudienceBean) {
        this.bean = bean
    }

    /** The page is about to be the current one. */
    fun bind(bean: AgoraAudienceBean?) {
        bean?.let { this.bean = it }
    }

    /** Takes the room's layout: the page becomes the selected room's, and the room watched before gives its panels up. */
    fun bindBean(bean: AgoraAudienceBean, lastBean: AgoraAudienceBean?, refresh: Boolean) {
        this.bean = bean
        fragment.roomPage?.takeIf { it !== this }?.release()
        fragment.roomPage = this
        if (room != null) return
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_agora_audience, this, false)
        addView(view)
        room = view
        val list = view.findViewById<RecyclerView>(R.id.audience_chat_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = chatAdapter
        val input = view.findViewById<EditText>(R.id.audience_chat_input)!!
        view.findViewById<View>(R.id.audience_send)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                fragment.viewModel.service.sendText(text)
                input.setText("")
            }
        }
        view.findViewById<View>(R.id.audience_like)!!.setOnClickListener { fragment.viewModel.service.sendPraise(1) }
        view.findViewById<View>(R.id.audience_share)!!.setOnClickListener { fragment.shareRoom() }
        view.findViewById<View>(R.id.audience_close)!!.setOnClickListener { fragment.leave() }
        view.findViewById<View>(R.id.audience_rank_btn)!!.setOnClickListener { fragment.showHourRank() }
        view.findViewById<View>(R.id.audience_more_btn)!!.setOnClickListener { fragment.showMore() }
        view.findViewById<View>(R.id.audience_gift)!!.setOnClickListener { showGiftPanel() }
        view.findViewById<View>(R.id.audience_music_btn)!!.setOnClickListener { showMusic() }
    }

    /** The room's chat rows as the view model keeps them. */
    fun updateChats(chats: List<RoomChat>) {
        chatAdapter.chats = chats
        chatAdapter.notifyDataSetChanged()
    }

    /** The anchor's notice joins the room chat. */
    fun showNotice(text: String, freq: String) {
        fragment.viewModel.addChat(RoomChat.SendNoticeChat("notice" + System.currentTimeMillis(), text, freq))
    }

    /** Gives up the room: its panels and its layout; the page shows its cover again. */
    fun clearCurrentPage() {
        val view = room ?: return
        val ids = PANELS.filter { view.findViewById<View>(it) != null }
        val shown = ids.mapNotNull { fm.findFragmentById(it) }
        if (shown.isNotEmpty() && !fm.isStateSaved) {
            fm.beginTransaction().apply { shown.forEach { remove(it) } }.commitNow()
        }
        fragment.redPacketDbManager?.release()
        fragment.redPacketDbManager = null
        fragment.pk?.stop()
        fragment.pk = null
        fragment.viewModel.service.stopRoomSync()
        fragment.viewModel.service.stopStream()
        roomSync = null
        roomState?.cancel()
        roomState = null
        firstCharge?.cancel()
        firstCharge = null
        roomBattle?.cancel()
        roomBattle = null
        teamPk = null
        heartLive = null
        vipSeat?.cancel()
        vipSeat = null
        proomSeats?.cancel()
        proomSeats = null
        autoSayHi?.cancel()
        autoSayHi = null
        proomSeatSync.value = null
        removeView(view)
        room = null
        if (fragment.roomPage === this) fragment.roomPage = null
    }

    /** The page left the screen. */
    fun release() = clearCurrentPage()

    /** The room's panels, once the room is entered. */
    fun showRoom(bean: AgoraAudienceBean) {
        if (room == null) return
        // A voice room plays its music into the room's audio.
        room!!.findViewById<View>(R.id.audience_music_btn)!!.isVisible = bean.isProom
        add(R.id.audience_game_banner) {
            GameBannerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_args", GameBannerFragment.Companion.GameBannerArgs(bean.anchorId, bean.roomTypeName, bean.proomConfig?.proomId))
                }
            }
        }
        add(R.id.audience_fly) { RoomFlyFragment.newInstance() }
        add(R.id.audience_enter) { RoomEnterFragment() }
        roomEnterFragment?.listener = fragment
        add(R.id.audience_world) { RoomWorldFragment() }
        add(R.id.audience_praise) { PraiseFragmentInfo() }
        add(R.id.audience_top) { RoomTopFragment() }
        if (fm.findFragmentById(R.id.audience_top_act) == null) {
            val act = RoomTopActFragment()
            fm.beginTransaction().add(R.id.audience_top_act, act).commitNow()
            // The hour rank entry shows unless the cloud config turns it off.
            act.updateHourRank(getCloudControlValue("room_hour_rank_show", "1") != "0")
        }
        add(R.id.audience_gift_group) { GiftGroupFragment() }
        add(R.id.audience_web) { RoomWebFragment() }
        add(R.id.audience_beckoning) { BeckoningGiftFragment() }
        add(R.id.audience_web_gift) { WebGiftFragment() }
        add(R.id.audience_upgrade) { UserUpgradeFragment() }
        add(R.id.audience_wish) { WishFragment() }
        // The room's one sync: its link, PK and seats come through the service, the panels' keys with them.
        if (roomSync == null) roomSync = fragment.viewModel.service.startRoomSync(fragment.viewLifecycleOwner.lifecycleScope)
        // A live room plays its anchor's stream in the page, through the engine a link member's stream plays on too.
        if (!bean.isProom && fragment.viewModel.service.engine == null) playStream(bean)
        if (fragment.redPacketDbManager == null) showRedPackets(bean)
        if (!bean.isProom && fm.findFragmentById(R.id.audience_dance) == null) roomSync?.let {
            DanceFragment.show(fm, R.id.audience_dance, bean.live_id.orEmpty(), bean.anchorId, fragment.viewLifecycleOwner.lifecycleScope, it)
        }
        if (fragment.pk == null) fragment.pk = PkPage(fragment, R.id.audience_pk, bean.live_id.orEmpty(), bean.anchorId)
        if (roomBattle == null) bean.proomConfig?.proomId?.takeIf { it.isNotEmpty() }?.let { showRoomBattle(it) }
        if (proomSeats == null && bean.isProom) bean.proomConfig?.let { showProomSeats(bean, it) }
        if (autoSayHi == null && (bean.proom as? ProomEntryEntity)?.isAdmin() == false) bean.proomConfig?.proomId?.let { autoSayHi(it) }
        updateViewers()
        if (firstCharge == null) firstCharge = fragment.viewLifecycleOwner.lifecycleScope.launch {
            launch { FirstCharge.userFirstItemState.filterNotNull().collect(FirstItemCollector(fragment)) }
            FirstCharge.popupFlow.filterNotNull().collect(FirstChargeCollector(fragment))
        }
    }

    private fun playStream(bean: AgoraAudienceBean) {
        val service = fragment.viewModel.service
        val engine = RtcEngineUtils(context, object : RtcListener {
            override fun onPlayerError(s: String) = log("AgoraAudienceView", s)
            override fun onLinkPlayerError(s: String) = log("AgoraAudienceView", s)
            override fun onPlaying() {}
            override fun onLinkPlaying() {}
        })
        service.engine = engine
        engine.mediaPlayer = MediaPlayerUtils(engine.rtcEngine, 1, engine.listener).apply { openUrl(bean.pull_url.orEmpty()) }
        engine.bindView(engine.mediaPlayer, room!!.findViewById(R.id.audience_video)!!)
        service.streaming = true
        service.lifecycleScope.launch { watchStreamInfo(service) }
    }

    /** What the page collects of the room's state while it holds the room. */
    private var roomState: Job? = null
    private var firstCharge: Job? = null

    /** The voice room's games read while the room is shown. */
    private var roomBattle: Job? = null

    /** The voice room's seat requests and the page's events while the room is shown (its seats come with the room's sync). */
    private var proomSeats: Job? = null

    private fun showProomSeats(bean: AgoraAudienceBean, config: ProomConfig) {
        val model = ViewModelProvider(fragment).get(PRoomViewModel::class.java)
        model.proomEntry = bean.proom as? ProomEntryEntity
        model.prid = config.proomId
        proomSeats = fragment.viewLifecycleOwner.lifecycleScope.launch {
            model.events.collect(ProomEventCollector(context))
        }
        // The seats show in the voice room's seat view, from the last seats synced on.
        room!!.findViewById<View>(R.id.audience_seats)!!.isVisible = true
        add(R.id.audience_seats) { PRoomFragment() }
        proomSeatSync.value?.let { proomFragment?.showSeats(it) }
    }

    /** The voice room's seat view, and the seats last synced (kept while the seat view is not there). */
    val proomFragment: PRoomFragment? get() = fm.findFragmentById(R.id.audience_seats) as? PRoomFragment
    val proomSeatSync = MutableStateFlow<ProomSeatSyncWrapper?>(null)

    /** The voice room's auto say-hi while the viewer stays in the room. */
    private var autoSayHi: Job? = null

    /**
     * With the server's say-hello switch on, a viewer of voice room [prid] is shown the say-hi tip (once
     * a run) and, once they watched the room a minute, the room's owner is greeted for them.
     */
    private fun autoSayHi(prid: String) {
        autoSayHi = fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (!AutoSayHiTip.canShowTip()) return@launch
            if (!AutoSayHiTip.sayHiTipShown) {
                AutoSayHiTip.sayHiTipShown = true
                add(R.id.audience_more) { AutoSayHiTipFragment() }
            }
            delay(AudienceRoomScope.LIVE_WATCH_POLL_INTERVAL)
            reportSayHiWatchDelay(prid, AudienceRoomScope.LIVE_WATCH_POLL_INTERVAL)
        }
    }

    /**
     * A voice room's PK with another room: the act bar's PK button shows while one runs; so does its
     * hat game icon while the hat game runs, and a team PK starting plays its entry effect.
     */
    private fun showRoomBattle(prid: String) {
        val roomSync = roomSync ?: return
        roomBattle = fragment.viewLifecycleOwner.lifecycleScope.launch {
            val games = ProomGameSync(this)
            games.gameSyncFlow.bindAudSync(roomSync, prid)
            launch { games.finalVipSeatFlow.collect { showVipSeat(prid, it, roomSync) } }
            launch { games.hatChampionFlow.collect { showHatGame(prid, it) } }
            launch { games.finalTeamPkFlow.collect { showTeamPk(it) } }
            launch { games.finalHeartLiveFlow.collect { heartLive = it } }
            games.finalRoomBattleFlow.collect {
                (fm.findFragmentById(R.id.audience_top_act) as? RoomTopActFragment)?.setProomBattleVisible(it != null)
                showBattleScores(prid, it)
            }
        }
    }

    /** The voice room's running team PK and heart live game, as its games tell them. */
    private var teamPk: PTeamPk? = null
    private var heartLive: PHeartLive? = null

    /** The hat game's switch (the more panel's model) follows the room's game; its icon shows while it runs. */
    private fun showHatGame(prid: String, game: PHatChampion?) {
        (fm.findFragmentById(R.id.audience_top_act) as? RoomTopActFragment)?.setHatGameVisible(game != null)
        roomGames(prid).apply {
            hatGameActive.value = game != null
            hatGameId = game?.id
        }
    }

    private fun showTeamPk(game: PTeamPk?) {
        teamPk = game
        val effect = game?.takeIf { it.isPking }?.effect ?: return
        giftGroupFragment?.giftAnimHolder?.show(GiftEffectModel().apply { ver = effect.ver; ext = effect.ext; url = effect.url }, false, false)
    }

    private fun roomGames(prid: String) = ViewModelProvider(fragment).get(AudienceMoreViewModel::class.java).also { it.prid = prid }

    /**
     * The owner starts one of the voice room's games: a team PK through its dialog (one running is
     * ended instead), the hat game through its switch, the heart live game (one running is ended).
     */
    fun startRoomGame(key: String) {
        val prid = fragment.viewModel.currentBean?.proomConfig?.proomId ?: return
        closeMore()
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        when (key) {
            GameItem.P_TEAM_PK -> teamPk?.let { scope.launch { endTeamPk(EndTeamPkParams(prid, it.id)) } }
                ?: StartTeamPkDialog().apply { arguments = Bundle().apply { putString(StartTeamPkDialog.KEY_PRID, prid) } }.show(fm, "team_pk")
            GameItem.P_HAT_CHAMPION -> roomGames(prid).let { scope.launch { it.switchHatGame() } }
            GameItem.P_HEART_LIVE -> scope.launch {
                val game = heartLive
                launchService({ if (game == null) LivingServiceCreator.service.heartLiveStart(prid) else LivingServiceCreator.service.heartLiveEnd(prid, game.id) })
            }
        }
    }

    /** The PK's score bar (both rooms' gift scores and the time left) under the act bar while [game] runs. */
    private fun showBattleScores(prid: String, game: PRoomBattleGame?) {
        fm.findFragmentById(R.id.audience_room_battle)?.let { fm.beginTransaction().remove(it).commitNow() }
        val minutes = game?.extends?.minute ?: return
        val args = RoomBattleFragment.Companion.RoomBattleArgs(prid, game.id, game.started_at, minutes)
        add(R.id.audience_room_battle) { RoomBattleFragment().apply { arguments = Bundle().apply { putParcelable("key_args", args) } } }
    }

    /** The voice room's VIP seat game while its owner keeps it open, and the seat as last synced. */
    private var vipSeat: Job? = null
    private var vipSeatGame: Pair<String, PVipSeatGame>? = null
    private var vipSeatEntity: PVipSeatEntity? = null

    /** The VIP seat over the seats while [game] runs: who sits on it, as the seat's sync (p_vip_seat) tells it. */
    private fun showVipSeat(prid: String, game: PVipSeatGame?, sync: AudSync) {
        vipSeat?.cancel()
        vipSeatEntity = null
        vipSeatGame = game?.let { prid to it }
        fm.findFragmentById(R.id.audience_vip_seat)?.let { fm.beginTransaction().remove(it).commitNow() }
        if (game == null) return
        vipSeat = fragment.viewLifecycleOwner.lifecycleScope.launch {
            val seatSync = PVipSeatGameSync(this)
            seatSync.startSync(sync, game.id)
            try {
                seatSync.mergedFlow.collect { entity ->
                    vipSeatEntity = entity
                    // The seat shows once its state is known.
                    val seat = fm.findFragmentById(R.id.audience_vip_seat) as? VipSeatFragment
                        ?: VipSeatFragment().also { fm.beginTransaction().add(R.id.audience_vip_seat, it).commitNow() }
                    val user = entity?.vip_seat?.user_info
                    seat.viewModel.seatInfo.value = user?.uid?.let { VipSeatInfo(user.avatar.orEmpty(), it) }
                }
            } finally {
                seatSync.endSync()
            }
        }
    }

    /** A panel of the VIP seat (its terms, taking it, leaving it) over the room's bottom, for the seat's game. */
    fun showVipSeatPanel(panel: Fragment) {
        val (prid, game) = vipSeatGame ?: return
        closeMore()
        panel.arguments = Bundle().apply {
            putString("prid", prid)
            putString("gameId", game.id)
            putLong("price", vipSeatEntity?.vip_seat?.price ?: 0L)
            putString("avatar", vipSeatEntity?.vip_seat?.user_info?.avatar)
        }
        fm.beginTransaction().add(R.id.audience_more, panel).commitNow()
    }

    private fun add(id: Int, panel: () -> Fragment) {
        if (fm.findFragmentById(id) == null) fm.beginTransaction().add(id, panel()).commitNow()
    }

    val topFragment: RoomTopFragment? get() = fm.findFragmentById(R.id.audience_top) as? RoomTopFragment
    val roomEnterFragment: RoomEnterFragment? get() = fm.findFragmentById(R.id.audience_enter) as? RoomEnterFragment
    val roomFlyFragment: RoomFlyFragment? get() = fm.findFragmentById(R.id.audience_fly) as? RoomFlyFragment
    val wishFragment: WishFragment? get() = fm.findFragmentById(R.id.audience_wish) as? WishFragment
    val roomWorldFragment: RoomWorldFragment? get() = fm.findFragmentById(R.id.audience_world) as? RoomWorldFragment
    val praiseFragment: RoomPraiseFragment? get() = fm.findFragmentById(R.id.audience_praise) as? RoomPraiseFragment
    val upgradeFragment: UserUpgradeFragment? get() = fm.findFragmentById(R.id.audience_upgrade) as? UserUpgradeFragment
    val giftGroupFragment: GiftGroupFragment? get() = fm.findFragmentById(R.id.audience_gift_group) as? GiftGroupFragment
    val beckoningFragment: BeckoningGiftFragment? get() = fm.findFragmentById(R.id.audience_beckoning) as? BeckoningGiftFragment

    /** The room's red packets still to open, each opened once through the red packet dialog. */
    private fun showRedPackets(bean: AgoraAudienceBean) {
        val liveId = bean.live_id ?: return
        val db = RedPacketDbManager().apply { initialize() }
        fragment.redPacketDbManager = db
        val packets = room!!.findViewById<RedpacketView>(R.id.audience_red_packets)!!
        val activity = fragment.requireActivity() as AppCompatActivity
        packets.setOnOpenRedPacketListener(object : RedpacketView.OnOpenRedPacketListener {
            override fun onRedPacketOpen(redPacket: RedPackets, source: String) {
                RedPacketDialog().showOpen(activity, redPacket, bean.anchorId, bean.auchor, liveId) {
                    db.markOpened(liveId, redPacket.red_packet_id.orEmpty(), System.currentTimeMillis())
                    packets.removeRedPacket(redPacket.red_packet_id)
                }
            }
        })
        // The room's red packets come with the room's sync (key live_red_packet).
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        val syncs = AudienceSyncs(scope)
        val roomSync = roomSync ?: return
        syncs.redSync.attach(roomSync, liveId)
        roomState = scope.launch { fragment.viewModel.service.collectRoomState(this, syncs, roomSync, liveId) }
        scope.launch {
            RedPacketsFlow(syncs.redSync.pkFlow.versionedFlow).collect {
                if (fragment.redPacketDbManager !== db) return@collect
                val open = db.updateRedPackets(liveId, it.orEmpty())
                packets.isVisible = open.isNotEmpty()
                if (open.isNotEmpty()) packets.showRedPackets(open)
            }
        }
    }

    private var giftPanel: CustomDialog? = null
    private var giftDialog: GiftDialogFragment? = null

    /** The gift panel for the anchor; its red packet item opens the room's red packet form. */
    fun showGiftPanel() {
        val bean = fragment.viewModel.currentBean ?: return
        val feed = LiveFeed()
        // A voice room is known by its prid: the panel sends with it as the room's id.
        feed.relateid = if (bean.isProom) bean.proomConfig?.proomId else bean.live_id
        feed.publicroom = feed.relateid
        val anchor = bean.auchor ?: com.bralefen.bean.AuchorBean().apply { uid = bean.anchorId }
        val activity = fragment.requireActivity() as AppCompatActivity
        val dialog = GiftDialogFragment(anchor, feed, object : ProomGiftPanelView.OnGiftPanelListener {
            override fun showRedPacket() {
                giftPanel?.dismiss()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val control = fetchCloudControl("world_red_packet_config", RedPacketControlEntity::class.java, RedPacketControlEntity())
                    RedPacketDialog().showSend(activity, control, bean.live_id.orEmpty(), bean.anchorId) {}
                }
            }
            override fun showGiftPanel(visibility: Int) {}
            override fun showGuardGroup() {}
            override fun showFansGroup() {}
            override fun showGiftHeart(giftHeart: Int, count: Int) {}
            override fun onDismissGiftPanel(giftId: String) {
                giftPanel?.dismiss()
            }
        }, 0, bean.isProom, false, null, if (bean.isProom) proomSeatSync.filterNotNull() else emptyFlow(), null, null)
        giftDialog = dialog
        giftPanel = context.showFragmentDialog(dialog)
    }

    /** The viewers' avatars and their count in the top bar. */
    fun updateViewers() {
        val top = topFragment?.view ?: return
        // This hour's givers lead, the most first; the others keep the order they came in.
        val viewers = fragment.viewModel.service.viewers.sortedBy { viewer ->
            hourRank.indexOf(viewer.uid).takeIf { it >= 0 } ?: Int.MAX_VALUE
        }
        top.findViewById<AudiencePortraitRecyclerView>(com.netease.biz_live.R.id.rv_anchor_portrait_list)!!.updateAll(viewers.map {
            LiveUser(it.uid.orEmpty(), "", "", 0, it.nickname, it.avatar, "", 0, "", 0, "", 0)
        })
        top.findViewById<TextView>(com.netease.biz_live.R.id.tv_audience_count)!!.text = StringUtils.getAudienceCount(viewers.size)
    }

    /** A line the room's chat collectors add to the room chat. */
    fun addChat(chat: RoomChat) {
        fragment.viewModel.addChat(chat)
    }

    /** The uids of this hour's givers to the anchor, the most first, as the room's hour rank sync tells them. */
    private var hourRank: List<String> = emptyList()

    fun showHourRank(uids: List<String>) {
        hourRank = uids
        updateViewers()
    }

    /** The anchor's guard, in the top bar's guard seat. */
    fun showGuard(avatar: String?) {
        topFragment?.view?.findViewById<IconView>(com.netease.biz_live.R.id.guard_icon)
            ?.loadIcon(avatar = avatar, borderFrameResId = com.netease.biz_live.R.drawable.gurad_head_bg)
    }

    /** The free gifts the anchor has collected: their count and icon on the act bar's free gift button. */
    fun showFreeGift(num: Int, icon: String?) {
        val act = (fm.findFragmentById(R.id.audience_top_act) as? RoomTopActFragment)?.view ?: return
        act.findViewById<View>(com.netease.biz_live.R.id.free_gift_btn)?.isVisible = true
        act.findViewById<TextView>(com.netease.biz_live.R.id.free_gift_text)?.text = num.toString()
        act.findViewById<ImageView>(com.netease.biz_live.R.id.free_gift_icon)?.loadImage(context, icon)
    }

    /** The first-charge banner while the viewer has not charged yet; a tap opens its page. */
    fun showFirstCharge(popup: FirstChargePopup) {
        val banner = room?.findViewById<ImageView>(R.id.audience_first_charge) ?: return
        banner.isVisible = !popup.hasCharged
        banner.loadImage(context, popup.chrage_banner)
        banner.setOnClickListener { popup.chrage_target_url?.let { WebViewJump.openUrl(fragment.requireActivity(), it) } }
    }

    /** The first-charge banner shows while the viewer still has the first-charge gift to get. */
    fun showFirstItem(item: UserFirstItem) {
        room?.findViewById<View>(R.id.audience_first_charge)?.isVisible = item.hasGift
    }

    /** The member the room is linked with, while the link lasts. */
    fun showLinkMember(name: String?) {
        val view = room?.findViewById<TextView>(R.id.audience_link_member) ?: return
        view.isVisible = name != null
        view.text = name?.let { context.getString(R.string.audience_link_member, it) }
    }

    /** The voice room's info as its owner changed it: the top bar shows its name. */
    fun updateProomInfo(info: ProomInfo) {
        val bean = fragment.viewModel.currentBean ?: return
        val entry = bean.proom as? ProomEntryEntity ?: return
        bean.proom = entry.copy(public_room = entry.public_room.copy(prname = info.prname))
        topFragment?.updateProomInfo()
    }

    /** "@name " in the chat input, as a mini card's "@TA" asks. */
    fun insertInputText(text: String) {
        room?.findViewById<EditText>(R.id.audience_chat_input)?.append(text)
    }

    /** The top bar offers to follow the watched room's anchor only while the viewer does not follow them. */
    fun updateFollowState(uid: String?, isFollow: Boolean) {
        if (uid != null && uid == fragment.viewModel.currentBean?.anchorId) topFragment?.updateFollowState(!isFollow)
    }

    /** The top bar shows whether the viewer guards the anchor. */
    fun onGuardInfoChanged() {
        topFragment?.updateAnchorInfo(true)
    }

    /** The top bar shows the anchor again, with the beans the anchor got. */
    fun refresh() {
        topFragment?.updateAnchorInfo(false)
    }

    /** A backpack gift the viewer got is picked in the open gift panel. */
    fun updateBackpackGift(itemId: String, number: Int) {
        if (number > 0) giftDialog?.takeIf { it.isAdded }?.selectGift(itemId)
    }

    /** Closes the gift panel unless giftPanel, and the more panel unless morePanel. */
    fun updatePanels(giftPanel: Boolean, morePanel: Boolean) {
        if (!giftPanel) this.giftPanel?.dismiss()
        if (!morePanel) closeMore()
    }

    /** Opens the more panel over the room's bottom, or closes it. */
    fun showMore(bean: AgoraAudienceBean) {
        if (room == null) return
        if (fm.findFragmentById(R.id.audience_more) != null) {
            closeMore()
            return
        }
        fm.beginTransaction().add(R.id.audience_more, AudienceMoreFragment().apply {
            arguments = Bundle().apply {
                val entry = bean.proom as? ProomEntryEntity
                putParcelable("audience_more", AudienceMoreFragment.Companion.AudienceMoreArgs(
                    bean.anchorId, bean.live_id, isAudio = bean.isProom, isFavorites = topFragment?.favorite == true,
                    isProomAdmin = entry?.isAdmin() == true, isLockProom = entry?.isLockPRoom()
                ))
            }
        }).commitNow()
    }

    /** The voice room's settings panel (name, cover, background, lock) over the room's bottom, for its admin. */
    fun showRoomSetting(bean: AgoraAudienceBean) {
        val entry = bean.proom as? ProomEntryEntity ?: return
        closeMore()
        fm.beginTransaction().add(R.id.audience_more, ProomSettingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("proom_setting", ProomSettingFragment.Companion.RoomSettingArgs(entry.prid, entry.public_room.prname, entry.isLockPRoom(), entry.isSetPRoomPwd()))
            }
        }).commitNow()
    }

    fun closeMore() {
        fm.findFragmentById(R.id.audience_more)?.let { fm.beginTransaction().remove(it).commitNow() }
    }

    /** The voice room's music panel: its play list, the local music to pick tracks from, and the player. */
    fun showMusic() {
        if (room == null || fm.findFragmentById(R.id.audience_music) != null) return
        fm.beginTransaction().add(R.id.audience_music, RoomMusicFragment()).commitNow()
    }

    /** The project's end page over the room: the anchor, the most viewers seen and how long this viewer watched. */
    fun showFinish(bean: AgoraAudienceBean, viewers: Int, seconds: Long) {
        val view = room ?: return
        val finish = FinishFragment()
        fm.beginTransaction().replace(R.id.audience_finish, finish).commitNow()
        finish.bindData(bean.auchor, viewers.toString(), seconds, bean.live_id.orEmpty())
        view.findViewById<View>(R.id.audience_finish)!!.isVisible = true
    }

    companion object {
        /** The containers of the room's panels. */
        private val PANELS = intArrayOf(
            R.id.audience_game_banner, R.id.audience_fly, R.id.audience_enter, R.id.audience_world, R.id.audience_praise,
            R.id.audience_top, R.id.audience_top_act, R.id.audience_gift_group, R.id.audience_web, R.id.audience_beckoning,
            R.id.audience_web_gift, R.id.audience_upgrade, R.id.audience_more, R.id.audience_finish, R.id.audience_pk,
            R.id.audience_dance, R.id.audience_music, R.id.audience_seats, R.id.audience_vip_seat,
            R.id.audience_wish, R.id.audience_room_battle
        ).toList()
    }
}
