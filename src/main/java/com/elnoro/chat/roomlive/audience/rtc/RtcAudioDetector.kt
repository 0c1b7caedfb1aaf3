/*
 * Tracks which user ids are speaking, based on engine volume reports. recordVolumes stamps each
 * loud uid with the current elapsed time. A loop on the main dispatcher removes stamps older than
 * 2 s. Either path hands the full current speaker set to onChanged. The map is not synchronized,
 * and the cleanup loop runs on Dispatchers.Main.
 */
package com.elnoro.chat.roomlive.audience.rtc

import android.os.SystemClock
import com.bralefen.LivingLog
import com.elnoro.baselibrary.utils.MMKVUtils
import io.agora.rtc2.IRtcEngineEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RtcAudioDetector(
        private val scope: CoroutineScope,
        private val onChanged:(Set<Int>) -> Unit
){
    /**
     * Read once from MMKV with a default of 10, and the comparison is strict. With that default, a
     * volume of 10 does not count as speaking and 11 does.
     */
    private var volumeThreshold = MMKVUtils.getMMKV().decodeInt("android_voice_volume_size", 10)
    private val speakTimeMap = HashMap<Int, Long>()

    init {
        // Every 2 s, drop speakers not heard for more than 2 s
        scope.launch(Dispatchers.Main) {
            delay(2_000)
            // The loop runs until the scope is cancelled.
            while (true) {
                speakTimeMap.cleanup(2_000)
                delay(2_000)
            }
        }
    }

    // Marks every uid louder than the threshold as speaking now
    suspend fun recordVolumes(volumes:List<IRtcEngineEventHandler.AudioVolumeInfo>){
        var emit = false
        volumes.forEach { info->
            LivingLog.d("RtcAudioDetector", "${info.uid}:${info.volume}")
            if(info.volume > volumeThreshold) {
                speakTimeMap[info.uid] = SystemClock.elapsedRealtime()
                emit = true
            }
        }
        // Emits whenever any uid was loud, even if the set of speakers did not change.
        if(emit) {
            emitSpeakers()
        }
    }

    private fun MutableMap<Int, Long>.cleanup(duration: Long): Boolean {
        var emit= false
        val now = SystemClock.elapsedRealtime()
        val iterator = this.iterator()
        while (iterator.hasNext()){
            val time = iterator.next().value
            // Example: a uid stamped at 1000 ms is removed by a sweep at 3001 ms, but kept by a
            // sweep at exactly 3000 ms.
            if(now - time> duration){
                iterator.remove()
                emit = true
            }
        }
        if(emit){
            emitSpeakers()
        }
        return emit
    }

    private fun emitSpeakers(){
        val speakers = speakTimeMap.keys.toSet()
        LivingLog.d("RtcAudioDetector", "emit:$speakers")
        onChanged(speakers)
    }

}
