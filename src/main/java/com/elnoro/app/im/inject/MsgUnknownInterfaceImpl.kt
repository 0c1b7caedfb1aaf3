/*
 * Implements a chat-library callback interface with app behaviour: it reports the cached examine
 * flag, picks the display URL of an expression message, and runs an upgrade check from the current
 * activity.
 */
package com.elnoro.app.im.inject

import com.elnoro.app.App
import com.elnoro.app.upgrade.UpgradeManager
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.baselibrary.utils.isUnavailable
import com.elnoro.baselibrary.utils.MsgUnknownInterface
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.abc.anchor1v1.upgrade.bean.UpgradeInfo

class MsgUnknownInterfaceImpl : MsgUnknownInterface {
    override fun isExamineCache(): Boolean {
        return ExamineUtils.examineResult
    }

    override fun messageExpression(message: IMMessage?): String? {
        val attachment = message?.attachment
        // A null message or a non-expression attachment leaves url null, and that null is
        // returned.
        var url = (attachment as? ChatExpressionAttachment)?.expression?.url
        val resultUrl = (attachment as? ChatExpressionAttachment)?.expression?.result_url
        // 动图优先使用 result_url
        if (!resultUrl.isNullOrEmpty() && (attachment as? ChatExpressionAttachment)?.expression?.isAnim == true) {
            url = (attachment as? ChatExpressionAttachment)?.expression?.result_url
        }
        return url
    }

    override fun upgrade() {
        App.instance.weakCurrentActivity?.let { activity ->
            if(activity.isUnavailable()) return
            UpgradeManager.checkUpgrade(object : UpgradeManager.UpgradeCheckListener
            {
                override fun onCheckResult(upgradeInfo: UpgradeInfo?) {
                    // Only need_upgrade equal to 1 opens the dialog; null info or any other value,
                    // such as 0, shows the up-to-date toast instead.
                    if (upgradeInfo != null && upgradeInfo.need_upgrade == 1) {
                        UpgradeManager.checkAndShowAlertDialog(activity)
                    }else{
                        ToastExt.showToast("当前版本为最新版本")
                    }
                }
            })
        }
    }
}
