package com.elnoro.app.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * One versioned value told two ways (the sync's answers and the room's messages): the values the
 * comparator accepts come out once, in version order; one no newer than the last that came out is
 * dropped, whichever way it came.
 */
class VersionMergeFlow<T : Versioned>(
    private val scope: CoroutineScope,
    private val first: Flow<T>,
    private val second: Flow<T>,
    private val comparator: (T) -> Boolean
) {
    /** The version of the last value that came out; 0 lets any value through again. */
    @Volatile
    var lastVersion = 0L

    private val merged = merge(first, second).filter { comparator(it) && it.version > lastVersion }
        .onEach { lastVersion = it.version }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 0)

    fun mergedFlow(): Flow<T> = merged
}
