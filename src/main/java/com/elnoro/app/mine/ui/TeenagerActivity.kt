/*
 * Hosts TeenagerFragment as a screen the user cannot back out of, because a finish request only
 * sends the task to the background. start clears any existing task before launching it.
 */
package com.elnoro.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.EmptyModel

class TeenagerActivity : BaseActivity<EmptyModel, MainActivityBinding>() {


    override fun isFinishBlocked(): Boolean {
        moveTaskToBack(true);
        return true
    }

    private var showRealDialog = false

    /**
     * Lazy, so the fragment is built only after initViews has read the extra; creating it earlier
     * would always pass false.
     */
    private val fragment = lazy { TeenagerFragment(showRealDialog) }

    override fun initViews(savedInstanceState: Bundle?) {
        showRealDialog = intent?.getBooleanExtra("isShowRealDialog", false) ?: false

        binding?.let {
            fragment.let {
                presentFragment(it.value)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    companion object {
        fun start(context: Context, showRealDialog: Boolean?) {
            val intent = Intent(
                context,
                TeenagerActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // A null argument is read back as false.
            intent.putExtra("isShowRealDialog", showRealDialog)
            context.startActivity(intent)
        }
    }
}
