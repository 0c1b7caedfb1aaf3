package com.elnoro.app.mine.ui

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.toast
import com.lidroid.xutils.BaseBean

/**
 * The answer to setting the password: on success the account has a password now and the screen
 * closes; a refusal shows the server's message.
 */
class SetPwdSubmitCallback(private val fragment: SetPwdFragment) : (Either<Failure, BaseBean>) -> Unit {

    override fun invoke(result: Either<Failure, BaseBean>) {
        result.either({ failure ->
            toast((failure as? Failure.FailureWrapper)?.msg ?: failure.failureMsg ?: "设置失败，请稍后重试")
        }, {
            UserUtils.setHasPassword(true)
            toast("密码设置成功")
            fragment.pop()
        })
    }
}
