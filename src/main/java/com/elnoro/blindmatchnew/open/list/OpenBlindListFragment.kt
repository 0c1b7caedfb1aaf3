/*
 * Shows opened cards as a vertical list that pages one card at a time, and turns card taps into
 * image preview, audio playback, video, greeting and profile actions. Taps go through the adapter
 * listener to the view model, which has its item list replaced or emits events. The view model's
 * state, event and count flows are collected back in onViewCreated while the view is resumed, and
 * they drive the adapter, the waiting animation, navigation through the delivery interface and the
 * parent's count listener. openNextBox opens a box only when some count is left and no open is
 * already running.
 */
package com.elnoro.blindmatchnew.open.list

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import cc.shinichi.library.ImagePreview
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.DeliveryInterface
import com.elnoro.blindmatchnew.databinding.FragmentOpenBlindListBinding
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreManager
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene
import com.elnoro.chat.entity.blindmatch.BlindMatchCount
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.flow.collect

class OpenBlindListFragment : Fragment() {
    /**
     * Assigned in onCreateView, so nothing that reads it, including the lazy animationDrawable,
     * may run before the view exists.
     */
    lateinit var binding: FragmentOpenBlindListBinding
    val viewModel: OpenBlindListViewModel by viewModels()

    /**
     * Taken from the app-wide BlindMatchNewApp.deliveryImpl when the fragment is constructed.
     */
    val delivery: DeliveryInterface = BlindMatchNewApp.deliveryImpl

    /**
     * Null when the parent does not implement OpenCountListener, and then count updates are
     * dropped; lazy caches whatever the parent is at first access.
     */
    val listener: OpenCountListener? by lazy {
        parentFragment as? OpenCountListener
    }

    /**
     * Null when the parent is not a NavigationFragment, and then video cards present nothing.
     */
    val navigationParent: NavigationFragment? by lazy {
        parentFragment as? NavigationFragment
    }

    /**
     * Every handler gets an adapter position and looks the item up again, so a position with no
     * item skips the action but still logs its event with null values.
     */
    val adapterListener = object : BlindListAdapter.Listener {
        override fun onImageClick(position: Int) {
            val model = viewModel
            val list = model.getItems()
            // Mark the card as clicked before showing the image
            val blind = list.getOrNull(position) as? BlindListItem.ImageBlind
            // Replaces the entry with copy(opened = true) in a copied list, so neither the shown
            // list nor the shown item is changed in place.
            if (blind != null) {
                val newList = list.toMutableList()
                newList[position] = blind.copy(opened = true)
                model.replaceItems(newList)
            }
            // Cards that are not images skip the preview and only log the event below.
            val item = viewModel.getItem(position) as? BlindListItem.ImageBlind
            val url = item?.url
            if (url != null) {
                ImagePreview.a().apply {
                    d(requireContext())
                    n = ImagePreview.LoadStrategy.AlwaysOrigin
                    l = true
                    k = true
                    e(arrayListOf(url))
                    i = false
                    c = 0
                    f()
                }
            }
            LdElnoro.onEvent(
                requireContext(), "randombox_card_ck",
                mapOf("type" to viewModel.getItem(position)?.typeName,
                    "other_id" to viewModel.getItem(position)?.deliveryUser?.uid))
        }

        override fun onSayHiClick(position: Int) {
            val model = viewModel
            val list = model.getItems()
            val item = list.getOrNull(position)
            if (item != null) {
                // The greeting is sent first, then SayHiEvent makes the event collector open a
                // chat with the same uid.
                model.doSayHi(item.deliveryUser.uid, item.id)
                model.emitEvent(OpenBlindEvent.SayHiEvent(item.deliveryUser))
            }
            LdElnoro.onEvent(
                requireContext(), "randombox_sayhi_ck",
                mapOf("other_id" to viewModel.getItem(position)?.deliveryUser?.uid))
        }

        override fun onAudioClick(position: Int) {
            val model = viewModel
            val context = requireContext()
            // Only one audio playback job at a time
            if (model.audioJob?.isActive != true) {
                // Kept on the view model so that the next tap can see whether playback is still
                // running.
                model.audioJob = model.openAudio(position, context)
            }
            LdElnoro.onEvent(
                requireContext(), "randombox_card_ck",
                mapOf("type" to viewModel.getItem(position)?.typeName,
                    "other_id" to viewModel.getItem(position)?.deliveryUser?.uid))
        }

        override fun onProfileClick(position: Int) {
            val model = viewModel
            val item = model.getItem(position)
            if (item != null) {
                val user = item.deliveryUser
                // Looked up before the event is built; the event collector below reads only uid
                // and blindBoxId from GotoUserEvent.
                val hasSaidHi = SayHiHistory.sayHiSet.contains(user.uid)
                // The INFO score is added for this box id before the profile event is emitted.
                BlindBoxScoreManager.addBlindBoxScore(BlindBoxScoreScene.INFO, item.id)
                model.emitEvent(OpenBlindEvent.GotoUserEvent(user.uid, hasSaidHi, item.id))
            }
            LdElnoro.onEvent(
                requireContext(), "randombox_owner_profile",
                mapOf("other_id" to viewModel.getItem(position)?.deliveryUser?.uid))
        }

        override fun onPositionChanged(position: Int) {
            val model = viewModel
            val list = model.getItems()
            // Mark the card as clicked before playing the video
            val blind = list.getOrNull(position) as? BlindListItem.VideoBlind
            // This follows the same steps as onImageClick: mark the card opened, then present a
            // video fragment through navigationParent.
            if (blind != null) {
                val newList = list.toMutableList()
                newList[position] = blind.copy(opened = true)
                model.replaceItems(newList)
            }
            val item = viewModel.getItem(position) as? BlindListItem.VideoBlind
            val videoUrl = item?.videoUrl
            if (videoUrl != null) {
                val fragment = delivery.createFragment(videoUrl, true)
                navigationParent?.present(fragment)
            }
            LdElnoro.onEvent(
                requireContext(), "randombox_card_ck",
                mapOf("type" to viewModel.getItem(position)?.typeName,
                    "other_id" to viewModel.getItem(position)?.deliveryUser?.uid))
        }
    }

