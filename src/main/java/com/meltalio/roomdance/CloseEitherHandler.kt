/*
 * Routes the outcome of a close request: a failure goes to CloseFailureHandler, which shows a
 * toast, and a success goes to a new CloseSuccessHandler bound to this view model.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.lidroid.xutils.BaseBean

/**
 * 处理关闭请求的 Either 回调。
 *
 * @property viewModel 用于处理成功/失败。
 */
internal class CloseEitherHandler(
    private val viewModel: DanceViewModel
) : (Either<Failure, BaseBean>) -> Unit {
    override fun invoke(either: Either<Failure, BaseBean>) {
        either.either(CloseFailureHandler, CloseSuccessHandler(viewModel))
    }
}
