/*
 * Carries what an audience screen needs to enter a live room or voice room: the ids, the Agora
 * stream info, the live mode and an optional voice-room config. Anchor, fan, club, guard and VIP
 * details are set after construction. The cover and uid arguments are not stored as fields. The
 * init block puts them into a new AuchorBean, which the cover and anchorId properties read back.
 */
package com.elnoro.chat.roomlive.audience.bean

import androidx.annotation.Keep
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.ClubInfo
import com.bralefen.bean.FansInfo
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.NewUserGift
import com.bralefen.bean.VipInfoResultBean
import com.bralefen.bean.feed.LiveFeed
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo
import java.io.Serializable

@Keep
class AgoraAudienceBean(
    var live_id: String?,
    var roomid: String?,
    cover: String?,
    var agora: AgoraLiveInfo?,
    var liveMode: LiveFeed.LiveMode?,
    uid: String? = "",
    var proomConfig:ProomConfig? = null // 语音房配置
) : Serializable {

    var from: String? = null

    var live: LiveFeed? = null
    var auchor: AuchorBean? = null
    var my_favorite: Boolean? = null

    var fansInfo: FansInfo? = null
    var clubInfo: ClubInfo? = null
    var new_user_item: NewUserGift? = null

    var guardInfo: List<GuradNameplate>? = null
    var isGuard: String? = null

    var vipInfo: VipInfoResultBean? = null

    /** The voice room's entry as the server gave it (a ProomEntryEntity), for voice rooms. */
    var proom: Any? = null


    /**
     * An anchor is created only when cover is non-empty. A blank cover leaves auchor null, drops
     * the uid argument, and makes anchorId return an empty string.
     */
    init {
        if (!cover.isNullOrEmpty()) {
            auchor = AuchorBean()
            auchor!!.uid = uid
            auchor!!.liveinfo = AuchorBean.LiveinfoBean()
            auchor?.liveinfo?.cover = cover
        }
    }

    val fansGroupLevel: Int
        get() {
            // Falls back to level 1 when there is no fans info or no nameplate.
            return fansInfo?.nameplate?.level ?: 1
        }

    val isFansMember: Boolean
        get() = fansInfo != null

    val canSwitch: Boolean
        get() {
            // Live types 0 and 2 can switch. A missing liveMode also counts, because liveType
            // reports 0 for it, while type 1, the one isAudio checks, cannot switch.
            val type = liveType
            return type == 0 || type == 2
        }

    val liveType: Int
        get() {
            return liveMode?.type ?: 0
        }

    val isAudio: Boolean
        get() {
            return liveMode?.type == 1
        }

    val isProom: Boolean // 是否语音房
        get() {
            return proomConfig != null
        }

    val anchorId: String
        get() {
            return auchor?.uid ?: ""
        }
    val cover: String?
        get() {
            return auchor?.liveinfo?.cover
        }
    val pull_url: String?
        get() = agora?.stream?.pull_url

    val roomTypeName: String
        get() = if (isProom) "语音房" else "直播间"

    val isProomData: Boolean
        get() = proomConfig?.isData() ?: false

    val proomChannel: String?
        get() = proomConfig?.channel

    override fun toString(): String {
        return "AgoraAudienceBean(live_id=$live_id, roomid=$roomid, live=$live, agora=$agora, auchor=$auchor, clubInfo=$clubInfo, fansInfo=$fansInfo)"
    }
}
