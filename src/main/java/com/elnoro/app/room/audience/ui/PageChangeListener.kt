/*
 * Drives the vertically paged audience list: when the layout manager reports a page initialised,
 * released or selected, it binds, releases or activates the AgoraAudienceView at that position
 * with the matching bean from the shared list. It reads and writes shared fragment state: initPage
 * holds the last initialised page, selectedPage the current one, and hasSelected whether a
 * selection has already happened. A selected page with incomplete stream data is first reloaded
 * through MessageUtils.startLive, and the room is started only after the fresh bean has replaced
 * the stale one in the list.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.user.UserUtilsLite
import com.elnoro.app.R
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.toastRes
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.netease.biz_live.yunxin.live.audience.ui.view.PagerVerticalLayoutManager

class PageChangeListener(private val fragment: AgoraAudienceFragment, private val beans: MutableList<AgoraAudienceBean>?) : PagerVerticalLayoutManager.OnPageChangedListener {
    override fun onPageInit(position: Int) {
        log(this, "--- onPageInit ---, position:$position, curInitPage:${fragment.initPage}")
        fragment.initPage = position

        val holder = fragment.layoutManager().findViewByPosition(position)
        val holderBeans = beans
        // Binds only when the list has an entry at initPage; a null list counts as size 0, so
        // nothing is bound.
        if ((holderBeans?.size ?: 0) > fragment.initPage) {
            if (holderBeans?.get(fragment.initPage) != null) {
                if (holder is AgoraAudienceView) {
                    holder.bind(holderBeans?.get(fragment.initPage))
                }
            }
        }
    }

    override fun onPageRelease(position: Int) {
        log(this, "--- onPageRelease ---, position:$position, curInitPage:${fragment.initPage}")

        // A released page is torn down only after some page has been initialised and only when it
        // is not that page; playback is marked as not playing before the view is released.
        if (fragment.initPage != -1 && fragment.initPage != position) {
            fragment.audienceService?.updatePlaying(false)

            val curHolder = fragment.layoutManager().findViewByPosition(position)
            if (curHolder is AgoraAudienceView) {
                curHolder.release()
            }
        }
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {
        log(this, "--- onPageSelected ---, position:$position, curInitPage:${fragment.initPage}")

        // Reaching the bottom leaves selectedPage unchanged; the error toast appears only when
        // that bottom page is not the first, so a one-item list at position 0 stays silent.
        if (isBottom) {
            if (position != 0) {
                toastRes(R.string.live_video_error)
            }
            return
        }
        fragment.selectedPage = position

        val holder = fragment.layoutManager().findViewByPosition(position)
        if (holder is AgoraAudienceView) {
            val holderBeans = beans
            if (holderBeans.isNullOrEmpty()) {
                return
            }

            // selectedPage was just set to position, so this is the bean at position.
            val current = holderBeans[fragment.selectedPage]
            val anchorId = current.auchor?.uid ?: ""
            val uid = UserUtilsLite.getUserId()
            StatisticsUtils.reportEvent(
                fragment.requireContext(), "room_swipe_sc", mapOf(
                    Pair("room_swipe_sc___anchorid", anchorId),
                    Pair("room_swipe_sc___uid", uid),
                    Pair("room_swipe_sc___roomtype", current.roomTypeName),
                    Pair("room_swipe_sc___roomid", current.proomConfig?.proomId)
                )
            )
            // Private rooms need isProomData; other rooms need both a room id and a pull URL, and
            // a null agora or stream counts as a missing URL.
            val isStreamUrlInvalid = with(current) {
                if (isProom) {
                    !isProomData
                } else {
                    roomid.isNullOrEmpty() || agora?.stream?.pull_url.isNullOrEmpty()
                }
            }
            if (isStreamUrlInvalid) {
                // Falls back to the private room id, then to an empty string when both are null.
                val liveId = current.live_id ?: current.proomConfig?.proomId
                MessageUtils.startLive(
                    fragment.requireContext(),
                    liveId ?: "",
                    false,
                    {
                        // The reloaded bean takes over the stale bean's from value before
                        // replacing it, so later reads of the list see the fresh data.
                        it.from = holderBeans[position].from
                        holderBeans[position] = it
                        holder.clearCurrentPage()
                        val bean = holderBeans[position]
                        holder.bindBean(bean, fragment.audienceService?.lastBean, false)

                        fragment.viewModelOf().currentBean = holderBeans[position]
                        // After the first selection every new page starts the room; on the first
                        // one a stopped service is refreshed instead of started, and a paused
                        // player is switched afterwards.
                        if (fragment.hasSelected) {
                            fragment.startRoom()
                        } else {
                            if (fragment.audienceService?.stopped == true) {
                                fragment.refreshRoom(false)
                            } else {
                                fragment.startRoom()
                            }
                            if (fragment.audienceService?.paused == true) {
                                fragment.switchPlayer()
                            }
                        }
                        // Set only in the success callback, so a failed reload leaves hasSelected
                        // unchanged.
                        fragment.hasSelected = true
                    },
                    { errMsg ->
                        toast(errMsg)
                        // The message is toasted here and then passed on to the fragment's error
                        // handling.
                        fragment.onLiveError(errMsg)
                    })
            } else {

                holder.clearCurrentPage()
                val bean = holderBeans[position]
                holder.bindBean(bean, fragment.audienceService?.lastBean, false)

                fragment.viewModelOf().currentBean = holderBeans[position]
                // Unlike the reload path, a first selection with a running service starts nothing
                // here; only a stopped service is refreshed.
                if (fragment.hasSelected) {
                    fragment.startRoom()
                } else if (fragment.audienceService?.stopped == true) {
                    fragment.refreshRoom(false)
                }
                fragment.hasSelected = true
            }
        }
    }
}
