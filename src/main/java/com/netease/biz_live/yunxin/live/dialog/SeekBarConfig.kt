package com.netease.biz_live.yunxin.live.dialog

/**
 * A beauty item's seek bar: its current value, its neutral value (0.5 centres the bar) and its
 * largest value.
 */
data class SeekBarConfig(val value: Double, val center: Double, val maxValue: Double)
