/*
 * Drives the blind-box open list. It keeps the screen state in a StateFlow, opens boxes through
 * the activity service and plays audio blinds. openNext first shows a LoadingBlind and waits at
 * least one second. It then fetches the next box, maps it with toBlindListItem, puts it in the
 * loading row's place and refreshes the counts. Only one AudioPlayer is kept at a time, and an
 * audio item is marked opened when its playback completes or fails. At start the say-hi history is
 * loaded from storage, and each fetched user is added to it, so later unpack requests send it.
 */
package com.elnoro.blindmatchnew.open.list

import com.elnoro.chat.entity.blindmatch.BlindBoxType
import com.elnoro.chat.entity.blindmatch.UnpackEntity
import com.elnoro.chat.entity.blindmatch.cardType
import com.elnoro.chat.entity.common.GenderEnum
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.viewModelScope
import com.bralefen.utils.LivingLog
import com.elnoro.app.ktx.mapIndexedInPlace
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.toast
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.BlindMatchNewDialog
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreManager
import com.elnoro.chat.core.log.logImpl
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.blindmatch.BlindMatchCount
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.ld.LdElnoro
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Maps one unpack response to a list item at the given position, or returns null when the box type
 * is missing or required data is absent. Video, audio and image boxes need both a user and a
 * non-empty url. Text boxes need only a user, and card boxes need only a result from cardType().
 * Missing numbers default to 0, so a video box with no duration still maps, while any media box
 * with url = null returns null.
 */
fun toBlindListItem(entity: UnpackEntity, position: Int): BlindListItem? {
    val type = entity.blind_box?.type ?: return null

    val deliveryUser = entity.user_info?.let {
        BlindDeliveryUser(it.uid ?: "",
            it.avatar ?: "",
            it.nickname ?: "",
            it.infoText(),
            GenderEnum.maleOf(it.gender))
    }
    val url: String? = entity.blind_box?.url
    val icon: String? = entity.blind_box?.icon
    val duration: Int = entity.blind_box?.duration ?: 0
    val text: String = entity.blind_box?.text ?: ""
    val blindBoxId: String = entity.blind_box?.id ?: ""
    val online = entity.user_info?.online ?: 0
    // This when is used as a value and has no else branch, so every BlindBoxType value must be
    // mapped here for the code to compile.
    return when (type) {
        BlindBoxType.VIDEO -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.VideoBlind(url, blindBoxId, deliveryUser, position, false, text, online)
        }

        // Audio items start with both boolean flags false, so they are neither opened nor playing
        // until openAudio and markAudioOpened copy them.
        BlindBoxType.AUDIO -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.AudioBlind(url, duration, blindBoxId, deliveryUser, position, false,false, online)
        }

        BlindBoxType.IMAGE -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.ImageBlind(url, blindBoxId, deliveryUser, position, false, text, online)
        }

        BlindBoxType.TEXT -> {
            if (deliveryUser == null) null
            else BlindListItem.TextBlind(text, deliveryUser, blindBoxId, position, online)
        }

        // Card items carry no delivery user. The item is built only when cardType() maps the type;
        // otherwise the result is null.
        BlindBoxType.VOICE_CARD, BlindBoxType.CHAT_CARD, BlindBoxType.VIDEO_CARD -> {
            type.cardType()?.let {
                BlindListItem.ChatCardBlind(position, "", it, entity.blind_box?.num ?: 0, entity.blind_box?.value ?: 0)
            }
        }

    }
}

