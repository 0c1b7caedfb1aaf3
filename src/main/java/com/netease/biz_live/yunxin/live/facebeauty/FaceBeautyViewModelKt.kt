@file:JvmName("FaceBeautyViewModelKt")

package com.netease.biz_live.yunxin.live.facebeauty

import androidx.lifecycle.MutableLiveData
import com.elnoro.app.ktx.updateList

/**
 * Keeps at most one item selected: the clicked item toggles and every other selected item is
 * cleared.
 */
internal fun changeSelectedBean(
    clickItem: SelectableBeautyBean,
    liveData: MutableLiveData<List<SelectableBeautyBean>>,
) {
    val selectThis = !clickItem.selected
    liveData.updateList { list ->
        list.forEachIndexed { pos, beautyBean ->
            when {
                // Matches by equality, not identity, so a stale clickItem whose fields differ from
                // the list entry matches nothing.
                beautyBean == clickItem -> {
                    list[pos] = beautyBean.copy(selected = selectThis)
                }
                beautyBean.selected -> {
                    list[pos] = beautyBean.copy(selected = false)
                }
            }
        }
    }
}

fun changeOpen(
    changeItem: SelectableBeautyBean,
    isOpen: Boolean,
    liveData: MutableLiveData<List<SelectableBeautyBean>>,
) {
    liveData.updateList { list ->
        list.forEachIndexed { pos, beautyBean ->
            when (beautyBean) {
                // Only entries equal to changeItem are updated; if that entry was already
                // replaced, the call changes nothing.
                changeItem -> {
                    list[pos] = beautyBean.copy(isOpen = isOpen)
                }
            }
        }
    }
}
