/*
 * Connects the room battle module to the app. Web pages open through WebViewJump, score syncing
 * goes to a new RoomBattleSync, and the audience room opens through its activity's start call.
 * Both web methods do nothing unless the context is an AppCompatActivity.
 */
package com.elnoro.chat.room.battle

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import kotlinx.coroutines.CoroutineScope

/**
 * [RoomBattleInterface] 的实现。
 */
object RoomBattleImpl : RoomBattleInterface {

    private const val BATTLE_BASE_URL = "https://web.app.example/page/1832/index.html"

    override fun openBattlePage(context: Context) {
        val activity = context as? AppCompatActivity ?: return
        WebViewJump.openUrl(activity, BATTLE_BASE_URL)
    }

    override fun openBattleWeb(context: Context, gameId: String, side: Int, score: RoomBattleScore) {
        val activity = context as? AppCompatActivity ?: return
        // Adds gameId, the left side's prid and the chosen side as query parameters. For example,
        // vote 3 adds side=3.
        val url = Uri.parse(H5UrlConstants.ROOM_BATTLE)
            .buildUpon()
            .appendQueryParameter("gameId", gameId)
            .appendQueryParameter("prId", score.leftScore.prid)
            .appendQueryParameter("side", side.toString())
            .build()
            .toString()
        WebViewJump.showHalfScreen(activity, url, 1.5f, CustomDialog.ALIGN.BOTTOM, true, false)
    }

    /**
     * Creates a new RoomBattleSync on each call. The fragment passes gameId as roomId.
     */
    override fun createScoreSync(roomId: String, myPrid: String, scope: CoroutineScope): RoomBattleScoreSync =
        RoomBattleSync(roomId, myPrid, scope)

    override fun openAudienceRoom(context: Context, roomId: String) {
        // Accepts any Context, unlike the web methods, and passes empty strings and 0 for the
        // other entry arguments.
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.buildEnterData("", roomId), 0, "")
    }
}
