/*
 * Polls for the values of a set of registered keys and pushes each returned value into the shared
 * flow registered under the same key. Callers register a key with its SyncKey and flow, then run
 * startSync in a coroutine. Each pass calls sync, sets TimeCalibrationUtils.offset from the
 * answer's time, emits the values and waits the answer's delay. stopSync or destroy ends the loop
 * after its current wait, while refresh and syncEntry run one pass outside the loop.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import android.annotation.SuppressLint
import com.elnoro.app.sync.MultiSyncData
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap

class RoomSync {

    /**
     * The startSync loop reads this at each pass, and stopSync and destroy set it to STOP to end
     * that loop.
     */
    private var status: SyncStatus = SyncStatus.IDLE

    /**
     * Each startSync increments this, and a loop keeps running only while its own number is the
     * latest. Example: if stopSync and then startSync run during a 5000 ms wait, status is SYNCING
     * again and this is 2, so the waiting loop numbered 1 exits instead of running beside the new
     * one.
     */
    private var loopGeneration = 0

    private val syncParams = ConcurrentHashMap<String, SyncKey>()

    /**
     * Shares its keys with syncParams, and a returned value whose key has no flow here is dropped.
     */
    private val syncFlow = ConcurrentHashMap<String, MutableSharedFlow<SyncValue>>()

    fun destroy() {
        status = SyncStatus.STOP
    }

    /**
     * Registering an existing key replaces both its SyncKey and its flow, and the change is seen
     * from the next pass.
     */
    fun registerSyncKey(key: String, syncKey: SyncKey, flow: MutableSharedFlow<SyncValue>) {
        syncParams[key] = syncKey
        syncFlow[key] = flow
    }

    /** The keys synced and where their values go, by key (the viewer's room syncs name them so). */
    val syncKeys: MutableMap<String, SyncKey> get() = syncParams
    /**
     * Both getters hand out the live maps, so edits made through them reach the next sync.
     */
    val handlers: MutableMap<String, MutableSharedFlow<SyncValue>> get() = syncFlow

    fun register(key: String, syncKey: SyncKey, flow: MutableSharedFlow<SyncValue>) = registerSyncKey(key, syncKey, flow)

    /** The room's values as the viewer enters it: one sync of every key now. */
    suspend fun syncEntry() = refresh()

    /** Syncs once now, between the loop's polls; its answer calibrates the server clock as the loop's do. */
    suspend fun refresh() {
        // tryEmit does not suspend, so a value the flow cannot take without suspending is dropped.
        sync(syncParams)?.also { TimeCalibrationUtils.offset = it.time * 1000 }?.values?.forEach { syncFlow[it.key]?.tryEmit(it.value) }
    }

    @SuppressLint("UsingALog")
    suspend fun startSync() {
        if (status == SyncStatus.SYNCING) {
            return
        }
        status = SyncStatus.SYNCING
        val generation = ++loopGeneration
        // 其他任务执行了 stop 方法后，直接停止
        while (status == SyncStatus.SYNCING && generation == loopGeneration) {
            val syncResult = sync(syncParams)
            // The answer's time times 1000 becomes the offset, and a null result leaves the last
            // offset in place.
            syncResult?.time?.let { TimeCalibrationUtils.offset = it * 1000 }
            log(TAG, "startSync:$syncParams" + " ,  syncResult:" + syncResult)
            syncResult?.values?.forEach {
                log(TAG, " try emit on " + it.key + " with " + it.value)

                if (syncFlow.containsKey(it.key)) {
                    syncFlow[it.key]?.tryEmit(it.value)
                }
            }
            // With no answer, whether because no keys are registered or because the request
            // returned null, the loop tries again after 5000 ms.
            val delayTime = syncResult?.delay ?: 5_000
            delay(delayTime)
        }
    }

    fun stopSync() {
        status = SyncStatus.STOP
    }

    suspend fun sync(syncParams: MutableMap<String, SyncKey>): MultiSyncData? {
        // No keys means no request, and both callers treat the null as no values.
        if (syncParams.isEmpty()) {
            return null
        }
        return requestSuspend(syncParams)
    }

    fun unregisterSyncKey(key: String) {
        syncParams.remove(key)
        syncFlow.remove(key)
    }

    /**
     * Only ever raises a key's version: with v at 5, updateVersion(key, 3) keeps 5 and
     * updateVersion(key, 7) sets 7, while unknown keys are ignored. The new version sits on the
     * same SyncKey object that the next sync passes.
     */
    fun updateVersion(key: String, v: Long) {
        syncParams[key]?.let {
            if (it.v < v) {
                it.v = v
            }
        }
    }

    companion object {
        const val TAG = "RoomSync"
    }

    // Sample PK ranking payload
    val ddd = "    {\n\t\"pk_record_id\": \"202110151537378850030000\",\n\t\"ranks\": [{\n\t\t\"live_id\": \"1261\",\n\t\t\"room_id\": 236874996612345856,\n\t\t\"chat_room_id\": 452177436,\n\t\t\"user_id\": 1063,\n\t\t\"account_id\": 1063,\n\t\t\"im_accid\": 1063,\n\t\t\"score\": 466,\n\t\t\"top_reward\": [{\n\t\t\t\"user_id\": 1063,\n\t\t\t\"account_id\": 1063,\n\t\t\t\"im_accid\": 1063,\n\t\t\t\"avatar\": \"https://yx-web-nosdn.netease.im/quickhtml/assets/yunxin/default/g2-demo-avatar-imgs/86117821175566336.jpg\",\n\t\t\t\"nickname\": \"demo_user\",\n\t\t\t\"reward\": 1787\n\t\t}]\n\t}, {\n\t\t\"live_id\": 1262,\n\t\t\"room_id\": 236874996612345856,\n\t\t\"chat_room_id\": 452177436,\n\t\t\"user_id\": 1063,\n\t\t\"account_id\": 1063,\n\t\t\"im_accid\": 1063,\n\t\t\"score\": 66,\n\t\t\"top_reward\": [{\n\t\t\t\"user_id\": 1063,\n\t\t\t\"account_id\": 1063,\n\t\t\t\"im_accid\": 1063,\n\t\t\t\"avatar\": \"https://yx-web-nosdn.netease.im/quickhtml/assets/yunxin/default/g2-demo-avatar-imgs/86117821175566336.jpg\",\n\t\t\t\"nickname\": \"demo_user\",\n\t\t\t\"reward\": 1544\n\t\t}]\n\t}]\n}    "
}
