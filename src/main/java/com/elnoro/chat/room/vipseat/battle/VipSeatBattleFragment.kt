/*
 * A bottom fragment that compares the current VIP seat holder with the local user and lets the
 * user try to take the seat. onCreate copies the prid and gameId arguments into the view model
 * before the view exists. Once the view is resumed, one coroutine loads seat info and fills both
 * sides of the layout. A second coroutine collects view-model events and closes the fragment on
 * every one; for the not-enough case it first notifies the nearest Listener.
 */
package com.elnoro.chat.room.vipseat.battle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.vipseat.R
import com.elnoro.chat.room.vipseat.databinding.RvipBattleBinding
import kotlinx.coroutines.flow.collect

class VipSeatBattleFragment : LiveBottomFragment() {

    companion object {}

    override fun getLayoutId() = R.layout.rvip_battle

    lateinit var binding: RvipBattleBinding
    val viewModel: VipSeatBattleViewModel by viewModels()

    override fun onContentViewCreated(view: View) {
        // binding is lateinit and is read in onViewCreated, so it must be assigned before that
        // call.
        binding = RvipBattleBinding.bind(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key becomes an empty string, which the view
        // model receives unchecked.
        val prid = arguments?.getString("prid", "") ?: ""
        val gameId = arguments?.getString("gameId", "") ?: ""
        viewModel.prid = prid
        viewModel.gameId = gameId
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenResumed pauses this block while the view is not resumed and cancels it with
        // the view lifecycle, so binding is only touched while the views exist.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val res = viewModel.getVipSeatInfo()
            // A null result leaves the layout's default content unchanged.
            if (res != null) {
                val vipSeatInfo = res.vip_seat?.user_info
                loadImage(binding.rvipBattleVipAvatar, requireContext(), vipSeatInfo?.avatar)
                binding.rvipBattleVipName.text = "${vipSeatInfo?.nickname ?: ""}"
                // Both values fall back to 10000 when absent. With contribute 8000 and need 12000
                // the label shows the defend text with 12000; with 15000 against 12000 it shows
                // 15000.
                val currentPrice = res.vip_seat?.contribute ?: 10000
                val needPrice = res.vip_seat?.need_contribute ?: 10000L
                binding.rvipBattleVipPrice.text = if (currentPrice < needPrice) {
                    "守擂:${needPrice}豆"
                } else {
                    "${currentPrice}豆"
                }
                loadImage(binding.rvipBattleMyAvatar, requireContext(), UserUtilsLite.getUserAvatar())
                binding.rvipBattleMyName.text = UserUtilsLite.getUserNickname()
                binding.rvipBattleMyContribute.text = "${res.mine?.contribute ?: "0"}豆"

                // A need of zero or less picks the take-it-now tip; otherwise the tip quotes the
                // remaining amount.
                val tip = if (needPrice <= 0) {
                    "点击下方按钮，立即坐上贵宾位"
                } else {
                    "还差${needPrice}豆即可抢占贵宾位"
                }
                binding.rvipBattleTip.text = tip
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.events.collect { event ->
                log("VipSeatBattleFragment", "collect:$event")
                // Every branch ends with removeFragment; NotEnoughSitFail calls the listener
                // first, so the host is told before this fragment goes away.
                when (event) {
                    VipSeatBattleEvent.NotEnoughSitFail -> {
                        getListener()?.onNotEnoughSit()
                        removeFragment()
                    }
                    is VipSeatBattleEvent.SitVipSeatFailed -> {
                        ToastExt.show(event.msg)
                        removeFragment()
                    }
                    VipSeatBattleEvent.SitVipSeatSuccess -> {
                        removeFragment()
                    }
                }
            }
        }
        // The click only calls the view model; the screen reacts to whatever events are then
        // emitted.
        binding.rvipBattleSeize.setOnClickListener {
            viewModel.sitVipSeat()
        }
    }

    // Nearest parent fragment implementing Listener, otherwise the activity if it does
    private val listenerLazy by lazy {
        // The result is computed on first use and cached, so a parent attached later is not seen.
        // It is null when nothing implements Listener, which is why callers use safe calls.
        var parent = parentFragment
        while (parent != null) {
            if (parent is Listener) return@lazy parent
            parent = parent.parentFragment
        }
        activity as? Listener
    }

    private fun getListener() = listenerLazy

    /**
     * A host implements this to react to NotEnoughSitFail; the fragment removes itself right after
     * the call.
     */
    interface Listener {
        fun onNotEnoughSit()
    }
}
