/*
 * Keeps a uid-to-intimacy map in a StateFlow, loaded at init from a JSON string cached in MMKV and
 * written back as JSON after each later change. After init, uid sets passed to requestIntimacy are
 * fetched from the passport service in batches, and values pushed through
 * UiChatApp.messageCountFlow are merged into the same map. Newer values for a uid replace older
 * ones.
 */
package com.elnoro.uichat

import com.engine.utils.JSONUtils
import com.bralefen.LivingLog
import com.elnoro.baselibrary.thread.ElnoroDispatchers
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.passport.PassportService
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object IntimacyManager {
    val scope = CoroutineScope(ElnoroDispatchers.dispatcher)
    val passportService: PassportService = PassportServiceCreator.passportService

    // uid -> 亲密度
    val intimacyMap = MutableStateFlow<Map<String, Int>>(emptyMap())

    // 待查询亲密度的 uid 集合
    val intimacyRequests = MutableSharedFlow<Set<String>>(0, 1000, BufferOverflow.SUSPEND)

    fun init(){
        val map = mutableMapOf<String,Int>()
        val old = MMKVUtils.getMMKV().getString("key_intimacy_cache", "")
        if(!old.isNullOrBlank()){
            printLog("IntimacyStore","load:$old")
            (JSONUtils.fromJsonQuiet(old,Map::class.java))?.forEach {
                // Entries whose key is not a String or whose value is not a Number are skipped,
                // and toInt truncates, so 12.7 becomes 12.
                if(it.key is String && it.value is Number){
                    map[it.key as String] = (it.value as Number).toInt()
                }
            }
        }
        LivingLog.d("IntimacyStore","load map :$map")
        intimacyMap.value = map

        scope.launch(Dispatchers.IO) {
            // drop(1) skips the map just loaded, so loading does not write it straight back.
            intimacyMap
                .drop(1)
                .collect {
                    val content = JSONUtils.toJson(it)
                    LivingLog.d("IntimacyStore","store:$content")
                    MMKVUtils.getMMKV().putString("key_intimacy_cache",content)
                }
        }

        // 监听请求信号
        intimacyRequests.onEach { uids ->
            val sets = uids.chunked(50)
            // Batches run one after another, so 120 uids become requests of 50, 50 and 20 ids
            // joined by commas.
            sets.forEach {
                val param = it.joinToString(",")
                printLog("IntimacyImpl", "try Get intimacy,param:$param")
                val result = runServiceResult {
                    passportService.intimacyGetMulti(param)
                }
                // When a batch returns no result, nothing is merged for it and the remaining
                // batches still run.
                result?.result?.let { pairs ->
                    val map = pairs.associate { it.uid to it.intimacy.toInt() }
                    intimacyMap.value = intimacyMap.value + map
                }
            }

        }.launchIn(scope)

        // 合并 UiChatApp 推送的亲密度
        UiChatApp.messageCountFlow.onEach {
            // A null push is merged as an empty map.
            intimacyMap.value = intimacyMap.value + it.orEmpty()
        }.launchIn(scope)
    }

    /**
     * The flow keeps no replay, so sets emitted before init starts its collector are dropped.
     */
    fun requestIntimacy(uids: Set<String>) {
        scope.launch {
            intimacyRequests.emit(uids)
        }
    }
}
