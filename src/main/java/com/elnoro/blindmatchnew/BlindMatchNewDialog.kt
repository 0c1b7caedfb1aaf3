/*
 * Gates a box reminder. scheduleBoxDialog lets through only users for whom getUserEventRegister()
 * is true and whose gender is "M", then starts one delayed job that calls showBoxDialog.
 * showBoxDialog asks the delivery implementation for eligibility and posts a reminder when that
 * returns false. Both stop early if dialogShown is true or the stored BlindMatch_OPEN flag is set.
 */
package com.elnoro.blindmatchnew

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.MMKVUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BlindMatchNewDialog {

    var dialogShown = false
    private var boxJob: Job? = null

    /**
     * 盲盒弹窗：未打开过时检查资格，不满足则重置
     * @param activity AppCompatActivity
     */
    fun showBoxDialog(activity: AppCompatActivity) {
        if (dialogShown) return
        val mmkv = MMKVUtils.getMMKV()
        if (mmkv.getBoolean("BlindMatch_OPEN", false)) return
        activity.lifecycleScope.launch {
            if (!BlindMatchNewApp.deliveryImpl.checkEligible()) {
                BlindMatchNewApp.deliveryImpl.postBoxDialogRemind()
            }
        }
    }

    /**
     * 调度盲盒弹窗展示，内部判断是否下发且未打开过，延迟1分钟后调用 showBoxDialog
     * @param activity AppCompatActivity
     */
    fun scheduleBoxDialog(activity: AppCompatActivity) {
        if (!UserUtils.getUserEventRegister() || UserUtilsLite.getUserGender() != "M") {
            return
        }
        val mmkv = MMKVUtils.getMMKV()
        if (mmkv.getBoolean("BlindMatch_OPEN", false)) return
        if (dialogShown) return

        // Only one job is ever created. Once it has finished, or been cancelled with its
        // activity's scope, later calls show the dialog at once.
        val job = boxJob
        if (job == null) {
            boxJob = activity.lifecycleScope.launchWhenResumed {
                delay(60_000)
                showBoxDialog(activity)
            }
        } else if (!job.isActive) {
            showBoxDialog(activity)
        }
    }


}
