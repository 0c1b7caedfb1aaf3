package com.bralefen.kotlin

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

/**
 * @param tag fragment标识
 */
@Keep
data class FragmentInfo(val tag: String, val createFun: () -> Fragment)
