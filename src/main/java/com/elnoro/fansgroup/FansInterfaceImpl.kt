package com.elnoro.fansgroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.FansInterface

/**
 * The app's FansInterface: its callers reach it on a short balance (errno 2202), so the dialog it
 * shows is the recharge screen, opened from the given context.
 */
object FansInterfaceImpl : FansInterface {
    /** Nothing is kept between calls here, so there is nothing to reset. */
    override fun reset() {
    }

    override fun openProfile(context: Context, uid: String) {
        CoreActivity.start(context, UserInfoFragment::class.java, Bundle().apply { putString("userId", uid) })
    }

    override fun showFansDialog(context: Context, uid: String?, name: String?, avatar: String?, type: Int, onDismiss: () -> Unit) {
        CoreActivity.start(context, ChargeFragment::class.java, null, if (context is Activity) -1 else Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
