package com.faceunity.nama.control

import android.view.View
import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * The back button of a list page: it closes the page.
 */
class PageBackClickListener(private val fragment: NavigationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.pop()
    }
}
