/*
 * Backs the recommend list: it fetches pages of users with the saved filter, turns each user into
 * a row with labels and signs, and publishes the full list in items and each page's outcome on
 * fetchResults. refresh and loadMore both go through fetchBlindBox, which passes the response to
 * applyBlindBoxEntity or reportBlindBoxError, and each response's next_max_score becomes the
 * cursor for the next loadMore. Voice-sign playback and greetings rewrite single rows in items and
 * emit a DIFF result carrying the old list for comparison. The audio player is created lazily and
 * is stopped on refresh or onCleared only if it already exists.
 */
package com.elnoro.chat.maintabs.recommend

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.audio.AudioPlayer
import com.elnoro.baselibrary.audio.OnPlayListener
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxEvent
import com.elnoro.chat.blindbox.BlindBoxFetchResult
import com.elnoro.chat.blindbox.BlindBoxPageState
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.blindbox.isFirstSameCity
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.blindbox.BlindBoxListEntity
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.blindbox.ScreenEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.servicecreator.passport.PassportService
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class RecommendViewModel(app: Application) : AndroidViewModel(app) {

    private val application = app

    val items = MutableStateFlow(emptyList<SealedBlindBoxItem>())
    val sameCityCount = MutableStateFlow(0)
    /**
     * Finds the first row that isn't first-same-city. If every row is, it is true once there are
     * 10 or more rows; if the first other row is at index 9 or later, it is true while
     * sameCityCount is below that index, e.g. index 12 with a count of 5 gives true; otherwise
     * false.
     */
    val showCityState: Flow<Boolean> = combine(items, sameCityCount) { items, sameCityCount ->
        val firstSameCity = items.indexOfFirst { !it.isFirstSameCity }
        when {
            firstSameCity < 0 -> items.size >= 10
            firstSameCity >= 9 -> sameCityCount < firstSameCity
            else -> false
        }
    }
    val pageState = MutableStateFlow(BlindBoxPageState.LOADING)
    /**
     * Cursor for the next page; empty means there is no further page, so loadMore reports an empty
     * append.
     */
    var nextMaxScore = ""
    /**
     * Stays -1 until the first successful fetch, which sets onlineNum or 0.
     */
    val onlineCount = MutableStateFlow(-1)
    /**
     * With no subscribers, values sent here are not kept; with subscribers and a full 100-slot
     * buffer, tryEmit returns false and emit suspends.
     */
    val events = MutableSharedFlow<BlindBoxEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)
    val statistic: StatisticInterface = BlindBoxApp.statistic
    /**
     * A missing or unparsable saved filter falls back to a default ScreenEntity. It is read on each
     * fetch, so a choice made in the filter dialog applies to the next refresh.
     */
    val screenEntity get() =
        GsonUtils.fromJson(MMKVUtils.mmkv.getString("MMKV_KEY_SCREEN", ""), ScreenEntity::class.java) ?: ScreenEntity()
    val passportService: PassportService = PassportServiceCreator.passportService
    /**
     * Set inside the lazy block so that onCleared and refresh can stop the player without creating
     * it.
     */
    private var playerCreated = false
    private val audioPlayerLazy = lazy {
        playerCreated = true
        AudioPlayer(application, null, null).apply {
            onPlayListener = object : OnPlayListener {
                override fun onPrepared() {
                    Log.d(TAG, "OnPlayListener:onPrepare")
                }

                override fun onPlaying(currentPosition: Long) {
                    Log.d(TAG, "OnPlayListener:onPlaying")
                }

                override fun onCompletion() {
                    Log.d(TAG, "OnPlayListener:onCompletion")
                    // Playback has already ended, so only the row's playing flag is cleared and
                    // the player is not stopped again.
                    togglePlayingItem(false)
                }

                override fun onInterrupt() {
                    Log.d(TAG, "OnPlayListener:onInterrupt")
                }

                override fun onError(error: String?) {
                    Log.d(TAG, "OnPlayListener:onError")
                    togglePlayingItem(false)
                }

            }
        }
    }
    val audioPlayer get() = audioPlayerLazy.value
    val fetchResults = MutableSharedFlow<BlindBoxFetchResult>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)

    fun getBlindBoxItem(position: Int): SealedBlindBoxItem.BlindBoxItem? {
        // Null for an index outside the list or for a row that isn't a BlindBoxItem, such as the
        // same-city holder.
        return items.value.run { getOrNull(position) as? SealedBlindBoxItem.BlindBoxItem }
    }

    fun togglePlayingItem(needStopPlayer: Boolean) {
        // Only the first row marked as playing is toggled; toggleItem keeps at most one row marked
        // as playing at a time.
        val playingPosition = items.value.indexOfFirst { it is SealedBlindBoxItem.BlindBoxItem && it.isAudioSignPlaying }
        if (playingPosition > -1) {
            toggleItem(playingPosition, needStopPlayer)
        }
    }

    fun toggleItem(position: Int, needStopPlayer: Boolean) {
        val blindBoxItem = getBlindBoxItem(position) ?: return
        // isPlaying is the state after the toggle: true when this row starts playing.
        val isPlaying = blindBoxItem.isAudioSignPlaying.not()
        if (blindBoxItem.isAudioSignPlaying) {
            // needStopPlayer is false when the player has already finished or failed on its own.
            if (needStopPlayer) audioPlayer.stop()
        } else {
            // A row without a voice sign is left unchanged and no result is emitted.
            val audioSign = blindBoxItem.audioSign ?: return
            audioPlayer.setDataSource(audioSign.url)
            audioPlayer.start(3)
        }
        val oldl = items.value
        val newItems = items.value.mapIndexed { index, oldBlindBoxItem ->
            if (oldBlindBoxItem is SealedBlindBoxItem.BlindBoxItem) {
                // Flips the tapped row; when a row starts playing, any other row still marked as
                // playing is cleared.
                if (index == position) oldBlindBoxItem.copy(isAudioSignPlaying = !oldBlindBoxItem.isAudioSignPlaying)
                else if (oldBlindBoxItem.isAudioSignPlaying && isPlaying) oldBlindBoxItem.copy(isAudioSignPlaying = false)
                else oldBlindBoxItem
            } else {
                oldBlindBoxItem
            }
        }
        items.tryEmit(newItems)
        // oldl is the list before the change, so the collector can diff it against newItems.
        fetchResults.tryEmit(BlindBoxFetchResult.PageList(newItems, true, PageListType.DIFF, oldl))
    }

    override fun onCleared() {
        super.onCleared()
        // Checking playerCreated avoids building a player only to stop it.
        if (playerCreated) audioPlayer.stop()
    }

    /**
     * An empty maxScore fetches the first page and replaces the list; otherwise the page after it
     * is appended.
     */
    suspend fun fetchBlindBox(maxScore: String) {
        val isRefresh = maxScore.isEmpty()
        // isRefresh is passed again as firstSameCityMaxCount, so the same-city holder is inserted
        // only on refreshes.
        runService({ fetchBlindBoxPage(maxScore) }, onSuccess = {
            applyBlindBoxEntity(isRefresh, it, maxScore, isRefresh)
        }, onFailed = {
            reportBlindBoxError(it, maxScore)
        })
    }

    /** Greets [uid] in the row at [position]; once sent, that row offers a chat instead. */
    suspend fun sayHello(uid: String, position: Int) {
        runService({ MessageServiceCreator.service.recommendUsersSayHi(uid) }, onSuccess = {
            val oldl = items.value
            val newItems = oldl.mapIndexed { index, item ->
                if (index == position && item is SealedBlindBoxItem.BlindBoxItem && item.uid == uid) {
                    item.copy(userAction = SealedBlindBoxItem.BlindBoxItem.UserAction.CHAT)
                } else {
                    item
                }
            }
            items.tryEmit(newItems)
            fetchResults.tryEmit(BlindBoxFetchResult.PageList(newItems, true, PageListType.DIFF, oldl))
        })
    }

    suspend fun refresh() = fetchBlindBox("")

    suspend fun loadMore() = if (nextMaxScore.isEmpty()) {
        // The false flag matches what an empty fetched page would report.
        fetchResults.emit(BlindBoxFetchResult.PageList(emptyList(), false, PageListType.APPEND, null))
    } else fetchBlindBox(nextMaxScore)

    private suspend fun fetchBlindBoxPage(maxScore: String) = run {
        // Ages are sent with 18 added, and the bounds 0 and 33 send null: min_age 2 and max_age 10
        // send "20" and "28"; min_age 0 and max_age 33 send neither; min_age 0 and max_age 20 send
        // "18" and "38".
        val minAge = if (screenEntity.min_age == 0 && screenEntity.max_age == 33) null else "${screenEntity.min_age + 18}"
        val maxAge = if (screenEntity.max_age == 33) null else "${screenEntity.max_age + 18}"
        passportService.blindBoxList(
            maxScore,
            screenEntity.same_city,
            screenEntity.iscert,
            screenEntity.online,
            minAge,
            maxAge
        )
    }

    private suspend fun applyBlindBoxEntity(isRefresh: Boolean, entity: BlindBoxListEntity, maxScore: String, firstSameCityMaxCount: Boolean) {
        // On append, users already in the list are skipped by uid; a refresh replaces the list, so
        // nothing is skipped.
        val oldUids = if (isRefresh) {
            emptySet()
        } else {
            items.value.map { it.uid }.toSet()
        }
        val uicInfoList = entity.list?.map {
            // Labels of type 1 come from the friend-making appeal, a shared hometown and the
            // common labels; labels of type 2 come from the extra labels, income and education, in
            // that order.
            val commonLabels = mutableListOf<SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel>()
                .apply {
                    if (it.making_friends_appeals.isNullOrEmpty().not()) add(
                        SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel(it.making_friends_appeals!!, 1)
                    )
                    if (it.hometown.isNullOrEmpty().not()) {
                        val userHometown = it.hometown?.split(" ")
                        val loginHometown = UserUtils.getUser()?.tags?.hometown?.split(" ")
                        // Compares the second space-separated part of the user's hometown with the
                        // last part of the logged-in user's hometown: "A B" against "C B" yields
                        // the label "B老乡".
                        if (userHometown?.getOrNull(1) != null && userHometown.getOrNull(1) == loginHometown?.lastOrNull()) {
                            val txt = "${userHometown?.getOrNull(1)}老乡"
                            add(SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel(txt, 1))
                        }
                    }
                    addAll(it.commonLabels?.map {
                        SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel(it, 1)
                    } ?: emptyList())
                }
            val extraLabels = it.extraLabels?.map {
                SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel(it, 2)
            } ?: emptyList()
            val infoLabels = arrayOf(it.income, it.school_education).mapNotNull {
                it?.takeIf { it.isNotEmpty() }?.let { SealedBlindBoxItem.BlindBoxItem.BlindBoxLabel(it, 2) }
            }
            SealedBlindBoxItem.BlindBoxItem(
                it.uid,
                it.avatar ?: "",
                it.nickname ?: "",
                it.distance ?: "",
                it.location ?: "",
                it.infoTxt(),
                commonLabels + extraLabels + infoLabels,
                it.online ?: false,
                it.living,
                it.signature,
                it.age,
                it.is_avatar_cert,
                heightWeight = it.height_weight ?: "",
                new_occupation = it.new_occupation,
                audioSign = it.validateAudioSign()?.takeIf { it.url.isNullOrEmpty().not() }?.run {
                    // Rows get a voice sign only when the validated sign has a non-empty url.
                    SealedBlindBoxItem.BlindBoxItem.AudioSign(url!!, duration)
                },
                videoSign = it.videoSign?.takeIf { it.url.isNullOrEmpty().not() }?.run {
                    SealedBlindBoxItem.BlindBoxItem.AudioSign(url!!, duration)
                },
                userAction = when (it.contact_method) {
                    // Any contact_method other than 1 to 3, including null, hides the action
                    // button.
                    1 -> SealedBlindBoxItem.BlindBoxItem.UserAction.SAY_HI
                    2 -> SealedBlindBoxItem.BlindBoxItem.UserAction.VOICE
                    3 -> SealedBlindBoxItem.BlindBoxItem.UserAction.VIDEO
                    else -> SealedBlindBoxItem.BlindBoxItem.UserAction.HIDE
                },
                isSameCity = it.is_same_city ?: false,
                making_friends_appeals = it.making_friends_appeals,
                hometown = it.hometown,
            )
        }?.filter { it.uid !in oldUids } ?: emptyList()
        onlineCount.value = entity.onlineNum ?: 0
        nextMaxScore = entity.next_max_score ?: ""
        events.tryEmit(BlindBoxEvent.Success(uicInfoList.size))
        // Only an empty first page means no data; an empty appended page leaves the current list
        // untouched.
        if (maxScore.isEmpty() && uicInfoList.isEmpty()) {
            pageState.value = BlindBoxPageState.NODATA
            items.value = emptyList()
        } else {
            pageState.value = BlindBoxPageState.NORMAL

            // items holds the whole list, while the emitted result below carries only this page's
            // new rows.
            var newItems = if (maxScore.isEmpty()) mutableListOf<SealedBlindBoxItem>() + uicInfoList else items.value + uicInfoList
            // firstSameCityMaxCount is true only on refresh, so appends never add another holder.
            if (firstSameCityMaxCount && newItems.isNotEmpty()) {
                // Insert the same-city holder at the first item that doesn't match, once it is at position 9 or later
                val firstSameCity = newItems.indexOfFirst { !it.isFirstSameCity }
                if (firstSameCity > 0 && firstSameCity >= 9) newItems = newItems.toMutableList().apply { add(firstSameCity, SealedBlindBoxItem.SameCityHolder) }
            }
            items.value = newItems
        }
        val pageState = if (maxScore.isEmpty()) {
            //刷新
            BlindBoxFetchResult.PageList(uicInfoList, uicInfoList.isNotEmpty(), PageListType.REFRESH, null)
        } else {
            //追加
            BlindBoxFetchResult.PageList(uicInfoList, uicInfoList.isNotEmpty(), PageListType.APPEND, null)
        }
        // A refresh replaces every row, so any voice sign that is still playing is stopped, but
        // only if the player already exists.
        if (isRefresh && playerCreated) audioPlayer.stop()
        fetchResults.emit(pageState)
    }

    private suspend fun reportBlindBoxError(it: Response<*>?, maxScore: String) {
        // The failed page state is shown only when there are no rows; otherwise the list stays and
        // the failure reaches the user only through events and fetchResults.
        if (items.value.isEmpty()) pageState.value = BlindBoxPageState.FAILED
        events.tryEmit(BlindBoxEvent.Failed(it?.errmsg ?: ""))
        val pageState = if (maxScore.isEmpty()) PageListType.REFRESH else PageListType.APPEND
        fetchResults.emit(BlindBoxFetchResult.PageFailure(pageState, Failure.MsgFailure(it?.errmsg)))
    }

    private suspend fun requestPickupGift() = MessageServiceCreator.service.pickupGift()

    private suspend fun handlePickupGift(
        entity: BoxGiftEntity,
        other_uid: String,
        block: (Response<BoxGiftEntity>) -> Unit
    ) {
        LdElnoro.onEvent(BlindBoxApp.app, "photowall_sayhi_sc", mapOf("other_uid" to other_uid))
        // An empty gift_id is reported to block as a failed response with code -1; otherwise the
        // entity is passed on with code 0.
        if (entity.gift_id.isNullOrEmpty()) {
            log(this, "pickupGift:$entity")
            block.invoke(Response(-1, "请求失败"))
            return
        }
        block.invoke(Response(0, data = entity))
    }

    private suspend fun handlePickupResponse(
        entity: Response<BoxGiftEntity>?,
        block: (Response<BoxGiftEntity>) -> Unit
    ) {
        // A null response becomes a failed response with code -1, so block always receives a
        // value.
        val entity = entity ?: Response(-1, "请求失败")
        block.invoke(entity)
    }

    companion object {
        private const val TAG = "BlindBox"
    }
}
