/*
 * Waits one second, then hands the binding's local and remote views to the view model for video
 * setup.
 */
package com.elnoro.chat.videocall

import kotlinx.coroutines.delay

private suspend fun VideoMatchingCallFragment.bindVideoViewsAfterDelay() {
    delay(1000)
    viewModel?.setupVideoViews(binding!!.localView, binding!!.remoteView)
}
