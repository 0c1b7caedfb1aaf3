/*
 * Base activity that hooks the activity and fixes AutoSize's screen axes before creation, then
 * inflates the VB binding and builds the VM view model from the subclass's generic type arguments.
 * The view model is added as a lifecycle observer, and initViews runs last, once both are ready.
 */
package com.elnoro.baselibrary.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.elnoro.baselibrary.utils.ActivityHook
import com.elnoro.baselibrary.utils.log
import java.lang.reflect.ParameterizedType
import me.jessyan.autosize.AutoSizeConfig

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding?> : NavigationActivity() {
    lateinit var viewModel: VM
    var binding: VB? = null

    open fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Passes every result on to each top-level fragment, so fragments get results even when the
     * activity started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        if (!fragments.isNullOrEmpty()) {
            fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHook.hook(this)
        val autoSizeConfig = AutoSizeConfig.getInstance()
        // Swaps the axes so that width is always the shorter side: a screen reported as 1920x1080
        // becomes width 1080, height 1920.
        if (autoSizeConfig.screenWidth > autoSizeConfig.screenHeight) {
            var screenWidth = autoSizeConfig.screenWidth
            autoSizeConfig
                .setScreenWidth(autoSizeConfig.screenHeight)
                .setScreenHeight(screenWidth)
        }
        // The hook and the AutoSize changes are made before super.onCreate, so they are in place
        // when the base class creates the activity.
        super.onCreate(savedInstanceState)

        val density = AutoSizeConfig.getInstance().initDensity
        val scaledDensity = AutoSizeConfig.getInstance().initScaledDensity
        log("initDensity: ${density} ,  ${scaledDensity}  , density: ${resources?.displayMetrics?.density},  ${resources?.displayMetrics?.scaledDensity}")

        try {
            // inflateWithGeneric reads the VB type argument; if it fails, the exception is caught,
            // binding stays null and no content view is set.
            binding = (ViewBindingUtil.inflateWithGeneric<ViewBinding>(this, layoutInflater) as VB).also {
                setContentView(it?.root)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        //初始化 ViewModel
        (this.javaClass.genericSuperclass as? ParameterizedType)?.apply {
            // Reads VM from the direct superclass's first type argument, and falls back to
            // BaseViewModel when that is not a Class. A subclass must extend BaseActivity directly
            // with concrete type arguments; otherwise viewModel is never assigned and the next
            // line throws.
            val type = this.actualTypeArguments[0] as? Class<*> ?: BaseViewModel::class.java
            viewModel = ViewModelProvider(this@BaseActivity, ViewModelFactory())[type as Class<BaseViewModel>] as VM
        }
        lifecycle.addObserver(viewModel)
        initViews(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
