/*
 * Runs the gift request for the shown user. It blocks overlapping requests with the fragment's
 * isPickingUpGift flag, shows the progress bar and hands a result callback to the view model. On
 * success, the gift goes through the injected user data interface and its picture is loaded into
 * ProfileGiftBitmapCallback. On failure, the progress UI is undone and the response's error
 * message is shown.
 */
package com.elnoro.user

import android.view.View

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.baselibrary.utils.loadBitmap
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.databinding.ActivityUserInfoBinding

internal suspend fun pickupGiftFlow(
    fragment: UserMaterialFragment,
    binding: ActivityUserInfoBinding
) {
    // Skip while a previous request is still running
    if (fragment.isPickingUpGift) return
    // Set before the request starts. Both the failure path and the destroyed-context path clear
    // it, but the bitmap-load path leaves it set here.
    fragment.isPickingUpGift = true
    fragment.binding?.progressBar?.visibility = View.VISIBLE
    fragment.binding?.twelfthMyTextView?.visibility = View.GONE
    val viewModel = fragment.viewModel
    val userId = fragment.userId

    // A response counts as a success only when isSuccess() is true and data is non-null. Anything
    // else takes the failure branch.
    val onResult: (Response<BoxGiftEntity>) -> Unit = { responseMessage ->
        val data = responseMessage.data
        if (responseMessage.isSuccess() && data != null) {
            LdElnoro.trackEvent(
                fragment.requireContext(),
                "profile_sayhi_ck",
                mapOf("other_id" to fragment.userId, "result" to "成功")
            )
            UserInjectHelper.userDataInterface?.sendBlindBoxGift(data, fragment.userId)
            // Once the context is gone, no picture can be loaded, so the UI and the flag are reset
            // here instead.
            if (isContextDestroyed(fragment.context)) {
                fragment.isPickingUpGift = false
                fragment.binding?.ivGift?.visibility = View.INVISIBLE
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.binding?.twelfthMyTextView?.visibility = View.VISIBLE
            } else {
                loadBitmap(fragment.context, data.pic, ProfileGiftBitmapCallback(fragment))
            }
        } else {
            LdElnoro.trackEvent(
                fragment.requireContext(),
                "profile_sayhi_ck",
                mapOf("other_id" to fragment.userId, "result" to "失败")
            )
            // Writes through the binding parameter, while the success branch goes through
            // fragment.binding.
            binding.ivGift.visibility = View.INVISIBLE
            binding.progressBar?.visibility = View.GONE
            binding.twelfthMyTextView?.visibility = View.VISIBLE
            fragment.isPickingUpGift = false
            ToastExt.showToast(responseMessage.errmsg)
        }
    }

    viewModel.pickupGift(userId, onResult)
}
