/*
 * Holds the team PK duration choices as a state flow. The list starts with three defaults, and
 * onCreate may replace it with a remote control value. The user moves the selection through
 * onDurationSelected, and getSelectedDuration reads the chosen value in seconds.
 */
package com.elnoro.app.room.audience.voice.teampk

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.LivingLog
import com.elnoro.app.control.fetchControl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 开启团战[ViewModel]
 */
class StartTeamPkViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Durations are in seconds, and the 10-minute option starts selected.
     */
    companion object {
        /**
         * 选项默认值
         */
        val defaultOptions: List<DurationOption> = listOf(
            DurationOption(duration = 600, text = "10分钟", selected = true),
            DurationOption(duration = 900, text = "15分钟", selected = false),
            DurationOption(duration = 1800, text = "30分钟", selected = false)
        )
    }

    /**
     * 直播间ID
     */
    lateinit var roomId: String

    /**
     * 请求时长选项任务
     */
    var job: Job? = null

    /**
     * 时长
     */
    val durationOptions: MutableStateFlow<List<DurationOption>> =
        MutableStateFlow(defaultOptions)

    /**
     * 获取所选中的时长
     */
    fun getSelectedDuration(): Int {
        // Requires a selected option, because first throws NoSuchElementException if none is
        // selected.
        return durationOptions.value.first { option ->
            option.selected
        }.duration
    }

    /**
     * 加载时长选项
     */
    fun onCreate() {
        viewModelScope.launch {
            // If the control or its value is null, the current options stay.
            fetchControl("tuanzhan_time")?.value?.let { tuanzhantimeValue ->
                LivingLog.d(TEAM_PK_TAG, "tuanzhantimeValue:$tuanzhantimeValue")
                // Parses comma-separated minutes and drops entries that are not integers. For
                // example, "5,x,20" gives options of 300 s and 1200 s, with the first one
                // selected.
                tuanzhantimeValue.split(",")
                    .mapNotNull { it.toIntOrNull() }
                    .mapIndexed { index, minute ->
                        DurationOption(
                            duration = minute * 60,
                            text = "${minute}分钟",
                            selected = index == 0
                        )
                    }.toList().let { newDurationOptions ->
                        if (newDurationOptions.isNotEmpty()) {
                            // An empty parse result leaves the current options unchanged.
                            durationOptions.value = newDurationOptions
                        }
                    }
            }
        }
    }

    /**
     * 选择时长, 仅将所选下标的选项设为选中
     * @param position 所选时长选项的下标
     */
    fun onDurationSelected(position: Int) {
        // Rebuilds the list so the flow emits a new value. A position outside the range leaves no
        // option selected.
        durationOptions.value = durationOptions.value.mapIndexed { index, duration ->
            duration.copy(selected = position == index)
        }
    }

}
