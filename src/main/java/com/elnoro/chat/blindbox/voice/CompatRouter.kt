package com.elnoro.chat.blindbox.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.elnoro.user.UserMaterialFragment
import com.elnoro.baselibrary.activity.CoreActivity

/** The pages the voice-lover screens open by route. */
object CompatRouter {
    fun finderInstance() = this

    /** The page of the user whose id is `uid` in [args]. */
    fun getUserProfile(context: Context?, args: Bundle): Intent =
        CoreActivity.createIntent(context!!, UserMaterialFragment::class.java, Bundle().apply { putString("userId", args.getString("uid")) })
}

/** Runs [block] for a signed-in user; anyone else is sent to sign in first. */
fun withLogin(activity: Activity, block: () -> Unit) {
    if (UserUtilsLite.isLogin()) block() else LoginActivity.start(activity)
}
