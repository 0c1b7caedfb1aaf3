/*
 * Bottom sheet that shows the seat holder's avatar and a leave button. It copies prid and gameId
 * from its arguments into the view model in onCreate, before any click can call leaveVip, because
 * those fields are lateinit. Results come back as events on the view model's flow.
 */
package com.elnoro.chat.room.vipseat.leave

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.vipseat.R
import com.elnoro.chat.room.vipseat.databinding.RvipLeaveVipBinding
import kotlinx.coroutines.flow.collect

class LeaveVipFragment : LiveBottomFragment() {

    private val viewModel by viewModels<LeaveVipViewModel>()
    private lateinit var binding: RvipLeaveVipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, so the lateinit fields are always set before
        // leaveVip reads them.
        viewModel.prid = arguments?.getString("prid", "") ?: ""
        viewModel.gameId = arguments?.getString("gameId", "") ?: ""
    }

    override fun getLayoutId(): Int = R.layout.rvip_leave_vip

    override fun onContentViewCreated(view: View) {
        binding = RvipLeaveVipBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = arguments?.getString("avatar", "") ?: ""
        binding.ivAvatar.loadImage(view.context, avatar)
        binding.btnLeave.setOnClickListener {
            Tracker.onClick(it)
            onLeaveClick()
        }
        // Collection is tied to the view and paused outside RESUMED. The flow replays nothing, so
        // events emitted while no collector is subscribed are dropped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.eventFlow.collect {
                log("LeaveVip", "collect:$it")
                // Success dismisses this fragment; failure only shows a toast and leaves it open
                // for another try.
                when (it) {
                    is LeaveVipEvent.LeaveFailed -> ToastExt.show(it.msg)
                    is LeaveVipEvent.LeaveSuccess -> this@LeaveVipFragment.removeFragment()
                }
            }
        }
    }

    private fun onLeaveClick() {
        viewModel.leaveVip()
    }

    companion object
}
