package com.elnoro.baselibrary.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elnoro.KtxApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/* Small view and text helpers under the names the callers use. */

fun colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(KtxApp.context, id)

fun getColorCompat(fragment: Fragment, @ColorRes id: Int): Int = getColorFromFragment(fragment, id)

/** Shows [highlight] then [text], [highlight] in [color] ("#rrggbb"; empty keeps the text colour). */
fun TextView.setHighlightText(text: String, highlight: String, color: String) {
    val shown = SpannableString("$highlight $text")
    if (color.isNotEmpty()) {
        shown.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = shown
}

/** The time as a date, with hours and minutes when [withTime]: "2024-05-01 18:30". */
fun Long.formatTimestamp(withTime: Boolean): String =
    SimpleDateFormat(if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd", Locale.getDefault()).format(Date(this))

/** Puts [resId] left of the text, [padding] px from it, [size] px square (0: its own size). */
fun TextView.setDrawableLeft(@DrawableRes resId: Int, size: Int, padding: Int) {
    setDrawable(this, resId, 0, padding)
    if (size > 0) setCompoundDrawables(compoundDrawables[0]?.apply { setBounds(0, 0, size, size) }, null, null, null)
}

fun View.setRoundRadius(radius: Float) = setRoundCorner(radius)

/** Loads [url] with rounded corners. */
fun ImageView.setUrlCorner(context: Context?, url: Any?) = loadRoundImage(context, url, dp2px(8))

/** Loads an avatar, cut to a circle. */
fun ImageView.avatar(context: Context?, url: Any?) = loadAvatar(context, url)
