/*
 * Stores a failed gift send in the view model's failure flow, where collectors can react to it.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Failure

/**
 * 处理送礼请求失败的情况。
 *
 * 更新错误状态。
 *
 * @property viewModel 用于更新失败。
 */
internal class SendGiftFailureHandler(
    private val viewModel: DanceViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.failure.value = failure
    }
}
