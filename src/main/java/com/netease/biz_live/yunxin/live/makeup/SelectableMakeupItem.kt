/*
 * Pairs a makeup combination with a selected flag; selection changes are made through copy().
 */
package com.netease.biz_live.yunxin.live.makeup

import androidx.annotation.Keep
import com.faceunity.ui.entity.MakeupCombinationBean

@Keep
data class SelectableMakeupItem(val selected: Boolean, val item: MakeupCombinationBean)
