/*
 * Callback for a loaded bitmap. A non-null bitmap becomes the view's nine-patch background; a null
 * one falls back to the rc_common_bg drawable resource.
 */
package com.elnoro.app.room.chat

import android.graphics.Bitmap
import android.view.View
import com.netease.biz_live.R
import ua.anatolii.graphics.ninepatch.NinePatchChunk

internal class EmojiPatchLoadAction(private val view: View) : (Bitmap?) -> Unit {
    override fun invoke(patch: Bitmap?) {
        if (patch != null) {
            view.background = NinePatchChunk.create9PatchDrawable(view.context, patch, null)
        } else {
            view.setBackgroundResource(R.drawable.rc_common_bg)
        }
    }

}
