package com.elnoro.app.room.live.voice

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.elnoro.baselibrary.utils.MMKVUtils

/**
 * The voice background panel: the upload button first, then the backgrounds the server offers;
 * a tap selects a cell.
 */
class VoiceBgSelectViewModel : ViewModel() {

    val itemList = MutableStateFlow<List<VoiceBgRenderItem>>(listOf(VoiceBgRenderItem.Upload))

    val selectedItem = MutableSharedFlow<VoiceBgRenderItem>(extraBufferCapacity = 1)

    /** Where the voice room's background is kept, under [bgKey], once the host picked it. */
    val bgStore = VoiceBgStore

    val bgKey = "voice_bg"

    suspend fun loadData() {
        val urls = VoiceBgService.getVoiceBgList() ?: return
        itemList.value = listOf(VoiceBgRenderItem.Upload) + urls.map { VoiceBgRenderItem.VoiceBgPic(it, false) }
    }

    fun onItemClick(index: Int) {
        val item = itemList.value.getOrNull(index) ?: return
        if (item is VoiceBgRenderItem.VoiceBgPic) {
            itemList.value = itemList.value.map {
                if (it is VoiceBgRenderItem.VoiceBgPic) it.copy(selected = it.url == item.url) else it
            }
        }
        selectedItem.tryEmit(item)
    }
}

/** The kept voice room backgrounds. */
object VoiceBgStore {
    fun save(key: String, value: String) {
        MMKVUtils.getMMKV().encode(key, value)
    }
}
