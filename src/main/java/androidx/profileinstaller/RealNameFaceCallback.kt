package androidx.profileinstaller

import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMResponse
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.baselibrary.entity.CreateFaceEntity
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.toast

/**
 * The face check's answer for the real-name page: a pass (1000) is told to the server with the
 * certify id of [result]; anything else ends the check as failed.
 */
class RealNameFaceCallback(private val fragment: UserRealFragment, private val result: BaseResult<CreateFaceEntity>) : ZIMCallback {
    override fun response(response: ZIMResponse): Boolean {
        if (1000 == response.code) {
            fragment.viewModel.face_verify(response.deviceToken ?: "", result.data?.certify_id ?: "")
        } else {
            toast("认证失败")
            fragment.dialog?.dismiss()
            fragment.hideLoading()
        }
        return true
    }
}
