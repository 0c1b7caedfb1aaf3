/*
 * Shows a paged banner of cards from the activity-scoped GameBannerViewModel, sized by the
 * position string passed in the arguments. onViewCreated starts collecting the cards flow while
 * the view is resumed, then asks the view model to load banners for that position. Each emission
 * cancels the previous rotation, rebuilds the adapter and, for two or more cards, starts a loop
 * that advances a page every five seconds. Tapping a card passes its target, or an empty string,
 * to ChatInjectHelper.userInterface's jumpH5Web.
 */
package com.elnoro.uichat

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.uichat.adapter.MessageBannerAdapter
import com.elnoro.uichat.databinding.FragmentMessageBannerBinding
import com.elnoro.uichat.gamebanner.GameBannerViewModel
import kotlinx.parcelize.Parcelize
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MessageBannerFragment : Fragment() {

    companion object {
        @Parcelize
        data class MessageBannerArgs(val position: String) : Parcelable
    }

    private val viewModel: GameBannerViewModel by activityViewModels()

    /**
     * Read once on first use: requireArguments throws if the fragment has no arguments, and the !!
     * throws if "key_args" holds no parcelable.
     */
    private val args: MessageBannerArgs by lazy {
        requireArguments().getParcelable("key_args")!!
    }

    lateinit var binding: FragmentMessageBannerBinding
    /**
     * Holds the running auto-scroll coroutine so the next cards emission can cancel it before
     * starting another loop.
     */
    private var rotationJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBannerBinding.inflate(LayoutInflater.from(requireContext()),container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.cards.collect {
                rotationJob?.cancel()
                if (it.isEmpty()){
                    // An empty card list collapses the banner to zero height instead of showing an
                    // empty pager.
                    binding.root.layoutParams.height = 0
                }else {
                    binding.viewpager.apply {
                        binding.bannerIndicator.setCount(it.size)
                        if (args.position == "private_chat_list"){
                            binding.bannerIndicator.setCount(it.size)
                            // Height keeps a 343:64 ratio to the width left after 32dp of margins;
                            // if the screen is 1080px and dp2px(32) gives 96, this is 984 * 64 /
                            // 343 ≈ 183.6, stored as 183.
                            val height = (getScreenWidth() - dp2px(32)) * 64f / 343f
                            binding.root.layoutParams.height = height.toInt()
                        }else{
                            // Other positions hide the indicator by giving it no dots and use a
                            // fixed 78dp height.
                            binding.bannerIndicator.setCount(0)
                            binding.root.layoutParams.height = dp2px(78)
                        }

                        val adapter = MessageBannerAdapter(it){ card ->
                            ChatInjectHelper.userInterface?.jumpH5Web(requireContext(),card.target?:"")
                        }
                        addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener(){
                            override fun onPageSelected(position: Int) {
                                setCurrentItem(position)
                                binding.bannerIndicator.setPosition(position)
                            }
                        })

                        if (it.size > 1) {
                            // auto-scroll to the next banner every 5 seconds
                            rotationJob = viewLifecycleOwner.lifecycleScope.launch {
                                // index only grows and modulo wraps it: with 3 cards, steps 1, 2,
                                // 3, 4 show pages 1, 2, 0, 1.
                                var index = 0
                                val size = it.size
                                delay(5000)
                                while (true){
                                    index++
                                    binding.viewpager.setCurrentItem(index % size,true)
                                    binding.bannerIndicator.setPosition(index % size)
                                    delay(5000)
                                }

                            }
                        }
                        // The loop's first page change waits out the five-second delay, so the
                        // adapter is set before rotation starts.
                        this.adapter = adapter

                    }
                }

            }
        }
        viewModel.loadBanners(args.position)
    }


}
