/*
 * Shows the recent-conversation list. The view model's recentContacts flow is collected while the
 * view is resumed and submitted to a stable-id adapter. That adapter's data observer scrolls back
 * to the top when rows are inserted at, or moved to, position 0 while the first row is fully
 * visible. Taps go to fansListener, and long presses open a bottom dialog whose buttons
 * DialogActionListener routes to delete or pin toggling. Deletion either hands off to
 * fansListener, which later calls showLongClickMenu(position) to reload, or confirms inline and
 * runs ShowDeleteDialogAction against the view model.
 */
package com.elnoro.uichat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.bralefen.kotlin.FragmentInfo
import com.bralefen.utils.LivingLog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.uichat.databinding.ChatRecentContactsBinding
import com.elnoro.uichat.databinding.DialogSessionOperateBinding
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 会话列表
 */
class RecentContactsFragment @JvmOverloads constructor(private val useChildFragment: Boolean = false) : Fragment() {

    /**
     * Callbacks for a host screen; every call site goes through the nullable fansListener, so with
     * no listener set, row taps do nothing.
     */
    interface OnFansListener {
        fun onClick()
        fun onP2PSession(contactId: String)
        fun showLongClickMenu(recentContact: RecentContact?, position: Int)
        /**
         * Called after each list the collector submits, so at most about once a second given the
         * delay that follows it.
         */
        fun notifyDataSetChanged()
    }

