package com.elnoro.chat.socials.closefriend

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.refresh.rlw.PageListType

/**
 * One outcome of a list load, sent from the view model to the fragment through pageFlow; type
 * decides which pending rlw refresh it completes.
 */
sealed class ClosedFriendsPage {

    data class PageFailure(
        val type: PageListType,
        val failure: Failure
    ) : ClosedFriendsPage()

    data class PageList(
        val list: List<SealedCloseFriends>?,
        val more: Boolean,
        val type: PageListType,
        val oldList: List<SealedCloseFriends>? = null,
    ) : ClosedFriendsPage()
}
