/*
 * Keeps a live set of online accounts by subscribing to NetEase IM online-state events and
 * publishing the result in the onlineAccounts state flow. startObserving resets all state, swaps
 * in a new coroutine scope, re-registers eventObserver and starts two loops in that scope. One
 * loop re-subscribes for every synced account every 120 seconds, waiting up to 10 seconds for the
 * callback. The other loop wakes every 5 seconds, filters the events the observer has buffered in
 * pendingEvents, and adds or removes each publisher from the online set. addSyncAccounts has no
 * effect until startObserving has created a scope.
 */
package com.elnoro.uichat.onlinesync

import com.engine.logfile.LogManagerLite
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.baselibrary.utils.logInfo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.event.EventSubscribeService
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver
import com.netease.nimlib.sdk.event.model.Event
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object OnlineSync {
    private var scope: CoroutineScope? = null
    /**
     * 120,000 ms. It is both the re-subscribe period and, divided by 1000, the subscription expiry
     * of 120 seconds.
     */
    private val subscribeIntervalMs = 1000L * 120
    /**
     * The observer appends here and the processing loop reads it, then replaces it with an empty
     * list after each pass.
     */
    private var pendingEvents = listOf<Event>()
    /**
     * The periodic loop builds its request from this set, and accounts that the server reports as
     * failed are removed from it.
     */
    private var syncAccounts = setOf<String>()

    /**
     * Starts empty, and is cleared again on every start and every re-subscribe. Only the
     * processing loop refills it.
     */
    val onlineAccounts = MutableStateFlow(syncAccounts)


    private val subscribeService by lazy {
        NIMClient.getService(EventSubscribeService::class.java)
    }

    /**
     * When scope is still null, the accounts are dropped. Otherwise only the new accounts are
     * subscribed at once, without waiting for a result. Adding them to syncAccounts makes the next
     * periodic subscription include them.
     */
    fun addSyncAccounts(newAccounts: Collection<String>) {
        scope?.launch {
            syncAccounts = syncAccounts + newAccounts
            val request = EventSubscribeRequest().apply {
                eventType = NimOnlineStateEvent.EVENT_TYPE
                publishers = newAccounts.toList()
                expiry = subscribeIntervalMs / 1000
                setSyncCurrentValue(true)
            }
            subscribeService.subscribeEvent(request)
        }

    }

    fun startObserving(
        accounts: Collection<String>,
        dispatcher: CoroutineDispatcher,
        job: Job?
    ) {
        logInfo("OnlineSync", "ubobserveEvent")
        val service = NIMClient.getService(EventSubscribeServiceObserver::class.java)
        // Unregistering first means repeated startObserving calls leave only one registration of
        // eventObserver.
        service.observeEventChanged(eventObserver, false)

        pendingEvents = emptyList()
        onlineAccounts.value = setOf()
        // Cancelling the old scope stops the previous loops before new ones start.
        // SupervisorJob(job) makes the loops children of the caller's job, so cancelling that job
        // stops them, and one failing loop does not cancel the other.
        scope?.cancel()
        scope = CoroutineScope(SupervisorJob(job) + dispatcher)
        syncAccounts = accounts.toSet()

        logInfo("OnlineSync", "observeEvent")
        NIMClient.getService(EventSubscribeServiceObserver::class.java)
            .observeEventChanged(eventObserver, true)

        logInfo("OnlineSync", "subscribeEvent")
        scope?.launch {
            suspend fun subscribeOnline() {
                OutlineHelper.logWarn(
                    "subscribeOnline syncAccounts:",
                    syncAccounts.sorted().joinToString(","),
                    "OnlineSync"
                )
                // Every re-subscribe empties the set, so accounts show as offline until the next
                // processing pass finds events for them.
                onlineAccounts.value = setOf()
                val request = EventSubscribeRequest().apply {
                    eventType = NimOnlineStateEvent.EVENT_TYPE
                    publishers = syncAccounts.toList()
                    expiry = subscribeIntervalMs / 1000
                    setSyncCurrentValue(true)
                }
                // The continuation resumes only on a success code. For any other code the call
                // stays suspended until the surrounding 10-second timeout cancels it.
                suspendCancellableCoroutine<Unit> { cont ->
                    subscribeService.subscribeEvent(request)
                        .setCallback(object : RequestCallbackWrapper<List<String>?>() {
                            override fun onResult(
                                code: Int,
                                result: List<String>?,
                                exception: Throwable?
                            ) {
                                logInfo("OnlineSync", "subscribeOnline code:$code,exception:$exception")
                                // The callback code is an Int while ResponseCode constants are
                                // Short, hence the conversion.
                                if (code.toShort() == ResponseCode.RES_SUCCESS) {
                                    // A non-empty result on success lists the accounts whose
                                    // subscription failed. They are removed so later rounds no
                                    // longer request them.
                                    if (!result.isNullOrEmpty()) {
                                        OutlineHelper.logWarn(
                                            "subscribe event failed ",
                                            result.joinToString(","),
                                            "OnlineSync"
                                        )
                                        syncAccounts -= result
                                    }
                                    // The isActive check avoids resuming a continuation that a
                                    // timeout has already cancelled.
                                    if (cont.isActive) {
                                        cont.resume(Unit)
                                    }
                                }

                            }
                        })
                }
            }

            // The result is null when no successful callback arrived within 10 seconds. It is used
            // only for logging, and the loop keeps re-subscribing either way.
            var job: Unit? = withTimeoutOrNull(10000) {
                subscribeOnline()
            }
            while (true) {
                if (job == null) {
                    logInfo("OnlineSync", "subscribeOnline timeout!")
                }
                logInfo("OnlineSync", "subscribeOnline complete")
                delay(subscribeIntervalMs)

                job = withTimeoutOrNull(10000) {
                    subscribeOnline()
                }
            }
        }

        logInfo("OnlineSync", "processEvent")
        scope?.launch {
            // The first 5-second wait gives the initial subscription time to deliver events.
            delay(5000)
            while (true) {
                // The pass starts from the current set, so accounts without new events keep their
                // status.
                val newOnlineAccounts = onlineAccounts.value.toMutableSet()

                // An event passes only if its publishTime is not older than the last one recorded
                // for the same event type and publisher. For example, with 100 recorded, an event
                // at 90 is dropped, while one at 100 or 120 passes and updates the record.
                pendingEvents.filter { event ->
                    val key = EventFilter.KeyModel(event.eventType, event.publisherAccount)
                    val publishTime = event.publishTime
                    with(EventFilter.Instance.instance) {
                        // 检查key是否存在于映射中
                        if (keyTimes.containsKey(key)) {
                            // 只有当publishTime不早于之前记录的时间时，才返回true
                            if (publishTime >= keyTimes[key]!!) {
                                keyTimes[key] = publishTime
                                true
                            } else {
                                false
                            }
                        } else {
                            // 如果key不存在，可以直接添加新key和publishTime
                            keyTimes[key] = publishTime
                            true
                        }
                    }
                }.filter {
                    NimOnlineStateEvent.isOnlineStateEvent(it)
                }.forEach {
                    // Builds a map from client type to OnlineState. A client whose config does not
                    // parse counts as Offline with an unknown network state. The result is null
                    // when the event gives no online clients.
                    val configs =
                        synchronized(OnlineStateEventManager::class.java) {
                            if (NimOnlineStateEvent.isOnlineStateEvent(it)) {
                                LogManagerLite.getInstance().writeLog(
                                    "EventSubscribeService",
                                    "getOnlineStateFromEvent:" + it.publisherAccount
                                )
                                NimOnlineStateEvent.getOnlineClients(it)?.let { onlineClients ->
                                    val states = HashMap<Int, OnlineState>()
                                    for (clientType in onlineClients) {
                                        val state = OnlineStateEventConfig.parseState(
                                            it.getConfigByClient(clientType),
                                            clientType
                                        ) ?: OnlineState(clientType, NetStateCode.Unkown, OnlineStateCode.Offline)
                                        LogManagerLite.getInstance().writeLog(
                                            "EventSubscribeService",
                                            "getOnlineStateFromEvent:" + it.publisherAccount + ",state = " + state.stateCode
                                        )
                                        states[clientType] = state
                                    }
                                    states
                                }
                            } else {
                                null
                            }
                        }
                    // client types checked in priority order; the first online one wins
                    val onlineStatus = configs?.let { configs ->
                        listOf(
                            4,
                            64,
                            2,
                            1,
                            16
                        ).map { clientType ->
                            configs[clientType]
                        }.firstOrNull { state ->
                            OnlineStateEventManager.isOnline(state)
                        }
                    }

                    // onlineStatus is null when there is no config map or when none of the listed
                    // client types is online.
                    val isOnline = OnlineStateEventManager.isOnline(onlineStatus)
                    // Each passing event sets its publisher's membership, and a later event in the
                    // same pass overrides an earlier one.
                    if (isOnline) {
                        newOnlineAccounts.add(it.publisherAccount)
                    } else {
                        newOnlineAccounts.remove(it.publisherAccount)
                    }
                }
                // The whole pass is published as one new set, then the buffer is emptied for the
                // next round.
                onlineAccounts.value = newOnlineAccounts
                pendingEvents = emptyList()
                delay(5000)
            }
        }
    }


    /**
     * The observer only buffers events. Empty or null lists are ignored, and the append runs
     * inside the scope, so nothing is buffered while scope is null.
     */
    private val eventObserver = object : Observer<List<Event>?> {
        override fun onEvent(events: List<Event>?) {
            if (events.isNullOrEmpty()) {
                return
            }
            scope?.launch {
                pendingEvents += events
            }
        }
    }

}
