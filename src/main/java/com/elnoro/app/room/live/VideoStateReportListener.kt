/*
 * Listener for a stream-state report request: a response is ignored, and a failure is only logged
 * as a warning with its reason.
 */
package com.elnoro.app.room.live

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.network.HttpError
import com.bralefen.network.Request.JsonRequestListener
import org.json.JSONObject

private class VideoStateReportListener : JsonRequestListener {
    override fun onResponse(json: JSONObject?) {}

    override fun onFailure(error: HttpError?, errno: Int, reason: String?, data: JSONObject?) {
        OutlineHelper.logWarn("streamStateDot failed:", reason, "VideoStateReporter")
    }
}
