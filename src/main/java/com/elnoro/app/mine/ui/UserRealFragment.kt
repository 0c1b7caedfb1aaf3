package com.elnoro.app.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentLoginRealBinding
import com.aliyun.aliyunface.api.ZIMFacade
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.utils.showToastRes
import com.elnoro.baselibrary.view.dialog.showLoadingDialog

/**
 * Real-name verification: the user's name and ID card number, each field with a clear button;
 * submitting asks the server for a face check of that person and runs it (RealNameResultObserver).
 */
class UserRealFragment : BaseFragment<MyViewModel, FragmentLoginRealBinding>() {

    companion object {
        fun start(context: Context, isReal: Boolean) {
            CoreActivity.start(context, UserRealFragment::class.java, Bundle().apply { putBoolean("isReal", isReal) })
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.real_name_title))
            actionBar.setBackClick(UserRealClickListener(this@UserRealFragment, 0))
            realNameClear.setOnClickListener(UserRealClearClickListener(this, 1))
            realIdClear.setOnClickListener(UserRealClearClickListener(this, 0))
            realSubmit.setOnClickListener { submit(this) }
        }
    }

    /** The loading box of a check in progress. */
    var dialog: TipDialog? = null

    override fun initData() {
        viewModel.createFace.observe(viewLifecycleOwner, RealNameResultObserver(this, 0))
        viewModel.faceVerify.observe(viewLifecycleOwner, RealNameResultObserver(this, 1))
    }

    /**
     * Refuses an empty name or ID card number and a number that is no 18- or 15-digit resident ID;
     * else asks for the face check with this device's meta info. Repeat taps are skipped.
     */
    private fun submit(binding: FragmentLoginRealBinding) {
        if (isFastClick()) return
        val name = binding.loginRealNameTv.text.trim().toString()
        val card = binding.loginRealIdTv.text.trim().toString()
        if (name.isEmpty()) {
            showToastRes(R.string.real_name)
        } else if (card.isEmpty()) {
            showToastRes(R.string.real_id)
        } else if (!Regex("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")
                .matches(card.uppercase())) {
            showToast("身份证格式不正确")
        } else {
            dialog = showLoadingDialog(requireContext())
            viewModel.create_face(name, card, ZIMFacade.getMetaInfos(requireContext()))
        }
    }

    fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }

    /** After a passed check: the signed-in user is fetched again (now real-named) and the page closes. */
    fun refreshUserInfo() {
        viewModel.loadUserInfo()
        pop()
    }
}
