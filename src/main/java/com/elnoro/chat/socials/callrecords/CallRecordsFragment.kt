/*
 * Shows call records in a pull-to-refresh list backed by CallRecordsViewModel, where tapping a row
 * opens a chat, its more button starts a call and a long press asks before deleting. onViewCreated
 * sets up the wrapper with the adapter and a refresh listener, then starts three coroutines on the
 * view lifecycle that run while it is resumed. One sends pageFlow results to the wrapper's refresh
 * callback or to a DiffUtil update, one starts the first refresh, and one shows a toast when a
 * delete fails. The adapter and the wrapper both read binding, so they only work after
 * onCreateView.
 */
package com.elnoro.chat.socials.callrecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isRepeatClick
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.chat.socials.CallEventProcessor
import com.elnoro.chat.socials.SocialApp
import com.elnoro.chat.socials.SocialInterface
import com.elnoro.chat.socials.closefriend.SimpleDiffCallback
import com.elnoro.chat.socials.databinding.SoFragmentCallRecordsBinding
import kotlinx.coroutines.flow.collect

class CallRecordsFragment : Fragment() {

    lateinit var binding: SoFragmentCallRecordsBinding

    private val socialInterface: SocialInterface = SocialApp.social
    val viewModel: CallRecordsViewModel by viewModels()
    val recyclerWrapper get() = binding.rlw
    /**
     * Lazy, so it is built on the first more-button click, and it reads useMessageDialog at that
     * point.
     */
    private val callEventProcessor: CallEventProcessor by lazy { socialInterface.createCallEventProcessor(this, useMessageDialog) }
    /**
     * Falls back to false when there are no arguments or the key is missing.
     */
    private val useMessageDialog by lazy { arguments?.getBoolean("key_use_message_dialog") ?: false }

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * binding.rlw must exist when this is first read, which is at setup in onViewCreated.
     */
    val adapter by lazy { CallRecordsAdapter(listener, recyclerWrapper, requireContext()) }
    private val listener = object : CallRecordsAdapter.Listener {
        override fun onItemClick(position: Int) {
            // Rows that are not CallRecords, which is another SealedCallRecords case, are ignored,
            // and the same check guards the other two handlers.
            val record = viewModel.getRecord(position) as? SealedCallRecords.CallRecords ?: return
            socialInterface.openChat(requireContext(), record.uid, useMessageDialog)
        }

        override fun onMoreClick(position: Int) {
            if (isRepeatClick()) return
            val record = viewModel.getRecord(position) as? SealedCallRecords.CallRecords ?: return
            socialInterface.startCall(requireContext(), record, record.media)
            // Runs after startCall has been handed the record and its media.
            callEventProcessor.processCallEvent()
        }

        override fun onItemLongClick(position: Int): Boolean {
            val record = viewModel.getRecord(position) as? SealedCallRecords.CallRecords ?: return false
            // Deletion runs only from the dialog's confirm callback, and the dialog cannot be
            // dismissed by cancelling.
            showDialog(requireContext(), "", "确认删除", { viewModel.deleteCallRecord(record) }, cancelable = false)
            // The long press is consumed right away, even before the user confirms.
            return true
        }
    }
    private val refreshListener = object : RecyclerListViewWrapper.RefreshListener {
        override fun onRefresh(callback: RecyclerListViewWrapper.RefreshCallback?, loadMore: Boolean) {
            // Both pull-to-refresh and a refresh with loadMore set reload from the head, and the
            // loadMore flag is ignored.
            viewModel.headRefresh()
        }

        // Load-more requests do nothing here, so APPEND pages arrive only when the view model
        // emits them.
        override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback?) = Unit

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SoFragmentCallRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        with(binding.rlw) {
            setup(layoutManager, this@CallRecordsFragment.adapter, refreshListener, null)
            emptyView.setEmptyText("暂时没有通话记录哦~")
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.pageFlow.collect { page ->
                if (page is CallRecordPage.PageFailure) {
                    // Failures of any other page type are dropped without finishing the wrapper.
                    when (page.type) {
                        PageListType.REFRESH -> recyclerWrapper.refreshCallback.finishRefresh(null, false, false)
                        PageListType.APPEND -> recyclerWrapper.refreshCallback.finishLoadMore(null, false, false)
                        else -> {}
                    }
                } else if (page is CallRecordPage.PageList) {
                    // A null list is treated as empty, and page.more is passed on as the wrapper's
                    // third argument.
                    val list = page.list ?: emptyList()
                    val over = page.more
                    when (page.type) {
                        PageListType.REFRESH -> recyclerWrapper.refreshCallback.finishRefresh(list, true, over)
                        PageListType.APPEND -> recyclerWrapper.refreshCallback.finishLoadMore(list, true, over)
                        PageListType.DIFF -> {
                            // An empty DIFF page goes through finishRefresh so the wrapper can
                            // show the empty view rather than diffing to nothing.
                            if (list.isEmpty()) recyclerWrapper.refreshCallback.finishRefresh(emptyList<SealedCallRecords>(), true, false)
                            else {
                                // The adapter gets the new list before the diff is dispatched, so
                                // the notifications match its contents. A null oldList makes every
                                // row an insert.
                                adapter.setData(list);
                                DiffUtil.calculateDiff(SimpleDiffCallback(page.oldList ?: emptyList(), list))
                                    .dispatchUpdatesTo(adapter)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // This runs once per view, on the first resume, with the same arguments as
            // scrollToTopAndRefresh.
            recyclerWrapper.startRefresh(true, true)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.eventFlow.collect {
                log("CallRecordsFragment", "eventFlow:$it")
                if (it is SealedCallRecordEvent.DeleteFail)
                    ToastExt.show(it.msg)
            }
        }
    }

    /**
     * 滑动到顶部 &触发刷新
     */
    fun scrollToTopAndRefresh() {
        // layoutManager is lateinit, so calling this before onViewCreated throws.
        layoutManager.scrollToPosition(0)
        recyclerWrapper.startRefresh(true, true)
    }

    companion object
}
