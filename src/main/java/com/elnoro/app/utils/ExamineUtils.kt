/*
 * Reads a cloud-control value to decide whether review mode is on, caching the result in
 * examineResult. When review mode is on, it shows a recommendation dialog once per install.
 */
package com.elnoro.app.utils

import com.elnoro.app.App
import com.elnoro.app.control.getCloudControlValue
import com.elnoro.app.im.SessionHelper
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

object ExamineUtils {
    //审核中的结果
    var examineResult = false
    /**是否审核中*/
    suspend fun  isExamine():Boolean{
        // An empty default is passed when the key is absent, and SessionHelper decides what that
        // means.
        val areaVersion = getCloudControlValue("review_hide_feature", "")
        examineResult = SessionHelper.getShowMessage(areaVersion)
        return examineResult
    }

    /**展示推荐弹窗，只展示一次*/
    suspend fun showExamine(){
        val key = "ExamineUtils"
        // The shown flag is kept in MMKV under the "ExamineUtils" key and defaults to false.
        val examineDialogShow = MMKVUtils.mmkv().getBoolean(key,false)
        if(isExamine() && !examineDialogShow){
            logD(key,"showExamine")
            // The flag is saved only when an activity exists, so without one the dialog is retried
            // on the next call.
            App.instance().weakCurrentActivity?.let {activity->
                MMKVUtils.mmkv().putBoolean(key,true)
                showConfirmDialog(activity,
                    "恭喜您获得缘分推荐特权",
                    "接受推荐，对你心动的异性即可联系你哦！",
                    {
                        // Accepting only logs.
                        logD(key,"接受推荐")
                    },
                    "接受推荐",
                    "不接受推荐"
                )
            }
        }
    }
}
