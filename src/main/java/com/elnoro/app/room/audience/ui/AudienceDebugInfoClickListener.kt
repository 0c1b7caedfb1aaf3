/*
 * Handles clicks on a debug info view: selector 0 uploads logs for the info's anchor, and any
 * other selector copies the debug text and shows it in a toast.
 */
package com.elnoro.app.room.audience.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.showToast

class AudienceDebugInfoClickListener(private val info: AudienceDebugInfo, private val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
       Tracker.onClick(v)
        when (selector){
            0 -> {
                val anchorId = info.anchorId
                if (anchorId == null) {
                    showToast("no anchorid")
                } else {
                    // The completion callback is empty, so success or failure of the upload goes
                    // unreported.
                    UploadLogService.run(UploadParam(anchorId)) { }
                }
            }
            else -> {
                UserUtils.copy2Clipboard(info.debugText)
                showToast(info.debugText)
            }
        }
    }
}
