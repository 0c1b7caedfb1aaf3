/*
 * Routes the outcome of a start request: a failure goes to CreateFailureHandler, which shows a
 * toast, and a success goes to a CreateSuccessHandler that resets this view model's gift and
 * timestamp.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.lidroid.xutils.BaseBean

/**
 * 处理开启请求的 Either 回调。
 *
 * @property viewModel 用于处理成功/失败。
 */
internal class CreateEitherHandler(
    private val viewModel: DanceViewModel
) : (Either<Failure, BaseBean>) -> Unit {
    override fun invoke(either: Either<Failure, BaseBean>) {
        either.either(CreateFailureHandler, CreateSuccessHandler(viewModel))
    }
}
