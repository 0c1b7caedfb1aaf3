/*
 * Loads paged voice-sign users for the selected sub-label and plays their audio signs. fetchPage
 * asks messageService for a page and emits it on pageFlow as a PageList. loveList folds those
 * events into the current list: REFRESH and DIFF replace it, while APPEND adds to it. Play state
 * is held in the list items, so togglePlay rebuilds the list and emits it as a DIFF page. When the
 * player completes or fails, it calls playPlayingItem(false), and fetch failures go out on
 * fetchFailureFlow.
 */
package com.elnoro.chat.blindbox.voice

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.audio.AudioPlayer
import com.elnoro.baselibrary.audio.OnPlayListener
import com.elnoro.baselibrary.refresh.rlw.PageFailure
import com.elnoro.baselibrary.refresh.rlw.PageList
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.entity.blindbox.BlindBoxListItemEntity
import com.elnoro.chat.entity.common.GenderEnum
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VoiceViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * fetchPage sends the id of the first selected entry, and makes no request while none is
     * selected.
     */
    val subLabels = MutableStateFlow<List<SelectAbleSubLabel>>(emptyList())
    private val messageService = MessageServiceCreator.service
    /**
     * Holds up to ten queued events; once full, emit suspends rather than dropping. loveList
     * collects this flow eagerly, so events are taken as they come.
     */
    private val pageFlow =
        MutableSharedFlow<PageList<SealedVoiceLove>>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.SUSPEND)
    val fetchFailureFlow =
        MutableSharedFlow<PageFailure>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.SUSPEND)
    /** Whether the user holds a voice-chat card, so calls are free. */
    val freeStateFlow = MutableStateFlow(false)
    /** Users to call at once; the list page starts each call while shown. */
    val callEventFlow = MutableSharedFlow<VoiceLoveUser>(extraBufferCapacity = 1)
    /** The server's more flag of the last page fetched. */
    private var more = false
    /** Bumped by each refresh, so a page requested before it can be told apart. */
    private var fetchGeneration = 0
    /**
     * Built on first use. Completion and error both call playPlayingItem(false), which re-runs
     * togglePlay on the item still marked playing without calling stop.
     */
    val audioPlayer by lazy {
        AudioPlayer(app, null, null).apply {
            onPlayListener = object : OnPlayListener {
                override fun onCompletion() {
                    Log.d("BlindBox", "OnPlayListener:onCompletion")
                    playPlayingItem(false)
                }

                override fun onInterrupt() {
                    Log.d("BlindBox", "OnPlayListener:onInterrupt")
                }

                override fun onPlaying(position: Long) {
                    Log.d("BlindBox", "OnPlayListener:onPlaying")
                }

                override fun onPrepared() {
                    Log.d("BlindBox", "OnPlayListener:onPrepare")
                }

                override fun onError(message: String?) {
                    Log.d("BlindBox", "OnPlayListener:onError")
                    playPlayingItem(false)
                }

            }
        }
    }
    /**
     * A refresh always sends an empty offset. A page whose next_offset is null keeps the previous
     * value.
     */
    private var nextOffset: String = ""
    /**
     * APPEND reads this flow's own current value. For example, three items plus a page of two
     * gives five. Any other type keeps the list unchanged.
     */
    val loveList: StateFlow<List<SealedVoiceLove>> = pageFlow.map {
        when (it.type) {
            PageListType.REFRESH, PageListType.DIFF -> it.list.orEmpty()
            PageListType.APPEND -> loveList.value + it.list.orEmpty()
            else -> loveList.value
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The list as each page or play state changes it, with whether more pages follow. */
    data class FetchResult(val list: List<SealedVoiceLove>?, val hasMore: Boolean)

    /**
     * drop(1) skips the empty start value of stateIn. more is read at emission time, so DIFF
     * emissions also carry the flag of the last fetched page.
     */
    val fetchFlow: Flow<FetchResult> = loveList.drop(1).map { FetchResult(it, more) }

    private suspend fun fetchPage(isRefresh: Boolean) {
        val selectedLabelId =
            subLabels.value.find { it.selected }?.labelConfigSubLabel?.id ?: return
        val offset = if (isRefresh) "" else nextOffset
        // Only a refresh bumps the counter, so a loadMore started before it is told apart by its
        // captured generation.
        if (isRefresh) fetchGeneration++
        val generation = fetchGeneration
        // The free state follows valid_card_num > 0.
        runService({ messageService.voiceLoverGetList(selectedLabelId, offset) }, onSuccess = success@{
            // Only appends are discarded when a refresh started after them. A refresh result is
            // always applied, even if another refresh followed.
            if (!isRefresh && generation != fetchGeneration) return@success
            // An append skips uids already shown. For example, with uids 1 and 2 listed, a page of
            // 2 and 3 adds only 3.
            val dataListUids = if (isRefresh) {
                emptySet()
            } else {
                loveList.value.map { item -> (item as? VoiceLoveUser)?.uid }
                    .toSet()
            }
            it.next_offset?.let { list -> nextOffset = list }
            // One card flag covers the whole page and every item built from it.
            val hasVoiceCard = (it.valid_card_num ?: 0) > 0
            freeStateFlow.value = hasVoiceCard
            more = it.more ?: false
            val list =
                it.list?.filter { item -> item.uid !in dataListUids }
                    ?.map { item -> item.toVoiceLoveUser(hasVoiceCard) } ?: emptyList()
            // Emitting happens in a new coroutine in viewModelScope.
            viewModelScope.launch {
                pageFlow.emit(
                    PageList(
                        list,
                        it.more ?: false,
                        if (isRefresh) PageListType.REFRESH else PageListType.APPEND,
                        null
                    )
                )
            }

        }, onFailed = { result ->
            viewModelScope.launch {
                fetchFailureFlow.emit(
                    PageFailure(
                        if (isRefresh) PageListType.REFRESH else PageListType.APPEND,
                        Failure.MsgFailure(result?.msg())
                    )
                )
            }
        })
    }

    fun refresh() {
        viewModelScope.launch {
            fetchPage(true)
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            fetchPage(false)
        }
    }

    /** Selects the sub-label at [index] alone. */
    fun selectSubLabel(index: Int) {
        // An index outside the list leaves every entry unselected, so later fetches return without
        // a request.
        subLabels.value = subLabels.value.mapIndexed { i, label -> label.copy(selected = i == index) }
    }

    /** Stops the voice sign playing, if any (the page leaves, hides or opens a detail). */
    fun reload() {
        playPlayingItem()
    }

    fun getLoveUser(position: Int): VoiceLoveUser? {
        val data = loveList.value
        // Out-of-range positions and items that are not VoiceLoveUser both give null.
        return if(position in 0 until data.size) {
            data[position] as? VoiceLoveUser
        } else null
    }

    fun playPlayingItem(stopIfPlayingSame: Boolean = true) {
        // Only the first item flagged as playing is handled. If none is flagged, nothing happens.
        val ind= loveList.value.indexOfFirst { it is VoiceLoveUser && it.audioPlaying }
        if(ind > -1) {
            togglePlay(ind, stopIfPlayingSame)
        }
    }

    fun togglePlay(position: Int, stopIfPlayingSame: Boolean) {
        val loveUser = getLoveUser(position) ?: return
        if (loveUser.audioPlaying) {
            // Player callbacks pass false, since the audio has already ended or failed.
            if (stopIfPlayingSame) audioPlayer.stop()
        } else {
            // Without audio content it returns before touching the list, so no play flag changes.
            val content = loveUser.audioSign?.content ?: return
            audioPlayer.setDataSource(content)
            audioPlayer.start(3)
        }
        // The chosen item gets toggleAudioPlaying() and every other item
        // toggleAudioPlaying(false). The result goes out as a DIFF page with the old list
        // attached, and loveList takes it whole.
        val newData = loveList.value.mapIndexed { index, sealedVoiceLove ->
            if (index == position) sealedVoiceLove.toggleAudioPlaying()
            else sealedVoiceLove.toggleAudioPlaying(false)
        }
        viewModelScope.launch {
            pageFlow.emit(PageList(newData, false, PageListType.DIFF, loveList.value))
        }

    }
}

/**
 * Maps a server item with fallbacks: empty strings for missing avatar, name, distance and text,
 * age 20, price 0, and false for online and calling. isFree comes from the page's card count.
 */
fun BlindBoxListItemEntity.toVoiceLoveUser(isFree: Boolean): VoiceLoveUser {
    return VoiceLoveUser(
        uid = uid,
        avatar = avatar ?: "",
        name = nickname ?: "",
        GenderEnum.maleOf(gender),
        age = age ?: 20,
        distance = distance ?: "",
        labels = voice_lover?.type_list ?: listOf(),
        textSign = voice_lover?.text?.content ?: "",
        audioSign = voice_lover?.audio,
        price = audio_call_price ?: 0,
        isFree = isFree,
        online = online ?: false,
        accompany = is_1v1_calling ?: false,
    )
}
