/*
 * Bottom fragment that lets the user ask for a VIP seat in a room and closes itself once the
 * outcome arrives. Its arguments (prid, gameId, price) are read in onCreate and copied into the
 * view model before any click can reach sitVipSeat. The view model reports each result as a
 * VipSeatInfoEvent on its events flow, which the fragment collects while its view is resumed.
 * Every outcome removes the fragment: a failure also shows a toast, and the not-enough-seats case
 * is first passed to the nearest Listener.
 */
package com.elnoro.chat.room.vipseat.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.vipseat.R
import com.elnoro.chat.room.vipseat.databinding.RvipSeatInfoBinding
import kotlinx.coroutines.flow.collect

internal class VipSeatInfoFragment : LiveBottomFragment() {

    private val viewModel : VipSeatInfoViewModel by viewModels()

    /** Nearest parent fragment implementing [Listener], else the hosting activity. */
    private val listener by lazy {
        var p = parentFragment
        while(p != null && p !is Listener){
            p = p.parentFragment
        }
        // Resolved on first use; if neither a parent fragment nor the activity implements Listener
        // this is null and the not-enough-seats callback is skipped.
        p as? Listener ?: activity as? Listener
    }

    private lateinit var binding : RvipSeatInfoBinding

    override fun getLayoutId(): Int = R.layout.rvip_seat_info

    override fun onContentViewCreated(contentView: View) {
        binding = RvipSeatInfoBinding.bind(contentView)
    }

    private lateinit var prid : String

    private lateinit var gameId : String

    private var price = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a bundle; missing keys fall
        // back to an empty string or 0.
        prid = requireArguments().getString("prid", "")
        gameId = requireArguments().getString("gameId", "")
        price = requireArguments().getLong("price",0)
        // These must be set before the view model's sitVipSeat runs, which the click listener in
        // onViewCreated guarantees.
        viewModel.prid = prid
        viewModel.gameId = gameId
        viewModel.price = price
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Tip text built from the price argument, so a missing price shows 0.
            binding.tvTips.text = "当日在本房间消费达${price}豆即可上贵宾位"
        }
        binding.btnSit.setOnClickListener {
            Tracker.onClick(it)
            viewModel.sitVipSeat()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collection runs only while the view is resumed and stops with the view lifecycle.
            viewModel.events.collect {
                log("VipSeatInfoFragment","collect:$it")
                when(it){
                    is VipSeatInfoEvent.SitVipSeatSuccess -> {
                        removeFragment()
                    }
                    is VipSeatInfoEvent.SitVipSeatFailed -> {
                        it.msg.showToast()
                        removeFragment()
                    }
                    // Matched by identity because NotEnoughSitFail is a singleton object.
                    VipSeatInfoEvent.NotEnoughSitFail -> {
                        // The listener is notified before removal, while this fragment is still
                        // attached.
                        listener?.onNotEnoughSeats()
                        removeFragment()
                    }
                }
            }
        }
    }

    companion object

    internal interface Listener {

        fun onNotEnoughSeats()
    }
}
