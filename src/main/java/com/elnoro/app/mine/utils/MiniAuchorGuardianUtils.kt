package com.elnoro.app.mine.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * The guardian dialog of an anchor, opened from the anchor's mini card and from the host's own
 * room page. It is the room's guard panel (MiniGuardChargeUtils): the anchor's guards, and the
 * viewer's own guard of the anchor to open or renew.
 */
class MiniAuchorGuardianUtils {

    /** Opens the guardian dialog of the anchor [uid] named [anchorName], in the live room [liveId]. */
    fun showGuardianDialog(activity: Context, uid: String?, liveId: String?, anchorName: String?, isAnchor: Boolean) {
        if (uid.isNullOrEmpty()) return
        MiniGuardChargeUtils().show(activity as AppCompatActivity, uid, anchorName ?: "")
    }
}
