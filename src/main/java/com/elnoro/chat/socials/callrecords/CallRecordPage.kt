/*
 * A loaded page of call records or a failed load. Both variants carry the PageListType for the
 * request.
 */
package com.elnoro.chat.socials.callrecords

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.refresh.rlw.PageListType

sealed class CallRecordPage {
    /**
     * list may be null. oldList defaults to null and sits beside the new list.
     */
    data class PageList(
        val list: List<SealedCallRecords>?,
        val more: Boolean,
        val type: PageListType,
        val oldList: List<SealedCallRecords>? = null
    ) : CallRecordPage()

    data class PageFailure(val type: PageListType, val failure: Failure) : CallRecordPage()
}
