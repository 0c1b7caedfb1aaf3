/*
 * Shows a pull-to-refresh list of blind-box user cards and auto-plays video for the cards that sit
 * well inside the screen. The view model supplies the items and fetch results. Collectors hand
 * each result to BlindBoxPageCollector. After each result, scroll stop, hide/show change, failed
 * call or timer tick, refreshVisibleVideos works out which positions should play, after a 500 ms
 * pause. Card taps go through boxListener to a chat, a profile, a greeting or a confirmed audio or
 * video call. binding and layoutManager are lateinit and are set in onCreateView and
 * onViewCreated, so refresh and refreshVisibleVideos need the view to exist first.
 */
package com.elnoro.chat.maintabs.recommend

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.arrayMapOf
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.baselibrary.utils.getColorFromFragment
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.getRealScreenHeight
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.baselibrary.utils.isGlideContextUnusable
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.WebViewHelper
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.blindbox.databinding.BbFragmentRecommendBinding
import com.elnoro.chat.blindbox.vertical2.BlindBoxRefreshAdapter
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.maintabs.HomeTabPageInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * A home-tab page; refresh() lets the hosting tab container scroll the list to the top and reload
 * it.
 */
class RecommendFragment : Fragment(), HomeTabPageInterface {
    interface Listener {
        fun onVisibilityChanged(visible: Boolean)

        fun onPageSelected(pageName: String)
    }
    internal val viewModel: RecommendViewModel by viewModels()
    internal val blindBoxApi: BlindBoxInterface = BlindBoxApp.blindBoxInterface
    /**
     * Created on first use; the lambda reads viewModel.items at call time, so the player always
     * sees the current list rather than a copy taken at creation.
     */
    private val videoPlayUtils by lazy { RecommendVideoPlayUtils(context) { viewModel.items.value } }
    internal var pageVisible: Boolean = false
    private val statistics: StatisticInterface = BlindBoxApp.statistic
    /**
     * Walks up the parent-fragment chain to the nearest OutRefreshControll, falling back to the
     * activity. Being lazy, the lookup runs once on first access and its result is cached,
     * including a null when no host matches.
     */
    private val outRefresh by lazy {
        var parent = parentFragment
        while (parent != null && parent !is SwipeToLoadLayout.OutRefreshControll) {
            parent = parent.parentFragment
        }
        (parent as? SwipeToLoadLayout.OutRefreshControll)
            ?: (activity as? SwipeToLoadLayout.OutRefreshControll)
    }
    /**
     * Same ancestor search as outRefresh, but for Listener. It is exposed as the Lazy itself, so
     * callers can check isInitialized before forcing the lookup.
     */
    internal val listenerLazy = lazy {
        var parent = parentFragment
        while (parent != null && parent !is Listener) {
            parent = parent.parentFragment
        }
        (parent as? Listener)
            ?: (activity as? Listener)
    }
    /**
     * Holds the pending play-list computation, so each new request can cancel the one before it
     * and only the latest one updates the player.
     */
    private var scrollJob: Job? = null
    internal var adapter: BlindBoxRefreshAdapter? = null
    internal lateinit var binding: BbFragmentRecommendBinding


    companion object

