package com.elnoro.app.gift

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.user.UserUtilsLite
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.fansgroup.FansGroupDialog

/**
 * Two taps of the mini card, chosen by the constructor: "@TA" (the card's user is mentioned in the
 * room's chat input, EVENT_KEY_MINI_CARD_AIT, and the card closes), and the anchor's fans club
 * button, which opens the club of the anchor [content] on the anchor's own card or on the viewer's
 * own card (the card closes first); elsewhere the tap does nothing and the card stays.
 */
class BlockUserListener private constructor(
    private val action: Int,
    private val activity: Context,
    private val content: String?,
    private val isFollowing: Boolean?,
    private val userId: String?
) : View.OnClickListener {

    constructor(activity: Context, content: String?, isFollowing: Boolean?) : this(0, activity, content, isFollowing, null)

    constructor(anchorId: String?, userId: String, activity: Context) : this(1, activity, anchorId, null, userId)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (action == 0) {
            eventBus<Any>("EVENT_KEY_MINI_CARD_AIT").post(MiniUserInfoUtils.currentAuchor?.nickname ?: "")
            MiniUserInfoUtils.logClick(activity, content, isFollowing, "@ta")
            MiniUserInfoUtils.dismiss()
        } else if (!content.isNullOrEmpty() && (content == userId || userId == UserUtilsLite.getUserId())) {
            MiniUserInfoUtils.dismiss()
            FansGroupDialog.show(activity as AppCompatActivity, content)
        }
    }
}
