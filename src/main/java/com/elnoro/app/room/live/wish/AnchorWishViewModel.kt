package com.elnoro.app.room.live.wish

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.app.room.live.wish.gift.WishGiftService
import com.elnoro.app.room.live.wish.gift.WishState
import com.elnoro.app.sync.SyncKey
import com.meltalio.roomwish.WishSync
import com.meltalio.roomwish.WishSyncBean
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Where the host's wish of the day stands. */
sealed class AnchorWishState {
    object WishNotStarted : AnchorWishState()
    /** A wish going on (or just done, status 4, or run out, status 3); [isUp] shows its unfolded card. */
    data class Wishing(val bean: WishSyncBean, val isUp: Boolean) : AnchorWishState()
    object NoWishLeft : AnchorWishState()
}

/**
 * The host's wish strip: the wish going on, as the server tells it and then as the room sync
 * (user_wish_finish) brings the gifts that count toward it.
 */
class AnchorWishViewModel : ViewModel() {

    var anchor = ""

    private val state = MutableStateFlow<AnchorWishState?>(null)
    /** Null until the wish is known. */
    val vState: StateFlow<AnchorWishState?> = state
    val vResult = MutableSharedFlow<Failure?>(extraBufferCapacity = 1)

    private var wishesLeft = 0
    private val roomSync = RoomSync()
    private var syncing = false

    fun fetchWishStatus() {
        viewModelScope.launch {
            WishGiftService.status(anchor).either({ fail(it) }) { show(it) }
            startSync()
        }
    }

    /** Wishes again for what was wished last. */
    fun initiateWish(anchor: String) {
        viewModelScope.launch {
            WishGiftService.open().either({ fail(it) }) { show(it) }
        }
    }

    /** 1 folds or unfolds the wish's card, 2 takes the wish back. */
    fun handleWish(anchor: String, action: Int) {
        val current = state.value as? AnchorWishState.Wishing ?: return
        if (action == 2) {
            viewModelScope.launch {
                WishGiftService.cancel().either({ fail(it) }) { show(it) }
            }
        } else {
            state.value = current.copy(isUp = !current.isUp)
        }
    }

    /** The wish shown has ended: the strip offers a new one, if any is left today. */
    fun clearState() {
        state.value = if (wishesLeft > 0) AnchorWishState.WishNotStarted else AnchorWishState.NoWishLeft
    }

    /** The strip tells failures by their message. */
    private fun fail(failure: Failure) = vResult.tryEmit(Failure.MsgFailure((failure as? Failure.FailureWrapper)?.msg ?: failure.failureMsg))

    private fun show(wishState: WishState) {
        wishesLeft = wishState.left
        val wish = wishState.wish
        if (wish != null) show(wish) else clearState()
    }

    private fun show(bean: WishSyncBean) {
        if (bean.status == WishSyncBean.WISHING_CANCEL || bean.status == WishSyncBean.WISHING_DEFAULT) {
            clearState()
        } else {
            state.value = AnchorWishState.Wishing(bean, (state.value as? AnchorWishState.Wishing)?.isUp ?: false)
        }
    }

    private fun startSync() {
        if (syncing) return
        syncing = true
        val flow = PkSyncFlow(viewModelScope, KEY, WishSync::class.java) { true }
        roomSync.registerSyncKey(KEY, SyncKey(KEY, anchor, 0L, false), flow.handler)
        viewModelScope.launch {
            flow.versionedFlow.collect { pk ->
                roomSync.updateVersion(KEY, pk.v)
                val bean = pk.linkPkSync?.user_wish_finish ?: return@collect
                // A wish that ended before the strip knew of it is not shown again.
                if (bean.status == WishSyncBean.WISHING_STATUS || state.value is AnchorWishState.Wishing) show(bean)
            }
        }
        viewModelScope.launch { roomSync.startSync() }
    }

    override fun onCleared() {
        roomSync.destroy()
        super.onCleared()
    }

    companion object {
        const val KEY = "user_wish_finish"
    }
}
