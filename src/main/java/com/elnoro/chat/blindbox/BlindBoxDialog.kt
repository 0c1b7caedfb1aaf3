/*
 * Runs a delivery check for the blind box. noteDialogDelay lets only registered users with gender
 * "M" through, then waits 30 seconds in a resumed activity before calling noteDialog. noteDialog
 * asks the blind-box interface whether delivery has happened and for titles, and reports the
 * titles only when delivery has not happened. A true BlindBoxDelivery flag in MMKV stops both
 * methods early.
 */
package com.elnoro.chat.blindbox

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.MMKVUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object BlindBoxDialog {

    /**
     * Shared by every caller, but tied to the lifecycleScope of the first activity that started
     * it, so it is cancelled when that activity is destroyed.
     */
    private var delayJob: Job? = null

    fun noteDialog(activity: AppCompatActivity) {
        if (MMKVUtils.getMmkv().getBoolean("BlindBox_Delivery", false)) {
            return
        }
        activity.lifecycleScope.launchWhenResumed {
            val delivered = BlindBoxApp.blindBoxInterface.checkDelivery()
            val titles = BlindBoxApp.blindBoxInterface.fetchTitles()
            // A null or empty title list skips the report, just as a finished delivery does.
            if (!delivered && !titles.isNullOrEmpty()) {
                BlindBoxApp.blindBoxInterface.reportItems(titles)
            }
        }
    }

    fun noteDialogDelay(activity: AppCompatActivity) {
        if (!UserUtils.getUserEventRegister() || UserUtilsLite.getUserGender() != "M") {
            return
        }
        if (MMKVUtils.getMmkv().getBoolean("BlindBox_Delivery", false)) {
            return
        }
        // The first call starts the delayed job. While that job is still active, later calls do
        // nothing. Once it has completed or been cancelled, later calls check at once.
        if (delayJob == null) {
            delayJob = activity.lifecycleScope.launchWhenResumed {
                delay(30 * 1000L)
                noteDialog(activity)
            }
        } else if (!delayJob!!.isActive) {
            noteDialog(activity)
        }
    }
}
