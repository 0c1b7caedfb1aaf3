/*
 * Turns server link commands and link-room sync updates into one stream of Prepare, Link and End
 * actions for one link at a time. Command 11001 becomes Prepare, which stores the link room id and
 * registers a "link_room" sync key that feeds LinkSyncFlow. Its merged updates become Link actions
 * while the local uid is still a member; otherwise they raise end events. End messages from
 * command 11002, endLinkSignal and endLinkEvents pass only when they match the current room. The
 * state changes live in actionFlow's onEach, so they happen only while actionFlow is collected.
 */
package com.elnoro.app.room.live

import android.util.Log
import com.engine.logfile.LogManagerLite
import com.engine.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.elnoro.app.CommandFlow
import com.elnoro.app.room.live.link.EndLinkMsg
import com.elnoro.app.room.live.link.PrepareLinkMsg
import com.elnoro.app.sync.SyncKey
import com.elnoro.chat.roomlive.LinkInfo
import com.elnoro.chat.roomlive.video.LinkRoomInfo
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

@ExperimentalCoroutinesApi
class LinkSync(
    coroutineScope: CoroutineScope, private val roomSync: RoomSync, private val localUid: Int
) {
    val logger = LogManagerLite.getInstance()
    /**
     * Set by Prepare and cleared by End. The LinkSyncFlow predicate and endFlow read it to ignore
     * rooms other than the current one.
     */
    var currentLinkRoomId:String? = null

    // Command 11001: the server asks this user to prepare a link
    val prepareFlow = CommandFlow.byCode(11001).mapNotNull { jsonObject ->
        LivingLog.d("LinkSync", "prepareLink:it:$jsonObject")
        Log.d("PrepareLinkMsg", "parsePrepareLink() called with: jsonObject = $jsonObject")
        val msg = JSONUtils.fromJson(jsonObject.toString(), PrepareLinkMsg::class.java)
        // A failed parse is logged here and then dropped by mapNotNull, so no Prepare is emitted.
        if (msg == null) {
            LogManagerLite.getInstance().writeLog("PrepareLinkMsg", "parsePrepareLink failed,jsonObject:$jsonObject")
        }
        msg
    }.map {
        LinkInfo(localUid, it.getChannelName(), it.getRtcToken(), it.getPushUrl(), it.getLinkRoomId())
    }.map {
        LinkSyncAction.Prepare(it)
    }

    // Command 11002: the server ends a link
    private val endLinkFlow = CommandFlow.byCode(11002).mapNotNull { jsonObject ->
        val msg = jsonObject.optJSONObject("extends")?.optString("link_room_id")?.let { EndLinkMsg(it) }
        logger.writeLog("LinkSync", "end Link:${msg?.link_room_id}!! get Message!")
        msg
    }
    /**
     * With DROP_OLDEST, tryEmit never suspends or fails. This flow keeps one pending message and
     * endLinkEvents keeps up to 100, with newer messages pushing out older ones.
     */
    val endLinkSignal = MutableSharedFlow<EndLinkMsg>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val endLinkEvents = MutableSharedFlow<EndLinkMsg>(
        extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The lambda is true only when the update's linkRoomId equals currentLinkRoomId, so it is
     * false whenever no link is active.
     */
    private val linkSyncFlow = LinkSyncFlow(coroutineScope) { currentLinkRoomId == it.linkRoomSync.linkRoomId }
    private val linkFlow = linkSyncFlow.mergedLinks.mapNotNull {
        // The version is recorded for every update, including ones that end the link.
        roomSync.updateVersion("link_room", it.version)
        val linkRoomSync = it.linkRoomSync
        when (val true_sync = linkRoomSync){
            is SealedLinkRoomSync.LinkRoomNotExists -> {
                val data = true_sync.link_room_id
                logger.writeLog("LinkSync", "end link!! ${data} sync not exists")
               // A missing room is reported through endLinkEvents, and endFlow turns it into End
               // if the id is the current room.
               endLinkEvents.tryEmit(EndLinkMsg(data))
                null
            }
            is SealedLinkRoomSync.LinkRoomSync -> true_sync
        }
    }.mapNotNull {
        val linkRoomInfo: LinkRoomInfo = it.toLinkRoomInfo(null)
        val sync = it
        // Only keep the link room while the local user is still one of its members
        if (!linkRoomInfo.linkUids.contains(localUid)) {
            val data = sync.link_room_id
            logger.writeLog("LinkSync", "end link $data !! linkRoom not contain me!")
            endLinkEvents.tryEmit(EndLinkMsg(data))
            null
        } else {
            linkRoomInfo
        }
    }.distinctUntilChanged().map {
        LinkSyncAction.Link(it)
    }
    /**
     * Consecutive equal end messages, even from different sources, yield a single End.
     */
    private val endFlow =
        merge(endLinkFlow, endLinkSignal, endLinkEvents).filter { it.link_room_id == currentLinkRoomId }
            .distinctUntilChanged()
            .map {
            LinkSyncAction.End(it)
        }

    val actionFlow = merge(
        prepareFlow, linkFlow, endFlow
    ).onEach {
        when (it) {
            is LinkSyncAction.Prepare -> {
                val linkId = it.linkInfo.linkId
                // The id is stored before the key is registered, so sync events for this room
                // already pass the LinkSyncFlow predicate.
                currentLinkRoomId = linkId
                roomSync.registerSyncKey(
                    "link_room",
                    SyncKey("link_room", linkId, 0, false),
                    linkSyncFlow.syncEvents
                )
            }
            is LinkSyncAction.Link -> {
            }
            is LinkSyncAction.End -> {
                // The sync flow is reset before the key is unregistered and the id cleared,
                // leaving no state for the next Prepare.
                linkSyncFlow.reset()
                roomSync.unregisterSyncKey("link_room")
                currentLinkRoomId = null
            }
        }
    }

    companion object
}
