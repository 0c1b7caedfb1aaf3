package com.elnoro.focus.focus

import com.bralefen.bean.feed.LiveFeed
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Requests the first page of followed live feeds; resumes with null on failure.
 */
suspend fun getMyFocus() = suspendCancellableCoroutine<FocusEntity?> { continuation ->
    val params = FocusLiveListParams("", "1")
    FocusLiveListService.run(params) { result ->
        result.either(
            {
                // isActive turns false after cancellation or an earlier resume, so a late or
                // repeated callback is dropped instead of resuming twice.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            },
            {
                if (continuation.isActive) {
                    continuation.resume(it)
                }
            })
    }
}

/**
 * Returns the first live feed among the followed feeds, or null if there is none.
 */
suspend fun getMyFocusAvatar(): LiveFeed? = getMyFocus()?.let { focusEntity ->
    val avatar = focusEntity.list?.firstNotNullOfOrNull { it as? LiveFeed }
    // Null when the list is null, empty or holds no LiveFeed.
    avatar
}
