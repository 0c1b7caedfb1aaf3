package com.elnoro.app.room.live

import com.elnoro.baselibrary.activity.NavigationActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteFragment
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteListener
import com.elnoro.app.room.live.main.bottom.pk.invite.SealedPkAnchor
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.app.R
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.app.room.live.prepare.LivePrepareFragment
import com.elnoro.app.room.live.main.bottom.tools.MessageDialogFragment
import com.elnoro.app.room.live.voice.VoiceBgSelectFragment
import com.elnoro.app.room.live.voice.VoiceBgSelectViewModel
import com.elnoro.app.room.live.pc.PcBgFragment
import com.elnoro.app.room.live.pc.PcBgViewModel
import com.netease.biz_live.yunxin.live.ui.AgoraAudioControl
import com.elnoro.app.room.live.beauty.BeautySettingsFragment
import com.elnoro.chat.roomlive.video.LiveVideoFragment
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.ShareUtils
import com.elnoro.app.room.audience.LiveShareParams
import com.elnoro.app.room.audience.LiveShareService
import com.netease.yunxin.lib_live_room_service.repository.CloseRoomBean
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import kotlin.jvm.internal.Ref
import com.elnoro.chat.databinding.LayoutAtmospherePanelBinding
import com.bralefen.detail.gift.LiveBackpackManager
import com.bralefen.detail.gift.model.backpack.BackpackUseBean
import kotlinx.coroutines.launch

/**
 * Entry of the host's live room, as the "playing" deep link opens it; while it is open the user
 * is live (App.isLive). The prepare page comes first; starting there creates the room and starts
 * its push, and on closing the end page opens.
 */
