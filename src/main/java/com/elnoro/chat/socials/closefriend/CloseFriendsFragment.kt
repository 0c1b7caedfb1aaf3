/*
 * Shows the user's close friends in a paged list and opens a chat when one is tapped.
 * Pull-to-refresh and load-more requests from the rlw wrapper go through dataLoader to the view
 * model. The view model later emits each result on pageFlow. The fragment collects pageFlow while
 * resumed and passes each page or failure back to rlw's refreshCallback, which ends the pending
 * refresh. Taps use the adapter position to index the view model's closeFriends list. The
 * lifecycle and visibility overrides forward each event to Tracker before calling super.
 */
package com.elnoro.chat.socials.closefriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.room.live.proom.FragmentClickListener
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.socials.SocialApp
import com.elnoro.chat.socials.SocialInterface
import com.elnoro.chat.socials.databinding.SoFragmentCloseFriendsBinding
import kotlinx.coroutines.flow.collect

/**
 * 亲密好友
 */
class CloseFriendsFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before that, including the lazy adapter, throws.
     */
    lateinit var binding: SoFragmentCloseFriendsBinding

    val viewModel: CloseFriendsViewModel by viewModels()

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * A missing argument or missing bundle yields false; the value is forwarded unchanged to
     * openChat.
     */
    private val useMessageDialog by lazy { arguments?.getBoolean("key_use_message_dialog") == true }

    private val socialInterface: SocialInterface = SocialApp.social

    companion object {}
    inner class AdapterListener : CloseFriendsAdapter.Listener {
        override fun onItemClick(position: Int) {
            // getOrNull returns null for a position outside the list, and the cast fails for rows
            // that are not CloseFriends, so either case makes the tap do nothing.
            val item = viewModel.closeFriends.getOrNull(position) as? SealedCloseFriends.CloseFriends ?: return
            val uid = item.uid ?: return
            socialInterface.openChat(requireContext(), uid, useMessageDialog)
        }
    }

    private val adapterListener = AdapterListener()

    private val adapter by lazy {
        // Being lazy, this is first built in onViewCreated, after binding has been inflated.
        CloseFriendsAdapter(adapterListener, binding.rlw, requireContext())
    }

    private val rlw get() = binding.rlw

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SoFragmentCloseFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        with(binding.rlw) {
            // The fourth argument is passed as null.
            setup(layoutManager, this@CloseFriendsFragment.adapter, dataLoader, null)
            emptyView.setEmptyText("亲密度≥100℃，Ta就会出现~")
            emptyView.setJumpListener(FragmentClickListener(this@CloseFriendsFragment, 20))
        }
        // The collector is paused while the fragment is not resumed. Pages emitted meanwhile wait
        // in the flow's buffer instead of reaching rlw.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.pageFlow.collect {
                when (it) {
                    is ClosedFriendsPage.PageFailure -> {
                        when (it.type) {
                            // A failure finishes the pending refresh or load-more with no items
                            // and success false.
                            PageListType.HEAD_REFRESH -> rlw.refreshCallback.finishRefresh(null, false, false)
                            PageListType.FOOTER_REFRESH -> rlw.refreshCallback.finishLoadMore(null, false, false)
                            else -> Unit
                        }
                    }

                    is ClosedFriendsPage.PageList -> {
                        val items = it.list.orEmpty()
                        val more = it.more
                        when (it.type) {
                            // more comes from the server and tells rlw whether further load-more
                            // calls should follow.
                            PageListType.HEAD_REFRESH -> rlw.refreshCallback.finishRefresh(items, true, more)
                            PageListType.FOOTER_REFRESH -> rlw.refreshCallback.finishLoadMore(items, true, more)
                            PageListType.READ_FROM_DB -> {
                                // The new list is set before dispatching, so the adapter already
                                // holds it when the diff updates arrive; a null oldList counts as
                                // empty, so every item is reported as inserted.
                                adapter.setData(items)
                                DiffUtil.calculateDiff(SimpleDiffCallback(it.oldList.orEmpty(), items)).dispatchUpdatesTo(adapter)
                            }
                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }
        }
        // Launched after the collector so that a subscriber already exists; pageFlow has no
        // replay, so a page emitted with no subscriber would be lost.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { rlw.startRefresh(true, true) }
    }

    /**
     * Needs onViewCreated to have run, because layoutManager is a lateinit set there.
     */
    fun refreshList() {
        layoutManager.scrollToPosition(0)
        rlw.startRefresh(true, true)
    }

    private val dataLoader = object : RecyclerListViewWrapper.RefreshListener {
        // The callback argument is ignored; the result comes back asynchronously through pageFlow.
        override fun onRefresh(callback: RecyclerListViewWrapper.RefreshCallback?, autoNoMore: Boolean) {
            viewModel.headRefresh()
        }

        override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback?) {
            viewModel.footerRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }
}