class OpenBlindListViewModel : BaseViewModel() {
    /**
     * Starts as NoOpen(0, 0) and is replaced whole on each change. refreshBlindBoxStates updates
     * only the total while the state is still NoOpen.
     */
    val state = MutableStateFlow<OpenBlindListState>(OpenBlindListState.NoOpen(0, 0))
    /**
     * Uses DROP_OLDEST with a 100-slot buffer, so tryEmit in refreshBlindBoxStates always succeeds
     * and overwrites the oldest values when the buffer is full.
     */
    private val countEvents = MutableSharedFlow<BlindMatchCount>(
        replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Holds null until a count arrives. Upstream collection starts at the first subscriber, and
     * because countEvents has no replay, counts emitted before then are not kept.
     */
    val blindMatchCount = countEvents.stateIn(viewModelScope, SharingStarted.Lazily, null)
    /**
     * Uses SUSPEND with a 100-slot buffer, so once the buffer is full, emitEvent's coroutine waits
     * instead of dropping events.
     */
    val events = MutableSharedFlow<OpenBlindEvent>(
        replay = 0, extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND
    )
    private var refreshJob: Job? = null
    private val sayHiHistory = SayHiHistory
    private val activityService = ActivityServiceCreator.service
    private val scoreManager = BlindBoxScoreManager
    /** The running open and audio start, so a tap while one runs is dropped. */
    var openJob: Job? = null
    var audioJob: Job? = null
    /**
     * The one live player. openAudio stops and replaces it, and onCleared stops it.
     */
    private var audioPlayer: AudioPlayer? = null

    init {
        // restore the stored say-hi history
        viewModelScope.launch(Dispatchers.IO) {
            val store = SayHiHistory.store
            // A missing stored entry gives an empty set. The set is read under getHistoryKey(),
            // and the list is read under the key that refreshStoredDate() returns.
            SayHiHistory.sayHiSet = store[sayHiHistory.getHistoryKey()]
                ?.split(",")?.toMutableSet() ?: LinkedHashSet()
            // Blank entries are filtered from the list, so a stored blank value gives an empty
            // list; the set is not filtered the same way.
            SayHiHistory.sayHiList = store[sayHiHistory.refreshStoredDate()]
                ?.split(",")?.mapNotNull { uid -> uid.takeIf { it.isNotEmpty() } }
                ?.toMutableList() ?: ArrayList()
        }
    }

    fun getState(): OpenBlindListState {
        return state.value
    }

    /**
     * Counts the rows currently shown, including any LoadingBlind, and returns 0 in every state
     * other than Opened.
     */
    private fun countItems(): Int {
        val listState = getState()
        return if (listState is OpenBlindListState.Opened) {
            listState.items.size
        } else {
            0
        }
    }

    /**
     * From NoOpen, the state becomes Opened with just this item. In Opened, the first LoadingBlind
     * is replaced, or the item is appended if there is none; for example, [A, Loading] plus B
     * gives [A, B]. In Empty, nothing changes.
     */
    private fun openItem(item: BlindListItem) {
        LivingLog.d("OpenBlindList", "open :$item")
        val listState = getState()
        if (listState is OpenBlindListState.NoOpen) {
            state.value = OpenBlindListState.Opened(listOf(item))
        } else if (listState is OpenBlindListState.Opened) {
            // replace loading blind or append this blind
            val items = listState.items
            val index = items.indexOfFirst { it is BlindListItem.LoadingBlind }
            val newItems = items.toMutableList()
            if (index > -1) {
                newItems[index] = item
            } else {
                newItems.add(item)
            }
            replaceItems(newItems)
        }
    }

    fun getItems(): List<BlindListItem> {
        val listState = getState()
        return if (listState is OpenBlindListState.Opened) {
            listState.items
        } else {
            emptyList()
        }
    }

    /**
     * Returns null for an out-of-range index or when the state is not Opened.
     */
    fun getItem(index: Int): BlindListItem? {
        return getItems().getOrNull(index)
    }

    /**
     * Takes effect only in the Opened state and is ignored in NoOpen or Empty, so openItem must
     * create the Opened state first.
     */
    fun replaceItems(items: List<BlindListItem>) {
        val listState = getState()
        if (listState is OpenBlindListState.Opened) {
            state.value = OpenBlindListState.Opened(items)
        }
    }

    /**
     * Runs on IO. On success it keeps the remain of a NoOpen state while updating its total, then
     * publishes the full count. On failure it toasts the server message or the default text.
     */
    fun refreshBlindBoxStates() {
        viewModelScope.launch(Dispatchers.IO) {
            runService({
                activityService.blindBoxStates()
            }, onSuccess = {
                val listState = state.value
                if (listState is OpenBlindListState.NoOpen) {
                    state.value =
                        OpenBlindListState.NoOpen(listState.remain, it.total_count)
                }
                countEvents.tryEmit(it)
            }, onFailed = {
                val err = it?.errmsg ?: "盲盒次数请求失败"
                toast(err)
            })
        }
    }



    /**
     * Unpacks one box for the given position and sends the recent say-hi list with the request. On
     * success, a uid not yet in the list is appended, the list is trimmed from the front past
     * maxSize, and it is saved before the response is mapped. Returns null when onFailed runs (an
     * OpenFailed event is emitted) or when mapping fails (the failure is logged).
     */
    private suspend fun fetchNext(position: Int): BlindListItem? {
        var item: BlindListItem? = null
        runService({
            activityService.blindBoxUnpack(SayHiHistory.getSayHiList())
        }, onSuccess = { entity ->
            val targetUid = entity.user_info?.uid
            if (!targetUid.isNullOrEmpty() && !SayHiHistory.sayHiList.contains(targetUid)) {
                SayHiHistory.sayHiList.add(targetUid)
                // For example, with maxSize 3, adding d to [a, b, c] gives [b, c, d].
                if (SayHiHistory.sayHiList.size > SayHiHistory.maxSize) {
                    SayHiHistory.sayHiList.removeAt(0)
                }
                SayHiHistory.store[sayHiHistory.refreshStoredDate()] =
                    SayHiHistory.sayHiList.joinToString(separator = ",")
            }
            item = toBlindListItem(entity, position)
            if (item == null) {
                logImpl.error("OpenBlindList", "map entity failed,entity:$entity")
            }
        }, onFailed = {
            logImpl.error("OpenBlindList", "blindBox unpack failed:$it")
            val failedMsg = it?.errmsg ?: "开启盲盒失败，请重试"
            emitEvent(OpenBlindEvent.OpenFailed(failedMsg))
        })
        return item
    }

    fun openNext(): Job =
        viewModelScope.launch {
            // The LoadingBlind gets the next free index; with 2 rows already shown it gets index
            // 2.
            val lastIndex = countItems()
            openItem(BlindListItem.LoadingBlind(lastIndex)) // 添加loading
            delay(1000) // 最少延迟展示loading
            // This is recomputed after the loading row is added, so it is that row's index. From
            // NoOpen it is 0, because the list then holds only the loading row.
            val newIndex = countItems() - 1
            val item = fetchNext(newIndex)
            if (item != null) {
                BlindMatchNewDialog.dialogShown = true
                openItem(item)
                LdElnoro.onEvent(
                    BlindMatchNewApp.app, "randombox_card_get",
                    mapOf("type" to item.typeName, "other_id" to item.deliveryUser.uid)
                )
            }
            // Counts are refreshed whether or not an item was fetched.
            refreshBlindBoxStates()
        }

    /**
     * Plays the audio blind at index and ignores any other item type. Items still marked playing
     * become opened and not playing, and this index gets a playing copy. The previous player is
     * stopped, and a new one is started on IO; on completion or error, markAudioOpened marks this
     * copy opened.
     */
    fun openAudio(index: Int, context: Context): Job =
        viewModelScope.launch {
            val audioBline = getItem(index) as? BlindListItem.AudioBlind ?: return@launch
            // This exact object is later matched by identity in markAudioOpened. If a later list
            // change replaces it, that callback does nothing.
            val openedPlayingBline = audioBline.copy(playing = true)
            // mark the audio that was playing as opened and put the playing copy at this index
            val newItems = getItems().toMutableList().apply {
                // The index check runs before the playing check. Tapping the item that is already
                // playing therefore stores the new playing copy at that index, matching the
                // restarted playback.
                mapIndexedInPlace { i, item ->
                    if (i == index) {
                        openedPlayingBline
                    } else if (item is BlindListItem.AudioBlind && item.playing) {
                        item.copy(opened = true, playing = false)
                    } else {
                        item
                    }
                }
            }
            replaceItems(newItems)
            // Stopping the old player first keeps only one player sounding at a time.
            audioPlayer?.stop()
            audioPlayer = null
            audioPlayer = AudioPlayer(context, audioBline.url, object : OnPlayListener {
                override fun onPrepared() {
                    LivingLog.d(
                        "OpenBlindList",
                        "audioPlay,onPrepared"
                    )
                }

                override fun onCompletion() {
                    LivingLog.d(
                        "OpenBlindList",
                        "audioPlay,onCompletion"
                    )
                    markAudioOpened(openedPlayingBline)
                }

                override fun onInterrupt() {
                    LivingLog.d("OpenBlindList", "audioPlay,onInterrupt")
                }

                override fun onError(p0: String?) {
                    LivingLog.d(
                        "OpenBlindList",
                        "audioPlay,onError:$p0"
                    )
                    markAudioOpened(openedPlayingBline)
                }

                override fun onPlaying(p0: Long) {

                }
            })
            withContext(Dispatchers.IO) {
                audioPlayer?.start(AudioManager.STREAM_MUSIC)
            }
        }

    /**
     * Finds the item by identity (===), not by equality, so an equal copy from another tap is not
     * matched. If the item is found, it is replaced with an opened, non-playing copy; otherwise
     * the list is left unchanged.
     */
    private fun markAudioOpened(openedPlayingBline: BlindListItem.AudioBlind) {
        LivingLog.d(
            "OpenBlindList",
            "markAudioOpened:$openedPlayingBline"
        )
        val oldItems = getItems()
        val index = oldItems.indexOfFirst { it === openedPlayingBline }
        LivingLog.d("OpenBlindList", "markAudioOpend, index:$index")
        if (index > -1) {
            val newItems = oldItems.toMutableList()
            val item = openedPlayingBline.copy(opened = true, playing = false)
            newItems[index] = item
            replaceItems(newItems)
        }
    }

    /**
     * Failures are only logged, and no state or event is updated.
     */
    fun doSayHi(uid: String, msg: String) {
        viewModelScope.launch {
            launchService({
                activityService.blindBoxSayHi(uid, msg)
            }, onFailed = {
                logImpl.error("OpenBlindList", "sayHello faile:$it")
            })
        }
    }

    /**
     * Emits from a new coroutine, so a full event buffer suspends that coroutine instead of the
     * caller.
     */
    fun emitEvent(event: OpenBlindEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * Stops the player when the view model is cleared, so audio does not keep playing after the
     * screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        audioPlayer?.stop()
        audioPlayer = null
    }
}
