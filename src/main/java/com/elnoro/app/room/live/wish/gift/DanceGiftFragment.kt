/*
 * Shows a horizontally paged gift picker backed by WishGiftViewModel. onCreate passes the anchor
 * id from the arguments and starts loading before any view exists. onViewCreated wires the
 * ViewPager2 to the adapter and sends swipes and item taps to the view model. It then collects the
 * view model's flows while resumed to refresh the pages, the dot indicator and error handling.
 * Page selection loops both ways: a swipe calls selectPage, and currentPage emissions move the
 * pager back only when it shows a different page.
 */
package com.elnoro.app.room.live.wish.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bralefen.GiftInjectHelper
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentDanceGiftBinding
import kotlinx.coroutines.flow.collect

class DanceGiftFragment(private val giftListener : (WishGiftItem) -> Unit = {}) : Fragment() {

    companion object

    private val viewModel by viewModels<WishGiftViewModel>()
    // Read lazily, so the fragment must be created with a bundle holding "key_args":
    // requireArguments throws without one, and !! throws if the parcelable is missing.
    private val args: WishGiftFragment.Companion.WishGiftArgs by lazy {
        requireArguments().getParcelable<WishGiftFragment.Companion.WishGiftArgs>("key_args")!!
    }

    private lateinit var binding : FragmentDanceGiftBinding

    // Created once per fragment instance, so it outlives each view and is detached in
    // onDestroyView.
    private val giftPageAdapter = WishGiftPageAdapter(object : WishGiftPageViewHolder.Listener {
        override fun onItemClick(selectedPage: Int, itemIndex: Int) {
            viewModel.onWishItemClick(selectedPage, itemIndex)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setOwnerId(args.anchorId)
        // Loading here runs it when the fragment is created, not every time its view is recreated.
        viewModel.load(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDanceGiftBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.giftPage.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.giftPage.adapter = giftPageAdapter
        binding.giftPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.selectPage(position)
            }
        })

        binding.firstText.setOnClickListener {
            // The safe calls make the click do nothing when there are no pages or the first page
            // has no items.
            viewModel.giftList.value.firstOrNull()?.giftItemList?.firstOrNull()?.let {
                giftListener(it)
            }
        }

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launchWhenResumed {
            viewModel.giftList.collect {
                giftPageAdapter.submitList(it)
                // Each new list resets the indicator to index 0, with one dot per page.
                binding.dotLayout.refreshDotList(0, it.size)
            }
        }
        scope.launchWhenResumed {
            viewModel.currentPage.collect { selectedPage ->
                if (selectedPage.toInt() >= 0 && binding.giftPage.currentItem != selectedPage.toInt()){
                    binding.giftPage.setCurrentItem(selectedPage.toInt(), false)
                }
                binding.dotLayout.refreshDotList(selectedPage.toInt(), giftPageAdapter.itemCount)
            }
        }
        scope.launchWhenResumed {
            // The empty body only keeps this flow collected while resumed.
            viewModel.pageChanged.collect { }
        }
        scope.launchWhenResumed {
            viewModel.failure.collect {
                it?.let {
                    var reason = ""
                    if (it is Failure.FailureWrapper) {
                        reason = it.msg ?: ""
                        // Error number 2202 opens the charge screen instead of a toast; other
                        // wrapped errors toast only a non-empty message.
                        if (it.errNo.toInt() == 2202) {
                            // 余额不足
                            GiftInjectHelper.gotoChargeActivity(requireContext(), it.httpError,"直播间","余额不足")
                        } else {
                            if (reason.isNotEmpty()) {
                                reason.toast()
                            }
                        }
                    } else if (it is Failure.MsgFailure) {
                        reason = it.msg ?: ""
                        reason.toast()
                    } else {
                        reason.toast()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter drops the destroyed view's link to the fragment-scoped adapter.
        binding.giftPage.adapter = null
        super.onDestroyView()
    }
}
