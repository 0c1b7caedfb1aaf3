/*
 * Opened through start, which puts the RedPackets in the arguments under "red" and hosts the
 * fragment in CoreActivity. initView first shows the title and amount carried in that object. It
 * then asks the view model for the packet by its id. Each value from infoRedpacketFlow replaces
 * the title and amount and sets the taken or waiting state.
 */
package com.elnoro.app.im.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.chat.databinding.FragmentRedpacketInfoBinding
import kotlinx.coroutines.flow.collect

/**
 * A red packet's details: its greeting and amount, and whether it was taken, as the server tells.
 */
class RedPacketInfoFragment : BaseFragment<RedPacketViewModel, FragmentRedpacketInfoBinding>() {

    companion object {
        fun start(context: Context, red: RedPackets) {
            val bundle = Bundle()
            bundle.putSerializable("red", red)
            CoreActivity.start(context, RedPacketInfoFragment::class.java, bundle)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val red = arguments?.getSerializable("red") as? RedPackets
        // With no binding there is nothing to fill, so setup stops here, before any request is
        // made.
        val binding = binding ?: return
        binding.toolbar.setTitleString(getString(R.string.redpacket_info_title))
        binding.toolbar.setBackClick { pop() }
        binding.tvTitle.text = red?.title
        binding.tvAmount.text = red?.amount.toString()
        // Collection pauses while the view is below resumed and ends with the view's lifecycle, so
        // updates only reach a live binding.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.infoRedpacketFlow.collect { info ->
                val packet = info.red_packet_info ?: return@collect
                binding.tvTitle.text = packet.title
                binding.tvAmount.text = packet.amount.toString()
                // Any grabbed_at above zero counts as taken; null or 0 shows waiting.
                binding.tvState.text = getString(if ((packet.grabbed_at ?: 0L) > 0L) R.string.redpacket_taken else R.string.redpacket_waiting)
            }
        }
        // The request goes out after the collector is launched. With no id, no request is made and
        // the passed-in values stay on screen.
        red?.red_packet_id?.let { viewModel.infoRedpacket(it) }
    }
}
