/*
 * Binds one effect item to a grid cell: an icon loaded through Glide, a selection background, and
 * a status badge chosen from the item's status. The holder keeps the last bound item, so the click
 * listener, set once in init, reports whichever item the cell currently shows. create inflates the
 * cell layout without attaching it and leaves attaching to RecyclerView.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.netease.biz_live.R
import com.netease.biz_live.yunxin.live.effect.EffectRenderItem
import com.netease.biz_live.yunxin.live.effect.EffectStatus

class EffectViewHolder(
    v: View,
    listener: Listener,
) : RecyclerView.ViewHolder(v) {

    val iconView: ImageView = v.findViewById(R.id.effect_icon)!!
    val statusIcon: ImageView = v.findViewById(R.id.status_icon)!!
    val selected: View = v.findViewById(R.id.select_bg)!!
    /**
     * Lazy, so the request manager is obtained for the icon view on the first bind.
     */
    private val glide: RequestManager by lazy {
        Glide.with(iconView)
    }
    private var effect: EffectRenderItem? = null

    init {
        v.setOnClickListener {
            // effect is null before the first bind, so taps on an unbound cell are ignored.
            effect?.let {
                listener.onEffectClick(it)
            }
        }
    }

    fun bind(effect: EffectRenderItem) {
        this.effect = effect
        glide.load(effect.icon).into(iconView)
        if(effect.selected){
            selected.visibility = View.VISIBLE
        }else{
            selected.visibility = View.GONE
        }

        @DrawableRes
        val icon: Int = when(effect.status){
            // Resource id 0 leaves the badge without a drawable, so prepared effects show no
            // status icon.
            EffectStatus.PREPARED -> 0
            EffectStatus.FAILED -> R.drawable.effect_re_download
            EffectStatus.NOT_PREPARED -> R.drawable.effect_not_download
            EffectStatus.PREPARING -> R.drawable.effect_downloading
        }
        statusIcon.setImageResource(icon)
    }

    interface Listener{
        fun onEffectClick(effect: EffectRenderItem )
    }

    companion object{
        fun create(
            parent: ViewGroup,  listener: Listener
        ) = EffectViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.effect_item_layout,
                    parent,
                    false
                ),
            listener,
        )
    }
}
