/*
 * Shows the current user's phone number through the activity-scoped LoginViewModel, attaches
 * listeners to the binding's views, observes the SMS send result and collects the view model's
 * result flow. A successful result with a non-empty ticket_code disposes any active disposable,
 * opens LoginPhoneFragment in a CoreActivity carrying that code, then pops this fragment. Any
 * other result only shows a toast with its message.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.app.viewmodel.SetPwdViewModel
import com.elnoro.app.viewmodel.VerifyCodeEntity
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.databinding.FragmentUpdatePhoneBinding
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.collect

class UpdatePhoneFragment : BaseFragment<SetPwdViewModel, FragmentUpdatePhoneBinding>() {

    /**
     * Scoped to the activity, so its resultFlow and sendSmsResult are shared with other fragments
     * there.
     */
    val loginViewModel by activityViewModels<LoginViewModel>()

    /**
     * Disposed, if still active, just before leaving for the next screen.
     */
    var disposable: Disposable? = null

    companion object {
        @JvmField
        val unbindType = 0
    }

    override fun setSoftInputMode(): Int {
        // Keeps the keyboard hidden on entry and resizes the window when it appears.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun initView(view: View, bundle: Bundle?) {
        loginViewModel.showPhone(
            binding?.phoneText,
            UserUtils.getUserPhoneNumber(),
            "unbind"
        )
        binding?.apply {
            secondLabel.apply {
                setOnClickListener(FragmentClickListener(this@UpdatePhoneFragment, 0))
            }

            phoneText.apply {
                setOnClickListener(FragmentClickListener(this@UpdatePhoneFragment, 1))
            }

            codeView.setOnChangeListener(ViewChangeListener(this, 5))

            actionBar.apply {
                setOnClickListener(FragmentClickListener(this@UpdatePhoneFragment, 2))
            }

            firstLabel.apply {
                setOnClickListener(FragmentClickListener(this@UpdatePhoneFragment, 3))
            }
        }

        // Tied to viewLifecycleOwner, so observation stops when the fragment's view is destroyed.
        loginViewModel.sendSmsResult.observe(viewLifecycleOwner, LiveDataObserver(this, 12))


        // Collection runs only while the fragment is resumed and is cancelled when its lifecycle
        // is destroyed.
        lifecycleScope.launchWhenResumed {
            loginViewModel.resultFlow.collect {
                if (it.isSuccess()) {
                    // A success without a ticket code only shows a toast; return@collect skips
                    // this emission alone, and the flow keeps being collected.
                    if ((it.data as VerifyCodeEntity?)?.ticket_code.isNullOrEmpty()) {
                        ToastExt.toast(it.msg())
                        return@collect
                    }
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable?.dispose()
                    }
                    // The new screen is started before pop() removes this fragment.
                    CoreActivity.start(requireContext(), LoginPhoneFragment::class.java, Bundle().apply {
                        putString("ticket_code", (it.data as VerifyCodeEntity?)?.ticket_code)
                    })
                    pop()
                } else {
                    ToastExt.toast(it.msg())
                }
            }
        }
    }
}