    /**
     * launchWhenResumed suspends the fetch until this fragment is resumed, so a call made earlier
     * waits instead of running in the background.
     */
    internal fun fetchBlindBox(type: String = "") {
        lifecycleScope.launchWhenResumed {
            viewModel.fetchBlindBox(type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BbFragmentRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * togglePlayingItem(true) runs on both hide and show. Hiding also drops any pending
     * computation and empties the play list. Showing rebuilds the list from what is on screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
        viewModel.togglePlayingItem(true)
        if (hidden) {
            scrollJob?.cancel()
            videoPlayUtils.updatePlayList(arrayListOf())
        } else {
            refreshVisibleVideos()
        }
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    private val boxListener = object : BlindBoxRefreshAdapter.Listener {
        override fun onItemClick(position: Int) {
            // Taps are ignored while isWithinInterval(1000L) reports true or the context fails the
            // isGlideContextUnusable check.
            if (isWithinInterval(1000L) || context.isGlideContextUnusable()) return
            // A position equal to the item count, one past the last card, opens the bottom dialog
            // instead of a profile.
            if (position == viewModel.items.value.size) {
                showDialog()
            } else {
                val item = viewModel.getBlindBoxItem(position) ?: return
                logDebug("RecommendFragment", "onItemClick:${item.uid}")
                val uid = item.uid
                // The tracked event labels the card by whether its video URL is null or empty. The
                // same-city key is added only for same-city users.
                statistics.track(
                    context,
                    "userlist_profile_ck",
                    arrayMapOf(
                        "video_intro" to if (item.videoSign?.url.isNullOrEmpty()) "无视频" else "有视频"
                    ).apply {
                        if (item.isSameCity) {
                            put("samecity", "同城")
                        }
                    }
                )
                blindBoxApi.jumpToChat(requireContext(), uid, item.living)
            }
        }

        override fun onActionClick(position: Int) {
            viewModel.toggleItem(position, true)
        }

        override fun onSignClick(position: Int) {
            val item = viewModel.getBlindBoxItem(position) ?: return
            // CHAT and SAY_HI both go through jumpMessage. VOICE and VIDEO first ask for
            // confirmation, and the call starts only from the dialog's confirm callback. HIDE does
            // nothing.
            when (item.userAction) {
                SealedBlindBoxItem.BlindBoxItem.UserAction.CHAT -> {
                    jumpMessage(position);
                }
                SealedBlindBoxItem.BlindBoxItem.UserAction.VOICE -> {
                    showConfirmDialog(
                        requireContext(),
                        "要和TA音频通话吗？",
                        "",
                        {
                            blindBoxApi.callAudio(requireContext(), item.uid)
                        },
                        "继续",
                        "取消"
                    )
                }
                SealedBlindBoxItem.BlindBoxItem.UserAction.VIDEO -> {
                    showConfirmDialog(
                        requireContext(),
                        "要和TA视频通话吗？",
                        "",
                        {
                            blindBoxApi.callVideo(requireContext(), item.uid)
                        },
                        "继续",
                        "取消"
                    )
                }
                SealedBlindBoxItem.BlindBoxItem.UserAction.HIDE -> {
                }
                SealedBlindBoxItem.BlindBoxItem.UserAction.SAY_HI -> {
                    jumpMessage(position)
                }
            }
        }

        // The item is looked up again by position, so a position that no longer resolves to an
        // item is dropped silently.
        private fun jumpMessage(position: Int) {
            val item = viewModel.getBlindBoxItem(position) ?: return
            logDebug("RecommendFragment", "jumpMessage:${item.uid}")
            val uid = item.uid
            LdElnoro.onEvent(requireContext(), "photowall_sayhi_ck", mapOf("other_uid" to uid))
            // CHAT opens the profile under the same tap throttle as onItemClick. Every other
            // action sends a greeting once the fragment is resumed.
            when (item.userAction) {
                SealedBlindBoxItem.BlindBoxItem.UserAction.CHAT -> {
                    if (isWithinInterval(1000L) || context.isGlideContextUnusable()) return
                    blindBoxApi.openProfile(requireContext(), item.uid);
                }
                else -> {
                    lifecycleScope.launchWhenResumed {
                        viewModel.sayHello(uid, position)
                    }
                }
            }
        }

        // Returns the view the player is currently drawing into, or null when nothing is playing.
        override fun getVideoView(): View? {
            return videoPlayUtils.playView;
        }

    }

    private lateinit var layoutManager: RecyclerListViewWrapper.CleverLoadingLinearLayoutManager
    private val refreshListener = object : RecyclerListViewWrapper.RefreshListener {
        override fun onRefresh(
            refreshCompleteCallback: RecyclerListViewWrapper.RefreshCallback?,
            isByUser: Boolean
        ) {
            HeadRefresh(this@RecommendFragment).run()
        }

        // Uses plain launch rather than launchWhenResumed, so loading more is not held back while
        // the fragment is paused.
        override fun onLoadMore(loadMoreCompleteCallback: RecyclerListViewWrapper.RefreshCallback?) {
            lifecycleScope.launch {
                viewModel.loadMore()
            }
        }

    }

    /**
     * Needs the host activity to be an AppCompatActivity, since the cast is unchecked. The OK
     * button only turns on the outer refresh indicator and does not dismiss the dialog itself.
     */
    private fun showDialog() {
        val dialog = CustomDialog.create(activity as AppCompatActivity, R.layout.bb_dialog_manor_upgrade
        ) { _, view ->
            view.findViewById<View>(R.id.dialog_btn_ok)?.setOnClickListener {
                outRefresh?.setRefreshing(true)
            }
        }
        dialog.setAlign(CustomDialog.ALIGN.BOTTOM)
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rlw.let { lw ->
            layoutManager = lw.CleverLoadingLinearLayoutManager(requireContext())
            adapter = BlindBoxRefreshAdapter(boxListener, lw, lw.context)
            // Every card gets a 16 dp gap left, right and below. The divider is drawn inside the
            // bottom gap.
            val marginStart = dp2px(16)
            val marginEnd = dp2px(16)
            val radius = dp2px(16).toFloat()
            val padding = dp2px(16)
            val paint = Paint().apply {
                color =
                    ResourcesCompat.getColor(
                        lw.context.resources,
                        R.color.bb_space_12,
                        null
                    )
                // Half of 1 dp, but never thinner than 1 px: at density 3 that is 3 / 2 = 1.5 px,
                // and at density 1 it is 0.5, raised to 1.
                strokeWidth = (dp2px(1).toFloat() / 2).coerceAtLeast(1F)
            }
            lw.setup(
                layoutManager,
                adapter!!,
                refreshListener,
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.left = marginStart
                        outRect.right = marginEnd
                        outRect.bottom = padding
                    }

                    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        for (index in 0 until parent.childCount) {
                            val child = parent.getChildAt(index)
                            // The divider sits halfway down the bottom gap. Its ends are inset by
                            // the 16 dp corner radius so that the line does not reach past the
                            // rounded card edges.
                            val y = child.bottom + padding / 2F
                            canvas.drawLine(child.left + radius, y, child.right - radius, y, paint)
                        }
                    }
                }
            )
            // The inner swipe layout reports its refreshing state to the outer control, so a
            // single indicator reflects both layouts.
            lw.swipeToLoadLayout.setOutRefreshControll { refreshing ->
                outRefresh?.setRefreshing(refreshing)
            }
            // Stops any fling when a swipe is triggered, so the list does not keep moving during
            // the refresh.
            lw.setSwipeTriger {
                lw.recyclerView.stopScroll()
            }
            lw.emptyView.apply {
                jumpBtn.setBackgroundResource(com.bralefen.R.drawable.bg_c7030ff_r_line)
                jumpBtn.setTextColor(getColorFromFragment(this@RecommendFragment, com.bralefen.R.color.color_purple_7030ff))
            }
            lw.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The play list is rebuilt only when scrolling settles. Updating on every
                    // scroll step would restart playback constantly.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshVisibleVideos()
                    }
                }
            })
            // Starts the first load as soon as the list is set up.
            lw.startRefresh(true, true)
            // With no item animator, changes to the list are applied without item animations.
            lw.recyclerView.itemAnimator = null
        }
        // These collectors are tied to the view's lifecycle. They are cancelled when the view is
        // destroyed and suspended whenever it is not resumed.
        viewLifecycleOwner.lifecycleScope.apply {
            launchWhenResumed {
                viewModel.onlineCount.collect {
                }
            }
            launchWhenResumed {
                val rlw = binding.rlw
                // Video positions are recomputed after every result, because new or removed cards
                // shift which positions are visible.
                viewModel.fetchResults.collect { result ->
                    BlindBoxPageCollector(rlw, this@RecommendFragment).emit(result)
                    refreshVisibleVideos()
                }
            }
            launchWhenResumed {
                // After a failed call, the play list is rebuilt so visible videos resume.
                CallEvent.cFailed.collect {
                    refreshVisibleVideos()
                }
            }
            launchWhenResumed {
                // A photo-wall call refused for too little intimacy offers a gift instead.
                BlindBoxCallFailedFlow(CallEvent.cFailed).collect(RecommendCallFailedCollector(this@RecommendFragment))
            }
            // This resolves to the fragment's own fetchBlindBox, which uses the fragment's
            // lifecycleScope rather than the view's.
            fetchBlindBox()
            launchWhenResumed {
                // Each timer emission re-checks the visible videos, catching layout changes that
                // produced no scroll event.
                WebViewHelper.timeFlow.collect {
                    refreshVisibleVideos()
                }
            }
            // When the view stops, togglePlayingItem(true) is applied, just as it is on hide.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    viewModel.togglePlayingItem(true)
                }
            })
            launchWhenResumed {
                viewModel.showCityState.collect(VisibilityCollector(this@RecommendFragment))
            }

        }

    }


    internal fun refreshVisibleVideos() {
        scrollJob?.cancel()
        // With no items there is nothing to play, so the player is emptied at once, with no delay.
        if ((adapter?.items?.size ?: 0) <= 0) {
            videoPlayUtils.updatePlayList(arrayListOf())
            return
        }
        // The 500 ms delay lets the layout settle. Because the previous job was cancelled above, a
        // burst of triggers leads to a single update.
        scrollJob = lifecycleScope.launchWhenResumed {
            delay(500)
            var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val viewByPosition = layoutManager.findViewByPosition(firstVisibleItem)
            val endView = layoutManager.findViewByPosition(lastVisibleItem)
            val startY = viewByPosition?.top ?: 0
            val location = IntArray(2)
            endView?.getLocationOnScreen(location)
            logDebug(
                "RecommendFragment",
                "setScrollView:${firstVisibleItem} , ${lastVisibleItem} , ${location[1]}, $startY"
            )

            // The space left between the last visible card's bottom and a point 100 dp above the
            // screen bottom. For example, with a 2000 px screen at density 3, a card 400 px tall
            // whose top is at 1600 gives 2000 - 300 - 2000 = -300, so that card overhangs the
            // cutoff.
            val endY = getRealScreenHeight() - dp2px(100) - (location[1] + (endView?.height ?: 0))
            logDebug("RecommendFragment", "setScrollView:${endY} , ${endView?.height}")
            // If the first card's top is less than 15 dp down, that card is treated as partly
            // scrolled away and is skipped.
            if (startY < dp2px(15)) {
                firstVisibleItem += 1
            }
            // If the overhang is more than one card's height, the last card lies wholly below the
            // cutoff, so two positions are dropped. In the -300 versus 400 px example only the
            // first condition fails, so one position is dropped.
            if (endY < -(endView?.height ?: 0)) {
                lastVisibleItem -= 2
            } else if (endY < 0) {
                lastVisibleItem -= 1
            }
            val list = arrayListOf<RecommendVideoPlayUtils.ViewPlayBean>()
            // Trimming can leave the range empty, and in that case the player receives an empty
            // list.
            if (lastVisibleItem >= firstVisibleItem) {
                for (i in firstVisibleItem..lastVisibleItem) {
                    viewModel.getBlindBoxItem(i)?.let {
                        // Only VIDEO cards with a video URL that is neither null nor empty are
                        // played. Each one is keyed by its list position and uid.
                        if (it.userAction == SealedBlindBoxItem.BlindBoxItem.UserAction.VIDEO) {
                            val sealedBlindBoxItem =
                                if (it.videoSign?.url.isNullOrEmpty().not()) {
                                    RecommendVideoPlayUtils.ViewPlayBean(
                                        i,
                                        it.uid,
                                        it.videoSign?.url ?: ""
                                    )
                                } else null
                            if (sealedBlindBoxItem != null) {
                                list.add(sealedBlindBoxItem)
                            }
                        }
                    }
                }
            }
            logDebug("RecommendFragment", "setScrollView:${firstVisibleItem} ， ${lastVisibleItem}")
            videoPlayUtils.updatePlayList(list)
        }
    }

    /**
     * Jumps to the top before refreshing, so the reloaded first page is what the user sees.
     */
    override fun refresh() {
        layoutManager.scrollToPosition(0)
        binding.rlw.startRefresh(true, true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
