/*
 * Shows a system notification for an incoming voice or video call and can cancel it again.
 * callPush checks notification permission, loads the caller's avatar, and only then asks
 * initNotification for a builder whose tap intent opens the call screen. The NotificationManager
 * field is shared state: callPush sets it, isNotificationShowing and cancelNotification read it,
 * and cancelNotification clears it.
 */
package com.elnoro.app.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.Settings
import android.service.notification.StatusBarNotification
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.baselibrary.utils.ImageWidth
import com.elnoro.baselibrary.utils.NotificationUtil
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.loadBitmap
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.toResizedUrl
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity

class CallPushNotice {

    companion object {
        /**
         * Channel id on Android 8.0 and later; callPush reads this channel's importance to decide
         * whether a notice may be posted.
         */
        const val NOTIFICATION_ChAT_CALL_ID = "CallPushNotice"
        /**
         * Every call notice uses this one id, so a new call replaces the previous notice instead
         * of stacking.
         */
        const val CALL_NOTIFICATION_CODE = 10001
    }

    /**
     * Entity from the latest callPush; the bitmap callback and initNotification read it from here
     * rather than from the parameter.
     */
    private var callMsg: CallMsgEntity? = null

    var notificationManager: NotificationManager? = null

    fun isNotificationShowing(): Boolean {
        var notificationShow = true
        //使用方法获取通知ID 最低支持版本为23，低版本默认视为正在显示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From API 23 the answer is looked up among the active notifications; without a
            // manager the list is empty and the result is false.
            notificationShow = false
            val statusBarNotifications: Array<out StatusBarNotification> =
                notificationManager?.activeNotifications ?: arrayOf()
            for (i in statusBarNotifications) {
                if (i.id == CALL_NOTIFICATION_CODE) {
                    notificationShow = true
                }
            }
        }
        return notificationShow
    }

    fun callPush(entity: CallMsgEntity) {
        OutlineHelper.logWarn("callPush:", entity.getCall_id().toString(), "CallPushNotice")

        // Without a current AppCompatActivity the call is dropped silently, before the entity or
        // the manager is stored.
        val context: AppCompatActivity = App.instance.weakCurrentActivity as? AppCompatActivity ?: return
        this.callMsg = entity
        notificationManager =
            context.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
        var hasPer = true
        // 只要其中有一个没有通知权限就返回
        hasPer = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //8.0以上的系统 检查通知渠道
            val channel = notificationManager?.getNotificationChannel(NOTIFICATION_ChAT_CALL_ID)
            //判断，通道未创建或未被关闭
            val channelClosed =
                channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
            // A channel not yet created counts as open; only a channel the user set to
            // IMPORTANCE_NONE blocks the notice.
            !channelClosed
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        //判断 通知管理开启(系统的通知管理，通知渠道是手机APP的通知管理)
        if (!hasPer || !NotificationUtil.areNotificationsEnabled(context)) {
            //没有通知权限就返回
            logDebug("CallPushNotice", "callPush:没有通知权限")
            // Both the channel or legacy check and the app-wide switch must pass; otherwise a
            // toast is shown and nothing is posted.
            ToastExt.show("没有通知权限")
            return
        }
        // The notice is built only after the avatar, resized to W_100, has loaded, so posting
        // happens asynchronously; a failed load falls back to a bundled drawable as the large
        // icon.
        App.instance.loadBitmap(entity.call_from?.avatar.toResizedUrl(ImageWidth.W_100)) {
            val largeIcon: Bitmap? = it
                ?: BitmapFactory.decodeResource(context.resources, R.drawable.hz)
            val builder: NotificationCompat.Builder? = initNotification(context, largeIcon)
            // Only CallType.Video picks the video wording; every other type uses the voice
            // wording.
            val typeName = if (callMsg?.getCallType() == CallType.Video) "视频" else "语音"
            val content = "正在邀请你${typeName}通话"
            builder?.setSmallIcon(R.drawable.ic_logo)
            builder?.setLargeIcon(largeIcon)
            builder?.setContentTitle(callMsg?.call_from?.nickname ?: "通话")
            builder?.setContentText(content)
            builder?.setAutoCancel(true)
            val notification: Notification? = builder?.build()
            notification?.apply {
                // Assigning flags replaces the ones the builder set, apart from only-alert-once.
                // Below M the notice is ongoing and cannot be cleared; from M it is only
                // auto-cancelled.
                val alertOnce = flags and Notification.FLAG_ONLY_ALERT_ONCE
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR or alertOnce
                } else {
                    flags = Notification.FLAG_AUTO_CANCEL or alertOnce
                }
            }
            notificationManager?.notify(CALL_NOTIFICATION_CODE, notification)
        }


    }

    /**
     * Builds the notification builder and its tap intent from callMsg, creating the call channel
     * on 8.0 and later.
     */
    private fun initNotification(
        context: Context,
        largeBitmap: Bitmap?
    ): NotificationCompat.Builder? {
        logDebug("CallPushNotice", "initNotification")
        // Seconds since the epoch serve as the PendingIntent request code, e.g. 12,345 ms gives
        // 12, so pushes made in different seconds get distinct PendingIntents.
        val nowTime = (System.currentTimeMillis() / 1000).toInt()
        val intent: Intent
        val call = callMsg?.call_from
        // Caller info is built only when call_from, its avatar and its nickname are all present;
        // otherwise the notice opens an empty intent.
        val callUserInfo = if (call != null) {
            val uid = call.uid
            val avatar = call.avatar
            val nickname = call.nickname
            if (avatar != null && nickname != null) {
                CallUserInfo(uid.toString(), avatar, nickname)
            } else {
                null
            }
        } else {
            null
        }
        if (callUserInfo == null) {
            logDebug("TopSnackBarUtils", "startVoiceCall failed,callMsgEntity:$callMsg")
            intent = Intent()
        } else {
            val createCallUser = CallUserInfo(
                UserUtils.getUserId(),
                UserUtilsLite.getUserAvatar(), UserUtilsLite.getUserVerifiedName()
            )
            // The flag is set on the stored entity itself, so later reads of callMsg see it too.
            callMsg!!.isVideoMatch = true;
            val callArgs = CallArgs(
                callUserInfo,
                createCallUser,
                false,
                callMsg!!,
                "push"
            )
            // Voice and MatchAudio open the voice screen, and Video and MatchVideo open the video
            // screen, each with the same arguments under one extra key; any other type gets an
            // empty intent.
            when (callMsg!!.getCallType()) {
                CallType.Voice, CallType.MatchAudio -> {
                    intent = Intent(context, VoiceCallActivity::class.java)
                    intent.putExtra("arg_ke", callArgs)
                }

                CallType.Video, CallType.MatchVideo -> {
                    intent = Intent(context, VideoCallActivity::class.java)
                    intent.putExtra("arg_ke", callArgs)
                }

                else -> {
                    //什么都不执行
                    intent = Intent()
                }
            }
        }
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(context, nowTime, intent, 0)
        val builder: NotificationCompat.Builder?
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //如果是Android 8.0及上
            val ringUri = Settings.System.DEFAULT_NOTIFICATION_URI
            // IMPORTANCE_MIN keeps the notice quiet. Recreating an existing channel does not reset
            // an importance the user changed, and that importance is what callPush reads.
            val mChannel = NotificationChannel(
                NOTIFICATION_ChAT_CALL_ID, "音视频通话",
                NotificationManager.IMPORTANCE_MIN
            )
            mChannel.description = "chat call"
            mChannel.setSound(ringUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            notificationManager?.createNotificationChannel(mChannel)
            builder = NotificationCompat.Builder(context, NOTIFICATION_ChAT_CALL_ID)
        } else {
            // Android 8.0 以下
            builder = NotificationCompat.Builder(context, NOTIFICATION_ChAT_CALL_ID)
            builder.setVibrate(null)
            builder.setSound(null)
            builder.setVibrate(longArrayOf(0))
            builder.setLights(0, 0, 0)
            builder.setOnlyAlertOnce(true)
        }
        builder?.setContentIntent(pendingIntent)
        return builder
    }


    /**
     * Removes the call notice and drops the manager; the next callPush fetches it again.
     */
    fun cancelNotification() {
        logDebug("CallPushNotice", "onCancel")
        notificationManager?.cancel(CALL_NOTIFICATION_CODE)
        notificationManager = null
    }
}
