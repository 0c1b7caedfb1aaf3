/*
 * Shows a paged banner of cards from a view model shared with the activity, hiding itself when
 * there are no cards. onCreate requests the banners once, and onViewCreated collects the card list
 * while the view is resumed. Each new list rebuilds the pager adapter and restarts the five-second
 * auto-rotation when there is more than one card. A click on a card opens its target as a web page
 * and reports a click event carrying room identifiers from the fragment arguments.
 */
package com.elnoro.app.room.audience.ui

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
import com.elnoro.uichat.gamebanner.GameBannerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class GameBannerFragment : Fragment() {

    lateinit var binding: FragmentGameBannerBinding
    private val viewModel: GameBannerViewModel by activityViewModels()
    /**
     * Kept so that each new card list can cancel the previous rotation before starting another; it
     * stays null until a list with more than one card arrives.
     */
    private var rotationJob: Job? = null

    /**
     * Read lazily from the "key_args" argument, so the fragment throws on first use if it was
     * created without that parcelable.
     */
    val bannerArgs: GameBannerArgs by lazy {
        requireArguments().getParcelable("key_args")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so the load runs once per fragment instance rather than on every
        // view recreation.
        viewModel.loadBanners("live_banner")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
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
        // Collection pauses while the view is below resumed and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.cards.collect { cards ->
                if (cards.isEmpty()) {
                    // An empty list hides the whole banner, including its pager.
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                    binding.viewpager.run {
                        val size = cards.size
                        // A null card target is passed on as an empty string, and the last label
                        // depends on whether anchorId is null or empty.
                        val adapter = GameBannerAdapter(cards) { card ->
                            val host = this@GameBannerFragment.context as AppCompatActivity
                            WebViewJump.openWebPage(
                                host,
                                card.target ?: "",
                                "首充悬浮挂件icon",
                                if (bannerArgs.anchorId.isNullOrEmpty()) "直播间" else "语音房"
                            )
                            // A null anchorId or prid is reported as an empty string, while the
                            // url is passed as it is.
                            LdElnoro.reportEvent(
                                requireContext(), "room_minibanner_ck", mapOf(
                                    "room_minibanner_ck___anchorid" to (bannerArgs.anchorId
                                        ?: ""),
                                    "room_minibanner_ck___roomtype" to bannerArgs.roomTypeName,
                                    "room_minibanner_ck___url" to card.target,
                                    "room_minibanner_ck___roomid" to (bannerArgs.prid ?: "")
                                )
                            )
                        }

                        // Rotate the banner pages automatically when there is more than one
                        rotationJob?.cancel()
                        if (size > 1) {
                            // This job runs in the view's lifecycle scope rather than under
                            // launchWhenResumed, so it keeps running until it is cancelled or the
                            // view is destroyed.
                            rotationJob = this@GameBannerFragment.viewLifecycleOwner.lifecycleScope.launch {
                                var index = 0
                                val period = 5000L
                                delay(period)
                                do {
                                    // With three cards, index becomes 1, 2, 3, 4 and shows items
                                    // 1, 2, 0, 1, wrapping around.
                                    setCurrentItem(++index % size, true)
                                    delay(period)
                                } while (true)
                            }
                        }
                        // The adapter is set before the first page change, which only happens
                        // after the initial five-second delay.
                        this.adapter = adapter
                    }
                }
            }
        }
    }

    companion object {
        @Parcelize
        data class GameBannerArgs(
            val anchorId: String?,
            val roomTypeName: String,
            val prid: String?
        ) : Parcelable
    }
}
