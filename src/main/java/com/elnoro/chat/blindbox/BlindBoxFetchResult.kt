/*
 * The result of loading one page of blind-box items: the page with its more-flag, page type and
 * previous list, or a failure for that page type.
 */
package com.elnoro.chat.blindbox

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.refresh.rlw.PageListType

sealed class BlindBoxFetchResult {
    data class PageList(
        val list: List<SealedBlindBoxItem>?,
        val more: Boolean,
        val type: PageListType,
        val oldList: List<SealedBlindBoxItem>?,
    ) : BlindBoxFetchResult() {
        /**
         * False only when list is null; an empty list still counts as present.
         */
        val hasList = this.list != null
    }
    data class PageFailure(val type: PageListType, val failure: Failure) : BlindBoxFetchResult()
}
