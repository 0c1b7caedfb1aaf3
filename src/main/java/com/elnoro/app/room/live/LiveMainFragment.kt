package com.elnoro.app.room.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatFragment
import com.elnoro.app.R
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.app.room.live.wish.AnchorWishFragment
import com.elnoro.app.room.audience.ui.UserUpgradeFragment
import com.elnoro.app.room.world.RoomWorldFragment
import com.elnoro.chat.RoomPraiseFragment
import com.elnoro.chat.room.fly.RoomFlyFragment
import com.elnoro.chat.databinding.FragmentLiveMainBinding
import com.bralefen.kotlin.FragmentInfo
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteFragment
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.pk.PkPage
import com.elnoro.app.room.pk.PkFragment
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.app.gift.RedPacketDialog
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedpacketView
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import com.meltalio.roomdance.DanceFragment
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog

/**
 * The anchor's live screen. Child screens (the gift shows) line up above its room chat area,
 * reached through [viewBinding] while its view exists. In the host's room it shows what the
 * room's chat room says: chat lines, gifts, newcomers, notices and system messages, viewers' likes,
 * fly messages, level-ups and the world channel's broadcasts; when the server ends the live it tells its [listener].
 */
class LiveMainFragment : Fragment(), PkFragment.Listener {

    private var binding: FragmentLiveMainBinding? = null

    fun viewBinding(): FragmentLiveMainBinding? = binding

    /** The host's room, shared with the activity. */
    val viewModel: ElnoroLiveViewModel get() = ViewModelProvider(requireActivity()).get(ElnoroLiveViewModel::class.java)

    val chatFragment: RoomChatFragment? get() = childFragmentManager.findFragmentById(R.id.room_chat_container) as? RoomChatFragment

    val praiseFragment: RoomPraiseFragment? get() = childFragmentManager.findFragmentById(R.id.room_praise_container) as? RoomPraiseFragment

    val flyFragment: RoomFlyFragment? get() = childFragmentManager.findFragmentById(R.id.room_fly_container) as? RoomFlyFragment

    val worldFragment: RoomWorldFragment? get() = childFragmentManager.findFragmentById(R.id.room_world_container) as? RoomWorldFragment

    val upgradeFragment: UserUpgradeFragment? get() = childFragmentManager.findFragmentById(R.id.room_upgrade_container) as? UserUpgradeFragment

    fun liveViewModel(): ElnoroLiveViewModel = viewModel

    /** What the room's events ask of the page's owner (the live activity). */
    interface Listener {
        fun onStopLive(reason: LiveEndActivity.StopLiveReason)

        /** The host sent [msg] from the chat input ([isFly]: the fly switch was on). */
        fun onSendText(msg: String?, isFly: Boolean)

        /** The page's tabs (the click dispatcher's 0 to 3). */
        fun onTabSelected(index: Int)

        /** The host quits the room (the chat room is already left). */
        fun onQuitClick(reason: LiveEndActivity.StopLiveReason?)

        fun onCloseClick()

        fun onShareClick()

        /** This host's room is now linked in the PK [linkPkId]. */
        fun onPkLinked(linkPkId: String)
    }

    fun liveBinding(): FragmentLiveMainBinding = binding!!

    private var inviteConfirm: ChoiceDialog? = null

    private var confirm: ChoiceDialog? = null

    /** The one dialog asking the host to confirm a PK invitation they send. */
    fun inviteConfirmDialog(): ChoiceDialog = inviteConfirm ?: ChoiceDialog(requireActivity()).also { inviteConfirm = it }

    /** The one dialog asking the host to answer another host's PK invitation. */
    fun confirmDialog(): ChoiceDialog = confirm ?: ChoiceDialog(requireActivity()).also { confirm = it }

    companion object {
        /** Closes the page's PK dialogs. */
        fun dismissPkDialogs(fragment: LiveMainFragment) {
            fragment.inviteConfirm?.dismiss()
            fragment.confirm?.dismiss()
        }
    }

    /** A web page the room links to, opened by the click dispatcher's 11; none unless set. */
    var webUrl: String? = null

    /** The page the host came from, told with the anchor's card. */
    var extraText: String? = null

    /** The panel the page's "more" tap opens (the click dispatcher's 14): the host's PK invitations. */
    val roomConfig: FragmentInfo
        get() = FragmentInfo("LiveMainBottom") {
            PkInviteFragment.newInstance(viewModel.liveInfo?.liveId.orEmpty(), UserUtilsLite.getUserAvatar() ?: "", false)
        }

