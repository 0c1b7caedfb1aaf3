/*
 * Shows the VIP seat avatar and forwards view-model events to a host callback. It reads two flows
 * from VipSeatViewModel: seat info sets the avatar image, and each event is turned into one
 * Listener call on the nearest implementing parent fragment or the activity. Both collectors are
 * bound to the view lifecycle and run only while it is resumed.
 */
package com.elnoro.chat.room.vipseat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.base.BaseFragment
import com.elnoro.app.room.live.proom.FragmentClickListener
import com.elnoro.baselibrary.utils.setUrlCorner
import com.elnoro.chat.room.vipseat.databinding.RvipFragmentVipSeatBinding
import kotlinx.coroutines.flow.collect

class VipSeatFragment : BaseFragment() {

  companion object

  /**
   * Resolved once, on first access: walks up the parent chain to the first fragment implementing
   * Listener, else tries the activity; stays null if neither does, and events are then dropped.
   */
  val listener by lazy {
    var parent = parentFragment
    while (parent != null && parent !is Listener) {
      parent = parent.parentFragment
    }
    (parent ?: activity) as? Listener
  }

  lateinit var binding: RvipFragmentVipSeatBinding

  internal val viewModel by viewModels<VipSeatViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = RvipFragmentVipSeatBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      viewModel.seatInfo.collect {
        // A null seat means unoccupied, so the placeholder drawable replaces any earlier avatar.
        if (it != null) {
          binding.ivAvatar.setUrlCorner(requireContext(), it.avatar)
        } else {
          binding.ivAvatar.setImageResource(R.drawable.rvip_un_occupy_seat)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      viewModel.events.collect {
        when (it) {
          VipSeatEvent.ShowLeaveVipDialog -> {
            listener?.onShowLeaveVipDialog()
          }
          is VipSeatEvent.ShowBattleDialogEvent -> {
            listener?.onShowBattleDialog()
          }
          VipSeatEvent.ShowSeatInfo -> {
            listener?.onShowSeatInfo()
          }
        }
      }
    }

    binding.root.setOnClickListener(FragmentClickListener(this@VipSeatFragment, 0x10))
  }

  interface Listener {
    fun onShowBattleDialog()
    fun onShowLeaveVipDialog()
    fun onShowSeatInfo()
  }
}
