/*
 * Supplies the chat module with an anti-spam bid for each message type, plus a device token. The
 * bids come from one message-service call and are cached in this singleton. getAntiSpamConfig goes
 * through fetchYiDunBids, which returns the cache when it is set and otherwise calls the service,
 * whose result callback fills the cache. A logout event clears the cache, so the next request
 * fetches again.
 */
package com.elnoro.app.im.inject

import com.bralefen.utils.LivingLog
import com.ishumei.elnoro.ShumeiUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.elnoro.baselibrary.utils.logError
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.yidun.YiDunBids
import com.elnoro.uichat.MessageTokenProvider

object MessageTokenProviderImpl : MessageTokenProvider {

    /**
     * All-null bids are returned when nothing is cached after the fetch, so every type then maps
     * to null.
     */
    private val EMPTY_BID: YiDunBids = YiDunBids(null, null, null, null)

    private var cached: YiDunBids? = null // 缓存

    private const val TAG = "MessageTokenProvider"

    init {
        // 退出登录时清除缓存
        LiveEventBus.get<Any>("EVENT_KEY_LOGOUT").observeForever {
            cached = null
        }
    }
    private suspend fun fetchYiDunBids(): YiDunBids {
        // A cached result skips the service call; a failed call leaves the cache null, so the next
        // request tries again.
        if (cached != null) return cached!!

        runService({
            MessageServiceCreator.service.yiDunBid()
        }, {
            LivingLog.d(TAG, "yiDunBids:$it")
            cached = it
        }, {
            logError(TAG, "yiDunBid failed:$it")
        })
        // A successful callback makes this return the fresh bids; otherwise the empty set is
        // returned rather than null.
        return cached ?: EMPTY_BID
    }

    override suspend fun getAntiSpamConfig(type: MessageTokenProvider.AntiSpamType): String? {
        val yiDunBids = fetchYiDunBids()
        return when (type) {
            MessageTokenProvider.AntiSpamType.TEXT -> yiDunBids.text
            MessageTokenProvider.AntiSpamType.IMAGE -> yiDunBids.picture
            MessageTokenProvider.AntiSpamType.VOICE -> yiDunBids.audio
            MessageTokenProvider.AntiSpamType.VIDEO -> yiDunBids.video
            // UNDEF has no bid, so it always yields null.
            MessageTokenProvider.AntiSpamType.UNDEF -> null
        }
    }

    override suspend fun getShumeiToken(): String? {
        return ShumeiUtils.getDeviceId()
    }
}
