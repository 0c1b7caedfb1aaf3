package com.elnoro.app.room.chat

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.userlevel.UserLevel

/** Base of the room chat rows. */
abstract class RoomChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /** Room chat text is drawn bold with a light shadow so it reads over the video. */
        fun setupPaint(context: Context, paint: TextPaint) {
            paint.isFakeBoldText = true
            paint.setShadowLayer(2 * context.resources.displayMetrics.density, 0f, 0f, 0x66000000)
        }

        /**
         * Room for the level label laid over the row's start: one blank per character of the
         * label, so the text begins after it.
         */
        fun levelPrefix(level: UserLevel): String =
            " ".repeat((level.name?.takeIf { it.isNotEmpty() } ?: "Lv${level.level}").length + 2)
    }
}

/** The first occurrence of premise in text in highlightColor; text unchanged if premise is absent. */
fun highlightText(premise: String, text: String, highlightColor: Int): SpannableString {
    val ss = SpannableString(text)
    val start = text.indexOf(premise)
    if (premise.isNotEmpty() && start >= 0) {
        ss.setSpan(ForegroundColorSpan(highlightColor), start, start + premise.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return ss
}
