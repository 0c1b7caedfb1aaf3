/*
 * Shows the activity's game banners in a view pager and hides the whole view when there are none.
 * Banner lists come from an activity-scoped GameBannerViewModel, so a fetch starts only when its
 * list is still empty, and a recreated fragment reuses banners that are already loaded. Each new
 * list is collected while the view is resumed. It replaces the adapter and restarts a single
 * auto-rotation loop. Tapping a banner opens its target through WebViewJump and logs a click event
 * carrying room details from the parcelled arguments.
 */
package com.elnoro.app.room.audience.gamebanner

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.audience.ui.view.GameBannerAdapter
import com.elnoro.app.utils.WebViewJump
import com.elnoro.chat.databinding.FragmentGameBannerBinding
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class GameBannerFragment : Fragment() {
    private val viewModel by activityViewModels<GameBannerViewModel>()
    lateinit var binding: FragmentGameBannerBinding
    private var rotationJob: Job? = null

    /**
     * Read lazily under key_args; the !! throws on first use if the fragment was created without
     * these arguments, so callers must always supply them.
     */
    val args: GameBannerArgs by lazy {
        requireArguments().getParcelable<GameBannerArgs>(
            "key_args"
        )!!
    }

    companion object {
        @Parcelize
        data class GameBannerArgs(
            val anchorId: String?,
            val roomTypeName: String,
            val prid: String?
        ) : Parcelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.banners.value.isEmpty()) {
            viewModel.fetch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameBannerBinding.inflate(
            LayoutInflater.from(requireContext()),
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.banners.collect {
                // Cancelling first keeps one rotation loop alive; without it each new list would
                // add another loop driving the same pager.
                rotationJob?.cancel()
                if (it.isEmpty()) {
                    binding.root.visibility = View.GONE
                    // An empty list starts no rotation and leaves any previous adapter in place
                    // but hidden.
                    return@collect
                }
                binding.root.visibility = View.VISIBLE
                val viewpager = binding.viewpager
                val bannerAdapter = GameBannerAdapter(it) { cardInfo ->
                    WebViewJump.openUrl(context as AppCompatActivity, cardInfo.target ?: "")
                    // Absent anchor and room ids are logged as empty strings, so the event map
                    // always carries all four keys.
                    LdElnoro.trackEvent(
                        requireContext(),
                        "room_minibanner_ck",
                        mapOf(
                            "room_minibanner_ck___anchorid" to (args.anchorId ?: ""),
                            "room_minibanner_ck___roomtype" to args.roomTypeName,
                            "room_minibanner_ck___url" to cardInfo.target,
                            "room_minibanner_ck___roomid" to (args.prid ?: "")
                        )
                    )
                }
                val size = it.size
                if (size > 1) {
                    // Advance to the next banner every five seconds
                    rotationJob = viewLifecycleOwner.lifecycleScope.launch {
                        // The count restarts at zero for each list, so with three banners the
                        // pages go 1, 2, 0, 1 every five seconds whatever page the user swiped to;
                        // the loop ends when the view lifecycle scope is destroyed.
                        var item = 0
                        while (true) {
                            delay(5000L)
                            item++
                            viewpager.setCurrentItem(item % size, true)
                        }
                    }
                }
                viewpager.adapter = bannerAdapter
            }
        }
    }
}