    /**
     * lazy builds the adapter once for each fragment, so the observer is registered once and is
     * not added again when the view is recreated.
     */
    val blindAdapter: BlindListAdapter by lazy {
        BlindListAdapter(adapterListener).apply {
            registerAdapterDataObserver(OpenBlindListAdapterObserver(this@OpenBlindListFragment, this))
        }
    }

    /** Made anew with each view: a layout manager serves one RecyclerView only. */
    lateinit var blindLayoutManager: LinearLayoutManager

    /**
     * A single PagerSnapHelper is attached to each new RecyclerView; on attach it leaves any
     * RecyclerView it was on before.
     */
    val snapHelper: SnapHelper by lazy {
        PagerSnapHelper()
    }

    val dividerItemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {}
    }

    /**
     * The image drawable must be an AnimationDrawable, or this cast throws on first use.
     */
    val animationDrawable: AnimationDrawable by lazy {
        binding.animationImage.drawable as AnimationDrawable
    }

    fun openNextBox() {
        val model = viewModel
        // The event is logged before the checks, so it is also sent when nothing opens; "continue"
        // is "0" only while the state is NoOpen.
        LdElnoro.onEvent(
            BlindMatchNewApp.app, "randombox_open_ck",
            mapOf("reserve" to model.blindMatchCount.value?.rest_count,
                "continue" to if (model.state.value is OpenBlindListState.NoOpen) "0" else "1"))
        // A null count counts as 0. With rest_count 0 this emits NoRemainEvent. With 3 and no
        // running job it starts openNext. With 3 while a job is active it does nothing.
        if ((model.blindMatchCount.value?.rest_count ?: 0) <= 0) {
            model.emitEvent(OpenBlindEvent.NoRemainEvent)
        } else if (model.openJob?.isActive != true) {
            model.openJob = model.openNext()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentOpenBlindListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        // Both resume and pause are passed to Tracker before the superclass call.
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.adapter = blindAdapter
            // A new LinearLayoutManager is set for each view; OpenBlindListAdapterObserver scrolls
            // with it when items are inserted.
            blindLayoutManager = LinearLayoutManager(requireContext())
            recyclerView.layoutManager = blindLayoutManager
            recyclerView.addItemDecoration(dividerItemDecoration)
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // This logs once each time a scroll comes to rest, not for each scrolled
                    // pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LdElnoro.onEvent(requireContext(), "randombox_list_slide", null)
                    }
                }
            })
        }
        // Each collector pauses while the view is below resumed and is cancelled when the view
        // lifecycle ends.
        viewLifecycleOwner.lifecycleScope.apply {
            launchWhenResumed {
                // The day's count comes once the screen shows; the open button waits on it.
                viewModel.refreshBlindBoxStates()
                viewModel.blindMatchCount.collect { count ->
                    if (count != null) {
                        // Null counts are skipped, so the parent sees only real values.
                        listener?.onCountUpdated(count)
                    }
                }
            }
            launchWhenResumed {
                viewModel.state.collect { state ->
                    blindAdapter.submitList((state as? OpenBlindListState.Opened)?.items)
                }
            }
            launchWhenResumed {
                viewModel.state.collect { state ->
                    if (state is OpenBlindListState.NoOpen) {
                        // The animation runs only while no box is open and stops for every other
                        // state.
                        animationDrawable.start()
                    } else {
                        animationDrawable.stop()
                    }
                }
            }
            launchWhenResumed {
                // Only profile and greeting events are handled here; others, such as
                // NoRemainEvent, fall through to Unit.
                viewModel.events.collect { event ->
                    when (event) {
                        is OpenBlindEvent.GotoUserEvent ->
                            delivery.openProfile(requireContext(), event.uid, event.blindBoxId)
                        is OpenBlindEvent.SayHiEvent ->
                            delivery.openChat(requireContext(), event.deliveryUser.uid, "盲盒")
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Visibility changes are forwarded to Tracker too, before the superclass handles them.
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The parent fragment implements this to get each non-null count from the view model.
     */
    interface OpenCountListener {
        fun onCountUpdated(count: BlindMatchCount)
    }

    companion object
}
