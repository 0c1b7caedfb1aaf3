/*
 * Fills in one of two login agreement dialog layouts and wires its buttons to
 * LoginPolicyClickListener. The mode picks both the view binding and the listener modes, so it
 * must match the layout the dialog was built with: mode 0 pairs with the first layout and listener
 * modes 0/1, and any other mode pairs with the second layout and listener modes 2/3.
 */
package com.elnoro.app

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bralefen.R
import com.elnoro.app.utils.MainPageUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.ViewLoginAgreement2Binding
import com.elnoro.chat.databinding.ViewLoginAgreementBinding

/**
 * Binds the login agreement dialog views; mode 0 is the first dialog, any other mode the second one.
 */
class LoginAgreementBinder(private val activity: LauncherActivity, private val mode: Int = 0) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        val localizedContext: Context
        // Any non-zero mode falls into the second branch, so mode 1 and mode 5 behave the same.
        when (mode) {
            0 -> {
                val binding = ViewLoginAgreementBinding.bind(view)
                val utils = MainPageUtils
                val textView: TextView = binding.tvContent
                val string = activity.getString(R.string.agreement_info)
                localizedContext = activity
                // The agreement text is set through MainPageUtils with the activity as context,
                // not assigned directly to the TextView.
                utils.setAgreementText(localizedContext, textView, string)
                binding.btnAgree.setOnClickListener(LoginPolicyClickListener(activity, dialog, 0))
                binding.btnDisagree.setOnClickListener(LoginPolicyClickListener(activity, dialog, 1))
            }
            else -> {
                val binding = ViewLoginAgreement2Binding.bind(view)
                val utils = MainPageUtils
                val textView: TextView = binding.tvContent
                val string = activity.getString(R.string.agreement_info2)
                localizedContext = activity
                utils.setAgreementText(localizedContext, textView, string)
                binding.btnAgree.setOnClickListener(LoginPolicyClickListener(activity, dialog, 2))
                binding.btnDisagree.setOnClickListener(LoginPolicyClickListener(activity, dialog, 3))
            }
        }
    }
}
