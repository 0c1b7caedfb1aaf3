package com.elnoro.app.mine.ui

import com.bralefen.LogoutProxy
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.toast

/** The unbind is refused while it is the only way to sign in: binding a phone first. */
class UnbindWechatAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        fragment.present(LoginPhoneFragment())
    }
}

/** Same as [UnbindWechatAction], from the QQ row. */
class UnbindQqAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        fragment.present(LoginPhoneFragment())
    }
}

/** The unbind of WeChat, confirmed. */
class CancelWechatBindingAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        fragment.unbind(1)
    }
}

/** The unbind of QQ, confirmed. */
class CancelQqBindingAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        fragment.unbind(2)
    }
}

/** The server took the account for destroying: the user is signed out. */
class UserDestroySuccessAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        LogoutProxy.proxy?.onFailureLogout(0)
    }
}

/** Why the account can't be destroyed (e.g. beans left), as the server says. */
object UserDestroyErrorAction : (BaseResult<*>) -> Unit {
    override fun invoke(result: BaseResult<*>) {
        toast(result.msg())
    }
}
