package com.elnoro.chat.blindbox.vertical2

import androidx.lifecycle.lifecycleScope

suspend fun footerRefresh(fragment: BlindBoxVerticalFragment){
    // lastId is read at call time, not when the deferred fetch starts after resume.
    val end = fragment.viewModel.nextMaxScore
    // Returns right after launching. The fetch loop runs only while the fragment is resumed.
    fragment.lifecycleScope.launchWhenResumed {
        fetchBlindBoxLoop(fragment, end)
    }
}
