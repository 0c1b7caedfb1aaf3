/*
 * Wraps a FaceBeautyBean for a list row with selected, open and reset flags; reset defaults to
 * false.
 */
package com.netease.biz_live.yunxin.live.facebeauty

import androidx.annotation.Keep
import com.faceunity.nama.entity.FaceBeautyBean

@Keep
data class SelectableBeautyBean(
  val selected: Boolean,
  val isOpen: Boolean,
  val item: FaceBeautyBean,
  val isReset:Boolean = false,
)
