/*
 * Handles a live error message by toasting and logging it, then putting the loading view into its
 * error state and reloading the image view.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.R
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.toast

class LiveErrorHandler(private val fragment: AgoraAudienceFragment) : (String) -> Unit {
    override fun invoke(error: String) {
        toast(error)
        log(fragment, "MessageUtils:$error")

        fragment.binding?.loadingView?.showError()
        fragment.binding?.imageView?.loadImage(fragment.requireContext(), R.anim.alpha_exit)
    }
}
