/*
 * Shows a bottom panel listing rooms that can be challenged to a battle. Opening the panel starts
 * a refresh in the view model's scope. While the view is resumed, the fragment collects
 * battleInvites and pushes each non-null list into the adapter. A tapped row is logged and handed,
 * like the close button, to the nearest enclosing fragment or activity that implements Listener.
 */
package com.elnoro.chat.room.battle.invite

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.roombattle.R
import com.elnoro.chat.room.roombattle.databinding.RbaInviteListBinding
import com.elnoro.baselibrary.utils.dp

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RoomBattleInviteFragment : LiveBottomFragment() {
    /**
     * inviteAdapter and onViewCreated both read this, so onContentViewCreated must bind it before
     * they run.
     */
    lateinit var binding: RbaInviteListBinding
    override fun getLayoutId(): Int {
        return R.layout.rba_invite_list
    }

    interface Listener {
        fun onInviteSelected(invite: RoomBattleInvite)
        fun getProomId(): String?
        fun onClose()
    }

    companion object {}

    override fun onContentViewCreated(contentView: View) {
        binding = RbaInviteListBinding.bind(contentView)
    }

    private val viewModel by viewModels<RoomBattleInviteViewModel>()

    val listener = object : RoomBattleInviteAdapter.Listener {
        override fun onItemClick(position: Int) {
            // The row is looked up by position in the view model's current list; a null list or an
            // item of another type ends the click with nothing done.
            val invite = viewModel.battleInvites.value?.get(position) as? RoomBattleInvite ?: return
            // The event is logged before the callback, with a null roomid when no parent listener
            // is found.
            LdElnoro.onEvent(requireActivity(), "audroom_pk_invite_ck", mapOf("roomid" to parentListener?.getProomId(), "other_roomid" to invite.prid))
            parentListener?.onInviteSelected(invite)
        }
    }
    private val inviteAdapter by lazy {
        RoomBattleInviteAdapter(binding.rlw, requireContext(), listener)
    }

    // Nearest parent fragment implementing Listener, else the activity if it does
    val parentListener: Listener? by lazy {
        var fragment: Fragment? = parentFragment
        // Walks outward and stops at the first fragment that implements Listener.
        while (fragment != null && fragment !is Listener) {
            fragment = fragment.parentFragment
        }
        fragment as? Listener ?: activity as? Listener
    }

    private val dataLoader = object : RecyclerListViewWrapper.RefreshListener {
        override fun onRefresh(refreshCallback: RecyclerListViewWrapper.RefreshCallback?, pullDownToRefresh: Boolean) {
            val vm = viewModel
            val prevJob = vm.refreshJob
            // A new refresh starts only when no earlier job is active, so a pull-down during a
            // load is ignored; the job runs in viewModelScope, not the view's scope.
            if (prevJob?.isActive != true) {
                vm.refreshJob = vm.viewModelScope.launch {
                    vm.refresh()
                }
            }
        }

        override fun onLoadMore(refreshCallback: RecyclerListViewWrapper.RefreshCallback?) {
        }
    }

    private val dividerHeight = 16.dp()
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each row gets 16dp of empty space below it instead of a drawn divider line.
            outRect.bottom = dividerHeight
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        binding.rlw.setup(layoutManager, inviteAdapter, dataLoader, itemDecoration)
        binding.rlw.setSwipeEnabled(true, true)
        // The rooms load when the panel opens, and again on each pull-down.
        binding.rlw.startRefresh(false, false)
        // Color 0 is fully transparent, so the panel's own background shows through both layers.
        binding.rlw.swipeToLoadLayout.setBackgroundColor(0)
        binding.rlw.setBackgroundColor(0)
        binding.close.setOnClickListener {
            parentListener?.onClose()
        }

        // Collection suspends whenever the view leaves the resumed state and is cancelled with the
        // view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.battleInvites.collect {
                // Null values are skipped, leaving the adapter's rows as they were.
                if (it != null) {
                    binding.rlw.adapter.updateData(it, true, false)
                }
            }
        }
    }
}
