package com.elnoro.app.ktx

import kotlinx.coroutines.flow.MutableStateFlow

/** Gives the flow a new list: each element replaced by what [transform] makes of its index and value. */
inline fun <T> MutableStateFlow<List<T>>.mapListItems(transform: (index: Int, item: T) -> T) {
    value = value.mapIndexed(transform)
}
