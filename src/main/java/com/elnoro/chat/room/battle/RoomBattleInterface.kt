/*
 * Defines the host-app services the battle screen uses: web pages, the audience room and score
 * syncing. The fragment reaches them through RoomBattleApp.impl.
 */
package com.elnoro.chat.room.battle

import android.content.Context
import kotlinx.coroutines.CoroutineScope

interface RoomBattleInterface {

    /**
     * 打开擂台页面（WebView）
     */
    fun openBattlePage(context: Context)

    /**
     * 创建积分同步器。
     */
    fun createScoreSync(roomId: String, myPrid: String, scope: CoroutineScope): RoomBattleScoreSync

    /**
     * 打开观众端直播间页面
     * @param roomId 房间id
     */
    fun openAudienceRoom(context: Context, roomId: String)

    /**
     *打开擂台web相关的页面
     */
    fun openBattleWeb(context: Context, gameId: String, side: Int, score: RoomBattleScore)

    companion object
}
