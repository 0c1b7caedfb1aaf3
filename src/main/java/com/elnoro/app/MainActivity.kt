package com.elnoro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.base.BaseActivity
import com.elnoro.baselibrary.base.EmptyModel

/**
 * The signed-in user's main screen; [start] opens it on the tab named by its key.
 */
class MainActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    companion object {
        const val KEY_TAB = "tab"

        @JvmStatic
        fun start(context: Context, tab: String) {
            val intent = Intent(context, MainActivity::class.java).putExtra(KEY_TAB, tab)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