class ElnoroLiveActivity : NavigationActivity(), LivePrepareFragment.Listener, VoiceBgSelectFragment.PicSelectListener, PkInviteListener,
    LiveMainFragment.Listener {

    var liveType: LiveType = LiveType.VOICE

    /**
     * 0: preparing, 1: live.
     */
    var state = 0

    fun liveModel(): ElnoroLiveViewModel = ViewModelProvider(this).get(ElnoroLiveViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elnoro_live)
        liveModel().createRoomInfoLiveData.observe(this, Observer { info ->
            // A video room's stream goes out from the video page to the room's push address once
            // the page's engine runs (it starts when the beauty models are on the device); a push
            // that does not start fails the start.
            val video = liveVideo?.takeIf { it.rtcEngine != null }
            if (info.type == LiveType.VIDEO.ordinal && video != null && video.joinChannel(info.pushUrl ?: "") != 0) {
                toast("开播失败，请稍候重试")
            } else {
                lifecycleScope.launch { observeRoomCreated(info) }
            }
        })
        liveModel().createRoomFailureLiveData.observe(this, LiveRoomObserver(this, 5))
        liveModel().closeRoomInfoLiveData.observe(this, LiveRoomObserver(this, 6))
        liveEvent("EVENT_KEY_MINI_CARD_AIT").observe(this, LiveRoomObserver(this, 3))
        // The voice room's picked background is kept; the prepare page's cover is the computer-pushed room's too.
        ViewModelProvider(this).get(LivePrepareViewModel::class.java).backdropUrl.observe(this, LiveRoomObserver(this, 0))
        ViewModelProvider(this).get(LivePrepareViewModel::class.java).cover.observe(this, LiveRoomObserver(this, 1))
        findViewById<View>(R.id.iv_live_close)?.setOnClickListener {
            if (state == 1) liveModel().closeRoom(null) else finish()
        }
        findViewById<View>(R.id.iv_live_pk)?.setOnClickListener { showPkInvite() }
        findViewById<View>(R.id.iv_live_wish)?.setOnClickListener { showWishGift() }
        findViewById<View>(R.id.iv_live_message)?.setOnClickListener { showMessageTool() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.live_prepare_container, LivePrepareFragment()).commitNow()
        }
    }

    val liveMainFragment: LiveMainFragment? get() = supportFragmentManager.findFragmentById(R.id.live_main_container) as? LiveMainFragment

    fun prepareFragment() = supportFragmentManager.findFragmentById(R.id.live_prepare_container) as? LivePrepareFragment

    /** The picker is started from this activity (Matisse holds it), so its result goes on to the pages, as BaseActivity does. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * The host tapped start: the room starts with the title, cover, label and location chosen on
     * the prepare page once the wait dialog is up.
     */
    override fun onPrepareStart() {
        val prepare = prepareFragment() ?: return
        val prepareModel = ViewModelProvider(this).get(LivePrepareViewModel::class.java)
        val title = Ref.ObjectRef<String?>()
        title.element = prepare.binding.livePrepareTitle.text.toString()
        val dialog = TipDialog.build(this, "", true)
        dialog.show()
        window.decorView.post(LiveReadyRunnable(dialog, this, title, prepareModel.cover.value,
            prepareModel.selectedLabel.value, if (prepare.hasAddress) prepare.locationEntity else null))
    }

    override fun onPrepareStop() {
        prepareFragment()?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
    }

    override fun onPrepareCancel() {
        finish()
    }

    override fun onLiveTypeSelected(type: LiveType) {
        liveType = type
        if (type == LiveType.VIDEO && liveVideo == null) showLiveVideo()
    }

    /** The RTC app id the video page's engine is made with. */
    val appid: String get() = UserUtilsLite.getUserAgoraId() ?: ""

    /** The video room's camera page (preview, beauty, push), made once a video room is picked. */
    var liveVideo: LiveVideoFragment? = null

    /** The room's sound effects, played into the stream through the video page's engine. */
    var audioControl: AgoraAudioControl? = null

    val audioListener = object : AgoraAudioControl.Listener {
        override fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean): Int =
            liveVideo?.setBeautyEffect(soundId, filePath, loopCount, pitch, pan, gain, publish) ?: -1

        override fun preloadEffect(soundId: Int, filePath: String?): Int = liveVideo?.setRemoteRenderer(soundId, filePath ?: "") ?: -1
    }

    fun voiceBgViewModel(): VoiceBgSelectViewModel = ViewModelProvider(this).get(VoiceBgSelectViewModel::class.java)

    /** The page of a room pushed from a computer. */
    val pcBgModel: PcBgViewModel get() = ViewModelProvider(this).get(PcBgViewModel::class.java)

    fun pcBgFragment(): PcBgFragment? = supportFragmentManager.findFragmentByTag("PcBg") as? PcBgFragment

    /** The room's own camera and microphone on or off (the video page's setMicMuted is its camera, its setVideoEnabled mutes the microphone). */
    fun updateLiveType(isEnableAudio: Boolean, isEnableVideo: Boolean) {
        liveVideo?.setMicMuted(isEnableVideo)
        liveVideo?.setVideoEnabled(!isEnableAudio)
    }

    /** The permissions the room needs were refused: the host is told which. */
    fun showPermissionMessage(permissions: Array<String>) {
        toast("请开启权限：" + permissions.joinToString("、"))
    }

    /** The camera page of a video room under the prepare page, and its beauty settings over it. */
    private fun showLiveVideo() {
        val video = LiveVideoFragment().apply {
            arguments = Bundle().apply { putParcelable("key_args", LiveVideoFragment.Companion.LiveVideoArgs(appid)) }
        }
        liveVideo = video
        audioControl = AgoraAudioControl(this).apply { listener = audioListener }
        supportFragmentManager.beginTransaction()
            .add(R.id.liveVideoFragment, video, "LiveVideo")
            .add(R.id.live_beauty_container, BeautySettingsFragment())
            .commitAllowingStateLoss()
    }

    /** The voice room's background picked (or uploaded) on the prepare page. */
    override fun onPicSelected(url: String) {
        ViewModelProvider(this).get(LivePrepareViewModel::class.java).backdropUrl.value = url
    }

    // The video page's camera: its setMicMuted turns the camera's video on or off, its release
    // switches between the front and back camera.
    override fun stopPlayback() {
        liveVideo?.setMicMuted(false)
    }

    override fun startPlayback() {
        liveVideo?.setMicMuted(true)
    }

    override fun switchCamera() {
        liveVideo?.release()
    }

    fun startLive(title: String, cover: String?, category: String?, location: QHLocationHelper.LocationEntity? = null) {
        liveModel().createRoom(title, cover, category, location?.getCity(), liveType)
    }

    suspend fun observeRoomCreated(info: CreateRoomInfo) {
        if (liveModel().pushStart()) {
            state = 1
            findViewById<TextView>(R.id.tv_live_title)?.text = info.roomInfo.anchorNick
            supportFragmentManager.beginTransaction().replace(R.id.live_main_container, LiveMainFragment()).commitAllowingStateLoss()
            liveModel().joinChatRoom()
            "EVENT_KEY_LIVESTATUS".liveEvent().post(1)
        } else {
            toast("开播失败，请稍候重试")
        }
    }

    /** The PK panel over the open room: friends and recommended hosts to invite. */
    fun showPkInvite() {
        val info = liveModel().liveInfo ?: return
        supportFragmentManager.beginTransaction()
            .add(R.id.live_bottom_container, PkInviteFragment.newInstance(info.liveId, UserUtilsLite.getUserAvatar() ?: "", false), "LiveMainBottom")
            .commitAllowingStateLoss()
    }

    /** The wish gift panel over the open room: the host picks a gift and how many to wish for. */
    fun showWishGift() {
        if (state != 1) return
        supportFragmentManager.beginTransaction()
            .add(R.id.live_bottom_container, LiveMainShowWishGiftDialogInfo(), "LiveMainBottom")
            .commitAllowingStateLoss()
    }

    /** The room message tool over the room: the host's conversations. */
    fun showMessageTool() {
        supportFragmentManager.beginTransaction()
            .add(R.id.live_bottom_container, MessageDialogFragment(), "LiveMainBottom")
            .commitAllowingStateLoss()
    }

    override fun onInviteAnchorClicked(anchor: SealedPkAnchor.YunXinAnchor) {
        val info = liveModel().liveInfo ?: return
        val invited = PkInviteAnchor(anchor.auchor.uid, anchor.auchor.nickname ?: "", anchor.liveId)
        liveModel().invitePk(invited, true, null)
    }

    /** The room is in the PK now: the page's audio level follows PK mode. */
    override fun onPkLinked(linkPkId: String) {
        liveModel().pkEnabled = true
    }

    /** The server ended the live (its chat room said so): the room is closed and the end page tells why. */
    override fun onStopLive(reason: LiveEndActivity.StopLiveReason) {
        if (state == 1) liveModel().closeRoom(reason)
    }

    /**
     * The host's line from the chat input goes into the room as a chat line; with the fly switch on
     * it is paid for as a fly message first and then flies across the room.
     */
    override fun onSendText(msg: String?, isFly: Boolean) {
        if (msg.isNullOrBlank()) return
        val info = liveModel().liveInfo
        if (isFly && info != null) {
            val bean = BackpackUseBean().apply { userid = UserUtilsLite.getUserId(); liveid = info.liveId }
            LiveBackpackManager.sendSendFlyScreen(this, bean, msg, if (liveType == LiveType.VOICE) 1 else 0, FlyMessageSendCallback(liveModel(), msg))
        } else {
            liveModel().sendTextMsg(msg)
        }
    }

    // The host's page has no tab row in this build (its layout names none), so no tap reaches this.
    override fun onTabSelected(index: Int) {
    }

    override fun onQuitClick(reason: LiveEndActivity.StopLiveReason?) {
        if (state == 1) liveModel().closeRoom(reason) else finish()
    }

    override fun onCloseClick() {
        if (state == 1) liveModel().closeRoom(null) else finish()
    }

    /** Shares the room's link; the server counts the share. */
    override fun onShareClick() {
        val info = liveModel().liveInfo ?: return
        LiveShareService.run(LiveShareParams(info.anchorId, info.liveId)) {}
        val link = "longmaoapp://longmaoapp.com/goto/live?live_id=${info.liveId}"
        ShareUtils.share(this, getString(R.string.audience_share), getString(R.string.audience_share_text, info.anchorNick, link), null, null, null, null)
    }

    // Whether each of the room's three atmosphere panels is up; LiveRoomClickListener's 0 to 2
    // show the atmosphere panel unless its one is.
    var hasPanelOne = false
    var hasPanelTwo = false
    var hasPanelThree = false

    private var atmospherePanel: LayoutAtmospherePanelBinding? = null

    /** Shows the room's atmosphere panel over the page; a tap on it (LiveRoomClickListener's 4) hides it. */
    fun showPanel() {
        val panel = atmospherePanel ?: LayoutAtmospherePanelBinding.inflate(layoutInflater, findViewById(R.id.main_content), true).also {
            it.rootLayout.setOnClickListener(LiveRoomClickListener(it))
            atmospherePanel = it
        }
        panel.rootLayout.visibility = View.VISIBLE
    }

    fun onCloseRoom(reason: LiveEndActivity.StopLiveReason?, bean: CloseRoomBean?) {
        state = 0
        LiveEndActivity.start(this, reason, bean)
        finish()
    }
}
