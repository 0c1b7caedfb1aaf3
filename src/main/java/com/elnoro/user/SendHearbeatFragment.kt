/*
 * Shows a horizontal list of heartbeat gifts for the user named in the userId argument and tracks
 * which gift is selected. onViewCreated wires the adapter and then starts coroutines tied to the
 * resumed state. Two of them ask UserViewModel to load data, and two collect its flows into the
 * adapter and currentUser. Both item taps and the first non-empty list update the adapter's
 * selectedPosition and selectedGift together.
 */
package com.elnoro.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnoro.chat.entity.entity.HearbeatGift
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.user.adapter.HearbeatGiftAdapter
import com.elnoro.user.databinding.FragmentSendHeartbeatGiftBinding
import kotlinx.coroutines.flow.collect

class SendHearbeatFragment : Fragment() {
    private lateinit var binding: FragmentSendHeartbeatGiftBinding
    /**
     * Follows the adapter's selection and stays null until a non-empty list arrives or an item is
     * tapped.
     */
    var selectedGift: HearbeatGift? = null
    var userId = ""
    /**
     * Holds the last user emitted by userInfoEvents and stays null until the first emission.
     */
    var currentUser: UserEntity? = null
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val mGiftWallAdapter by lazy {
        HearbeatGiftAdapter()
    }

    private val viewModel by viewModels<UserViewModel>()
    private fun getGiftWallAdapter() = mGiftWallAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentSendHeartbeatGiftBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty id, which is still passed to loadUserInfo and
        // to the chat screen.
        userId = arguments?.getString("userId") ?: ""
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.giftList.layoutManager = layoutManager
        binding.giftList.adapter = getGiftWallAdapter()
        getGiftWallAdapter().setOnItemClickListener { _, _, position ->
            getGiftWallAdapter().selectedPosition = position
            selectedGift = getGiftWallAdapter().getSelectedGift()
        }
        // Each block suspends while the fragment is not resumed. The loads and collectors run as
        // separate coroutines so that no collect blocks the others.
        lifecycleScope.launchWhenResumed {
            viewModel.getHearBeatGiftList()
        }
        lifecycleScope.launchWhenResumed {
            viewModel.loadUserInfo(userId)
        }
        lifecycleScope.launchWhenResumed {
            viewModel.userInfoEvents.collect {
                currentUser = it
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.heartbeatGift.collect {
                it?.let { heartbeatGift ->
                    if (heartbeatGift.list?.isNotEmpty() == true) {
                        var defaultIndex = DEFAULT_INDEX
                        // A null or empty list is ignored, which keeps the earlier gifts and
                        // selection. Otherwise the first gift, at index 0, becomes selected.
                        getGiftWallAdapter().setNewInstance(heartbeatGift.list as MutableList<HearbeatGift>)
                        getGiftWallAdapter().selectedPosition = defaultIndex
                        selectedGift = getGiftWallAdapter().getSelectedGift()
                        // Redraws all rows after selectedPosition changes.
                        getGiftWallAdapter().notifyDataSetChanged()
                    }
                }
            }
        }
        // Opens ChatVoiceActivity with userId passed as the roomId extra.
        binding.contentText.setOnClickListener {
           requireContext().startActivity<ChatVoiceActivity> {
               putExtra("roomId",userId)
           }
        }
    }

}
