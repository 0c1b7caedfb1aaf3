package com.elnoro.app.room.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatFragment
import com.elnoro.app.R
import com.elnoro.chat.databinding.FragmentLiveMainBinding
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The anchor's live screen. Child screens (the gift shows) line up above its room chat area,
 * reached through [viewBinding] while its view exists. In the host's room it shows what the
 * room's chat room says: chat lines, gifts, newcomers, notices and system messages.
 */
class LiveMainFragment : Fragment() {

    private var binding: FragmentLiveMainBinding? = null

    fun viewBinding(): FragmentLiveMainBinding? = binding

    /** The host's room, shared with the activity. */
    val viewModel: ElnoroLiveViewModel get() = ViewModelProvider(requireActivity()).get(ElnoroLiveViewModel::class.java)

    val chatFragment: RoomChatFragment? get() = childFragmentManager.findFragmentById(R.id.room_chat_container) as? RoomChatFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = FragmentLiveMainBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity !is ElnoroLiveActivity) return
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.room_chat_container, LiveMainRoomChatFragmentInfo()).commitNow()
        }
        val model = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            merge<RoomChat>(model.chatFlow, model.sendGiftChatFlow, model.comingFlow, model.noticeFlow, model.userBehaviorFlow)
                .collect { chatFragment?.appendChat(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch { model.systemMsgFlow.collect(SystemMsgCollector(this@LiveMainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { model.headlinesFlow.collect(HeadlinesMsgCollector(this@LiveMainFragment)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
