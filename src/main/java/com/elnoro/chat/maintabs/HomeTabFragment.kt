/*
 * Hosts the home tab: a collapsing app bar holding top banners and a sticky tab strip, above a
 * ViewPager2 of child pages. When the view is created it pads for the status bar, installs an
 * offset-aware app bar behavior that swaps the body background as the bar collapses, and sets up
 * the banners. Once the fragment is resumed, it loads the label config from the view model and
 * builds the pager pages and the matching tabs from it. Tabs and pages share positions in the same
 * label list, and two listeners keep them in step, one for each direction. The Listener callbacks
 * update the filter text, the free tag and the pic-wall tab title, while clicks go to the nearest
 * BlindBoxFragmentListener.
 */
package com.elnoro.chat.maintabs

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.baselibrary.view.AppBarOffsetAwareBehavior
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxFragmentListener
import com.elnoro.chat.blindbox.voice.dialog.VoiceLoveDialog
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbFragmentHomeTabBinding
import com.elnoro.chat.blindbox.voice.VoiceFragment
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.home.LabelConfig
import com.elnoro.chat.entity.home.LabelConfigItem
import com.elnoro.chat.maintabs.recommend.RecommendFragment
import com.bralefen.resources.utils.Resource

import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * 首页推荐页 父Fragment
 */
