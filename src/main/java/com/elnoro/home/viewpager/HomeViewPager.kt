/*
 * Reports any view whose id is in blockedViewIds as unable to scroll, whatever that view could do;
 * all other views, and a null view, use ExtViewPager's check.
 */
package com.elnoro.home.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HomeViewPager(context: Context, attr: AttributeSet): ExtViewPager(context, attr) {

    // Ignore event of specific views
    val blockedViewIds = mutableSetOf<Int>()

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {

        if (blockedViewIds.contains(v?.getId())) {
            return false;
        }

        return super.canScroll(v, checkV, dx, x, y)
    }

}
