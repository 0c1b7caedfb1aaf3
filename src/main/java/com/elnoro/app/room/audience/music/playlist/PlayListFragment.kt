/*
 * Shows a shared room-music playlist with its playback controls, and keeps its state in a
 * RoomMusicViewModel scoped to the host activity, so every screen of that activity sees one list.
 * onCreateView inflates the layout and binds the control bar from the same root. onViewCreated
 * wires clicks to view-model calls and starts three collectors that redraw the list, the play
 * button and the mode icon while the view is resumed. Removing a row writes a new list into
 * playList, and the list collector then passes it back to the adapter.
 */
package com.elnoro.app.room.audience.music.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar
import com.elnoro.app.R
import com.elnoro.app.room.audience.music.RoomMusicController
import com.elnoro.app.room.audience.music.RoomMusicViewModel
import com.elnoro.chat.databinding.FragmentPlayListBinding
import com.elnoro.chat.databinding.RoomListPlayListControlBinding
import kotlinx.coroutines.flow.collect

class PlayListFragment : Fragment() {

    lateinit var binding: FragmentPlayListBinding
    lateinit var playControlBinding: RoomListPlayListControlBinding

    /**
     * Uses the activity's store and factory, so this fragment shares one view-model instance with
     * its activity; the lazy delays requireActivity until first use, after attach.
     */
    val viewModelLazy = createViewModelLazy(
        viewModelClass = RoomMusicViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    fun getViewModel(): RoomMusicViewModel {
        return viewModelLazy.value
    }

    private val adapter = PlayListAdapter(object : SealedPlayListViewHolder.PlayListViewHolder.Listener {
        override fun onItemClick(position: Int) {
            getViewModel().playMusic(position)
        }

        override fun onActionClick(position: Int) {
            val model = getViewModel()
            // Ignores positions outside the current list, such as a click that arrives after the
            // list has shrunk.
            if (position in 0 until model.playListItems.size) {
                val bean = model.playListItems[position]
                if (bean.playing) {
                    // Stops mixing before removing the playing track; if audioMixingHelper is
                    // null, nothing is stopped.
                    model.audioMixingHelper?.stop()
                }
                // The minus operator builds a new list without the first element equal to bean,
                // and assigning it lets the playList collectors redraw.
                model.playList.value = model.playListItems - bean
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayListBinding.inflate(inflater, container, false)
        // The control views are looked up inside binding.root, so the fragment layout must contain
        // them with matching IDs, or bind throws.
        playControlBinding = RoomListPlayListControlBinding.bind(binding.root)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no tracks yet, a tap on the empty list opens the local music to pick from.
        binding.emptyView.setOnClickListener { controllerLazy.value?.refreshMusic() }

        playControlBinding.playButton.setOnClickListener {
            getViewModel().changePlayState()
        }
        playControlBinding.prevButton.setOnClickListener {
            getViewModel().playPrev()
        }
        playControlBinding.modelButton.setOnClickListener {
            getViewModel().changePlayModel()
        }
        playControlBinding.nextButton.setOnClickListener {
            getViewModel().playNext()
        }
        // Forward behaves exactly like next.
        playControlBinding.forwardButton.setOnClickListener {
            getViewModel().playNext()
        }

        playControlBinding.volumeSeekBar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                // Floors the stored volume at 5. For example, a slider value of 2 stores 5 while
                // the slider still shows 2. fromUser is not checked.
                getViewModel().mixingVolume.value = if (value < 5) 5 else value
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            }
        })

        // Starts the slider at the view-model's current mixing volume.
        playControlBinding.volumeSeekBar.setProgress(getViewModel().mixingVolume.value)

        // Collection is bound to the view lifecycle and pauses while the fragment is not resumed,
        // so no updates reach views that are gone.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().playList.collect { list ->
                if (list.isEmpty()) {
                    binding.emptyView.isVisible = true
                    binding.recyclerView.isVisible = false
                } else {
                    binding.emptyView.isVisible = false
                    binding.recyclerView.isVisible = true
                }
                adapter.submitList(list)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().hasPlaying.collect {
                playControlBinding.playButton.setImageResource(if (it) R.drawable.room_music_pause else R.drawable.room_music_play)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().playModel.collect {
                // icon for each play model, in declaration order of the enum
                val mode = when (it.ordinal) {
                    // Adding a fourth play model needs a branch here, or the collector throws.
                    0 -> R.drawable.room_music_mode_loop_list
                    1 -> R.drawable.room_music_mode_loop_single
                    2 -> R.drawable.room_music_mode_random
                    else -> throw NoWhenBranchMatchedException()
                }
                playControlBinding.modelButton.setImageResource(mode)
            }
        }
    }

    /**
     * Walks up from the parent, for example this → B → A (a controller), and stops at A. If no
     * ancestor is a controller it falls back to the activity, else null, and then the empty-view
     * tap does nothing. The first result, including null, is cached.
     */
    private val controllerLazy = lazy {
        var cur: Fragment? = parentFragment
        while (cur != null && cur !is RoomMusicController) {
            cur = cur.parentFragment
        }
        cur as? RoomMusicController ?: (activity as? RoomMusicController)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
