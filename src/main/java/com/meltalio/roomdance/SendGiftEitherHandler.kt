/*
 * Routes a send-gift result: a failure is stored in the view model's failure flow instead of being
 * shown as a toast, and a success clears the gift and refreshes the timestamp.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.lidroid.xutils.BaseBean

/**
 * 处理送礼请求的 Either 回调。
 *
 * @property viewModel 用于处理成功/失败。
 */
internal class SendGiftEitherHandler(
    private val viewModel: DanceViewModel
) : (Either<Failure, BaseBean>) -> Unit {

    override fun invoke(either: Either<Failure, BaseBean>) {

        either.either(SendGiftFailureHandler(viewModel), SendGiftSuccessHandler(viewModel))
    }
}
