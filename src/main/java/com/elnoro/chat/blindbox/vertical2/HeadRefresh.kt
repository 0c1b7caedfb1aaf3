/*
 * Starts fetchBlindBoxLoop with a fixed end value, in the fragment's lifecycle scope, while it is
 * resumed.
 */
package com.elnoro.chat.blindbox.vertical2

import androidx.lifecycle.lifecycleScope

/**
 * The launched loop runs only while the fragment is resumed and is suspended otherwise. This
 * function returns right after launching it.
 */
suspend fun headRefresh(fragment: BlindBoxVerticalFragment){
    val end = ""
    fragment.lifecycleScope.launchWhenResumed {
        fetchBlindBoxLoop(fragment, end)
    }
}
