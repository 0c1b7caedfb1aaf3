package com.netease.biz_live.yunxin.live

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * One top-giver slot of a PK side: its rank frame behind, the giver's avatar (none for an empty
 * slot) in front.
 */
class LivePkRankItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The avatar the slot shows now, null for none. */
    var avatar: String? = null
        private set

    fun load(frameRes: Int, avatar: String?) {
        this.avatar = avatar
        setBackgroundResource(frameRes)
        if (avatar.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(this).load(avatar).circleCrop().into(this)
        }
    }
}
