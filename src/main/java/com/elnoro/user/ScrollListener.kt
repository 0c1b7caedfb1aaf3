package com.elnoro.user

import androidx.core.widget.NestedScrollView
import com.elnoro.user.databinding.ActivityUserInfoBinding

/**
 * Fades the title (the user's name) in as the page scrolls past its image wall: clear at the top,
 * fully shown once the scroll reaches the wall's height.
 */
internal class ScrollListener(private val binding: ActivityUserInfoBinding) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val height = binding.bannerViewPager.height
        binding.twelfthTextView.alpha = if (height <= 0) 1f else (scrollY.toFloat() / height).coerceIn(0f, 1f)
    }
}
