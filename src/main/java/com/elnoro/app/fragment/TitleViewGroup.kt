/*
 * Pairs a tab title with its text and indicator views, and builds its fragment only on the first
 * read of fragment, returning that same instance afterwards.
 */
package com.elnoro.app.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

class TitleViewGroup(
    val title: String,
    val textView: TextView,
    val indicatorView: View,
    val fragmentFun: () -> Fragment
) {
    private val fragmentLazy = lazy(fragmentFun)
    val fragment: Fragment
        get() {
            return fragmentLazy.value
        }
}