    /** Opens a bottom panel over the page, as the activity's panels open. */
    fun openCreateFun(createFun: () -> Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.live_bottom_container, createFun(), "LiveMainBottom").commitAllowingStateLoss()
    }

    /** Opens the host's chat input with [text] in it (a mention from a user's card). */
    fun appendInput(text: String) {
        binding?.chatInputLayout?.run {
            visibility = View.VISIBLE
            showEditBar(true)
            show(false)
            setAtUserEditTextText(text)
        }
    }

    /** The host leaves: the room closes as from the close button. */
    fun leaveRoom() {
        listener?.onCloseClick()
    }

    val listener: Listener? get() = activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = FragmentLiveMainBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity !is ElnoroLiveActivity) return
        binding?.run {
            chatInputLayout.setModeLivingActivity()
            chatInputLayout.setListener(LiveDismissListener(this@LiveMainFragment))
            ivLiveChat.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 7))
            ivLiveShare.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 15))
            ivLiveOnline.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 19))
            ivLiveRank.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 10))
            ivLiveGuard.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 18))
            ivLiveFans.setOnClickListener(LiveMainClickListener(this@LiveMainFragment, 20))
        }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.room_chat_container, LiveMainRoomChatFragmentInfo())
                .add(R.id.room_praise_container, PraiseFragmentInfo()).add(R.id.room_upgrade_container, LiveMainUpgradeFragmentInfo())
                .add(R.id.room_fly_container, RoomFlyFragment.newInstance())
                .add(R.id.room_world_container, LiveMainWorldFragmentInfo()).commitNow()
        }
        if (savedInstanceState == null) {
            val wishArgs = Bundle().apply { putParcelable("key_args", AnchorWishFragment.Companion.AnchorWishArgs(UserUtilsLite.getUserId())) }
            childFragmentManager.beginTransaction().add(R.id.room_wish_container, AnchorWishFragment().apply { arguments = wishArgs }).commitNow()
        }
        val model = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            merge<RoomChat>(model.chatFlow, model.sendGiftChatFlow, model.comingFlow, model.noticeFlow, model.userBehaviorFlow)
                .collect { chatFragment?.appendChat(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { model.systemMsgFlow.collect(SystemMsgCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.headlinesFlow.collect(HeadlinesMsgCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.praiseFlow.collect(RoomPraiseCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.userUpgradeFlow.collect(UserUpgradeCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.flyFlow.collect(RoomFlyCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch {
            merge(model.worldFlow, model.rankWorldFlow, model.redPacketWorldFlow).collect { worldFragment?.showWorld(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { model.stopLiveFlow.collect(StopLiveCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { showRedPackets(model) }
        viewLifecycleOwner.lifecycleScope.launch { model.pkInviteControl.actions.collect(PkActionCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.pkInvitedControl.actionFlow.collect(InvitedPkActionCollector(this@LiveMainFragment)) }
        pk = model.liveInfo?.let { PkPage(this, R.id.live_main_pk, it.liveId, UserUtilsLite.getUserId()).apply { start() } }
        model.liveInfo?.let {
            val sync = RoomSync()
            DanceFragment.show(childFragmentManager, R.id.room_dance_container, it.liveId, UserUtilsLite.getUserId(), viewLifecycleOwner.lifecycleScope, sync)
            viewLifecycleOwner.lifecycleScope.launch { sync.startSync() }
            // The host's link runs on the room's sync: command 11001 prepares it, its link_room key follows it.
            val linkSync = LinkSync(viewLifecycleOwner.lifecycleScope, sync, UserUtilsLite.getUserId().toIntOrNull() ?: 0)
            viewLifecycleOwner.lifecycleScope.launch { linkSync.actionFlow.collect(LinkActionCollector(this@LiveMainFragment)) }
        }
    }

    /** The room's PK page while the room is in a PK. */
    private var pk: PkPage? = null

    // The PK page's taps, as a viewer's: the other host's card and rank, following them, closing the page.
    override fun onOtherMemberSelected(member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty())
    override fun onMemberClick(view: View, member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty())
    override fun onMicClick(view: View, member: SealedPkInfo.PkMember) {}
    override fun onAvatarClick(view: View, member: SealedPkInfo.PkMember) = showMiniUser(member.uid.orEmpty())
    override fun onFollowClick(view: View, member: SealedPkInfo.PkMember, callback: (Int, String) -> Unit) {
        FollowUtils.instance.addFollow(member.uid.orEmpty(), viewModel.liveInfo?.liveId, success = callback, requestError = callback)
    }
    override fun onPkClosed() { pk?.closePage() }
    override fun onRankClick(isMine: Boolean, uid: String) {
        MiniTopListUtils.show(requireActivity(), if (isMine) UserUtilsLite.getUserId() else uid)
    }
    private fun showMiniUser(uid: String) {
        MiniUserInfoUtils.showUserInfo(requireActivity(), uid, viewModel.liveInfo?.liveId.orEmpty(), UserUtilsLite.getUserId())
    }

    /** The room's red packets still to open; the host opens them as a viewer does. */
    private suspend fun showRedPackets(model: ElnoroLiveViewModel) {
        model.loadRedPacketConfig()
        val liveId = model.liveInfo?.liveId ?: return
        viewBinding()?.lRedPackets?.setOnOpenRedPacketListener(object : RedpacketView.OnOpenRedPacketListener {
            override fun onRedPacketOpen(redPacket: RedPackets, source: String) {
                RedPacketDialog().showOpen(requireActivity() as AppCompatActivity, redPacket, UserUtilsLite.getUserId(), null, liveId,
                    OpenRedPacketsAction(this@LiveMainFragment, liveId, redPacket.red_packet_id.orEmpty()))
            }
        })
        val sync = RedPacketSync(viewLifecycleOwner.lifecycleScope, RoomSync())
        sync.start(liveId)
        sync.redPacketsFlow.collect { LiveMainRedPacketUpdate(this, it.orEmpty())() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.chatInputLayout?.onDestroy()
        binding = null
    }
}
