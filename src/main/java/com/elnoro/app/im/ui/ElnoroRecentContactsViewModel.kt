/*
 * Holds the tag of the fragment to show in a state flow that starts at "recent_contact";
 * switchFragment overwrites it for collectors.
 */
package com.elnoro.app.im.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ElnoroRecentContactsViewModel(app: Application) : AndroidViewModel(app) {

    val currentFragment = MutableStateFlow("recent_contact")

    fun switchFragment(tag: String) {
        currentFragment.value = tag
    }

}
