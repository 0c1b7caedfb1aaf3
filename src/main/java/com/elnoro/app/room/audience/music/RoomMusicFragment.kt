/*
 * Shows the room music screen and keeps its state in a RoomMusicViewModel owned by the activity,
 * so other fragments using the same activity share that state. On creation it gives the view model
 * the nearest AudioMixingHelper it can find. It adds PlayListFragment as the first content only
 * when there is no saved state. Once the view exists, it sets up two click targets and copies the
 * view model's title flow into the action bar. refreshMusic sets the page to LOCAL_MUSIC and
 * replaces the content with AddMusicFragment on the back stack.
 */
package com.elnoro.app.room.audience.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.audience.music.playlist.PlayListFragment
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentRoomMusicBinding
import com.elnoro.chat.roomlive.audience.rtc.AudioMixingHelper
import kotlinx.coroutines.flow.collect

class RoomMusicFragment : Fragment(), RoomMusicController {

    companion object

    private lateinit var binding: FragmentRoomMusicBinding
    private val viewModelDelegate = activityViewModels<RoomMusicViewModel>()
    val viewModel : RoomMusicViewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so after the activity is recreated the view model holds the
        // current helper and not the one from before.
        viewModel.audioMixingHelper = findAudioMixingHelper()
        // After a restore, the fragment manager brings back the child fragment itself, so adding
        // it here again would give two playlists in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(
                R.id.fl_content_container,
                PlayListFragment(),
                "PlayList"
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Looks from the nearest parent fragment upward and returns the first match, then tries the
     * activity, and gives null if none of them implements the interface.
     */
    private fun findAudioMixingHelper(): AudioMixingHelper? {
        var f: Fragment? = parentFragment
        while (f != null) {
            if (f is AudioMixingHelper)
                return f
            f = f.parentFragment
        }
        return activity as? AudioMixingHelper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomMusicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.outView.setOnClickListener(RoomMusicClickListener(this, 0))
        binding.actionBar.backView.setOnClickListener(RoomMusicClickListener(this, 1))
        binding.mainContent.isClickable = true
        // Collection is tied to the view's lifecycle and paused below RESUMED, so the binding is
        // never written after its view is gone.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.titleText.collect {
                binding.actionBar.titleView.text = it
            }
        }
    }

    /**
     * The back stack entry lets back return to the previous content, but nothing here sets the
     * page back to its old value.
     */
    override fun refreshMusic() {
        viewModel.page.value = RoomMusicPage.LOCAL_MUSIC
        childFragmentManager.beginTransaction().replace(R.id.fl_content_container, AddMusicFragment(), "AddMusic")
            .addToBackStack("AddMusic").commitAllowingStateLoss()
    }
}
