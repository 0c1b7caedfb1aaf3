@file:JvmName("LiveBottomInterfaceKt")

package com.elnoro.chat.room.live.main.bottom

import android.view.View

import androidx.fragment.app.Fragment

import com.elnoro.baselibrary.utils.isActivityDestroyed

/**
 * 点击外面移除fragment
 */
fun LiveBottomInterface.bindOutsideClick(rootLayout: View, outLayout: View, fragment: Fragment) {
    // Taps that reach rootLayout close the fragment.
    rootLayout.setOnClickListener {
        fragment.removeFragment()
    }
    //不能点内容区域
    outLayout.isClickable = true
}

/**
 * Uses the parent's child manager when nested, else the activity's if not destroyed. Otherwise
 * nothing happens.
 */
fun Fragment.removeFragment() {
    var childFragmentManager = this.parentFragment?.childFragmentManager
    if (childFragmentManager == null && !isActivityDestroyed(activity)) {
        childFragmentManager = activity?.supportFragmentManager
    }
    // Commits even after state is saved.
    childFragmentManager?.beginTransaction()?.remove(this)?.apply { commitAllowingStateLoss() }
}

/**
 * A bottom panel: taps on outView (around the content) close the fragment, taps on the content
 * stay in it.
 */
fun bindBottomPanel(outView: View, content: View, fragment: Fragment) {
    outView.setOnClickListener {
        fragment.removeFragment()
    }
    content.isClickable = true
}

/**
 * Closes a bottom panel.
 */
fun closeBottomPanel(fragment: Fragment) {
    fragment.removeFragment()
}

/**
 * Closes a bottom panel that is a fragment.
 */
fun LiveBottomInterface.dismiss() {
    (this as? Fragment)?.removeFragment()
}
