/*
 * Reacts to LiveData-style emissions for the audience room, with the constructor's selector fixing
 * which single reaction each instance runs. Most branches look up the item view at the fragment's
 * currentPosition through the pager layout manager and act only when it is an AgoraAudienceView,
 * so they do nothing if that page is not laid out. Each branch assumes its own payload type
 * (Follow, String, List<GuradNameplate>, BackpackItem, AuchorBean), and a mismatched value throws
 * ClassCastException.
 */
package com.elnoro.app.room.audience.ui

import androidx.lifecycle.Observer
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.GuradNameplate
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import com.elnoro.baselibrary.utils.FollowUtils

/**
 * The selector is read on every onChanged call but never changes, so one instance always takes the
 * same branch.
 */
class AgoraAudienceEventObserver(private val fragment: AgoraAudienceFragment, private val selector: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (selector){
            0 -> {
                // Values that are not FollowUtils.Follow are silently ignored here.
                if (t is FollowUtils.Follow) {
                    fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                        if (it is AgoraAudienceView) {
                            it.updateFollowState(t.followUid, t.isFollow)
                        }
                    }
                    //更新关注状态
                    if (t.followUid == MiniUserInfoUtils.cardUid) {
                        MiniUserInfoUtils.updateFollowState(t.isFollow)
                    }
                }
            }
            1 -> {
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        MiniOnlineUserUtils.dismiss()
                        // The trailing space separates the mention, e.g. "@alice ", from whatever
                        // is typed next.
                        it.insertInputText("@${t as String} ")
                    }
                }
            }
            2 -> {
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        // The top list is dismissed before the gift panel opens over it.
                        MiniTopListUtils.dismiss()
                        it.showGiftPanel()
                    }
                }
            }
            3 -> {
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        // Branch 3 only dismisses the list, and only if the current page is an
                        // AgoraAudienceView.
                        MiniTopListUtils.dismiss()
                    }
                }
            }
            4 -> {
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        // The view is notified before the new list is stored on audienceBean, so
                        // this call happens before the update.
                        it.onGuardInfoChanged()
                    }
                }
                fragment.audienceService?.run {
                    // The element type is unchecked, so a list holding other types fails only
                    // where an element is used.
                    @Suppress("UNCHECKED_CAST")
                    val guardList = t as List<GuradNameplate>
                    // The list is not stored if audienceService or audienceBean is null.
                    audienceBean?.guardInfo = guardList
                }
            }
            5 -> {
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        val item = t as BackpackItem
                        it.updateBackpackGift(item.item_id.toString(), item.newGiftNumber)
                    }
                }
            }
            6
            -> {
                // A missing service or bean counts as not proom, so the card is still shown.
                val isProom = fragment.audienceService?.audienceBean?.isProom ?: false
                if(isProom){
                    return
                }
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        // A missing live_id is passed as an empty string, and the anchor uid may
                        // be null.
                        MiniUserInfoUtils.showUserInfo(
                            fragment.requireActivity(),
                            (t as AuchorBean).uid,
                            fragment.viewModel.audienceBean?.live_id ?: "",
                            fragment.viewModel.audienceBean?.auchor?.uid
                        )
                    }
                }
            }
            7->{
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        it.refresh()
                    }
                }
            }
            else -> {
                // Any other selector, e.g. 8 or -1, lands here.
                fragment.getPagerLayoutManager().findViewByPosition(fragment.currentPosition)?.let {
                    if (it is AgoraAudienceView) {
                        it.updatePanels(false, true)
                    }
                }
            }
        }
    }
}
