/*
 * Connects the ZIMFacadeInterface contract to the Aliyun ZIMFacade SDK. init installs the SDK, and
 * getZimToken returns the SDK's meta info string for the given context. login first requests
 * camera and storage permissions on the current activity, then hands the token and both callbacks
 * to a PermissionResultObserver bound to that activity's lifecycle.
 */
package com.elnoro.user

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.aliyun.aliyunface.api.ZIMFacade
import com.elnoro.app.App
import com.elnoro.app.mine.utils.PermissionResultObserver
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions

object ZIMFacadeInterfaceImpl: ZIMFacadeInterface {

    override fun getZimToken(context: Context?): String {
        return ZIMFacade.getMetaInfos(context)
    }

    override fun init(context: Context?) {
        ZIMFacade.install(context)
    }

    override fun login(
        token: String,
        onSuccess: (String, String) -> Unit,
        onFailure: (errMsg: String) -> Unit
    ) {
        // 申请权限
        val activity = App.instance().weakCurrentActivity as? FragmentActivity
        // A null or destroyed activity fails at once with a fixed message, so onSuccess is never
        // reached on this path.
        if (null == activity || activity.isActivityDestroyed())
            onFailure("认证失败")
        else
            LivePermissions(activity).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).observe(
                activity,
                PermissionResultObserver(
                    activity,
                    token,
                    onFailure,
                    onSuccess,
                    1
                )
            )
    }
}
