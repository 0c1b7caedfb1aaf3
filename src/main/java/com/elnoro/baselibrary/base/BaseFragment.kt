/*
 * Base fragment that nests a subclass's view binding inside a shared layout, with a status bar
 * strip above it. onCreateView inflates the binding by reflection and adds its root to the base
 * frame. onViewCreated then creates the view model, registers it as a lifecycle observer and calls
 * initView, initData and onVisible in that order. Open hooks decide whether the strip shows, its
 * color, the frame background and whether the view model is shared with the activity. The binding
 * is dropped in onDestroyView and the activity reference in onDetach.
 */
package com.elnoro.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.gyf.immersionbar.ImmersionBar
import com.bralefen.R
import com.elnoro.baselibrary.utils.InputMethodUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/*
    可替换fragment的基类

    ViewBinding + NavigationFragment
 */
abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : NavigationFragment() {

    /**
     * Set in onAttach only when the context is a FragmentActivity, and cleared in onDetach.
     */
    var mActivity: FragmentActivity? = null
    lateinit var viewModel: VM
    /**
     * Holds the binding between onCreateView and onDestroyView; subclasses read it through
     * getBinding.
     */
    private var _binding: VB? = null
    /**
     * Frame from base_fragment that holds the binding root and carries the top padding and
     * background.
     */
    private var baseFrameLayout: FrameLayout? = null
    private var isFirst = true

    /**
     * When true, updateStatusBarView pads the frame and sizes baseView to the status bar height;
     * when false, both are zero.
     */
    open fun statusBarView(): Boolean {
        return true
    }

    open fun isMobclickAgent(): Boolean {
        return true
    }

    open fun getStatusBarDarkFont(): Boolean {
        return true
    }

    open fun getStatusBarColor(): Int {
        return com.bralefen.im.R.color.white
    }

    /**
     * When true, the model comes from the activity's store, so fragments of one activity asking
     * for the same class get the same instance.
     */
    open fun isShareVM(): Boolean {
        return false
    }

    /**
     * onCreateView applies this only when it is greater than zero, so returning 0 keeps the
     * frame's own background.
     */
    open fun bgColor(): Int {
        return com.bralefen.im.R.color.white
    }

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.k()
        immersionBar.statusBarDarkFont(getStatusBarDarkFont(), 0.2f)
        val mode: Int = setSoftInputMode()
        immersionBar.l.k = true
        immersionBar.l.l = mode
        immersionBar.t = true
        immersionBar.init()
        baseView.setBackgroundResource(getStatusBarColor())
    }

    /**
     * Falls back to BaseViewModel when the first type argument is not a Class; viewModel is not
     * assigned here when the generic superclass is not parameterized.
     */
    private fun createViewModel() {
        val type: Type? = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val modelClass: Class<BaseViewModel> =
                (type.actualTypeArguments[0] as? Class<BaseViewModel>) ?: BaseViewModel::class.java
            // Both branches create the model with ViewModelFactory; only the store differs.
            viewModel = if (isShareVM()) {
                ViewModelProvider(requireActivity().viewModelStore, ViewModelFactory()).get(modelClass)
            } else {
                ViewModelProvider(viewModelStore, ViewModelFactory()).get(modelClass)
            } as VM
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            mActivity = context
        }
    }

    /**
     * binding
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return try {
            _binding = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater())
            // Inflated without a parent, so the container argument is not used on this path.
            val view = inflater.inflate(R.layout.base_fragment, null)
            baseView = view.findViewById(R.id.base_view)
            baseFrameLayout = view.findViewById(R.id.base_fragment)
            //根据判断状态栏是否显示
            updateStatusBarView()
            baseView.setBackgroundResource(getStatusBarColor())
            baseFrameLayout?.addView(_binding?.root)
            //背景
            if (bgColor() > 0) {
                baseFrameLayout?.setBackgroundResource(bgColor())
            }
            return view
        } catch (e: IllegalArgumentException) {
            // If any step above throws IllegalArgumentException, the superclass's view is returned
            // in place of the base layout.
            e.printStackTrace()
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root consumes touches, so they do not reach views underneath this fragment.
        view.isClickable = true
        // The model is created here, so it exists before initView and initData; onVisible also
        // runs from onResume, so on first display it runs twice.
        createViewModel()
        lifecycle.addObserver(viewModel)
        initView(view, savedInstanceState)
        initData()
        onVisible()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        // The soft keyboard is hidden every time the fragment pauses.
        InputMethodUtils.hideSoftInput(requireActivity())
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    fun getBinding(): VB? {
        return _binding
    }

    /**
     * 设置背景图
     *
     * @param resId
     */
    fun setBackgroundResource(@DrawableRes resId: Int) {
        baseFrameLayout?.setBackgroundResource(resId)
    }

    /**
     * 设置paddingTop高度
     *
     * @param view
     */
    fun setImmersionBarHeight(view: View) {
        // Top padding equals the status bar height, and the other three sides are set to 0.
        view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    /**
     * 修改高度
     *
     * @param view
     */
    fun setHeightToImmersionBar(view: View) {
        // Changes the existing layout params in place, so the view must already have them.
        view.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
    }


    /**
     * 更新状态栏,当切换的fragment 不需要显示状态栏时需要调用此方法
     */
    fun updateStatusBarView() {
        // Call again when the answer of statusBarView changes; with a 72px status bar the frame
        // gets 72 of top padding and baseView is 72 high.
        if (statusBarView()) { //显示状态栏
            baseFrameLayout?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
            val param = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ImmersionBar.getStatusBarHeight(this)
            )
            baseView.layoutParams = param
        } else {
            baseFrameLayout?.setPadding(0, 0, 0, 0) //不显示状态栏
            val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)
            baseView.layoutParams = param
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so getBinding returns null once the view is gone.
        _binding = null
        super.onDestroyView()
    }

    open fun initData() {}

}
