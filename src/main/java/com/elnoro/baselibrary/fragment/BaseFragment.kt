/*
 * Wraps a view binding, inflated from the VB type argument, inside a shared layout that holds a
 * status-bar spacer view (baseView) and a content frame. onCreateView builds that view tree.
 * onViewCreated then resolves the ViewModel from the first type argument, registers it as a
 * lifecycle observer, and calls initView, initData and onVisible in that order. Subclasses shape
 * the result through open hooks for status-bar space, colours, and whether the ViewModel comes
 * from the activity's store. binding is non-null only between onCreateView and onDestroyView.
 */
package com.elnoro.baselibrary.fragment

import android.annotation.SuppressLint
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
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.activity.ViewModelFactory
import com.elnoro.baselibrary.utils.InputMethodUtils
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : NavigationFragment() {

    /**
     * Backing field for binding; it is set in onCreateView and nulled in onDestroyView.
     */
    private var _binding: VB? = null
    val binding: VB?
        get() = _binding

    /**
     * Set in onAttach only when the context is a FragmentActivity, and cleared in onDetach.
     */
    var mActivity: FragmentActivity? = null

    private var isFirst: Boolean = true
    private var baseFrameLayout: FrameLayout? = null
    lateinit var viewModel: VM

    /**
     * Assigns viewModel only when the direct superclass is parameterized. The first type argument
     * picks the ViewModel class, and BaseViewModel is used when that argument is not a plain
     * Class.
     */
    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val vm = type.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java
            // With the activity store, fragments of one activity that ask for the same class get
            // the same instance.
            val store = if (isShareVM()) requireActivity().viewModelStore else viewModelStore
            viewModel = ViewModelProvider(store, ViewModelFactory()).get(vm) as VM
        }
    }


    /**
     * Keyboard handling uses the soft input mode returned by setSoftInputMode, and the spacer is
     * repainted with the status bar colour after init.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            statusBarDarkFont(getStatusBarDarkFont(), 0.2f)
            val softInputMode: Int = setSoftInputMode()
            keyboardEnable(true, softInputMode)
            init()
        }
        baseView.setBackgroundResource(getStatusBarColor())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            mActivity = context
        }
    }

    /**
     * The base layout is inflated with no parent, which is why the lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If any step throws, the stack trace is printed and the superclass view is returned
        // instead of the wrapped layout.
        return try {
            _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
            val contentView = inflater.inflate(R.layout.base_fragment, null)
            baseView = contentView.findViewById(R.id.base_view)
            baseFrameLayout = contentView.findViewById<FrameLayout>(R.id.base_fragment)
            // This must run after baseView and baseFrameLayout are looked up, because it reads
            // both.
            updateStatusBarView()
            baseView.setBackgroundResource(getStatusBarColor())
            baseFrameLayout?.addView(binding?.root)
            // A background is applied only for a positive resource id, so a subclass can return 0
            // to keep the layout's own background.
            if (bgColor() > 0) {
                baseFrameLayout?.setBackgroundResource(bgColor())
            }
            contentView
        } catch (ex: Exception) {
            ex.printStackTrace()
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        // Cleared here so the binding does not hold views after they are destroyed; requireBinding
        // throws from this point on.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard every time the fragment pauses.
        InputMethodUtils.hideSoftInput(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated also calls onVisible, and it runs before the first onResume, so a first
        // display calls onVisible twice.
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root consumes touches, so they do not fall through to views underneath the
        // fragment.
        view.isClickable = true
        createViewModel()
        // viewModel must be created first; registering it lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        initView(view, savedInstanceState)
        initData()
        onVisible()
    }

    /**
     * View初始化
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 数据初始化
     */
    open fun initData() {}

    /**
     * 是否以Activity来作为ShareViewModel
     */
    open fun isShareVM(): Boolean = false

    /**
     * 是否展示状态栏
     */
    open fun statusBarView() = true
    open fun bgColor(): Int = com.bralefen.im.R.color.white

    /**
     * true黑、false白
     */
    open fun getStatusBarDarkFont(): Boolean = true
    open fun getStatusBarColor(): Int = com.bralefen.im.R.color.white

    /**
     * Throws NullPointerException when called outside the view lifetime.
     */
    fun requireBinding(): VB {
        return _binding!!
    }

    fun setBackgroundResource(@DrawableRes resId: Int) {
        baseFrameLayout?.setBackgroundResource(resId)
    }

    /**
     * Replaces all of the view's padding: the top becomes the status bar height and the other
     * sides become 0.
     */
    fun setImmersionBarHeight(view: View) {
        view.setPadding(
            0,
            ImmersionBar.getStatusBarHeight(this),
            0,
            0
        )
    }

    /**
     * Mutates the existing layout params in place without assigning them back.
     */
    fun setHeightToImmersionBar(view: View) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.height = ImmersionBar.getStatusBarHeight(this)
    }

    /**
     * For example, with a 72px status bar the content frame gets 72px of top padding and baseView
     * becomes 72px tall, filling the area behind the transparent bar. When statusBarView() is
     * false, both are zeroed.
     */
    fun updateStatusBarView() {
        if (statusBarView()) {
            baseFrameLayout?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ImmersionBar.getStatusBarHeight(this)
            )
            baseView.layoutParams = layoutParams
        } else {
            baseFrameLayout?.setPadding(0, 0, 0, 0)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            )
            baseView.layoutParams = layoutParams
        }
    }

}
