/*
 * Turns opening head image verification for an activity into a no-argument call, skipped while no
 * jump interface is set.
 */
package com.elnoro.user.dialog

import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.user.UserInjectHelper

class HeadImageVerifyAction(private val activity: BaseActivity<*, *>) : () -> Unit {
    override fun invoke() {
        UserInjectHelper.fragmentJumpInterface?.openHeadImageVerify(activity)
    }
}
