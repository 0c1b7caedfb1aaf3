package com.elnoro.app.room.live.wish.gift

import androidx.annotation.Keep
import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.engine.utils.JSONUtils
import com.meltalio.roomwish.WishSyncBean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/** A tab of wishable gifts. */
@Keep
data class WishGiftTab(val title: String? = "", val gifts: List<WishGiftItem>? = null)

/** The wish gift panel: its tabs, the counts offered, the price of a wish, which wish of the day comes next and the host's beans. */
@Keep
data class WishGiftList(
    val tabs: List<WishGiftTab>? = null,
    val nums: List<Int>? = null,
    val open_cost: Int = -1,
    val wish_times: Int = -1,
    val balance: Long = 0
)

/** A host's wish: the one going on (null for none) and the wishes left today. */
@Keep
data class WishState(
    val wish: WishSyncBean? = null,
    val left: Int = 0,
    val wish_times: Int = -1,
    val balance: Long = -1
)

class WishParams(anchor: String = "", giftId: String = "", num: Int = 0) : Params() {
    init {
        map["anchor"] = anchor
        map["giftid"] = giftId
        if (num > 0) map["num"] = num.toString()
    }
}

/** Failures keep their errno; data (price_spread for a short balance) goes where the charge page reads it. */
private fun <T> wishFailure(path: String, parse: (JSONObject) -> T, cls: Class<T>) = LiveServiceNetX<T, WishParams>(
    "https://${HttpConstant.HOST_LIVING}$path", parse, cls,
    { error, errno, msg, _ -> Failure.FailureWrapper(error?.data ?: "{}", errno.toString(), msg, "") }
)

object WishGiftService {
    private val giftList = wishFailure("/wish/giftList", { JSONUtils.fromJson(it.toString(), WishGiftList::class.java) }, WishGiftList::class.java)
    private val open = wishFailure("/wish/open", { JSONUtils.fromJson(it.toString(), WishState::class.java) }, WishState::class.java)
    private val status = wishFailure("/wish/status", { JSONUtils.fromJson(it.toString(), WishState::class.java) }, WishState::class.java)
    private val cancel = wishFailure("/wish/cancel", { JSONUtils.fromJson(it.toString(), WishState::class.java) }, WishState::class.java)

    private suspend fun <T> LiveServiceNetX<T, WishParams>.await(params: WishParams): Either<Failure, T> =
        suspendCancellableCoroutine { c -> run(params) { if (c.isActive) c.resume(it) } }

    suspend fun giftList() = giftList.await(WishParams())

    /** Opens a wish for [num] of [giftId]; with neither, the last wish again. */
    suspend fun open(giftId: String = "", num: Int = 0) = open.await(WishParams(giftId = giftId, num = num))

    suspend fun status(anchor: String) = status.await(WishParams(anchor = anchor))

    suspend fun cancel() = cancel.await(WishParams())
}
