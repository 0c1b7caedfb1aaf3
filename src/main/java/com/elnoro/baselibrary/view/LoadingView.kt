/*
 * Switches one container between three groups: a loading group with an animated image, a message
 * group with image, title and optional content text, and an error group with image, message and an
 * error button. showTitle, showTitleAndContent and showErrorMessage store texts and images.
 * showLoading, showContent and showError then pick which group is visible. showContext carries the
 * content text's visibility from the message setters to the state methods, and the animation runs
 * only in the loading state.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.R
import com.elnoro.baselibrary.databinding.ViewLoadingBinding

class LoadingView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Set in initView only when the layout's loading image is an AnimationDrawable; otherwise it
     * stays null and start or stop do nothing. Its initializer runs before the constructor bodies
     * call initView, so the value found there is kept.
     */
    private var animationDrawable: AnimationDrawable? = null
    var msgTitle: String = "这里暂时什么也没有呢~"
    var msgContent: String = ""
    var msgImg = R.drawable.no_data
    var errorImg = R.drawable.error_data
    /**
     * Visibility that tvContent gets in the message state; View.GONE until non-empty content is
     * given.
     */
    var showContext: Int = View.GONE
    fun initView() {
        View.inflate(context, R.layout.view_loading, this)
        val drawable = binding.ivLoading.drawable
        if (drawable is AnimationDrawable) {
            animationDrawable = drawable
        }
    }

    fun showTitle(msg: String, resId: Int) {
        msgTitle = msg
        msgImg = resId
        binding.tvTitle.text = msg
        // A title alone hides the content text now and in later showContent calls.
        showContext = View.GONE
        binding.tvContent.visibility = View.GONE
        if (resId > 0) binding.ivMsg.setImageResource(resId)
    }

    fun showTitleAndContent(title: String, content: String, resId: Int) {
        msgTitle = title
        msgContent = content
        msgImg = resId
        binding.tvTitle.text = title
        binding.tvContent.text = content
        // Empty content leaves showContext as it was, so visibility set by an earlier call carries
        // over.
        if (msgContent.isNotEmpty()) {
            showContext = View.VISIBLE
        }
        if (resId > 0) binding.ivMsg.setImageResource(resId)
    }

    fun showErrorMessage(msg: String, resId: Int) {
        errorImg = resId
        binding.tvContent.visibility = showContext
        if (msg.isNotEmpty()) {
            binding.tvErrorMsg.text = msg
        }
        if (resId > 0) binding.ivError.setImageResource(resId)
    }

    fun showContent() {
        visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        setContentVisibility(true)
        binding.errorLayout.visibility = View.GONE
        binding.ivError.visibility = View.GONE
        binding.tvContent.visibility = showContext
        if (animationDrawable?.isRunning == true) animationDrawable?.stop()
    }

    fun setContentVisibility(isShow: Boolean) {

        if (isShow) {
            // A msgImg of 0 or less, e.g. from showTitle(msg, 0), hides the message image.
            if (msgImg > 0) {
                binding.ivMsg.visibility = View.VISIBLE
            } else {
                binding.ivMsg.visibility = View.GONE
            }
            binding.tvContent.visibility = showContext
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.ivMsg.visibility = View.GONE
            binding.tvContent.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
        }
    }


    fun getErrorBtn() = binding.errorBtn

    fun showError() {
        visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        binding.tvContent.visibility = showContext
        setContentVisibility(false)
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorBtn.visibility = View.VISIBLE
        // errorImg, set by showErrorMessage, decides whether the error image shows.
        if (errorImg > 0) binding.ivError.visibility = View.VISIBLE else binding.ivError.visibility = View.GONE
        if (animationDrawable?.isRunning == true) animationDrawable?.stop()
    }

    fun showLoading() {
        visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.VISIBLE
        setContentVisibility(false)
        binding.errorLayout.visibility = View.GONE
        binding.ivError.visibility = View.GONE
        binding.tvContent.visibility = View.GONE
        // Starts only when the animation is not already running, so repeated calls do not restart
        // it.
        if (animationDrawable?.isRunning == false) animationDrawable?.start()
    }

    /**
     * Lazy, and first used inside initView after View.inflate, so bind finds the inflated
     * children.
     */
    private val binding: ViewLoadingBinding by lazy {
        ViewLoadingBinding.bind(this)
    }

    fun setErrorClickListener(l: OnClickListener) {
        getErrorBtn().setOnClickListener(l)
    }

    /**
     * hide(false) leaves the visibility unchanged.
     */
    fun hide(isHide: Boolean = true) {
        if (isHide) {
            visibility = View.GONE
        }
    }
}
