package com.elnoro.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.elnoro.user.databinding.ActivityUserInfoBinding

/**
 * The profile page's taps that need its binding: 1 opens the photo shown in the image wall, 2 says
 * hi (a greeting with a gift, when the page was opened to say hi) or opens the chat; the form
 * (binding, fragment) plays the voice signature.
 */
internal class BindingClickHandler(
    private val fragment: UserMaterialFragment,
    private val binding: ActivityUserInfoBinding,
    private val action: Int
) : View.OnClickListener {

    constructor(binding: ActivityUserInfoBinding, fragment: UserMaterialFragment) : this(fragment, binding, 0)

    override fun onClick(v: View) {
        when (action) {
            0 -> FragmentClickHandler(fragment, 1).onClick(v)
            1 -> {
                Tracker.onClick(v)
                if (fragment.imageAdapter.count > 0) {
                    ItemClickListener(fragment)(binding.bannerViewPager.currentItem)
                }
            }
            2 -> {
                Tracker.onClick(v)
                if (fragment.viewModel.showSayHi.value) {
                    fragment.lifecycleScope.launchWhenResumed {
                        fragment.viewModel.onSayHiClick(fragment.userId)
                        pickupGiftFlow(fragment, binding)
                    }
                } else {
                    fragment.showQinmiduDialog()
                }
            }
        }
    }
}
