/*
 * Hands close and handle requests for a backpack item list straight to the popup view's matching
 * UI methods, adding no other logic.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.dialog.popup.core.AbsPopupOperation

class ClusterSendOperation : AbsPopupOperation<List<BackpackItem>>() {
    override fun closeTask(data: List<BackpackItem>) {
        popupView.showCloseTaskUi(data)
    }

    override fun handleTask(data: List<BackpackItem>) {
        popupView.showHandleTaskUi(data)
    }
}
