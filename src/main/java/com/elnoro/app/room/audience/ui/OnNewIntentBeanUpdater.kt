/*
 * Swaps the bean on the selected page for a newly delivered one and refreshes that page.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean

class OnNewIntentBeanUpdater(private val fragment: AgoraAudienceFragment) : (AgoraAudienceBean) -> Unit {
    override fun invoke(it: AgoraAudienceBean) {
        // Keeps the old bean's from value, which the incoming bean would otherwise lose when it
        // replaces it.
        it.from = fragment.beans[fragment.selectedPage].from
        fragment.beans[fragment.selectedPage] = it
        fragment.refreshCurrent()
    }
}
