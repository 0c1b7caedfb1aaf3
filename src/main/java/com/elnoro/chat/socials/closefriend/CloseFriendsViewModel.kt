/*
 * Loads close friends page by page from intimateFriendsList, using a server-supplied offset
 * cursor. headRefresh always asks for offset "0" and replaces closeFriends. footerRefresh asks for
 * the stored offset and appends only entries whose uid is not already held. Each call runs in
 * viewModelScope and builds a PageList or PageFailure inside the runService callbacks. It then
 * emits the result on pageFlow for the fragment. closeFriends and offset are the state shared
 * between the two calls.
 */
package com.elnoro.chat.socials.closefriend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.entity.social.IntimateFriendsEntity
import com.elnoro.chat.entity.social.IntimateFriendsItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Entries with no user_info or no uid map to null and are dropped by the callers' mapNotNull.
 * Missing avatar, nickname or signature become empty strings, and a missing intimacy becomes 0.
 */
fun IntimateFriendsItem.toCloseFriends(): SealedCloseFriends.CloseFriends? {
    val uid = user_info?.uid ?: return null
    return SealedCloseFriends.CloseFriends(uid, user_info?.avatar.orEmpty(), user_info?.nickname.orEmpty(), user_info?.signature.orEmpty(), intimacy ?: 0)
}


class CloseFriendsViewModel(app: Application) : AndroidViewModel(app) {

    private val passportService = PassportServiceCreator.passportService


    /**
     * Replay is 0, so a collector that subscribes late misses earlier pages. Up to 100 pages can
     * wait for a slow or paused collector before emit suspends.
     */
    val pageFlow = MutableSharedFlow<ClosedFriendsPage>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Read by the fragment to resolve tapped positions, so it must stay in step with the rows
     * shown.
     */
    var closeFriends: List<SealedCloseFriends> = listOf()


    /**
     * Kept unchanged when a response carries no offset.
     */
    private var offset = "0"

    fun headRefresh() {
        viewModelScope.launch {
            var pageList: ClosedFriendsPage? = null
            val api = suspend {
                passportService.intimateFriendsList("0")
            }
            val onSuccess: suspend (IntimateFriendsEntity) -> Unit = { entity ->
                val list = entity.list?.mapNotNull {
                    it.toCloseFriends()
                } ?: emptyList()
                pageList = ClosedFriendsPage.PageList(list, entity.more ?: false, PageListType.HEAD_REFRESH)
                closeFriends = list
                entity.offset?.let {
                    offset = it
                }
            }
            val onFailure: suspend (Response<IntimateFriendsEntity>?) -> Unit = { respond ->
                pageList = ClosedFriendsPage.PageFailure(
                    PageListType.HEAD_REFRESH,
                    Failure.MsgFailure(respond?.msg())
                )
            }
            runService(api, onSuccess, onFailure)
            // Only emitted if one of the callbacks assigned pageList.
            pageList?.let {
                pageFlow.emit(it)
            }
        }
    }


    fun footerRefresh() {
        viewModelScope.launch {
            var pageList: ClosedFriendsPage? = null
            val api = suspend {
                passportService.intimateFriendsList(offset)
            }
            val onSuccess: suspend (IntimateFriendsEntity) -> Unit = { entity ->
                // Skip friends already loaded on earlier pages
                val set = closeFriends.map { it.uid }.toSet()
                val list = entity.list?.mapNotNull {
                    it.toCloseFriends()
                }?.filter {
                    !set.contains(it.uid)
                } ?: emptyList()
                list.filter {
                    !set.contains(it.uid)
                }
                pageList = ClosedFriendsPage.PageList(list, entity.more ?: false, PageListType.FOOTER_REFRESH)
                closeFriends = closeFriends + list
                entity.offset?.let {
                    offset = it
                }
            }
            val onFailure: suspend (Response<IntimateFriendsEntity>?) -> Unit = { respond ->
                pageList = ClosedFriendsPage.PageFailure(
                    PageListType.FOOTER_REFRESH,
                    Failure.MsgFailure(respond?.msg())
                )
            }
            runService(api, onSuccess, onFailure)
            pageList?.let {
                pageFlow.emit(it)
            }
        }
    }

    companion object


}
