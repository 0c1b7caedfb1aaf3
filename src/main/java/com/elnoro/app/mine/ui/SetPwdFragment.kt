/*
 * Walks the user through three steps on one screen: sending the code, entering it, then typing the
 * password. switchStep swaps the visible layout and rebinds the one confirm button for each step.
 * Sms results arrive through observers on a separate LoginViewModel, and a countdown runs only
 * during step 1.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.app.viewmodel.SetPwdViewModel
import com.elnoro.baselibrary.activity.ViewModelFactory
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentSetPwdBinding
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Sets the login password of the signed-in user: an sms code to the bound phone is asked for
 * (step 0) and checked (step 1), then the password is typed twice (step 2).
 */
class SetPwdFragment : BaseFragment<SetPwdViewModel, FragmentSetPwdBinding>() {

    /**
     * Kept so that moving to step 2 or destroying the page can stop the step 1 countdown.
     */
    var countdownDisposable: Disposable? = null
    var pwd1Visible = false
    var pwd2Visible = false

    /**
     * A LoginViewModel scoped to this fragment, separate from the page's own SetPwdViewModel; it
     * is first created in initData at the latest.
     */
    private val loginModel by lazy { ViewModelProvider(this, ViewModelFactory()).get(LoginViewModel::class.java) }

    /**
     * Gives the listeners and observers that receive this page access to the same LoginViewModel
     * instance.
     */
    fun getLoginViewModel(): LoginViewModel = loginModel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            actionBar.setTitleString(getString(R.string.set_pwd_title))
            actionBar.setBackClick { pop() }
            phoneText.text = UserUtils.getUserPhoneNumber()
            resendCode.setOnClickListener(SetPwdClickListener(this@SetPwdFragment, 4))
            codeMiss.setOnClickListener(SetPwdClickListener(this@SetPwdFragment, 0))
            pwd1Toggle.setOnClickListener(PasswordVisibilityClickListener(this, this@SetPwdFragment, 0))
            pwd2Toggle.setOnClickListener(PasswordVisibilityClickListener(this, this@SetPwdFragment, 1))
        }
        // Runs after the listeners are set, so the page opens on step 0 with both the code and
        // password layouts hidden.
        switchStep(0)
    }

    override fun initData() {
        // Kind 1 handles the send-code result and kind 0 the code-verify result, both tied to the
        // view's lifecycle.
        loginModel.sendSmsResult.observe(viewLifecycleOwner, SmsCodeResultObserver(this, 1))
        loginModel.verifyResult.observe(viewLifecycleOwner, SmsCodeResultObserver(this, 0))
    }

    /**
     * Shows the step: 0 asks for the code, 1 takes it (a new 60 s resend countdown starts), 2 takes
     * the password.
     */
    fun switchStep(step: Int) {
        val binding = binding ?: return
        // At step 0 both layouts are gone; only one of them is visible at step 1 or 2.
        binding.codeLayout.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.pwdLayout.visibility = if (step == 2) View.VISIBLE else View.GONE
        when (step) {
            0 -> {
                binding.confirmButton.setText(R.string.set_pwd_send_code)
                binding.confirmButton.setOnClickListener(SetPwdClickListener(this, 4))
            }
            1 -> {
                binding.codeView.clearCode()
                binding.confirmButton.setText(R.string.set_pwd_next)
                binding.confirmButton.setOnClickListener(SetPwdClickListener(this, 1))
                // intervalRange(0, 62, 0, 1 s) emits 0 at once and then one value per second up to
                // 61, so there are 62 ticks over about 61 s. CountdownConsumer kind 0 takes each
                // tick and kind 1 takes an error, both on the main thread so they can touch views.
                countdownDisposable = Flowable.intervalRange(0, 62, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CountdownConsumer(this, 0), CountdownConsumer(this, 1))
            }
            else -> {
                // Stops the countdown once the code step is left.
                countdownDisposable?.dispose()
                binding.confirmButton.setText(R.string.set_pwd_confirm)
                // In step 2 the confirm tap is handled by PasswordVisibilityClickListener kind 2,
                // which gets the binding.
                binding.confirmButton.setOnClickListener(PasswordVisibilityClickListener(binding, this, 2))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here too, so ticks stop once the page is gone.
        countdownDisposable?.dispose()
    }
}
