/*
 * Reloads the fragment's list for its current type whenever the observed value changes. The value
 * itself is ignored, and every mode runs the same call.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer

class ViewPageRefreshObserver(val fragment: ViewPageListFragment, val mode: Int) : Observer<Any> {
    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> {
                fragment.loadPage(
                    fragment.type
                )
            }
            1 -> fragment.loadPage(
                fragment.type
            )
            else -> fragment.loadPage(
                fragment.type
            )
        }
    }
}
