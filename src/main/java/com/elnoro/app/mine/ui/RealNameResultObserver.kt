/*
 * Handles real-name check results, with mode choosing which request this observer follows. In mode
 * 0 the value is the face-certification setup result, and success starts face verification with
 * the returned certify_id, handing the fragment and result to RealNameFaceCallback. In any other
 * mode the value is the final outcome, and success marks the user verified, refreshes their info
 * and logs a tracking event. On failure, either mode closes the dialog and hides loading.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import androidx.profileinstaller.RealNameFaceCallback
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.entity.CreateFaceEntity
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.ld.LdElnoro

class RealNameResultObserver(val fragment: UserRealFragment, val mode: Int) :
    Observer<Any> {

    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                // The cast is unchecked, so a value of any other type throws ClassCastException
                // here.
                val result = t as BaseResult<CreateFaceEntity>
                if (result.isSuccess()) {
                    fragment.log("success:${result.data?.certify_id}")
                    val nativeFacade = ZIMFacadeBuilder.create(fragment.requireContext())
                    nativeFacade.verify(result.data?.certify_id, true, RealNameFaceCallback(fragment, result))
                } else {
                    fragment.log("error:${result.msg()}")
                    toast("认证失败")
                    fragment.dialog?.dismiss()
                    fragment.hideLoading()
                }
            }
            else -> {
                val result = t as BaseResult<Any>
                fragment.dialog?.dismiss()
                if (result.isSuccess()) {
                    fragment.log("success")
                    UserUtils.setRealNameVerifiedStatus(true)
                    fragment.refreshUserInfo()
                    LdElnoro.trackEvent(fragment.requireContext(), "setting_real_name_sw", null)
                } else {
                    fragment.log("error:${result.msg()}")
                    toast(result.msg())
                    fragment.hideLoading()
                }
            }
        }
    }
}
