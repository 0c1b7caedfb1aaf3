/*
 * Tracks the BeautyItem being edited, starting at the first of beautyFaceItems, and writes slider
 * progress into it.
 */
package com.netease.biz_live.yunxin.live.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class BeautyViewModel {

    private val _currentItemLiveData = MutableLiveData<BeautyItem>()
    private val currentItemLiveData: LiveData<BeautyItem> = _currentItemLiveData

    init {
        _currentItemLiveData.value = beautyFaceItems.first()
    }

    private fun getCurrentItem(): BeautyItem {
        return currentItemLiveData.value!!
    }

    fun onProgressChanged(progress: Double) {
        // Changes the shared item in place, then sets the same object again so that LiveData
        // observers are notified.
        getCurrentItem().value = progress
        _currentItemLiveData.value = getCurrentItem()
    }

    fun setItem(beautyItem: BeautyItem) {
        _currentItemLiveData.value = beautyItem
    }
}
