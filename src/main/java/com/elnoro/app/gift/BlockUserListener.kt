package com.elnoro.app.gift

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.baselibrary.utils.eventBus

/**
 * Two taps of the mini card, chosen by the constructor: "@TA" (the card's user is mentioned in the
 * room's chat input, EVENT_KEY_MINI_CARD_AIT, and the card closes), and the anchor's fans club
 * button. The fans club dialog (FansGroupDialog) is not in the build, so the card keeps that
 * button hidden and its tap is only counted.
 */
class BlockUserListener private constructor(
    private val action: Int,
    private val activity: Context,
    private val content: String?,
    private val isFollowing: Boolean?
) : View.OnClickListener {

    constructor(activity: Context, content: String?, isFollowing: Boolean?) : this(0, activity, content, isFollowing)

    constructor(anchorId: String?, userId: String, activity: Context) : this(1, activity, anchorId, null)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (action == 0) {
            eventBus<Any>("EVENT_KEY_MINI_CARD_AIT").post(MiniUserInfoUtils.currentAuchor?.nickname ?: "")
            MiniUserInfoUtils.logClick(activity, content, isFollowing, "@ta")
            MiniUserInfoUtils.dismiss()
        }
    }
}
