/*
 * When the fragment is resumed, asks it to fetch blind box data with an empty argument.
 */
package com.elnoro.chat.maintabs.recommend

import androidx.lifecycle.lifecycleScope

internal class HeadRefresh(private val fragment: RecommendFragment) {
    fun run() {
        fragment.lifecycleScope.launchWhenResumed {
            fragment.fetchBlindBox("")
        }
    }
}
