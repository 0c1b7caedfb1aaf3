/*
 * Hosts a single fragment whose class name travels in the intent. start and createIntent store the
 * class name under a private key and copy any bundle into the extras. onCreate reads the name back
 * and finishes when it is missing or empty. On a fresh start it instantiates the fragment by
 * reflection, passes all extras as its arguments and adds it into main_content.
 */
package com.elnoro.baselibrary.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.R
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.app.ktx.databinding.MainActivityBinding

/*
    可替换fragment的activity
 */
class CoreActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    companion object {
        fun start(context: Context, className: Class<*>, bundle: Bundle? = null, flag: Int = -1) {
            val intent = Intent(context, CoreActivity::class.java)
            intent.putExtra(CLASS_NAME, className.name)
            // Flags are added only when positive, so the default of -1 adds none.
            if (flag > 0) {
                intent.addFlags(flag)
            }
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }

        fun createIntent(context: Context, className: Class<*>, bundle: Bundle?): Intent {

            val intent = Intent(context, CoreActivity::class.java)
            intent.putExtra(CLASS_NAME, className.name)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            return intent
        }

        fun getFragmentIntent(context: Context, className: Class<*>, bundle: Bundle?): Intent =
            createIntent(context, className, bundle)

        private const val CLASS_NAME = "className"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val className = intent.getStringExtra(CLASS_NAME)
        if (className.isNullOrEmpty()) {
            finish()
        } else if (savedInstanceState == null) {
            // Runs only when savedInstanceState is null, since after recreation the fragment
            // manager restores the fragment itself; the class needs a public no-argument
            // constructor and must be a NavigationFragment.
            val fragment = Class.forName(className).newInstance() as NavigationFragment
            fragment.setArguments(intent.extras)
            fragment.setAnimation(PresentAnimation.None)
            fragment.getSceneId()
            isFinishing()
            FragmentHelper.addFragment(supportFragmentManager,  R.id.main_content, fragment, PresentAnimation.Modal)
        }
    }
}
