/*
 * Binds a phone number to the current account. firstInput holds the number that sendBindCode
 * receives. bindPhone takes secondInput's text first and firstInput's text second. On success it
 * opens either MainActivity or the profile-completion screen and then closes this fragment. On
 * failure it shows a dialog or a toast. Both the action-bar back button and the system back button
 * leave through LogoutProxy instead of simply popping. bindResult is observed only for logging.
 */
package com.elnoro.app.mine.ui

import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bralefen.LogoutProxy
import com.bralefen.user.UserUtils
import com.elnoro.app.MainActivity
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.addTextWatcher
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.FragmentNewBindPhoneBinding
import com.elnoro.user.RegisterMaterialReplenishFragment
import io.reactivex.disposables.Disposable

class NewBindPhoneFragment : BaseFragment<LoginViewModel, FragmentNewBindPhoneBinding>() {

    /**
     * 添加订阅
     */
    var disposable: Disposable? = null

    /**
     * Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
     * appears.
     */
    override fun setSoftInputMode(): Int = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    override fun initData() {
        // This observer only logs. Navigation after binding is handled by the success and failure
        // callbacks passed to bindPhone.
        viewModel.bindResult.observe(viewLifecycleOwner) { logUC ->
            val action = "register:" + if (logUC.data != null) "success" else "error"
            log(this, action)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Going back ends in a failure logout with argument 1. The safe call means nothing
            // happens if no proxy is set.
            actionBar.setBackClick { LogoutProxy.proxy?.onFailureLogout(1) }
            firstInput.addTextWatcher {
                // The text is 16sp while the field is empty and 20sp once something is typed. The
                // clear icon shows only while there is text.
                if (firstInput.text.isNullOrEmpty()) {
                    firstInput.textSize = 16.0f
                    imageView.visibility = View.GONE
                } else {
                    firstInput.textSize = 20.0f
                    imageView.visibility = View.VISIBLE
                }
            }
            secondInput.addTextWatcher {
                if (secondInput.text.isNullOrEmpty()) {
                    secondInput.textSize = 16.0f
                } else {
                    secondInput.textSize = 20.0f
                }
            }
            imageView.setOnClickListener {
                firstInput.setText("")
            }
            secondText.setOnClickListener {
                // Replaces firstInput with the text of the first clipboard item. Nothing happens
                // if the clipboard has no clip or the clip has no items.
                val clipboard = requireContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip;
             if (clipData != null && clipData.itemCount > 0){
                 val text = clipData.getItemAt(0).text
                 firstInput.setText(text)
             }
            }
            thirdText.setOnClickListener {
                log(this@NewBindPhoneFragment, "get:sms")
                viewModel.sendBindCode(firstInput.text.toString())
            }
            firstText.setOnClickListener {
                log(this@NewBindPhoneFragment, "bind:phone")
                viewModel.bindPhone(secondInput.text.toString(), firstInput.text.toString(), {
                    log(this@apply, "bind:success")
                    // If hasEnoughInfo() is true, MainActivity opens with an empty string.
                    // Otherwise the profile-completion screen opens. pop() then closes this screen
                    // in both cases.
                    if (UserUtils.hasEnoughInfo()) MainActivity.start(requireContext(), "")
                    else RegisterMaterialReplenishFragment.start(requireContext())
                    pop()
                }, { result ->
                    val code = result.code()
                    val msg = result.msg()
                    log(this@apply, "bind:error:" + code + ", " + msg)
                    // Code 1116 shows a confirm dialog with the server message, or a fallback text
                    // when that message is null, plus one acknowledge button. Every other error
                    // code only shows a toast with the message.
                    if (result.code() == 1116) showConfirmDialog(
                        requireContext(),
                        "绑定失败",
                        result.msg() ?: "该手机已绑定其他账号，请更换并重新绑定",
                        {},
                        "我知道了",
                        ""
                    ) else ToastExt.show(result.msg())
                })
            }
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returning true consumes the back press, so the only way out is the same logout path the
     * action bar uses.
     */
    override fun onBackPressed(): Boolean {
        LogoutProxy.proxy?.onFailureLogout(1)
        return true
    }

    companion object {
        const val defaultValue = 0
    }
}