    companion object {
        /**
         * Row index of the list top, used both as the test for a fully visible first row and as
         * the scroll target.
         */
        internal const val INITIAL_POSITION = 0

        /**
         * One instance is built per long press; it holds the pressed contact and handles clicks
         * from the session-operate dialog.
         */
        internal class DialogActionListener(
            private val contact: ElnoroRecentContact.UserContact,
            private val fragment: RecentContactsFragment
        ) : Function3<CustomDialog, DialogSessionOperateBinding, View, Unit> {
            override fun invoke(
                dialog: CustomDialog,
                binding: DialogSessionOperateBinding,
                view: View
            ) {
                // Delete first reveals a confirm/cancel group and hides the other options, and
                // confirmCancel restores them; tapping the dialog root only dismisses it.
                when (view.id) {
                    R.id.optionOne -> {
                        /**删除**/
                        // A host screen's listener asks its own confirmation instead of the inline one.
                        fragment.fansListener?.let {
                            dialog.dismiss()
                            val recent = NIMClient.getService(MsgService::class.java)
                                .queryRecentContact(contact.contactId, SessionTypeEnum.P2P)
                            // The position is the contact's index in the current list, or -1 if
                            // the list has changed since and the contact is no longer in it.
                            it.showLongClickMenu(recent, fragment.viewModel.recentContacts.value.indexOf(contact))
                            return
                        }
                        binding.groupConfirmDelete.isVisible = true
                        // isInvisible keeps the hidden options' layout space while the confirm
                        // group is shown.
                        binding.optionThree.isInvisible = true
                        binding.optionTwo.isInvisible = true
                    }
                    R.id.optionThree -> onTopToggleClick(fragment,contact,dialog,binding,view)
                    R.id.confirmDelete -> {
                        ShowDeleteDialogAction(fragment, contact).invoke()
                        dialog.dismiss()
                    }
                    R.id.confirmCancel -> {
                        binding.groupConfirmDelete.isVisible = false
                        binding.optionThree.isVisible = true
                        binding.optionTwo.isVisible = true
                    }
                    R.id.root -> {
                        dialog.dismiss()
                    }
                }
            }

        }

        /**
         * The toast text is optionTwo's current label followed by 成功.
         */
        fun onTopToggleClick(fragment: RecentContactsFragment, contact: ElnoroRecentContact.UserContact, dialog: CustomDialog, binding:DialogSessionOperateBinding, view: View) {
            /**置顶、取消置顶**/
            Tracker.onClick(view)
            fragment.viewModel.toggleTop(contact)
            dialog.dismiss()
            ToastExt.show( "${binding.optionTwo.text}成功")
        }

    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatRecentContactsBinding

    var fansListener: OnFansListener? = null

    fun setOnFansListener(listener: OnFansListener) {
        fansListener = listener
    }

    /** Called by the listener once it has deleted the conversation at [position]: reloads the list. */
    fun showLongClickMenu(position: Int) = ElnoroNim.refresh(true)

    /**
     * Scoped to this fragment, so recentContacts outlives view recreation.
     */
    val viewModel by viewModels<RecentContactsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests a load only when the view model holds nothing yet, so a fragment recreated over
        // a kept view model skips it; reloads after a delete pass true instead.
        if (viewModel.recentContacts.value.isEmpty()) {
            ElnoroNim.refresh(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        return ChatRecentContactsBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }.root
    }

    /** The list's manager is set again on the next view: it can be bound to one list only. */
    override fun onDestroyView() {
        binding.recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onPause() {
        com.bytedance.bdtracker.u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        com.bytedance.bdtracker.u_2.f(this)
        super.onResume()
    }

    /** 首项完全可见时，等待布局完成后滚回顶部 **/
    private fun checkFirstVisible() {
        // Observer callbacks can arrive after the view is destroyed, when binding would point at
        // an old view.
        if (view == null) return
        val recyclerView = binding.recyclerView
        // Scrolls back only if the user was already at the top: with row 0 fully visible the list
        // follows a new top row, but when scrolled to row 5 the position is kept.
        val firstPosition = contactLayoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstPosition == INITIAL_POSITION) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits for the next layout pass and then 200 ms, so the scroll runs after the
                // change has been laid out.
                recyclerView.awaitLayout()
                delay(200)
                recyclerView.scrollToPosition(INITIAL_POSITION)
            }
        }
        LivingLog.d("ElnoroNim", "firstPosition:$firstPosition")
    }

    private val contactListener = object : ElnoroRecentContactAdapter.Listener {

        override fun onItemClick(position: Int) {
            LivingLog.d("ElnoroNim", "onItemClick:$position")
            // A null contact for this position drops the click.
            val contact = viewModel.getContactAt(position) ?: return
            when (contact) {
                is ElnoroRecentContact.UserContact -> {
                    // The FANS_ID conversation goes to onClick; every other user contact goes to
                    // onP2PSession with its id.
                    if (contact.contactId == P2PMessageActivity.FANS_ID) {
                        fansListener?.onClick()
                    } else {
                        fansListener?.onP2PSession(contact.contactId)
                    }
                }
            }
        }

        override fun onItemLongClick(position: Int): Boolean {
            LivingLog.d("ElnoroNim", "onItemLongClick:$position")
            // Returns false only when there is no contact at position; otherwise the press is
            // consumed even if no dialog appears.
            val contact = viewModel.getContactAt(position) ?: return false
            when (contact) {
                is ElnoroRecentContact.UserContact -> {
                    /**会话操作弹窗**/
                    val dialog = requireActivity().let {
                        // The menu is only built when the host is an AppCompatActivity; other
                        // hosts get none.
                        if (it is AppCompatActivity) {
                            val action = DialogActionListener(contact, this@RecentContactsFragment)
                            CustomDialog.create(it, R.layout.dialog_session_operate) { d, v ->
                                val b = DialogSessionOperateBinding.bind(v)
                                // v is the inflated root, so taps on it reach the R.id.root branch
                                // and dismiss the dialog.
                                listOf(v, b.optionOne, b.optionThree, b.confirmDelete, b.confirmCancel)
                                    .forEach { o -> o.setOnClickListener { action(d, b, o) } }
                            }
                        } else {
                            null
                        }
                    }
                    dialog?.setAlign(CustomDialog.ALIGN.BOTTOM)
                    dialog?.show()
                }
            }
            return true
        }

        // A result that is not NimUserInfo, including null, yields null; a null avatar becomes an
        // empty string.
        override fun findUser(uid: String) = NimUIKit.getUserInfoProvider().getUserInfo(uid).let {
            if (it is NimUserInfo) {
                ContactUser(
                    it.avatar ?: "",
                    uid,
                    /**备注优先**/
                    NimUIKit.getContactProvider()?.getAlias(uid) ?: it.name,
                    UserInfoHelper.getUserAvatarFrame(it)
                )
            } else {
                null
            }
        }
    }


    private fun Any.log() {
        com.elnoro.baselibrary.utils.log("ElnoroNim", toString())
    }

    /**
     * Built lazily and held by the fragment, so the adapter and its observer are registered once
     * per fragment instance, not once per view.
     */
    val contactAdapter: ElnoroRecentContactAdapter by lazy {
        ElnoroRecentContactAdapter(
            contactListener
        ).apply {
            // Stable ids let rows keep their identity across submitted lists.
            setHasStableIds(true)
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    "onChanged!!!".log()
                }

                override fun onItemRangeChanged(
                    positionStart: Int,
                    itemCount: Int
                ) {
                    "onItemRangeChanged positionStart:$positionStart,itemCount:$itemCount".log()
                }

                override fun onItemRangeChanged(
                    positionStart: Int,
                    itemCount: Int,
                    payload: Any?
                ) {
                    // Payload changes are logged like plain range changes.
                    onItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    "onItemRangeInserted,positionStart:$positionStart,itemCount:$itemCount".log()
                    // A conversation inserted at row 0 may need the top kept in view; inserts
                    // lower down leave the scroll alone.
                    if(positionStart == 0){
                        checkFirstVisible()
                    }
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    "onItemRangeMoved ,fromPosition:$fromPosition,toPosition:$toPosition,itemCount:$itemCount".log()
                    // A conversation moved to the top, for example from row 3 to row 0, is handled
                    // like an insert at 0.
                    if(toPosition == 0){
                        checkFirstVisible()
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    "onItemRangeRemoved,positionStart:$positionStart,itemCount:$itemCount".log()
                }
            })
        }
    }

    /**
     * Held by the fragment and reused for every view; onDestroyView detaches it so the next list
     * can take it.
     */
    private val contactLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }


    /**
     * createFun makes a fresh MessageBannerFragment whose arguments carry private_chat_list under
     * key_args.
     */
    private val gameBannerFragmentInfo = FragmentInfo(
        "MessageBanner",
        {
            val args = MessageBannerFragment.Companion.MessageBannerArgs("private_chat_list")
            val bundle = Bundle()
            bundle.putParcelable("key_args", args)
            MessageBannerFragment().apply {
                arguments = bundle
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useChildFragment) {
            // Runs on every onViewCreated while useChildFragment is set, and allowStateLoss lets
            // the add go through even after state has been saved.
            childFragmentManager.commit(allowStateLoss = true) {
                add(
                    R.id.bannerFrag,
                    gameBannerFragmentInfo.createFun.invoke() as Fragment,
                    gameBannerFragmentInfo.tag
                )
            }
        }
        binding.recyclerView.apply {
            // A zero change duration makes updated rows swap at once, without the change
            // animation.
            itemAnimator?.changeDuration = 0
            adapter = contactAdapter
            layoutManager = contactLayoutManager
        }
        // Collection is suspended outside the resumed state, so updates that arrive then are
        // applied once the fragment resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Formats the time of the newest conversation for the debug log.
            val sdf = SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA)
            viewModel.recentContacts
                .onEach { list ->
                    list.firstOrNull()?.let { contact ->
                        "last time:${
                            (contact as? ElnoroRecentContact.UserContact)?.let { sdf.format(it.time) }
                                ?: ""
                        }".log()
                    }
                }
                .collect {
                    contactAdapter.submitList(it)
                    fansListener?.notifyDataSetChanged()
                    // The empty background is shown only when the submitted list has no
                    // conversations.
                    binding.emptyBg.isVisible = it.isEmpty()
                    // The collector cannot take the next list until this pause ends, so a burst of
                    // changes reaches the adapter at most about once a second.
                    delay(1000)
                }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
