/*
 * Handles the no-show choice in the dance dialog: stores the KEY_OPENDANCE flag, returns the
 * fragment to its idle state, closes the dialog and logs the tap with the user id.
 */
package com.meltalio.roomdance

import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils

        internal class NoShowAction(
        private val fragment: DanceFragment,
        private val dialog: CustomDialog,
    ) : () -> Unit {
        override fun invoke() {
            MMKVUtils.getMMKV().putBoolean("KEY_OPENDANCE", true)
            fragment.showIdleState()
            dialog.dismiss()
            StatisticsUtils.onEvent(fragment.context, "dacne_noshow_ck", mapOf("dacne_noshow_ck___uid" to UserUtils.getUserId()))
        }
    }