class HomeTabFragment : Fragment(),
    SwipeToLoadLayout.OutRefreshControll,
    RecommendFragment.Listener, VoiceFragment.Listener
{

    // Set in onCreateView; every other method here reads it, so none of them may run before the
    // view exists.
    lateinit var binding: BbFragmentHomeTabBinding
    // Stays null until onViewCreated; while it is null, canRefresh returns false because null
    // never equals 0.
    private var topBarBehavior: AppBarOffsetAwareBehavior? = null
    private val viewModel by viewModels<HomeTabViewModel>()

    // Walks up the parent fragments to the first one that implements BlindBoxFragmentListener, and
    // falls back to the activity. Being lazy, the first access fixes the result, so an access made
    // before the fragment is attached would keep null for good.
    private val listenerLazy = lazy {
        var parentFragment = parentFragment
        while (parentFragment != null && parentFragment !is BlindBoxFragmentListener) {
            parentFragment = parentFragment.parentFragment
        }
        (parentFragment as? BlindBoxFragmentListener) ?: (activity as? BlindBoxFragmentListener)
    }
    private val listener by listenerLazy

    // Read once, when the fragment is constructed, from BlindBoxApp's shared instances.
    private val blindBox: BlindBoxInterface =
        BlindBoxApp.blindBoxInterface
    private val statistic: StatisticInterface =
        BlindBoxApp.statistic

    // Assigned only in initPageAdapter, which waits for the resumed state, so reading it earlier
    // throws UninitializedPropertyAccessException.
    lateinit var pageAdapter: HomeTabPageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BbFragmentHomeTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Passes hide and show events on to children that are resumed, so the visible child pages
    // learn when this parent is hidden or shown; children that are not resumed get no call.
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
        childFragmentManager.fragments
            .filter { it.isResumed }
            .forEach { it.onHiddenChanged(hidden) }
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top padding is 8dp plus the status bar height, so the content starts below the
        // status bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        binding.coordinatorLayout.setPadding(
            0,
            Resource.getDp(8) + statusBarHeight,0,0)
        // The offset goes negative as the bar collapses. When height + offset is within 20 of
        // zero, the top layout is almost scrolled away and the collapsed background is used. For
        // example, with a height of 300, an offset of -290 gives 10 (collapsed) and an offset of
        // -200 gives 100 (normal).
        topBarBehavior = AppBarOffsetAwareBehavior().apply {
            offsetListener = object : AppBarOffsetAwareBehavior.OnSetTopAndBottomOffset {
                override fun onOffsetApplied(offset: Int) {
                    val height = binding.listTopLayout.root.height
                    val background = if (abs(height + offset) < 20) {
                        R.drawable.bb_home_tab_body_bg_collapsed
                    } else {
                        R.drawable.bb_home_tab_body_bg
                    }
                    binding.bodyView.setBackgroundResource(background)
                }
            }
        }
        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            topBarBehavior

        binding.listTopStick.tvFilter.setOnClickListener {
            listener?.onClickFilter()
        }
        binding.listTopStick.voiceAction.setOnClickListener {
            listener?.onRewardRecharge()
        }

        // resolveTopLayout starts at once. initPageAdapter waits until the fragment is resumed and
        // is suspended while it is paused. Both coroutines are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            resolveTopLayout()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            initPageAdapter()
        }
    }

    // Maps each label to a page factory in label order. Unknown types fall back to a pic_wall
    // page, so every label gets a page and the page count equals the label count. If labels is
    // null, the adapter and the tab strip are both empty.
    private suspend fun initPageAdapter() {
        val config = viewModel.fetchLabelConfig()
        pageAdapter = HomeTabPageAdapter(config.labels?.map {
            when (it.type) {
                "pic_wall" -> {
                    HomeTabPage("pic_wall") {
                        RecommendFragment().apply {
                            arguments = Bundle()
                        }
                    }
                }
                "voice_lover" -> {
                    HomeTabPage("voice_lover") {
                        // A null sub_labels becomes an empty list. It is copied into an ArrayList
                        // because putParcelableArrayList accepts only ArrayList.
                        val subLabels = it.sub_labels ?: emptyList()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("key_sub_labels", ArrayList(subLabels))
                        VoiceFragment().apply {
                            arguments = bundle
                        }
                    }
                }
                else -> {
                    HomeTabPage("pic_wall") {
                        RecommendFragment().apply {
                            arguments = Bundle()
                        }
                    }
                }
            }
        } ?: emptyList(), this)
        binding.viewPager.apply {
            adapter = pageAdapter
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
        }

        binding.listTopStick.tabLayout.apply {
            val inflater = LayoutInflater.from(context)
            // Tabs are built from the same labels in the same order, so tab i matches page i. The
            // layout is chosen by isVoiceLover, and the label itself is stored as the tag for
            // later lookups.
            val tabs = config.labels?.map {
                val tabView = inflater.inflate(
                    if (it.isVoiceLover) {
                        R.layout.bb_tab_item_view_voice_lover
                    } else {
                        R.layout.bb_tab_item_view
                    }, /* root= */ this,
                    /* attachToRoot= */ false
                )
                newTab().apply {
                    customView = tabView
                    text = it.name
                    tag = it
                }.also { tab -> addTab(tab) }
            } ?: emptyList()
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The equality guard stops the loop that would start when the pager's own page
                    // change selects this tab.
                    val index = tabs.indexOf(tab)
                    if (binding.viewPager.currentItem != index) {
                        binding.viewPager.currentItem = index
                    }
                    // isInvisible keeps the layout space, so the filter (non-voice tabs) and the
                    // voice action (voice tab) swap places without moving anything around them.
                    binding.listTopStick.tvFilter.isInvisible = config.isTypeAt(index, "voice_lover")
                    binding.listTopStick.voiceAction.isInvisible = !config.isTypeAt(index, "voice_lover")
                    // The tab name comes from the LabelConfigItem stored in the tag.
                    statistic.track(
                        requireContext(),
                        "jiaoyou_tab_ck",
                        mapOf("tab_name" to (tab?.tag as? LabelConfigItem)?.name),
                    )
                    // The voice-lover tab may bring the voice lovers' pop-up (at most once a day);
                    // it counts tabs from 1, so the tab after the photo wall is its tab 2.
                    if (config.isTypeAt(index, "voice_lover")) {
                        VoiceLoveDialog.tabShow(requireActivity() as AppCompatActivity, index + 1)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    Log.d("HomeTab", "onTabUnselected() called with: tabIndex = ${tabs.indexOf(tab)}")
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    Log.d("HomeTab", "onTabReselected() called with: tab = ${tabs.indexOf(tab)}")
                }
            })
            // Pager-to-tab direction. tabs[position] relies on the tabs and the pages coming from
            // the same label list.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(tabs[position])
                }
            })
        }
    }

    /**
     * 刷新当前处于 resumed 状态的子页面
     */
    fun refreshPages() {
        childFragmentManager.fragments
            .filter { it.isResumed }
            .filterIsInstance<HomeTabPageInterface>()
            .forEach { it.refresh() }
    }

    override fun onPageSelected(filterText: String) {
        binding.listTopStick.tvFilter.text = filterText
    }

    // For each voice-lover tab whose custom view has a text1 TextView, maps the text's drawing
    // rect into listTopStick coordinates and puts freeTag at its top-right, raised by half its own
    // height. For example, with right 240, top 30 and a tag height of 20, this gives translationX
    // 240 and translationY 20. If there are several such tabs, the last one wins.
    override fun onVoiceStateChanged(isFree: Boolean) {
        var visible = false
        Log.d("toggleFree", "isFree:$isFree")
        binding.listTopStick.tabLayout.apply {
            for (index in 0 until tabCount) {
                val tab = getTabAt(index)
                val configItem = tab?.tag as? LabelConfigItem
                Log.d("toggleFree", "index:$index,configItem:$configItem")
                if (configItem != null && configItem.isVoiceLover) {
                    val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
                    if (textView != null) {
                        val rect = Rect()
                        textView.getDrawingRect(rect)
                        binding.listTopStick.root.offsetDescendantRectToMyCoords(textView, rect)
                        binding.listTopStick.freeTag.translationX = rect.right.toFloat()
                        // height/2 is integer division, so an odd height rounds down.
                        binding.listTopStick.freeTag.translationY = rect.top.toFloat() - binding.listTopStick.freeTag.height/2
                        visible = true
                    }
                }
            }
        }

        // The tag shows only when isFree is true and at least one tab has been positioned.
        binding.listTopStick.freeTag.isInvisible = !isFree || !visible
    }

    // Switches every pic-wall tab title between two fixed titles, chosen by isSameCity.
    override fun onVisibilityChanged(isSameCity: Boolean) {
        binding.listTopStick.tabLayout.apply {
            for (index in 0 until tabCount) {
                val tab = getTabAt(index)
                val configItem = tab?.tag as? LabelConfigItem
                if (configItem != null && configItem.isPicWall) {
                    tab?.text = if (isSameCity) {
                        "同城"
                    } else {
                        "推荐"
                    }
                }
            }
        }
    }

    // Pull to refresh is allowed only while the app bar is fully expanded, that is, when the
    // offset is exactly 0.
    override fun canRefresh(): Boolean {
        return topBarBehavior?.offset == 0
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    private suspend fun resolveTopLayout() {
        // A null listener counts as false for both flags, so all banners stay shown.
        val isExamine = listener?.isExamine() == true
        val hasPendingDelivery = listener?.hasPendingDelivery() == true
        binding.listTopLayout.apply {
            frameContainer.isGone = isExamine
            secondImage.isGone = isExamine
            topImage.isGone = hasPendingDelivery
            frameContainer.setOnClickListener {
                listener?.onClickInvitation()
            }
            secondImage.setOnClickListener {
                listener?.onClickReceiveGift()
            }
            topImage.setOnClickListener {
                listener?.onClickMakeFriend()
            }
            // This check runs after the isGone assignments, so it reflects the examine flag.
            if (frameContainer.isVisible) {
                val view: View = binding.listTopLayout.videoMatchIcon
                val jumpHeight = -Resource.getDp(10).toFloat()
                // The fractions apply to a 3000 ms cycle. The icon rises 10dp by 300 ms and lands
                // at 600 ms, hops again between 1200 ms and 1500 ms, then rests until 3000 ms.
                val hopValues = PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_Y,
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.1f, jumpHeight),
                    Keyframe.ofFloat(0.2f, 0.0f),
                    Keyframe.ofFloat(0.3f, 0.0f),
                    Keyframe.ofFloat(0.4f, jumpHeight),
                    Keyframe.ofFloat(0.5f, 0.0f),
                    Keyframe.ofFloat(1.0f, 0.0f),
                )
                val animator = ObjectAnimator.ofPropertyValuesHolder(view, hopValues).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    duration = 3000
                    repeatMode = ValueAnimator.RESTART
                    start()
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    animator.awaitEnd()
                }
            }
        }
    }

    companion object {
        const val defaultTab = 0

        /**
         * Returns false when labels is null or empty or the index is outside 0 until size;
         * otherwise it compares that label's type. For example, with [pic_wall, voice_lover],
         * index 1 and "voice_lover" give true, while index 2 or -1 give false.
         */
        private fun LabelConfig.isTypeAt(index: Int, type: String): Boolean {
            val size = labels
                ?.takeIf { it.isNotEmpty() }
                ?.size ?: return false
            return labels?.takeIf {
                index in 0 until size
            }?.get(index)?.type == type
        }
    }
}
