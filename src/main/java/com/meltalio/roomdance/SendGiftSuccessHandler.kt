/*
 * After a successful gift send, clears the selected gift and stamps the current time, which gives
 * timestamp collectors a new value.
 */
package com.meltalio.roomdance

import com.lidroid.xutils.BaseBean

/**
 * 处理送礼请求成功的情况。
 *
 * 重置礼物ID，更新时间戳。
 *
 * @property viewModel 用于更新状态。
 */
internal class SendGiftSuccessHandler(
    private val viewModel: DanceViewModel
) : (BaseBean) -> Unit {

    override fun invoke(result: BaseBean) {

        viewModel.giftId.tryEmit(null)

        viewModel.timestamp.tryEmit(System.currentTimeMillis())
    }
}
