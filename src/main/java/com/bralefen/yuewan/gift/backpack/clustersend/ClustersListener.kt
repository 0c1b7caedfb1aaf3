package com.bralefen.yuewan.gift.backpack.clustersend

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity

/**
 * Two taps of the mini card, chosen by the constructor: "living" (with enterRoom true the card's
 * user's live room, MiniUserInfoUtils.liveId, opens; the card closes either way) and the user's
 * followings list, whose button the card keeps hidden; its tap is only counted.
 */
class ClustersListener private constructor(
    private val action: Int,
    private val context: Context,
    private val enterRoom: Boolean?
) : View.OnClickListener {

    constructor(context: Context, userId: String) : this(0, context, null)

    constructor(enterRoom: Boolean?, context: Context) : this(1, context, enterRoom)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (action == 1) {
            val liveId = MiniUserInfoUtils.liveId
            if (enterRoom == true && !liveId.isNullOrEmpty()) {
                AgoraAudienceActivity.start(context, AgoraAudienceActivity.buildParams(liveId), 0)
            }
            MiniUserInfoUtils.dismiss()
        }
    }
}
