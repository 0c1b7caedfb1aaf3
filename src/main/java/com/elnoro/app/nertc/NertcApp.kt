package com.elnoro.app.nertc

import com.elnoro.app.utils.LoginUtils
import com.netease.yunxin.nertc.demo.user.UserModel

/**
 * The calls' and IM's account: a signed-in user's yunxin account is signed in to the IM.
 */
object NertcApp {

    /**
     * Takes the just signed-in user's yunxin account (already stored by UserUtils.saveUser) and
     * signs it in to the IM; a user without one stays signed out of it.
     */
    fun setUser(user: UserModel?) {
        if (user != null) {
            LoginUtils.login({}, {})
        }
    }
}
