package com.elnoro.baselibrary.utils

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A store for once-a-day flags: a value kept under [dayKey] holds for the day it was written,
 * and a new day reads under a new key, so the flag starts over.
 */
class DayMMKV {
    val mmkv: MMKV = MMKV.mmkvWithID("day_mmkv", MMKV.SINGLE_PROCESS_MODE)

    /** [key] for the day of [date], e.g. "key_charge_status_2024-05-01". */
    fun dayKey(key: String, date: Date = Date()): String =
        key + "_" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
