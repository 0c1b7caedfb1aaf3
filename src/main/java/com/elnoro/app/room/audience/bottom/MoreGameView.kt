package com.elnoro.app.room.audience.bottom

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elnoro.app.utils.WebViewJump
import com.elnoro.chat.databinding.ViewMoreGameBinding

/** A game tile of the more panel: icon and name; a tap opens the game's page. */
class MoreGameView(context: Context) : LinearLayout(context) {
    val binding: ViewMoreGameBinding? = ViewMoreGameBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnClickListener(url: String) = setOnClickListener { WebViewJump.openUrl(context, url) }
}
