package com.elnoro.chat.blindbox.vertical2

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.blindbox.BlindBoxFetchResult

suspend fun footerRefresh(fragment: BlindBoxVerticalFragment){
    // lastId is read at call time, not when the deferred fetch starts after resume.
    val end = fragment.viewModel.nextMaxScore
    // No next score: the last page was fetched, so paging stops instead of fetching the first page.
    if (end.isEmpty()) {
        fragment.viewModel.fetchResults.emit(BlindBoxFetchResult.PageList(emptyList(), false, PageListType.APPEND, null))
        return
    }
    // Returns right after launching. The fetch loop runs only while the fragment is resumed.
    fragment.lifecycleScope.launchWhenResumed {
        fetchBlindBoxLoop(fragment, end)
    }
}
