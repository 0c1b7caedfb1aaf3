/*
 * Shows the user's text shortcuts in a vertical list that can be reordered by dragging, and saves
 * the list as JSON through the view model after each change. initView connects the adapter, the
 * drag callback and the click listeners, and initData loads the list and shows a toast each time
 * the update-time flow emits a positive value. Drag moves swap adapter items as they happen, and
 * onDragFinished saves the final order. Returning from another fragment reloads the list.
 */
package com.elnoro.uichat

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.uichat.adapter.DragSwipeCallback
import com.elnoro.uichat.adapter.IDragSwipe
import com.elnoro.uichat.adapter.ShortcutsListAdapter
import com.elnoro.uichat.databinding.FragmentShortcutsBinding
import kotlinx.coroutines.flow.collect
import java.util.Collections

class TextShortcutsListFragment : BaseFragment<ElnoroMessageViewModel, FragmentShortcutsBinding>(),
    IDragSwipe {


    companion object {
        const val DEFAULT_CODE = 0

        fun viewModelOf(fragment: TextShortcutsListFragment): ElnoroMessageViewModel {
            return fragment.viewModel
        }
    }

    private val dragSwipeCallback: DragSwipeCallback = DragSwipeCallback()
    /**
     * The lambda passed to the adapter turns on dragging in the shared callback, so reordering
     * depends on the adapter calling it.
     */
    val mAdapter: ShortcutsListAdapter by lazy {

        ShortcutsListAdapter {
            dragSwipeCallback.dragEnabled = true
        }
    }

    /**
     * Saves the whole list in its current order, not only the moved item.
     */
    override fun onDragFinished() {
        val ids = GsonUtils.toJson(mAdapter.data)
        lifecycleScope.launchWhenResumed {
            viewModel.updateUserQuickMsgs(ids)
        }
    }

    /**
     * Swaps instead of removing and inserting, so for a move from 1 to 2 the two entries trade
     * places, which matches notifyItemMoved when the positions are neighbours.
     */
    override fun onItemMoved(from: Int, to: Int) {
        Collections.swap(mAdapter.data, from, to)
        mAdapter.notifyItemMoved(from, to)
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            this.binding?.loadingView?.show()
            dragSwipeCallback.dragListener = this
            val itemTouchHelper = ItemTouchHelper(dragSwipeCallback)
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = mAdapter
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            binding.titleText.setOnClickListener(ShortcutsFragmentClickListener(this, 4))
            mAdapter.addChildLongClickViewIds(R.id.cl_bg)
            mAdapter.setOnItemChildLongClickListener(ShortcutsItemListener(this, 0))
            mAdapter.addChildClickViewIds(R.id.cl_bg)
            mAdapter.setOnItemChildClickListener(ShortcutsItemListener(this, 1))
        }

    }

    /**
     * Sends result code 203 with no data before popping, and returning true marks the back press
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        setResult(203, null)
        pop()
        return true
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launchWhenResumed {
            val result = viewModel.getUserQuickMsgs(false)
            // With a null result the loading view stays visible, and null is still passed to
            // setNewInstance.
            if (result != null) {
                binding?.loadingView?.hide()
            }
            mAdapter.setNewInstance(result?.toMutableList())
        }
        lifecycleScope.launchWhenResumed {
            // Runs in its own coroutine because collect suspends for as long as the flow is
            // collected and would block any code placed after it.
            viewModel.quickMsgsUpdateTime.collect {
                if (it > 0) {
                    // 更新成功
                    ToastExt.show("更新成功")
                }
            }
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Reloads the list without showing or hiding the loading view.
        lifecycleScope.launchWhenResumed {
            val result = viewModel.getUserQuickMsgs(false)
            mAdapter.setNewInstance(result?.toMutableList())
        }
    }


    override fun statusBarView(): Boolean {
        return false
    }
}
