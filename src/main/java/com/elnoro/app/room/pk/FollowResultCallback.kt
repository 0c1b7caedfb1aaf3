/*
 * Handles the reply to a follow request from PkFragment: errno 0 hides the follow button and
 * records a tracking event, and any other errno shows msg as a toast.
 */
package com.elnoro.app.room.pk

import android.view.View
import com.faceunity.nama.control.TrackEventHelper
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.ld.LdElnoro

internal class FollowResultCallback(private val fragment: PkFragment) : (Int, String) -> Unit {
    override fun invoke(errno: Int, msg: String) {
        if (errno == 0) {
            fragment.binding.followButton.visibility = View.GONE
            // This calls requireContext, so the reply must arrive while the fragment is attached.
            TrackEventHelper.trackOneParam(
                    "room_pk_follow_other_ck___anchorid",
                    UserUtilsLite.getUserId(),
                    LdElnoro,
                    fragment.requireContext(),
                    "room_pk_follow_other_ck"
            )
        } else {
            showToast(msg)
        }
    }
}
