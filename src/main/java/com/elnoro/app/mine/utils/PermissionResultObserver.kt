package com.elnoro.app.mine.utils

import android.app.Activity
import androidx.lifecycle.Observer
import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult

/**
 * The face check's permissions (kind 1): once the camera and storage are granted the face of
 * [certifyId] is verified; a pass (code 1000) hands its device token and recorded video to
 * [onSuccess], anything else, or the permissions refused, tells [onFailure].
 */
class PermissionResultObserver(
    private val activity: Activity,
    private val certifyId: String,
    private val onFailure: (String) -> Unit,
    private val onSuccess: (String, String) -> Unit,
    private val kind: Int
) : Observer<PermissionResult> {
    override fun onChanged(result: PermissionResult) {
        if (result is PermissionResult.Rationale) return
        if (result !is PermissionResult.Grant) {
            onFailure("认证失败")
            return
        }
        ZIMFacadeBuilder.create(activity).verify(certifyId, true, ZIMCallback { response ->
            if (1000 == response.code) {
                onSuccess(response.deviceToken ?: "", response.videoFilePath ?: "")
            } else {
                onFailure("认证失败")
            }
            true
        })
    }
}
