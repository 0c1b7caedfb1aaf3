/*
 * Pairs a filter bean with its selection flag for the filter list.
 */
package com.netease.biz_live.yunxin.live.filter

import androidx.annotation.Keep
import com.faceunity.nama.entity.FaceBeautyFilterBean

@Keep
data class SelectableBeautyItem(
  val selected: Boolean,
  val item: FaceBeautyFilterBean,
)
