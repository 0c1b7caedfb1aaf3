package com.netease.biz_live.yunxin.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The PK bar of the host's room; its states are each side's score and top givers.
 */
class PKControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    data class RankUser(val uid: String, val avatar: String)

    data class PkStates(val score: Long, val rankUsers: List<RankUser>?)
}
