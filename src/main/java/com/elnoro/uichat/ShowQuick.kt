/*
 * Unless the view model reports enabled, hides the binding's second layout and close image.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.extension.gone

suspend fun showQuick(fragment: ElnoroMessageFragment) {
    if (fragment.viewModel.isEnabled()) {
        return
    }

    fragment.binding?.secondLayout.gone()
    fragment.binding?.closeImage.gone()

}
