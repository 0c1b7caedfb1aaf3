/*
 * Runs the VIP seat switch screen by passing prid and gameId from the arguments to the view model
 * and rendering what it emits. Three coroutines collect the switch state, price and event streams.
 * A failure event shows a toast. A confirm event ends VIP seats at once when nobody is seated, and
 * otherwise asks first in a dialog. Clicks go to SeatClickListener with codes 0 to 3.
 */
package com.elnoro.chat.room.vipseat.switch_

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.vipseat.R
import com.elnoro.chat.room.vipseat.databinding.RvipFragmentVipSeatSwitchBinding
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import kotlinx.coroutines.flow.collect

class VipSeatSwitchFragment : LiveBottomFragment() {

    companion object

    private lateinit var binding: RvipFragmentVipSeatSwitchBinding

    internal val viewModel: VipSeatSwitchViewModel by viewModels()

    /**
     * Kept so that repeated confirm events do not stack a second dialog while one is showing.
     */
    internal var seatDialog: ChoiceDialog? = null

    override fun getLayoutId(): Int = R.layout.rvip_fragment_vip_seat_switch

    override fun onContentViewCreated(view: View) {
        this.binding = RvipFragmentVipSeatSwitchBinding.bind(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing prid becomes an empty string, so the view model always receives a non-null id.
        val prid = arguments?.getString("prid", "") ?: ""
        val gameId = arguments?.getString("gameId")
        viewModel.prid = prid
        // Without a game id, initConfig is skipped and only prid is set.
        gameId?.let {
            viewModel.initConfig(prid, gameId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenResumed pauses collection while the view is below RESUMED, and the
        // view-lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.hasGameId.collect { isSwitch ->
                binding.vipSwitch.isSelected = isSwitch
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.price.collect { price ->
                binding.tvPrice.text = "${price}豆"
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.events.collect { event ->
                log("VipSeatSwitchFragment", "collect:$event")
                when (event) {
                    is VipConfigEvent.EndVipSeatFailed -> {
                        ToastExt.showToast(event.msg)
                    }
                    VipConfigEvent.EndVipSeatSuccess -> {
                    }
                    is VipConfigEvent.StartVipSeatFailed -> {
                        ToastExt.showToast(event.msg)
                    }
                    VipConfigEvent.StartVipSeatSuccess -> {
                    }
                    VipConfigEvent.EndVipSeatConfirmEvent -> {
                        // 二次确认, 如果没人直接关闭
                        (context as? Activity)?.let {
                            // A null listener is not equal to false, so when there is no listener
                            // the dialog is shown instead of ending directly.
                            if (listener?.hasSeatUser() == false) {
                                viewModel.endVipSeat()
                            } else {
                                // A dialog is created only if none is currently showing, so each
                                // burst of confirm events produces at most one.
                                if (seatDialog?.isShowing != true) {
                                    seatDialog = ChoiceDialog(it)
                                        .apply { setTitle("") }
                                        .setContent("贵宾位上有人， 关闭后，用户会被赶下贵宾位")
                                        .setPositive("确认", SeatClickListener(this@VipSeatSwitchFragment, 3))
                                        .setNegative("取消 ", null)
                                    seatDialog?.setOnDismissListener(FragmentClickListener(this@VipSeatSwitchFragment))
                                    seatDialog?.show()
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.vipSwitch.setOnClickListener(SeatClickListener(this, 0))
        binding.titleBar.setBackClick(SeatClickListener(this, 1))
        binding.tvPrice.setOnClickListener(SeatClickListener(this, 2))
    }

    /**
     * Resolved once on first access: the nearest ancestor fragment that implements Listener, else
     * the activity, else null. The result is cached, so it reflects the hierarchy at that moment.
     */
    val listener: Listener? by lazy {
        var originParent = parentFragment
        while (originParent != null) {
            if (originParent is Listener) {
                return@lazy originParent
            }
            originParent = originParent.parentFragment
        }
        return@lazy activity as? Listener
    }

    /**
     * Implemented by a host fragment or activity; hasSeatUser decides whether closing VIP seats
     * needs confirmation.
     */
    interface Listener {

        fun onSeatSwitch(prid: String, gameId: String, price: Long)

        fun hasSeatUser(): Boolean

    }

}
