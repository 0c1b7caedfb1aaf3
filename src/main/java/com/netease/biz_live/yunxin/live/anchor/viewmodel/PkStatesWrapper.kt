/*
 * Pairs this side's and the other side's PKControlView states with a finished flag and a result
 * code that may be null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep
import com.netease.biz_live.yunxin.live.ui.widget.PKControlView

@Keep
data class PkStatesWrapper(
    val finished: Boolean,
    val myStates: PKControlView.PkStates,
    val otherStates: PKControlView.PkStates,
    val resultFlag: Int?
)
