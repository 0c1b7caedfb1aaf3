package com.elnoro.app.room.audience.bottom

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.elnoro.app.room.live.proom.sync.GameItem
import com.elnoro.app.utils.WebViewJump
import com.elnoro.chat.databinding.ViewMoreGameBinding

/**
 * A game tile of the more panel: icon and name; a tap opens the game's page, or, for one of the
 * voice room's own games (its url is the game's key), hands the game to the panel's listener.
 */
class MoreGameView(context: Context) : LinearLayout(context) {
    val binding: ViewMoreGameBinding? = ViewMoreGameBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnClickListener(url: String) = setOnClickListener {
        if (url in ROOM_GAMES) FragmentManager.findFragment<AudienceMoreFragment>(this).listener?.onGameClick(url)
        else WebViewJump.openUrl(context, url)
    }

    companion object {
        val ROOM_GAMES = listOf(GameItem.P_TEAM_PK, GameItem.P_HAT_CHAMPION, GameItem.P_HEART_LIVE)
    }
}
