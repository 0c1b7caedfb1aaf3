/*
 * Hosts a gift panel for a live room and sets it up in one of two modes chosen by isProom. The
 * constructor arguments are handed on: selectedAnchor and seatFlow go to the view model in
 * onCreateView, and the anchor, feed, tab and listener go to the panel once the fragment is
 * resumed. In proom mode, a collector on the view model's userFlow redraws the recipient list,
 * pushes the selection into the panel through selectAuchor, and rewrites the "send to" label. The
 * same collector stores the selection in selectedSite and selectedId, which every later analytics
 * event reads. A panel built by the no-argument constructor is flagged as restored and removes
 * itself in onCreate.
 */
package com.elnoro.app.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftConstant
import com.bralefen.live.layout.bean.ContentBean
import com.bralefen.live.layout.bean.ContentsBean
import com.bralefen.proom.model.GiftModel
import com.bralefen.proom.view.ProomGiftPanelView
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.extension.invisible
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.chat.databinding.DialogGiftPanelBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow

class GiftDialogFragment(
    val anchor: AuchorBean,
    val liveFeed: LiveFeed,
    val giftPanelListener: ProomGiftPanelView.OnGiftPanelListener?,
    val tab: Int,
    val isProom: Boolean,
    val isAdmin: Boolean,
    val selectedAnchor: String?,
    val seatFlow: Flow<ProomSeatSyncWrapper>,
    val showUser: ((uid: String) -> Unit)?,
    val showAdmin: ((uid: String) -> Unit)?,
) : Fragment() {

    /** The system's re-creation of a panel whose dialog went with the old screen. */
    constructor() : this(AuchorBean(), LiveFeed(), null, 0, false, false, null, emptyFlow(), null, null) {
        // This body runs after the primary constructor's property initializers, including restored
        // = false, so the true value is the one that stays.
        restored = true
    }

    private var restored = false

    /**
     * Assigned in onCreateView; the click handlers, collectors and updateBadgeVisibility all read
     * it, so none of them may run before the view exists.
     */
    lateinit var binding: DialogGiftPanelBinding

    /**
     * Created only in proom mode, so the userFlow collector's safe call skips list updates in the
     * other mode.
     */
    private var userAdapter: GiftUserAdapter? = null

    private val viewModel: GiftDialogViewModel by viewModels()

    /**
     * Hold the current selection as JSON arrays, or empty strings when nothing is selected; the
     * userFlow collector rewrites them and each analytics event sends them as they stand at that
     * moment.
     */
    private var selectedSite = ""
    private var selectedId = ""

    /**
     * Sends one panel-click event carrying the room, the current user, whether that user is on
     * mic, the button label and the stored selection.
     */
    private fun reportPanelClick(button: String) {
        StatisticsUtils.onEvent(
            requireContext(),
            "audroom_gift_panel_ck",
            mapOf(
                "audroom_gift_panel_ck___roomid" to LiveUtils.roomId,
                "audroom_gift_panel_ck___uid" to UserUtilsLite.getUserId(),
                "audroom_gift_panel_ck___mic" to if (LiveUtils.isOnMic.value) "是" else "否",
                "audroom_gift_panel_ck___btn" to button,
                "audroom_gift_panel_ck___site" to selectedSite,
                "audroom_gift_panel_ck___selectid" to selectedId,
            )
        )
    }

    private fun updateBadgeVisibility() {
        // Outside proom mode the badge was already hidden in onViewCreated, so nothing is changed
        // here.
        if (!isProom) return
        if (viewModel.users.isNotEmpty()) {
            binding.badge.visibility = View.VISIBLE
        } else {
            binding.badge.visibility = View.GONE
        }
    }

    /**
     * singleOrNull gives null when zero or more than one user matches, so callers get a uid only
     * when exactly one seated user is selected, the same case in which the collector shows the
     * user and admin buttons.
     */
    private fun selectedRecipientUid(): String? =
        viewModel.userFlow.value.singleOrNull { it.isOnSeat && it.index > -1 }?.uid

    /** The gift picked on the panel: the panel opens on it next time. */
    fun selectGift(giftId: String) {
        // Written to a shared GiftUtils field rather than to this fragment, so the choice outlives
        // the panel and is read back in onViewCreated.
        GiftUtils.defaultGiftId = giftId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing shows a re-created panel, so it leaves the screen's fragments.
        if (restored) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model gets an empty anchor id when the selected anchor is the current user or
        // is null; any other uid is passed through unchanged.
        viewModel.anchorId = if (selectedAnchor == UserUtilsLite.getUserId()) {
            ""
        } else {
            selectedAnchor ?: ""
        }
        // Must be set before the userFlow collector starts in onViewCreated, which runs only after
        // this method returns.
        viewModel.seatFlow = seatFlow
        binding = DialogGiftPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isProom) {
            binding.sendToText.visibility = View.VISIBLE
            binding.userList.visibility = View.VISIBLE
            userAdapter = GiftUserAdapter()
            binding.userList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.userList.adapter = userAdapter
            // A zero change duration makes a toggled item rebind at once without the change
            // crossfade.
            binding.userList.itemAnimator?.changeDuration = 0
            // The click only toggles the selection in the view model; the list is redrawn when the
            // userFlow collector receives the new state.
            userAdapter?.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as GiftUserItem
                viewModel.toggleSelected(item)
            }
            binding.userButton.setOnClickListener {
                // Does nothing unless exactly one recipient is selected.
                val uid = selectedRecipientUid() ?: return@setOnClickListener
                showUser?.invoke(uid)
            }
            binding.adminButton.setOnClickListener {
                val uid = selectedRecipientUid() ?: return@setOnClickListener
                showAdmin?.invoke(uid)
            }

        } else {
            binding.sendToText.visibility = View.GONE
            binding.badge.visibility = View.GONE
            binding.userList.visibility = View.GONE
            binding.adminButton.visibility = View.GONE
        }
        val giftPanel = binding.giftPanelView
        // This block starts on the fragment's own lifecycle scope and only once the fragment is
        // resumed, so the panel is configured after the view is on screen.
        lifecycleScope.launchWhenResumed {
            giftPanel.setProom(isProom)
            giftPanel.setGiftModel(GiftModel())
            giftPanel.updateFeedData(anchor.uid, liveFeed)
            giftPanel.mGiftListView.defaultGiftId = GiftUtils.defaultGiftId
            // Wraps the room's anchor in the content types the panel expects; it is the single
            // entry passed to showProomGiftPanel below.
            val contentBean = ContentBean()
            contentBean.author = anchor
            val content = ContentsBean()
            content.content = contentBean
            giftPanel.setOnGiftPanelListener(giftPanelListener)
            giftPanel.setOnGiftClickListener(object : ProomGiftPanelView.OnGiftClickListener {
                override fun onClickShop() {
                    // Returns before reporting or navigating if the panel's context has already
                    // been destroyed.
                    if (isContextDestroyed(giftPanel.context)) {
                        return
                    }
                    if (isProom) {
                        reportPanelClick("商城")
                    }
                    WebViewJump.openShop(giftPanel.context)
                }

                // Recharge is only reported here; this callback opens no screen.
                override fun onClickRecharge() {
                    if (isProom) {
                        reportPanelClick("充值")
                    }
                }

                // Reports the same button label as onClickSend, plus a separate event for using a
                // backpack item that carries the gift id and count.
                override fun onUseBackItem(giftId: String?, giftNum: Long) {
                    if (isProom) {
                        reportPanelClick("发送")
                        StatisticsUtils.onEvent(
                            giftPanel.context,
                            "audroom_gear_sendbtn_ck",
                            mapOf(
                                "audroom_gear_sendbtn_ck___roomid" to LiveUtils.roomId,
                                "audroom_gear_sendbtn_ck___giftid" to giftId,
                                "audroom_gear_sendbtn_ck___giftnum" to giftNum,
                                "audroom_gear_sendbtn_ck___mic" to if (LiveUtils.isOnMic.value) "是" else "否",
                                "audroom_gear_sendbtn_ck___site" to selectedSite,
                                "audroom_gear_sendbtn_ck___selectid" to selectedId,
                            )
                        )
                    }
                }

                override fun onClickSend(giftId: String?, giftNum: Long) {
                    if (isProom) {
                        reportPanelClick("发送")
                        StatisticsUtils.onEvent(
                            giftPanel.context,
                            "audroom_gift_sendbtn_ck",
                            mapOf(
                                "audroom_gift_sendbtn_ck___roomid" to LiveUtils.roomId,
                                "audroom_gift_sendbtn_ck___giftid" to giftId,
                                "audroom_gift_sendbtn_ck___giftnum" to giftNum,
                                "audroom_gift_sendbtn_ck___mic" to if (LiveUtils.isOnMic.value) "是" else "否",
                                "audroom_gift_sendbtn_ck___site" to selectedSite,
                                "audroom_gift_sendbtn_ck___selectid" to selectedId,
                            )
                        )
                    }
                }
            })
            giftPanel.showProomGiftPanel(listOf(content), tab, false, true)
        }
        binding.firstChargeIcon.setOnClickListener {
            // The event is sent before the activity check, so it is recorded even if the fragment
            // is already detached.
            StatisticsUtils.onEvent(
                requireContext(),
                "first_charge_ck",
                mapOf("first_charge_ck___location" to "礼物"),
            )
            val activity = activity ?: return@setOnClickListener
            FirstCharge.showDialog(activity)
        }
        // Collected on the view's lifecycle, so collection stops when the view is destroyed and
        // never touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.userFlow.collect { users ->
                userAdapter?.setNewInstance(users.toMutableList())
                // A user counts as selected when on seat with an index above -1; the same test is
                // used in selectedRecipientUid.
                val selectedName = users.filter { it.isOnSeat && it.index > -1 }
                // true only when exactly one user is selected
                var single = false
                if (isProom) {
                    if (selectedName.isEmpty()) {
                        selectedSite = ""
                        selectedId = ""
                    } else {
                        // For example, selected users at seats 2 and 5 with uids a and b give
                        // ["2","5"] and ["a","b"].
                        selectedSite = Gson().toJson(selectedName.map { it.index.toString() })
                        selectedId = Gson().toJson(selectedName.map { it.uid })
                    }

                    if (selectedName.isNotEmpty()) {
                        val contents = selectedName.map {
                            val anchor = AuchorBean()
                            anchor.uid = it.uid
                            anchor.avatar = it.avatar
                            anchor.nickname = it.nickname
                            val content = ContentBean()
                            content.author = anchor
                            ContentsBean().apply {
                                this.content = content
                            }
                        }
                        // The size is compared against userFlow.value, not users; with 5 entries,
                        // 4 selected gives MIC_TYPE_ALL and 2 selected gives MIC_TYPE_MULTIPLE.
                        val giftSelectType = if (contents.size == viewModel.userFlow.value.size - 1) {
                            GiftConstant.MIC_TYPE_ALL
                        } else {
                            GiftConstant.MIC_TYPE_MULTIPLE
                        }
                        binding.giftPanelView.selectAuchor(contents, giftSelectType)
                    } else {
                        // An empty selection still calls selectAuchor, so the panel drops any
                        // earlier recipients.
                        binding.giftPanelView.selectAuchor(arrayListOf(), GiftConstant.MIC_TYPE_MULTIPLE)
                    }

                    if (users.isEmpty()) {
                        // invisible rather than gone, so the panel keeps its space when the list
                        // is empty.
                        binding.userPanel.invisible()
                    } else {
                        binding.userPanel.visible()
                    }

                    // With no selection the label stays empty. One selection shows that user's
                    // nickname and sets single. With 6 users, 3 selected shows the count label,
                    // while 5 selected falls to the all-users label.
                    var name: String? = ""
                    if (selectedName.isNotEmpty()) {
                        if (selectedName.size == 1) {
                            name = selectedName[0].nickname
                            single = true
                        } else {
                            name = if (selectedName.size > 1 && selectedName.size < users.size - 1) {
                                "共${selectedName.size}人"
                            } else {
                                "所有人"
                            }
                        }
                    }
                    binding.sendToText.text = "送给：${name}"
                    binding.userButton.visibility = if (single) View.VISIBLE else View.GONE
                    // The admin button also needs isAdmin, so a single selection alone is not
                    // enough.
                    binding.adminButton.visibility = if (single && isAdmin) View.VISIBLE else View.GONE

                    updateBadgeVisibility()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            FirstCharge.popupFlow.collect { firstChargePopup ->
                binding.firstChargeIcon.visibility = if (firstChargePopup != null && !firstChargePopup.hasCharged) {
                    StatisticsUtils.onEvent(
                        requireContext(),
                        "first_charge_sw",
                        mapOf("first_charge_sw___location" to "礼物"),
                    )
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
