/*
 * On a successful start, shows a success toast, clears the selected gift so a later create sends
 * an empty gift id unless one is chosen again, and refreshes the timestamp.
 */
package com.meltalio.roomdance

import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.ToastExt

/**
 * 处理开启请求成功的情况。
 *
 * 提示成功，重置状态。
 *
 * @property viewModel 用于更新状态。
 */
internal class CreateSuccessHandler(
    private val viewModel: DanceViewModel
) : (BaseBean) -> Unit {
    override fun invoke(result: BaseBean) {
        ToastExt.show("开启成功")

        viewModel.giftId.tryEmit(null)
        viewModel.timestamp.tryEmit(System.currentTimeMillis())
    }
}
