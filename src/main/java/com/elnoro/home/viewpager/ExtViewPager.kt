package com.elnoro.home.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPager the home pagers extend.
 */
open class ExtViewPager(context: Context, attr: AttributeSet?) : ViewPager(context, attr)
