package com.elnoro.app.ktx

import androidx.lifecycle.MutableLiveData

/** Changes a copy of the list [block] gets and sets it as the new value (nothing while there is none). */
inline fun <T> MutableLiveData<List<T>>.updateList(block: (MutableList<T>) -> Unit) {
    val list = value?.toMutableList() ?: return
    block(list)
    value = list
}
