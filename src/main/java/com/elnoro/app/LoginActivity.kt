package com.elnoro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.base.BaseActivity
import com.elnoro.baselibrary.base.EmptyModel

/**
 * Where a user who is not signed in goes to sign in.
 */
class LoginActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
