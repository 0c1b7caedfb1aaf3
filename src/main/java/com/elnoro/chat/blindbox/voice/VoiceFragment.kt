/*
 * Shows a pull-to-refresh list of voice users under a row of sub-label categories, and starts
 * voice calls from list taps, from the info dialog and from view-model call events. onCreate seeds
 * the view model's subLabels from the arguments. onViewCreated builds the category row from them,
 * and on every selection change it resets the list and starts a refresh. The results of that
 * refresh arrive through fetchFlow or fetchFailureFlow. List emptiness and the free state go to
 * the nearest ancestor Listener, and the nearest ancestor OutRefreshControll decides whether
 * pull-to-refresh is allowed.
 */
package com.elnoro.chat.blindbox.voice

import com.elnoro.chat.blindbox.R
import com.elnoro.chat.entity.common.GenderEnum
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.databinding.BbFragmentVoiceBinding
import com.elnoro.chat.blindbox.databinding.BbVoiceCategoryItemBinding
import com.elnoro.chat.blindbox.voice.info.SelectableVoiceLoverUser
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.home.LabelConfigSubLabel
import com.elnoro.chat.entity.message.CallSense
import com.elnoro.chat.maintabs.HomeTabPageInterface
import com.bralefen.resources.utils.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Male gets the male background, while Female and Unknown share the female one; the adapter also
 * uses it for the label tags.
 */
fun GenderEnum.genderBackgroundRes() = when (this) {
    GenderEnum.Male -> R.drawable.voice_sign_male_bg
    GenderEnum.Female, GenderEnum.Unknown -> R.drawable.voice_sign_female_bg
}


class VoiceFragment : Fragment(), VoiceLoverInfoFragment.Listener, HomeTabPageInterface {

    companion object

    /**
     * Receives the list's emptiness after each load and on head refresh, and also each
     * freeStateFlow value, all through this one method.
     */
    interface Listener {
        fun onVoiceStateChanged(free: Boolean)
    }

    val viewModel: VoiceViewModel by viewModels()

    private val statistic: StatisticInterface = BlindBoxApp.instance.statistic

    private val blindBox: BlindBoxInterface = BlindBoxApp.instance.blindBoxInterface

