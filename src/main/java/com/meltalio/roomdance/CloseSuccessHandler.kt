/*
 * Applies a successful close to the view model: it stamps the current time, clears the selected
 * gift, then writes a copy of the current sync state back.
 */
package com.meltalio.roomdance

import com.lidroid.xutils.BaseBean

/**
 * 处理关闭请求成功的情况。
 *
 * 更新视图模型的时间戳，重置礼物ID，并重新提交同步数据。
 *
 * @property viewModel 用于更新状态。
 */
internal class CloseSuccessHandler constructor(
    private val viewModel: DanceViewModel
) : (BaseBean) -> Unit {
    override fun invoke(result: BaseBean) {
        viewModel.timestamp.tryEmit(System.currentTimeMillis())
        viewModel.giftId.tryEmit(null)

        // The result stays null if no sync state exists, and the copied fields keep their present
        // values.
        viewModel.danceSync.tryEmit(
            viewModel.danceSync.value?.copy(
                cover = viewModel.danceSync.value?.cover,
                relate_id = viewModel.danceSync.value?.relate_id,
                timer_type = viewModel.danceSync.value?.timer_type
            )
        )
    }
}
