package com.elnoro.baselibrary.refresh.rlw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the items of a paged list: [pageLiveData] carries each page to the screen, and
 * [updateList] records the list the pages add up to.
 */
open class PagedRlwViewModel<T, P> : ViewModel() {
    var dataList: List<T> = emptyList()
        private set

    val pageLiveData = MutableLiveData<PageList<T>>()

    fun updateList(list: List<T>) {
        dataList = list
    }
}
