/*
 * Holds a room's music play list, play mode and mixing volume as state flows, and drives the
 * nullable audio mixing helper from them. On creation the three values are read back from MMKV,
 * and three collectors write every later change back. The play actions work out a target index,
 * call the helper, then rewrite the item flags through mapListItems. The current track is the
 * first item whose selected flag is set, so each action reads it again from the list before
 * changing anything.
 */
package com.elnoro.app.room.audience.music

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.bralefen.LivingLog
import com.elnoro.app.ktx.mapListItems
import com.elnoro.app.room.audience.music.playlist.PlayListItem
import com.elnoro.app.room.audience.music.playlist.PlayListRepository
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.roomlive.audience.rtc.AudioMixingHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * 房间内音乐播放相关逻辑封装
 */
class RoomMusicViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = PlayListRepository
    /**
     * While this is null, play actions skip the audio calls but still change the list flags.
     */
    var audioMixingHelper: AudioMixingHelper? = null

    private val _playList = MutableStateFlow(listOf<PlayListItem>())
    /** The play list page's list: a row removed there assigns the list without it. */
    val playList get() = _playList
    val playListItems get() = getPlayList()
    val playListSize = _playList.map { it.size }

    // 本地音乐数量，用于标题显示
    val localMusicCount = MutableStateFlow(0)
    val page = MutableStateFlow(RoomMusicPage.PLAY_LIST)
    /**
     * Example: on PLAY_LIST with 3 items the title is "播放列表(3)"; with 0 items the count is left
     * out.
     */
    val titleText = combine(page, playListSize, localMusicCount) { page, playListSize, localMusicCount ->
        when (page) {
            RoomMusicPage.PLAY_LIST -> if (playListSize > 0) "播放列表(${playListSize})" else "播放列表"
            else -> if (localMusicCount > 0) "本地音乐(${localMusicCount})" else "本地音乐"
        }
    }

    /**
     * Started eagerly, so value reflects the list even with no collector, and it is false until
     * the first list arrives.
     */
    val hasPlaying = _playList.map { playList -> playList.any { it.playing } }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _mixingVolume = MutableStateFlow(DEFAULT_MIXING_VOLUME)
    val mixingVolume get() = _mixingVolume
    val playModel = MutableStateFlow(PlayModel.LoopList)
    /**
     * The lambdas read the current mode and list size each time they are called, which playNext
     * relies on through modeProvider and indexProvider.
     */
    val playModelControl = PlayModelControl({ playModel.value }, { getPlayList().size })

    init {
        viewModelScope.launch {
            // A missing, empty or blank stored string gives no list, and a null parse result also
            // falls back to an empty list.
            val list: List<PlayListItem>? = MMKVUtils.getMmkv().getString(PLAY_LIST_KEY, "")?.takeIf { it.isNotBlank() }?.let {
                GsonUtils.jsonToList(it, PlayListItem::class.java)
            }
            val playList = list ?: listOf()
            // Flags are cleared on restore, so no track shows as selected or playing before the
            // helper has loaded anything.
            _playList.value = playList.map { it.copy(selected = false, playing = false) }
            // The mode is stored by ordinal; an index with no matching enum value leaves playModel
            // at LoopList.
            MMKVUtils.getMmkv().getInt(MMKV_PLAY_MODEL_KEY, 0).let { index ->
                PlayModel.values().getOrNull(index)?.let { playModel.value = it }
            }
            // Example: a stored 150 becomes 100 and a stored -5 becomes 0.
            _mixingVolume.value = MMKVUtils.getMmkv().getInt(PLAY_MIXING_VOLUME_KEY, DEFAULT_MIXING_VOLUME).coerceIn(0, 100)
        }

        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector, so the volume is applied and
            // stored once at start as well as on each change.
            _mixingVolume.collect {
                audioMixingHelper?.setVolume(it)
                MMKVUtils.getMmkv().putInt(PLAY_MIXING_VOLUME_KEY, it)
            }
        }

        viewModelScope.launch {
            // The whole list, flags included, is serialized again on every change, including each
            // play or pause flip.
            _playList.collect {
                val string = Gson().toJson(it)
                MMKVUtils.getMmkv().putString(PLAY_LIST_KEY, string)
            }
        }

        viewModelScope.launch {
            playModel.collect {
                MMKVUtils.getMmkv().putInt(MMKV_PLAY_MODEL_KEY, it.ordinal)
            }
        }
    }

    fun getPlayList(): List<PlayListItem> = _playList.value

    fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        LivingLog.d(TAG, "onAudioMixingStateChanged, state:$state, errorCode:$errorCode")
        // 当前歌曲播放结束，按播放模式继续
        if (state == AUDIO_MIXING_STATE_ENDED) {
            // With a single track, replay(0) runs whatever the play mode is.
            when (getPlayList().size) {
                0 -> {
                    // nothing to do
                }
                1 -> {
                    replay(0)
                }
                else -> {
                    if (playModel.value == PlayModel.LoopSingle) {
                        // If nothing is selected the index is -1, and replay returns at its range
                        // check.
                        replay(getSelectedIndex())
                    } else {
                        playNext(true)
                    }
                }
            }
        }
    }

    /**
     * 播放下一首 ([next] 下一首/上一首)
     */
    fun playNext(next: Boolean) {
        LivingLog.d(TAG, "playNext:$next")
        val currentIndex = getSelectedIndex()
        // Nothing happens unless a track is selected and the list has at least two items.
        if (currentIndex >= 0 && getPlayList().size >= 2) {
            // 前两种播放模式按顺序切换，第三种随机选取
            val index = if (next) {
                val mode = playModelControl.modeProvider()
                val size = playModelControl.indexProvider()
                // Ordinals 0 and 1 step in order and 2 picks at random. Example: size 4, current
                // 3, next gives (3 + 1) % 4 = 0.
                if (size == 0) 0 else when (mode.ordinal) {
                    0, 1 -> (currentIndex + 1) % size
                    2 -> Random.nextInt(size)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                val mode = playModelControl.modeProvider()
                val size = playModelControl.indexProvider()
                if (size == 0) 0 else when (mode.ordinal) {
                    0, 1 -> {
                        // Going back from the first item wraps to the last: size 4, current 0
                        // gives 3.
                        if (currentIndex == 0) size - 1 else currentIndex - 1
                    }
                    2 -> Random.nextInt(size)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            var playIndex = index
            // Only a random pick can land on the current index. Example: size 3, current 2, random
            // 2 gives (2 + 1) % 3 = 0.
            if (playIndex == currentIndex) {
                // 排除自己
                playIndex = (playIndex + 1) % getPlayList().size
            }
            playMusic(playIndex)
        }
    }

    /**
     * 重新播放指定位置的歌曲
     */
    fun replay(index: Int) {
        if (index !in getPlayList().indices) {
            return
        }
        LivingLog.d(TAG, "replayFirst")
        val item = getPlayList()[index]
        // A track that is still marked playing is reloaded from its path without touching flags or
        // volume; otherwise playMusic either toggles it, when it is the selected one, or switches
        // to it.
        if (item.playing) {
            audioMixingHelper?.loadMusic(item.path)
        } else {
            playMusic(index)
        }
    }

    fun stopCurrentPlaying() {
        val currentIndex = getSelectedIndex()
        LivingLog.d(TAG, "stopCurrentPlaying selectedIndex:$currentIndex")
        // A selected track that is paused is left selected; only a playing one is stopped and
        // cleared.
        if (currentIndex in getPlayList().indices && getPlayList()[currentIndex].playing) {
            audioMixingHelper?.stop()
            _playList.mapListItems { index, item ->
                if (index == currentIndex) {
                    item.copy(selected = false, playing = false)
                } else {
                    item
                }
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. pause and start act on the track already loaded in the
     * helper, and only this item's playing flag flips.
     */
    fun togglePlaying(index: Int) {
        if (index in getPlayList().indices) {
            val playing = getPlayList()[index].playing
            if (playing) {
                audioMixingHelper?.pause()
            } else {
                audioMixingHelper?.start()
            }
            _playList.mapListItems { i, item ->
                if (i == index) {
                    item.copy(playing = !playing)
                } else {
                    item
                }
            }
        }
    }

    /**
     * position must be a valid index when it differs from the selection, because the list is read
     * at that index before any check.
     */
    fun playMusic(position: Int) {
        val selectedIndex = getSelectedIndex()
        LivingLog.d(TAG, "selectedIndex:$selectedIndex,position:$position")
        // Picking the selected track again pauses or resumes it instead of reloading.
        if (selectedIndex == position) {
            // 选中的是同一个，切换暂停/播放
            togglePlaying(position)
        } else {
            // 取消之前选中的item
            if (selectedIndex != -1) {
                audioMixingHelper?.stop()
                _playList.mapListItems { index, item ->
                    if (index == selectedIndex) {
                        item.copy(selected = false, playing = false)
                    } else {
                        item
                    }
                }
            }
            // 播放
            audioMixingHelper?.loadMusic(getPlayList()[position].path)
            // The stored volume is applied again after each load.
            audioMixingHelper?.setVolume(_mixingVolume.value)
            // Every other item is cleared here, so exactly one item ends up selected and playing.
            _playList.mapListItems { index, item ->
                if (index == position) {
                    item.copy(selected = true, playing = true)
                } else {
                    item.copy(selected = false, playing = false)
                }
            }
        }
    }

    /** The play button: the selected track pauses or plays on; with none selected the first one plays. */
    fun changePlayState() {
        val index = getSelectedIndex()
        // With an empty list and no selection this does nothing.
        if (index >= 0) togglePlaying(index) else if (getPlayList().isNotEmpty()) playMusic(0)
    }

    fun playPrev() = playNext(false)

    fun playNext() = playNext(true)

    /** The mode button steps through the play modes in their order. */
    fun changePlayModel() {
        val models = PlayModel.values()
        // Example: from the last mode the ordinal wraps to 0.
        playModel.value = models[(playModel.value.ordinal + 1) % models.size]
    }

    /** A track picked from the local music joins the end of the play list. */
    fun addPlay(music: AddMusicBean): AddPlayResult = when {
        // The duplicate check by id comes before the size cap, so a known track reports
        // ALREADY_ADDED even when the list is full.
        getPlayList().any { it.id == music.id } -> AddPlayResult.ALREADY_ADDED
        getPlayList().size >= MAX_PLAY_LIST_SIZE -> AddPlayResult.TOO_MANY
        else -> {
            // The new track is neither selected nor playing, and a null author is stored as an
            // empty string.
            _playList.value = getPlayList() + PlayListItem(music.id, music.name, music.path, music.author.orEmpty(), false, false)
            AddPlayResult.SUCCESS
        }
    }

    /**
     * Returns -1 when no item is selected.
     */
    fun getSelectedIndex() = getPlayList().indexOfFirst { it.selected }

    companion object {
        private const val TAG = "RoomMusic"

        private const val PLAY_LIST_KEY = "play_list_key"
        private const val MMKV_PLAY_MODEL_KEY = "play_model_key"
        private const val PLAY_MIXING_VOLUME_KEY = "play_mixing_volume"
        private const val DEFAULT_MIXING_VOLUME = 35
        /**
         * addPlay refuses a track once the list holds this many.
         */
        private const val MAX_PLAY_LIST_SIZE = 100
        private const val AUDIO_MIXING_STATE_ENDED = 716
    }
}
