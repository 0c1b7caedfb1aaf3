/*
 * Copies each selected page index into MiniTopListUtils.currentPosition, where it is shared.
 */
package com.elnoro.app.room.audience.list

import androidx.viewpager.widget.ViewPager

class MiniTopListPageListener : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        MiniTopListUtils.currentPosition = position
    }

}
