/*
 * Binds audio entries into rows that show either the entry's name or, for the one row being
 * played, an animated play icon. Play state lives in playingPosition and playing. The caller sets
 * both and must rebind rows for them to take effect, because convert compares them with each row's
 * adapter position. Taps on the icon area go to listener.onPlayClick. Any touch on iv_icon calls
 * onStopClick.
 */
package com.elnoro.uichat.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.chat.entity.entity.AudioMsgs

class VoiceShortcutsListAdapter(
    private val listener: VoiceShortcutsListener,
    private val onStopClick: () -> Unit = {}
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_voice_shourtcuts_list) {
    // -1 matches no row, so no row shows as playing.
    var playingPosition = -1
    var playing = false
    override fun convert(helper: BaseViewHolder, item: Any) {
        val data = item as AudioMsgs
        val tvText = helper.getView<TextView>(R.id.tv_text)
        val layoutIcon = helper.getView<FrameLayout>(R.id.layout_icon)
        val tvDuration = helper.getView<TextView>(R.id.tv_duration)
        val icon = helper.getView<ImageView>(R.id.iv_play)
        val tvblockMessage = helper.getView<TextView>(R.id.tv_black)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        tvText.text = data.name
        tvText.show()
        icon.hide()
        // tv_black is visible for every status except 2.
        tvblockMessage.visibility = if (data.status == 2) View.GONE else View.VISIBLE
        tvDuration.text = "${data.duration}s"
        // Only the playing row reloads voice_lable_right_3 before its drawable is read. Other rows
        // use whatever drawable the recycled view already holds, and the safe cast turns a
        // non-animation drawable into null, so the calls below are skipped.
        val animatioDrawable = if (playing && playingPosition == helper.adapterPosition) {
            icon.setImageResource(R.drawable.voice_lable_right_3)
            icon.drawable as? AnimationDrawable
        } else {
            icon.drawable as? AnimationDrawable
        }
        if (playing && playingPosition == helper.adapterPosition) {
            //播放中
            animatioDrawable?.start()
            tvText.hide()
            icon.show()
        } else {
            //非播放状态
            animatioDrawable?.stop()
            tvText.show()
            icon.hide()
        }
        // The listener consumes every touch event, so onStopClick runs once per event, not once
        // per tap.
        ivIcon.setOnTouchListener { _, _ ->
            onStopClick.invoke()
            true
        }
        layoutIcon.setOnClickListener {
            // -1 is RecyclerView.NO_POSITION, returned for a holder no longer bound, and such
            // clicks are dropped.
            if (helper.adapterPosition != -1) listener.onPlayClick(helper.adapterPosition)
        }
    }
}
