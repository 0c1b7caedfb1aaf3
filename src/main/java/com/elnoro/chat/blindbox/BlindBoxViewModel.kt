/*
 * Holds the state of a paged list of user cards. fetchBlindBox asks passportService for a page
 * filtered by the stored screen settings, turns each server entry into a BlindBoxItem with labels,
 * media and a contact action, and publishes the outcome through blindBoxItems, pageState,
 * onlineCount and nextMaxScore. Each fetch also emits a one-off BlindBoxEvent and a
 * BlindBoxFetchResult that marks the page as a refresh, an append or a failure. An empty
 * pagination string means refresh. Voice playback state lives in the items: toggleItem flips
 * isAudioSignPlaying and drives the shared lazy audioPlayer, and the player's error and completion
 * callbacks call toggleCurrentPlaying(false) to clear the flag.
 */
package com.elnoro.chat.blindbox

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.audio.AudioPlayer
import com.elnoro.baselibrary.audio.OnPlayListener
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindBoxItem
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.blindbox.ScreenEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.returnactivity.ReturnActivityEntity
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.entity.servicecreator.passport.PassportService
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BlindBoxViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Always replaced with a new list, never changed in place. Its emptiness decides whether a
     * fetch shows LOADING or FAILED.
     */
    val blindBoxItems = MutableStateFlow(listOf<BlindBoxItem>())
    val pageState = MutableStateFlow(BlindBoxPageState.LOADING)
    /**
     * Stays -1 until the first successful fetch, then holds onlineNum, or 0 when the server sends
     * none.
     */
    val onlineCount = MutableStateFlow(-1)
    private val passportService: PassportService = PassportServiceCreator.passportService
    private val statistic: StatisticInterface = BlindBoxApp.instance.statistic
    /**
     * Has no replay, so events emitted while nothing collects are lost. tryEmit returns false
     * instead of waiting once the 100 extra slots are full.
     */
    val events = MutableSharedFlow<BlindBoxEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)
    /**
     * Set from next_max_score on each successful fetch, and to "" when the server omits it.
     */
    var nextMaxScore = ""
    /**
     * Read once from MMKV on first access, so later changes to "MMKV_KEY_SCREEN" are not seen by
     * this instance. Falls back to a default ScreenEntity when fromJson yields null.
     */
    val screenEntity: ScreenEntity by lazy {
        val screenJson = MMKVUtils.getMMKV().getString("MMKV_KEY_SCREEN", "")
        GsonUtils.fromJson(screenJson, ScreenEntity::class.java) ?: ScreenEntity()
    }
    /**
     * Lets a refresh and onCleared stop the player without touching the lazy audioPlayer, which
     * would create it.
     */
    private var audioPlayerCreated = false
    val audioPlayer: AudioPlayer by lazy {
        audioPlayerCreated = true
        AudioPlayer(app, null, null).apply {
            this.onPlayListener = object : OnPlayListener {
                override fun onInterrupt() {
                    Log.d("BlindBox", "OnPlayListener:onInterrupt")
                }

                override fun onError(error: String?) {
                    Log.d("BlindBox", "OnPlayListener:onError")
                    // Clears the playing flag of the current item. Passing false keeps toggleItem
                    // from calling stop on the player that just reported the error.
                    toggleCurrentPlaying(false)
                }

                override fun onPrepared() {
                    Log.d("BlindBox", "OnPlayListener:onPrepare")
                }

                override fun onCompletion() {
                    Log.d("BlindBox", "OnPlayListener:onCompletion")
                    toggleCurrentPlaying(false)
                }

                override fun onPlaying(progress: Long) {
                    Log.d("BlindBox", "OnPlayListener:onPlaying")
                }

            }
        }
    }
    val fetchResults = MutableSharedFlow<BlindBoxFetchResult>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)
    /**
     * Loads one page: empty pagination replaces the list, any other value appends to it. Success
     * and failure each emit one BlindBoxEvent and one BlindBoxFetchResult.
     */
    suspend fun fetchBlindBox(pagination: String) {
        val isRefresh = pagination.isEmpty()
        // LOADING is shown only for a refresh with nothing on screen, so existing cards stay
        // visible while reloading.
        if (blindBoxItems.value.isEmpty() && pagination.isEmpty()) {
            pageState.value = BlindBoxPageState.LOADING
        }
        if (isRefresh) {
            statistic.track(app, "jiaoyou_userlist_get")
        }
        runService({
            // Stored ages are offsets from 18, and the pair min_age 0 with max_age 33 sends no
            // minimum. For example, min_age 2 and max_age 10 send "20" and "28", while min_age 0
            // and max_age 20 send "18" and "38".
            val minAge = if (screenEntity.min_age == 0 && screenEntity.max_age == 33) {
                null
            } else {
                "${screenEntity.min_age + 18}"
            }
            val maxAge = if (screenEntity.max_age != 33) {
                "${screenEntity.max_age + 18}"
            } else {
                null
            }
            passportService.blindBoxList(pagination, screenEntity.same_city, screenEntity.iscert, screenEntity.online, minAge, maxAge)
        }, onSuccess = { serverDatas ->
            val currentDatas = if (isRefresh) {
                emptySet()
            } else {
                blindBoxItems.value.map { it.uid }.toSet()
            }
            val newBlindBoxItems = serverDatas.list?.map {
                val common = it.commonLabels?.map { label ->
                    BlindBoxLabel(label, 1)
                } ?: listOf()
                val extra = it.extraLabels?.map { label ->
                    BlindBoxLabel(label, 2)
                } ?: listOf()
                // Non-empty income and school_education values become type-2 labels after the
                // common (type 1) and extra (type 2) labels. The filter keeps nulls away from the
                // !!.
                val income = listOf(it.income, it.school_education).filter {
                    !it.isNullOrEmpty()
                }.map {
                    BlindBoxLabel(it!!, 2)
                }
                val labelList = common.plus(extra).plus(income)
                // Both the voice and video signs are wrapped as AudioSign and become null when
                // their url is null or empty.
                val audio = it.validateAudioSign()?.run {
                    val sign = url
                    if (sign.isNullOrEmpty()) {
                        null
                    } else {
                        BlindBoxItem.AudioSign(sign, duration)
                    }
                }
                val video = it.videoSign?.run {
                    val sign = url
                    if (sign.isNullOrEmpty()) {
                        null
                    } else {
                        BlindBoxItem.AudioSign(sign, duration)
                    }
                }
                // Values 1, 2 and 3 map to SAY_HI, VOICE and VIDEO. Any other value, null
                // included, maps to HIDE.
                val contactMethod = when (it.contact_method) {
                    1 -> {
                        BlindBoxItem.UserAction.SAY_HI
                    }
                    2 -> {
                        BlindBoxItem.UserAction.VOICE
                    }
                    3 -> {
                        BlindBoxItem.UserAction.VIDEO
                    }
                    else -> {
                        BlindBoxItem.UserAction.HIDE
                    }
                }
                BlindBoxItem(it.uid, it.avatar ?: "", it.nickname ?: "", it.distance ?: "", it.location ?: "", it.infoTxt(), labelList, it.online ?: false, it.living, it.signature, it.age, it.is_avatar_cert, audioSign = audio, videoSign = video, heightWeight = it.height_weight ?: "", new_occupation = it.new_occupation, userAction = contactMethod)
            } ?: listOf()
            val newBlindBoxItemsFiltered = newBlindBoxItems.filter {
                !currentDatas.contains(it.uid)
            }
            onlineCount.value = serverDatas.onlineNum ?: 0
            nextMaxScore = serverDatas.next_max_score ?: ""
            events.tryEmit(BlindBoxEvent.Success(newBlindBoxItemsFiltered.size))
            if (pagination.isEmpty() && newBlindBoxItemsFiltered.isEmpty()) {
                pageState.value = BlindBoxPageState.NODATA
                blindBoxItems.value = listOf()
            } else {
                pageState.value = BlindBoxPageState.NORMAL
                blindBoxItems.value = (if (pagination.isEmpty()) {
                    listOf()
                } else {
                    blindBoxItems.value
                }).plus(newBlindBoxItemsFiltered)
            }
            val fetchResult = if (pagination.isEmpty()) {
                BlindBoxFetchResult.PageList(newBlindBoxItemsFiltered, newBlindBoxItemsFiltered.isNotEmpty(), PageListType.REFRESH, null)
            } else {
                BlindBoxFetchResult.PageList(newBlindBoxItemsFiltered, newBlindBoxItemsFiltered.isNotEmpty(), PageListType.APPEND, null)
            }
            if (isRefresh && audioPlayerCreated) {
                audioPlayer.stop()
            }
            fetchResults.emit(fetchResult)
        }, onFailed = {
            if (blindBoxItems.value.isEmpty()) {
                pageState.value = BlindBoxPageState.FAILED
            }
            events.tryEmit(BlindBoxEvent.Failed(it?.errmsg ?: ""))
            val listType = if (pagination.isEmpty()) {
                PageListType.REFRESH
            } else {
                PageListType.APPEND
            }
            fetchResults.emit(BlindBoxFetchResult.PageFailure(listType, Failure.MsgFailure(it?.errmsg)))
        })
    }
    /**
     * Returns null for any index outside the current list instead of throwing.
     */
    fun getBlindBoxItem(index: Int): BlindBoxItem? {
        return if (index >= 0 && index < blindBoxItems.value.size) {
            blindBoxItems.value[index]
        } else {
            null
        }
    }
    /**
     * The tracking event fires on every successful call. A success with an empty gift_id still
     * reaches the callback as Response(-1, "请求失败"), and a failure passes the server response or
     * that same fallback.
     */
    suspend fun pickupGift(toUid: String, function: (Response<BoxGiftEntity>) -> Unit) {
        runService({
            MessageServiceCreator.service.pickupGift()
        }, onSuccess = {
            LdElnoro.onLdEvent(BlindBoxApp.instance.app, "photowall_sayhi_sc", mapOf<String, String>("other_uid" to toUid))
            if (it.gift_id.isNullOrEmpty()) {
                logD(this, "pickupGift:$it")
                function.invoke(Response(-1, "请求失败"))
            } else {
                function.invoke(Response(0, data = it))
            }
        }, onFailed = {
            function.invoke(it ?: Response(-1, "请求失败"))
        })
    }
    fun toggleCurrentPlaying(sendTrackerEvent: Boolean) {
        // At most one item is expected to have isAudioSignPlaying set, since toggleItem clears the
        // others when it starts playback.
        val playingIndex = blindBoxItems.value.indexOfFirst {
            it.isAudioSignPlaying
        }
        if (playingIndex > -1) {
            toggleItem(playingIndex, sendTrackerEvent)
        }
    }
    /**
     * Stops or starts the voice of the item at index, then flips that item's flag and emits a DIFF
     * PageList with the new list and the old one. Stopping calls audioPlayer.stop only when
     * sendTrackerEvent is true.
     */
    fun toggleItem(index: Int, sendTrackerEvent: Boolean) {
        val item = getBlindBoxItem(index) ?: return
        val isFavorite = !item.isAudioSignPlaying
        if (item.isAudioSignPlaying) {
            if (sendTrackerEvent) {
                audioPlayer.stop()
            }
        } else {
            statistic.track(app, "userlist_play_voice", mapOf("other_uid" to item.uid))
            // An item without a voice url ends the call here, after the play event was tracked,
            // with no state change.
            val audioSign = item.audioSign?.url ?: return
            audioPlayer.setDataSource(audioSign)
            audioPlayer.start(3)
        }
        val familyList = blindBoxItems.value
        val afterDiff = familyList.mapIndexed { i, current ->
            if (i == index) {
                current.copy(isAudioSignPlaying = !current.isAudioSignPlaying)
            } else {
                // isFavorite is true when this call starts playback. Any other playing item is
                // then cleared: with item 0 playing and item 1 toggled, item 0 becomes false and
                // item 1 becomes true.
                if (current.isAudioSignPlaying && isFavorite) {
                    current.copy(isAudioSignPlaying = false)
                } else {
                    current
                }
            }
        }
        blindBoxItems.value = afterDiff
        // Uses tryEmit because this function does not suspend, so the DIFF is dropped if the
        // buffer is full.
        fetchResults.tryEmit(BlindBoxFetchResult.PageList(afterDiff, true, PageListType.DIFF, familyList))
    }
    suspend fun getRandomPublicRoom(): String {
        // Stays "" unless onSuccess sets it from a feed with a relateid.
        var roomId = ""
        runService({
            LivingServiceCreator.service.randomPublicRoom()
        }, onSuccess = {
            roomId = it.feed?.relateid ?: ""
        })
        return roomId
    }
    /**
     * Filled by initReturnActivity and read by returnActivityEnabled.
     */
    val returnActivity = MutableStateFlow<ReturnActivityEntity?>(null)
    override fun onCleared() {
        super.onCleared()
        // Stops the player only if it was ever created, so clearing never builds one.
        if (audioPlayerCreated) {
            audioPlayer.stop()
        }
    }
}
