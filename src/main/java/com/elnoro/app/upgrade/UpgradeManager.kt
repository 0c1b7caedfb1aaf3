/*
 * Checks the server for an app upgrade, offers it in a dialog, downloads the APK with a progress
 * notification, verifies it and starts the system installer. checkUpgrade stores the server's
 * answer in upgradeInfo, and checkAndShowAlertDialog and downloadApk both read that stored result.
 * The dialog's update action calls downloadApk, which either reuses a cached file that passes
 * verifyApk or queues a download whose success path verifies the file and calls installApk. The
 * downloading flag, upgradeInfo, pendingApkPath and the notification objects are shared by the
 * dialog path, the download listener and the retry broadcast receiver. On Android O and later,
 * when the app lacks install permission, installApk holds the path in pendingApkPath and installs
 * again from the permission callback.
 */
package com.elnoro.app.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.abc.anchor1v1.upgrade.UpgradeAlertDialog
import com.abc.anchor1v1.upgrade.bean.UpgradeInfo
import com.bralefen.LivingLog
import com.bralefen.R
import com.bralefen.base.permission.PermissionManager
import com.bralefen.env.AppEnvLite
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpError
import com.bralefen.network.HttpListener
import com.bralefen.network.Request.DownloadFileRequest
import com.bralefen.thread.ThreadUtils
import com.bralefen.utils.DiskUtils
import com.bralefen.utils.FileUtilsLite
import com.bralefen.utils.MD5Util
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.Utils
import com.elnoro.app.App
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.bralefen.utils.StringUtilsLite
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object UpgradeManager {


    /**
     * Receives the stored check result; called only when a check succeeds and never on failure.
     */
    interface UpgradeCheckListener{
        fun onCheckResult(upgradeInfo: UpgradeInfo?)
    }

    interface UpdateStateListener{

    }

    /**
     * True from the moment a check request is sent until its result arrives, so overlapping checks
     * are dropped.
     */
    private val checking = AtomicBoolean(false)

    /**
     * Last successful check result; checkAndShowAlertDialog and downloadApk return early while it
     * is null, so a check must succeed first.
     */
    private var upgradeInfo:UpgradeInfo? = null

    /**
     * Keeps a second download from starting through the dialog button or the retry broadcast while
     * one is running.
     */
    private var downloading:Boolean = false

    /**
     * APK path held while install permission is requested; the permission success callback takes
     * it once and clears it.
     */
    private var pendingApkPath: String? = null

    /**
     * Does nothing until downloadApk has created the builder; it turns the download notification
     * into a tap-to-retry one.
     */
    private fun showRetryNotification(upgradeManager: UpgradeManager) {
        if (notificationBuilder == null) {
            return
        }
        notificationBuilder?.setContentText(StringUtilsLite.getString(R.string.NETWORK_NOT_CONNECTED))
        val filter = IntentFilter()
        filter.addAction("upgrade_redownload")
        // Unregistering first stops repeated failures from registering the same receiver twice; on
        // the first failure it was never registered, so the exception is ignored.
        try {
            AppEnvLite.getContext().unregisterReceiver(retryReceiver)
        } catch (exception: Exception) {
        }

        AppEnvLite.getContext().registerReceiver(retryReceiver, filter)
        val retryIntent = Intent("upgrade_redownload")
        // Tapping the notification sends the "upgrade_redownload" broadcast, which retryReceiver
        // handles.
        val retryPendingIntent =
            PendingIntent.getBroadcast(AppEnvLite.getContext(), 0, retryIntent, 0)
        notificationBuilder?.setContentIntent(retryPendingIntent)

        // Uses the same id as the progress notification, so the retry text replaces it instead of
        // adding a second notification.
        notificationManager?.notify(
            11100,
            notificationBuilder?.build()
        )

        ToastUtils.showToast(
            StringUtilsLite.getString(
                R.string.RETRY_FOR_UPDATE
            )
        )
    }

    private var notificationManager: NotificationManager? = null

    @SuppressLint("StaticFieldLeak")
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Restarts the download without a dialog callback when the retry notification is tapped,
     * unless a download is already running.
     */
    private var retryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, eventIntent: Intent?) {
            if (eventIntent == null) {
                return
            }

            if (eventIntent?.action == "upgrade_redownload" && !downloading) {
                downloadApk(null)
            }
        }
    }

    /**
     * Shows a dialog only when the stored result has need_upgrade == 1 and the activity is not
     * finishing; otherwise nothing happens.
     */
    fun checkAndShowAlertDialog(activity: Activity?){
        if(activity == null){
            return;
        }
        val data = upgradeInfo ?: return

        if(activity.isFinishing){
            return;
        }


        if(data.need_upgrade == 1){
            val dialog = UpgradeAlertDialog(activity)

            dialog.contentView?.text = data.upgrade_data?.content

            // With is_forcible == 1 the close button is hidden, so the user cannot dismiss the
            // dialog that way.
            dialog.closeView?.visibility =
                if(data.upgrade_data?.is_forcible == 1) {
                    View.GONE
                }else{
                    View.VISIBLE
                }

            dialog.titleView?.text = data.upgrade_data?.dst_ver

            // The progress is reset to 0 before the downloading check, so the dialog shows the
            // download state even when a second tap only shows a toast.
            dialog.updateAction = {
                it.onDownloading(0)
                if (downloading) {
                    ToastUtils.showToast(StringUtilsLite.getString(R.string.SOFTWARE_UPDATE_DOWNLOADING))
                } else {
                    downloadApk(it)
                }
            }

            dialog.show()
        }
    }

    /**
     * While a check is in flight, a new call returns at once and its listener is never called.
     */
    fun checkUpgrade(listener: UpgradeCheckListener?) {
        if (checking.get()) {
            return
        }

        // Process.is64Bit needs API 23, so older devices are always reported as 32-bit.
        val is64Bit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) android.os.Process.is64Bit() else false

        // Set before the request: offline, the failure comes back before run returns.
        checking.set(true)
        UpgradeService.run(UpgradeParam(is64Bit)) { result ->
            result.either({
                // Any failure releases the flag, so a later call can check again.
                checking.set(false)
            }, {
                // The flag is cleared before the listener runs, so the listener may start a new
                // check.
                checking.set(false)
                upgradeInfo = it;
                listener?.onCheckResult(it) ?: Unit
            })
        }
    }


    /**
     * Returns true only if the MD5 matches, the APK's package name equals this app's, and its
     * signature equals the installed app's; the first check that fails returns false.
     */
    fun verifyApk(file:File, md5: String?):Boolean{
        if (!FileUtilsLite.checkFileMd5(file, md5)) {
            return false
        }

        val apkPath = file.absolutePath
        if (AppEnvLite.getPackageName() != Utils.getPackageNameByPath(apkPath)) {
            return false
        }
        if (!TextUtils.equals(Utils.getPackageSign(),
                Utils.getPackageSignByPath(apkPath))
        ) {
            return false
        }

        return true
    }

    /**
     * The callback is null when the retry notification starts the download; then only the
     * notification shows progress.
     */
    fun downloadApk(callback: UpgradeAlertDialog.OnUpdateStateListener?){
        val data = upgradeInfo ?: return
        val url:String = data.upgrade_data?.url ?: ""

        if (TextUtils.isEmpty(url)) {
            return;
        }

        downloading = true

        // The name comes from the MD5 of the URL, so the same URL always maps to the same file and
        // a finished earlier download can be reused.
        val fileName = DiskUtils.getBaseDir() + MD5Util.getMD5(url) + ".apk"
        val destFile = File(fileName)
        // A cached file that passes verifyApk is installed without downloading; one that fails is
        // deleted so the download writes a fresh copy.
        if (destFile.exists()) {
            if (verifyApk(destFile, data?.upgrade_data?.pkg_md5)) {
                downloading = false
                callback?.onSuccess()
                installApk(
                    fileName,
                    App.getApp().weakCurrentActivity,
                    true
                )
                return
            } else {
                destFile.delete()
            }
        }

        val listener = object : HttpListener<File> {
            // On a network failure the dialog is told to offer a retry and the notification
            // switches to its retry form.
            override fun onFailure(httpError: HttpError?) {
                downloading = false
                showRetryNotification(UpgradeManager)
                callback?.onRetry()
            }

            override fun onResponse(file: File?) {
                downloading = false
                if (file == null || !file.exists()) {
                    callback?.onRetry()
                    showRetryNotification(UpgradeManager)
                } else {
                    // A verified file removes the progress notification, tells the dialog it
                    // succeeded and then hands off to installApk.
                    if (verifyApk(file, data?.upgrade_data?.pkg_md5)) {
                        notificationManager?.cancel(11100)
                        callback?.onSuccess()
                        // Sets permissions 755 so other processes can read the file; if this
                        // fails, the error is only printed and the install still goes ahead.
                        val modCommand = "chmod 755 " + file.absolutePath
                        try {
                            val process = Runtime.getRuntime().exec(modCommand)
                            process.waitFor()
                            process.destroy()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        installApk(
                            file.absolutePath,
                            App.getApp().weakCurrentActivity,
                            true
                        )
                    } else {
                        // A file that fails verification is removed so the next attempt downloads
                        // it again.
                        file.delete()
                        callback?.onRetry()
                        showRetryNotification(UpgradeManager)
                    }
                }
            }
        }

        val request = object : DownloadFileRequest(url, listener) {
            override fun getFile(): File {
                return destFile
            }

            // The dialog callback is posted to the UI thread, while the notification shows a
            // percentage: current 512 of total 2048 gives 100*512/2048 = 25.
            override fun onDownloadProgress(current: Long, total: Long, completed: Boolean) {
                ThreadUtils.runOnUiThread(Runnable {
                    callback?.onDownloading(current.toInt())
                })
                if (notificationBuilder == null) {
                    return
                }

                notificationBuilder?.setContentText(StringUtilsLite.getString(R.string.SOFTWARE_UPDATE_PROGRESS, 100 * current / total))
                notificationManager?.notify(11100, notificationBuilder?.build())
            }
        }
        // The manager and builder are created again on every download, so the progress and retry
        // code always update the latest notification.
        val context = AppEnvLite.getContext()
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(context, "elnoro_upgrade")
        val builder = notificationBuilder


        // Notification channels exist only from Android O; before that the builder's channel id
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = StringUtilsLite.getString(R.string.NOTIFICATION_CHANNEL_NAME)
            val channel = NotificationChannel(
                "elnoro_upgrade",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // The channel is quiet: no lights, no badge, no sound, and a vibration pattern of a
            // single 0 ms entry.
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.setVibrationPattern(longArrayOf(0))
            channel.enableVibration(true)
            channel.setSound(null, null)
            notificationManager?.createNotificationChannel(channel)
            builder?.setChannelId("elnoro_upgrade")
        }

        builder?.setContentText(StringUtilsLite.getString(R.string.SOFTWARE_UPDATE_DOWNLOADING))

        builder?.setSmallIcon(R.drawable.icon)
        builder?.setContentTitle(StringUtilsLite.getString(R.string.app_name))
        builder?.setTicker(StringUtils.getString(R.string.SOFTWARE_UPDATE_DOWNLOADING))
        builder?.setAutoCancel(false)
        val notification = builder?.build()

        // The ongoing flag stops the user from swiping the download notification away; assigning
        // it replaces any flags the builder set.
        notification?.flags = Notification.FLAG_ONGOING_EVENT
        notificationManager?.notify(11100, notification)
        // The request is queued after the notification is posted, so the first progress update
        // finds the builder ready.
        HttpClient.addRequest(request)
        downloading = true
    }

    /**
     * needPermission is false only on the second call from the permission success callback, so
     * that call never starts another permission request.
     */
    fun installApk(
        apkPath: String?,
        activity: Activity?,
        needPermission: Boolean
    ) {

        // With no live activity nothing is installed and no error is reported.
        if (isActivityDestroyed(activity)) {
            return;
        }

        if (!TextUtils.isEmpty(apkPath)) {
            try {
                val apkFile = File(apkPath);

                val intent = Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    val uri = FileProvider.getUriForFile(activity!!,
                        AppEnvLite.getPackageName() + ".fileProvider", apkFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Without the install-unknown-apps permission, the install intent is not
                        // started now; the path waits in pendingApkPath.
                        if (!App.getApp().packageManager.canRequestPackageInstalls()) {
                            // check permission first
                            pendingApkPath = apkPath;
                            if (needPermission) {
                                try {
                                    PermissionManager().requestSinglePermission(
                                        activity,
                                        "android.permission.REQUEST_INSTALL_PACKAGES",
                                        object :
                                            PermissionManager.PermissionRequstCallBack() {
                                            // When the permission is denied, a confirm dialog
                                            // offers to open the system settings page for this
                                            // package's unknown-sources setting, using request
                                            // code 10086.
                                            override fun onFail() {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    if (!isActivityDestroyed(activity)) {
                                                        val desc = StringUtils.getString(R.string.install_apk_permission);
                                                        activity!!.showConfirmDialog(
                                                            "",
                                                            desc,
                                                            {
                                                                try {
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                        val uri =
                                                                            Uri.parse("package:" + App.getApp().packageName);
                                                                        val intent =
                                                                            Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                                                uri);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        activity!!.startActivityForResult(intent,
                                                                            10086);
                                                                    } else {
                                                                        PermissionManager.goToSet(activity);
                                                                    }
                                                                } catch (e: java.lang.Exception) {
                                                                    LivingLog.d("upgrade",
                                                                        e);
                                                                }

                                                            });
                                                    }
                                                }
                                            }

                                            // Once permission is granted, the stored path is taken
                                            // and cleared, then installApk runs again with
                                            // needPermission false.
                                            override fun onSuccess() {
                                                if (!TextUtils.isEmpty(pendingApkPath)) {
                                                    val path =
                                                        pendingApkPath
                                                    pendingApkPath = null;
                                                    installApk(path,
                                                        activity,
                                                        false);
                                                }
                                            }
                                        });
                                } catch (e: Exception) {
                                    LivingLog.d("upgrade", e);
                                }
                            }
                            // Returns here whether or not a request was made; the install goes on
                            // only through onSuccess.
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                }
                // Applies to both URI branches; on Android N and later, setFlags above cleared
                // earlier flags, so the read grant and NEW_TASK are both kept.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity?.startActivity(intent);
            } catch (e: Exception) {
                // Any failure, such as FileProvider rejecting the path, is only logged, and
                // nothing is installed.
                LivingLog.d("installApk", e);
            }
        }
    }

}
