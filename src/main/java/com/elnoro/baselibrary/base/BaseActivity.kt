/*
 * Sets up an activity whose view binding and view model come from its two generic type arguments.
 * onCreate logs the saved state, calls ActivityHook, makes AutoSizeConfig hold portrait
 * proportions, inflates the binding by reflection, gets the view model through ViewModelFactory,
 * registers it as a lifecycle observer and then calls initData. Activity results are forwarded to
 * every attached fragment.
 */
package com.elnoro.baselibrary.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.activity.NavigationActivity
import com.elnoro.baselibrary.activity.ViewModelFactory
import com.engine.logfile.LogManagerLite
import com.elnoro.baselibrary.utils.ActivityHook
import me.jessyan.autosize.AutoSizeConfig
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : NavigationActivity() {
    var binding: VB? = null  //viewbinding
    lateinit var viewModel: VM

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment currently in the support fragment manager receives the same result, and
        // nothing is forwarded when the list is empty.
        if (!supportFragmentManager.fragments.isNullOrEmpty()) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogManagerLite.getInstance().log(javaClass.name, "savedInstanceState:$savedInstanceState")
        ActivityHook.hook(this)
        // Swaps the two values when width is larger, so 1920 by 1080 becomes 1080 by 1920; this
        // happens before super.onCreate.
        if (AutoSizeConfig.getInstance().screenWidth > AutoSizeConfig.getInstance().screenHeight) {
            val width = AutoSizeConfig.getInstance().screenWidth
            AutoSizeConfig.getInstance().screenWidth = AutoSizeConfig.getInstance().screenHeight
            AutoSizeConfig.getInstance().screenHeight = width
        }
        super.onCreate(savedInstanceState)
        try {
            // The binding class is read from the generic superclass; on IllegalArgumentException
            // the trace is printed and the activity has no content view.
            binding = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater())

            setContentView(binding?.root)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // actualTypeArguments[0] is the VM argument, for example EmptyModel for CoreActivity; if
        // it is not a Class, BaseViewModel is used.
        val type: Type? = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            viewModel = ViewModelProvider(
                this,
                ViewModelFactory()
            ).get(type.actualTypeArguments[0] as? Class<BaseViewModel> ?: BaseViewModel::class.java) as VM
        }
        // initData runs last, so subclasses find binding and viewModel already set.
        lifecycle.addObserver(viewModel)
        initData(savedInstanceState)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    open fun initData(savedInstanceState: Bundle?) {}
}
