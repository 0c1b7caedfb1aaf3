/*
 * Hosts any NavigationFragment by class name. The static helpers put the class name and an
 * optional bundle into an intent, and onCreate creates the fragment by reflection, gives it the
 * intent extras as arguments and adds it into main_content. A missing or empty name, or a class
 * that is not a NavigationFragment, closes the activity. On recreation nothing is added again.
 */
package com.elnoro.baselibrary.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * 动态Activity
 */
class CoreActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    companion object {

        /**
         * Flags are only added when positive, so the default of -1 adds none. The bundle is merged
         * after the class name, so a "className" key in the bundle would replace it.
         */
        fun start(context: Context, className: Class<*>,
                  bundle: Bundle? = null,
                  flags: Int = -1
        ) {
            val intent = Intent(context, CoreActivity::class.java)
            intent.putExtra("className", className.name)
            if (flags > 0) {
                intent.addFlags(flags)
            }
            bundle?.also {
                intent.putExtras(it)
            }
            context.startActivity(intent)
        }

        /**
         * The context must be an AppCompatActivity, or the cast throws; the result then comes back
         * through that activity's onActivityResult.
         */
        fun startForResult(
            context: Context, className: Class<*>, bundle: Bundle?,
            requestCode: Int
        ) {
            val intent = Intent(context, CoreActivity::class.java)
            intent.putExtra("className", className.name)
            bundle?.also {
                intent.putExtras(it)
            }
            (context as AppCompatActivity).startActivityForResult(intent, requestCode)
        }

        /**
         * Builds the same intent without starting it, for callers that launch it themselves.
         */
        fun createIntent(context: Context, className: Class<*>, bundle: Bundle?): Intent {
            val intent = Intent(context, CoreActivity::class.java)
            intent.putExtra("className", className.name)
            bundle?.also {
                intent.putExtras(it)
            }
            return intent;
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the fragment.
        if (savedInstanceState != null) return
        intent.getStringExtra("className")?.takeIf {
            it.isNotEmpty()
        }?.also {
            // The class needs a public no-argument constructor; an unknown name makes
            // Class.forName throw.
            val newInstance = Class.forName(it).newInstance()
            val fragment = newInstance as? NavigationFragment
            if (fragment != null) {
                // The fragment receives all the extras, including "className" itself.
                fragment.arguments = intent.extras
                fragment.setAnimation(PresentAnimation.None)
                fragment.getSceneId()
                isFinishing
                FragmentHelper.addFragment(
                    supportFragmentManager,
                    R.id.main_content,
                    fragment,
                    PresentAnimation.Modal
                )
            } else {
                finish()
            }
        } ?: finish()
    }
}
