package com.elnoro.app.mine.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bralefen.user.UserUtils
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.view.CodeView
import com.elnoro.chat.databinding.FragmentUpdatePhoneBinding

/**
 * The code views of the mine pages, by [kind]: 5 the phone change page's (its binding), whose
 * complete code is checked against the bound phone with the activity's LoginViewModel.
 */
class ViewChangeListener(private val target: Any, private val kind: Int) : CodeView.OnChangeListener {
    override fun onComplete(isComplete: Boolean) {
        if (kind != 5 || !isComplete) return
        val binding = target as FragmentUpdatePhoneBinding
        val activity = binding.root.context as? FragmentActivity ?: return
        ViewModelProvider(activity).get(LoginViewModel::class.java)
            .checkCode(UserUtils.getUserPhoneNumber() ?: "", binding.codeView.vertifyCode ?: "", "unbind")
    }
}
