/*
 * Shows a two-column grid of rooms from MainViewModel and opens a tapped room in
 * AgoraAudienceActivity. Once the fragment is resumed, one coroutine asks getExitAppRecommendRooms
 * to load the rooms, and a second registers RecommendRoomObserver on exitAppRooms, handing it the
 * binding. The button and the close label share ExitRecommendClickListener, told apart by 0 and 1.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elnoro.app.adapter.ExitAppRecommendRoomListAdapter
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.baselibrary.databinding.FragmentExitAppRecommendUserBinding
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.feed.SealedFeedViewHolder
import com.elnoro.staggered.subseribe.MainViewModel

/**
 * The listener comes in through the constructor; a page the system re-created takes its parent
 * fragment or activity as the listener.
 */
class ExitAppRecommendUserFragment(listener: Listener? = null) : Fragment(), SealedFeedViewHolder.AnchorItemViewHolder.Listener {

    /**
     * Lazy, so the fallback lookup runs on first use rather than at construction. Without a
     * constructor listener, the parent fragment, or else the activity, must implement Listener or
     * the cast fails.
     */
    val listener: Listener by lazy { listener ?: (parentFragment ?: requireActivity()) as Listener }

    lateinit var binding: FragmentExitAppRecommendUserBinding
    var adapter: ExitAppRecommendRoomListAdapter? = null
    private val viewModel: MainViewModel by viewModels()
    override fun onAnchorItemClick(
        view: View,
        anchorItems: MutableList<SealedFeedItem.AnchorItem>,
        position: Int,
    ) {

        // Only the item at position is opened, so position must lie within anchorItems. A null
        // roomId is replaced before createRoomInfo is called.
        AgoraAudienceActivity.start(requireContext(),
            AgoraAudienceActivity.createRoomInfo(anchorItems[position].roomId ?: ""),0,"")
    }

    companion object

    interface Listener {
        fun onAnchorsChanged(anchors: MutableList<SealedFeedItem.AnchorItem>?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        binding = FragmentExitAppRecommendUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(view.context, 2)
        recyclerView.addItemDecoration(ExitAppGridItemDecoration())
        // The block waits until the fragment's own lifecycle reaches RESUMED, so loading starts no
        // earlier than that.
        lifecycleScope.launchWhenResumed {
            viewModel.getExitAppRecommendRooms()
        }

        //订阅退房推荐房间数据
        lifecycleScope.launchWhenResumed {
            // Inside the coroutine, the first this is the CoroutineScope, not the fragment.
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
            viewModel.exitAppRooms.observe(viewLifecycleOwner, RecommendRoomObserver(this,this@ExitAppRecommendUserFragment,binding))
        }

        binding.button.setOnClickListener(ExitRecommendClickListener(this, 0))
        binding.closeLabel.setOnClickListener(ExitRecommendClickListener(this, 1))
    }


}