    /**
     * Resolved on first use and then cached. It walks parentFragment upward and takes the nearest
     * fragment that implements OutRefreshControll. If none does, it falls back to the activity,
     * and otherwise the result is null.
     */
    private val outRefreshControllLazy = lazy {
        var controller: SwipeToLoadLayout.OutRefreshControll? = null
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is SwipeToLoadLayout.OutRefreshControll) {
                controller = fragment
                break
            }
            fragment = fragment.parentFragment
        }
        return@lazy controller ?: activity as? SwipeToLoadLayout.OutRefreshControll
    }

    /**
     * Uses the same search as outRefreshControllLazy (nearest ancestor, then the activity) to find
     * a VoiceFragment.Listener, and caches the result after the first access.
     */
    private val listenerLazy = lazy {
        var listener: VoiceFragment.Listener? = null
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is VoiceFragment.Listener) {
                listener = fragment
                break
            }
            fragment = fragment.parentFragment
        }
        return@lazy listener ?: activity as? VoiceFragment.Listener
    }

    private val adapterListener = object : VoiceLoveAdapter.Listener {
        // Starts a call using the first label's id as the call sense, or an empty id when the user
        // has no labels, and then logs the click. A null user from getLoveUser does nothing.
        override fun onCallClick(position: Int) {
            viewModel.getLoveUser(position)?.let {
                val label = it.labels.firstOrNull()?.id.orEmpty()
                val sense = CallSense(label)
                blindBox.startVoiceCall(requireContext(), it, "VoiceLover", sense)
                statistic.track(
                    requireContext(),
                    "jiaoyou_anchorlist_ck", mapOf(
                        "other_uid" to it.uid,
                        "place" to "连线按钮"
                    )
                )
            }
        }

        // Opens VoiceLoverInfoFragment for the user and passes the index of the label that matches
        // the sub-label the list is showing.
        override fun onInfoClick(position: Int) {
            viewModel.reload()
            viewModel.getLoveUser(position)?.let {
                statistic.track(
                    requireContext(),
                    "jiaoyou_anchorlist_ck", mapOf(
                        "other_uid" to it.uid,
                        "place" to "其他位置"
                    )
                )
                // 找到用户当前正在看的子标签
                val selectableSubLabels = viewModel.subLabels.value
                val selectSubLabel = selectableSubLabels.firstOrNull {
                    it.selected
                }?.labelConfigSubLabel
                // Gives the index of the user's label whose title equals the selected sub-label's
                // title. It is 0 when nothing is selected or no title matches. For example,
                // selected title B with user labels A, B, C gives 1.
                val selectedLabel = selectSubLabel?.let { find ->
                    it.labels.withIndex().firstOrNull {
                        it.value.title == find.title
                    }?.index
                } ?: 0
                val arguments = Bundle()
                arguments.putParcelable("key_voice_lover", it)
                arguments.putInt("key_select_index", selectedLabel)
                val fragment = VoiceLoverInfoFragment()
                fragment.arguments = arguments
                fragment.show(childFragmentManager, "VoiceLoverInfoFragment")
            }
        }

        // Asks the view model to toggle playback for the row before logging; the adapter draws the
        // row from the item's audioPlaying flag.
        override fun onPlayClick(position: Int) {
            viewModel.togglePlay(position, true)
            viewModel.getLoveUser(position)?.let {
                statistic.track(
                    requireContext(),
                    "jiaoyou_anchorlist_ck", mapOf(
                        "other_uid" to it.uid,
                        "place" to "播放语音"
                    )
                )
            }
        }

    }

    /**
     * Lazy because it takes binding.rlw as its loading listener, so it must not be touched before
     * onCreateView has set binding.
     */
    val listAdapter by lazy {
        VoiceLoveAdapter(adapterListener, binding.rlw, requireContext())
    }

    /** Made anew with each view: a layout manager serves one RecyclerView only. */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Both callbacks only ask the view model for data. The wrapper learns the outcome later from
     * the fetchFlow and fetchFailureFlow collectors in onViewCreated, so the callback arguments go
     * unused here.
     */
    private val refreshListener = object : RecyclerListViewWrapper.RefreshListener {
        override fun onRefresh(
            callback: RecyclerListViewWrapper.RefreshCallback?,
            requestTimeOutRefresh: Boolean
        ) {
            viewModel.refresh()
        }

        override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback?) {
            viewModel.loadMore()
        }
    }

    lateinit var binding: BbFragmentVoiceBinding

    override fun onVoiceLoverSelected(user: SelectableVoiceLoverUser) {
        // selectLabel must be a valid index into the user's labels, or this lookup throws. The
        // chosen label's id serves as both the tracked type and the call sense.
        val labelString = user.voiceLoverUser.labels[user.selectLabel].id.orEmpty()
        val callSense = CallSense(labelString)
        statistic.track(
            requireContext(),
            "peiban_call_out_sc",
            mapOf(
                "peiban_type" to labelString
            )
        )
        blindBox.startVoiceCall(
            requireContext(),
            user.voiceLoverUser,
            "VoiceLover",
            callSense
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps every argument sub-label and marks only the first as selected, so three labels
        // give true, false, false. A missing argument gives an empty list. This runs before the
        // view exists, so the first collect in onViewCreated already sees it.
        val subLabels =
            arguments?.getParcelableArrayList<LabelConfigSubLabel>("key_sub_labels").orEmpty()
                .mapIndexed { index: Int, labelConfigSubLabel: LabelConfigSubLabel ->
                    SelectAbleSubLabel(labelConfigSubLabel, index == 0)
                }
        viewModel.subLabels.value = subLabels
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BbFragmentVoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
        // Each show or hide asks the view model to reload.
        viewModel.reload()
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
        var first = true
        // launchWhenStarted runs this body only after onStart, and by then layoutManager below has
        // been assigned, so the scroll in this collector finds it initialised.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.subLabels.collect {
                // The category views are inflated on the first emission only; later ones just update the selection
                if (first) {
                    first = false
                    binding.subCategoryContainer.run {
                        val inflater = LayoutInflater.from(context)
                        this.removeAllViews()
                        it.forEachIndexed { index, subLabel ->
                            val textItemBinding =
                                BbVoiceCategoryItemBinding.inflate(inflater, this, false)
                            val root = textItemBinding.root.apply {
                                // Only the first category gets a 16dp start margin, and only when
                                // its layout params support margins.
                                if (index == 0) {
                                    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                                        marginStart = Resource.getDp(16)
                                    }
                                }
                                val title = subLabel.labelConfigSubLabel.title
                                this.text = title
                                this.isSelected = subLabel.selected
                                this.setOnClickListener {
                                    // A click only changes the selection in the view model; the
                                    // list that is emitted again then drives the refresh at the
                                    // end of this collector.
                                    viewModel.selectSubLabel(index)
                                    statistic.track(
                                        requireContext(),
                                        "jiaoyou_callout_sc",
                                        mapOf("title" to title)
                                    )
                                }
                            }
                            addView(root)
                        }
                    }
                } else {
                    binding.subCategoryContainer.run {
                        val childCount = this.childCount
                        // Child i is selected exactly when item i of the new list is selected;
                        // children past the end of the list are deselected.
                        repeat(childCount) { index ->
                            this.getChildAt(index).also { childAt ->
                                childAt.isSelected = it.getOrNull(index)?.selected == true
                            }
                        }
                    }
                }
                // Runs for every emission, the first one included: it clears the list, jumps to
                // the top and restarts loading for the current sub-label.
                binding.rlw.reset()
                layoutManager.scrollToPosition(0)
                viewModel.reload()
                binding.rlw.startRefresh(true, true)
            }
        }
        val itemDecoration = itemDecoration(Resource.getDp(12))
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rlw.run {
            setup(layoutManager, listAdapter, refreshListener, itemDecoration)
            // With no item animator, rows replaced by setData, such as a change in play state,
            // redraw without a change animation.
            recyclerView.itemAnimator = null
            // Pull-to-refresh is allowed only when an ancestor controller exists and its
            // canRefresh returns true; without a controller it is always refused.
            swipeToLoadLayout.setOutRefreshControll {
                outRefreshControllLazy.value?.canRefresh() == true
            }
            setSwipeTriger(swipeTrigger(binding.rlw))
            setOnHeadRefreshListener {
                // On head refresh, reports the list's current emptiness to the listener.
                listenerLazy.value?.onVoiceStateChanged(listAdapter.isEmpty())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest abandons unfinished handling when a newer result arrives. The
            // wrapper's empty flag is true only for a non-null empty list, so a null list counts
            // as not empty there. What the listener receives depends on the adapter's isEmpty
            // instead.
            viewModel.fetchFlow.collectLatest {
                binding.rlw.onLoadFinished(
                    it.hasMore,
                    it.list?.isEmpty() == true
                )
                listAdapter.setData(it.list)
                listenerLazy.value?.onVoiceStateChanged(listAdapter.isEmpty())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchFailureFlow.collectLatest {
                // Any failure ends loading as if there were no more pages and the result were
                // empty.
                binding.rlw.onLoadFinished(false, true)
            }
        }
        // launchWhenResumed suspends collection while the fragment is not resumed, so a call event
        // waits until resume before it starts a call.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.callEventFlow.collect { user ->
                val id = user.labels.firstOrNull()?.id.orEmpty()
                blindBox.startVoiceCall(requireContext(), user, "VoiceLover", CallSense(id))
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Uses the same onVoiceStateChanged as the emptiness reports, so whichever call comes
            // last decides the state the listener holds.
            viewModel.freeStateFlow.collect {
                listenerLazy.value?.onVoiceStateChanged(it)
            }
        }
        viewLifecycleOwner.run {
            lifecycle.run {
                // Added to the view's lifecycle, so it is registered once per view and triggers a
                // reload on each pause of that view.
                addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            viewModel.reload()
                        }
                    }
                })
            }
        }
    }

    override fun refresh() {
        // Called through HomeTabPageInterface. layoutManager is lateinit, so calling this before
        // onViewCreated throws.
        layoutManager.scrollToPosition(0)
        binding.rlw.startRefresh(true, true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
