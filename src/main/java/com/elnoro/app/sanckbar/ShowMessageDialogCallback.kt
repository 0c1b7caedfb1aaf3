/*
 * Fills and shows the top snack bar for one incoming chat message once the sender's avatar load
 * has finished. The instance is used as a one-argument function: it takes the loaded bitmap or
 * null, sets the icon or logs the failure, fills in the sender name and the message digest with
 * emoji, attaches the tap action, and shows the bar at default priority.
 */
package com.elnoro.app.sanckbar

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.sanckbar.SnackBarManager.SnackBarRecord.SnackPriority
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.logWithTag
import com.elnoro.chat.databinding.MessageTopSnapBinding
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope

class ShowMessageDialogCallback(
    private val binding: MessageTopSnapBinding,
    private val scope: CoroutineScope,
    private val message: IMMessage,
    private val activity: AppCompatActivity,
    private val bar: TopSnackBar
) :Function1<Any?, Unit>{

    override fun invoke(p1: Any?) {
        // The argument is cast to Bitmap?, so null takes the logging branch, while a value of any
        // other type throws ClassCastException.
        val it = p1 as Bitmap?
        logWithTag("showMessageDialog", "loadCircleImage:" + (it != null))
        if (it != null) {
            binding.icon.setImageBitmap(it)
        } else {
            scope.log("图片加载失败")
        }

        binding.name.text = UserInfoHelper.getUserTitleName(
            message.sessionId,
            message.sessionType
        )
        MoonUtil.identifyFaceExpression(
            activity,
            binding.messageText,
            SessionHelper.getMsgDigest(message), 0,0.4f
        )
        // isViewClick 2 marks a tap on a message bar. TopSnackBarUtils passes 1 for the online
        // reminder and 0 for the warning-tip button.
        bar.setAction(
            PushClickListener(
                context = activity,
                ontTipsBroadCast = message,
                bar = bar,
                isViewClick = 2
            )
        )
        bar.show(SnackPriority.mDefault)
    }
}
