package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.bralefen.bean.BindsBean
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.databinding.FragmentAccountBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Account and security: the bound phone, WeChat and QQ (bound or unbound from here, see
 * AccountClickListener and AccountBindingObserver), the login password, real name and destroying
 * the account.
 */
class AccountFragment : BaseFragment<MyViewModel, FragmentAccountBinding>() {

    /** The bound WeChat and QQ accounts as last fetched, null when not bound. */
    var wxBean: BindsBean.Binds? = null
    var qqBean: BindsBean.Binds? = null

    /** The social account a bind or unbind in progress is of: 1 WeChat, 2 QQ. */
    var bindType = 0

    var loadingDialog: TipDialog? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.settings_account))
            actionBar.setBackClick(AccountClickListener(this@AccountFragment, 6))
            phoneView.setOnClickListener(AccountClickListener(this@AccountFragment, 0))
            wechatView.setOnClickListener(AccountClickListener(this@AccountFragment, 1))
            qqView.setOnClickListener(AccountClickListener(this@AccountFragment, 2))
            passwordTv.setOnClickListener(AccountClickListener(this@AccountFragment, 3))
            realNameTv.setOnClickListener(AccountClickListener(this@AccountFragment, 4))
            destroyTv.setOnClickListener(AccountClickListener(this@AccountFragment, 5))
            loadingView.setErrorClickListener(AccountClickListener(this@AccountFragment, 7))
            loadingView.showLoading()
        }
    }

    override fun initData() {
        viewModel.binds.observe(viewLifecycleOwner, AccountBindingObserver(this, 0))
        viewModel.bindResult.observe(viewLifecycleOwner, AccountBindingObserver(this, 1))
        requestBinds()
    }

    /** Fetches the bound social accounts; AccountBindingObserver type 0 shows them. */
    fun requestBinds() {
        viewModel.loadBinds()
    }

    fun reportClick(name: String) {
        StatisticsUtils.onEvent(context, "setting_account_click", mapOf("name" to name))
    }

    /** Asks WeChat to sign in; the code it answers (through WXEntryActivity) binds the account. */
    fun bindWechat() {
        reportClick("绑定微信")
        LoginUtils.loginCallback = object : LoginUtils.LoginCallback {
            override fun onSuccess(code: String, msg: String) {
                LoginUtils.loginCallback = null
                bindType = 1
                loadingDialog = showLoadingDialog(context)
                viewModel.bindSocial("wx", code)
            }

            override fun onError(msg: String) {
                LoginUtils.loginCallback = null
                toast(msg)
            }
        }
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        request.state = "bind"
        WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID", false).sendReq(request)
    }

    /** QQ sign-in is not offered by the QQ SDK part in the app, so QQ can't be bound here. */
    fun bindQq() {
        reportClick("绑定QQ")
        toast("暂不支持绑定QQ")
    }

    /** Unbinds the social account of [type] (1 WeChat, 2 QQ). */
    fun unbind(type: Int) {
        bindType = type
        loadingDialog = showLoadingDialog(context)
        viewModel.unbindSocial(if (type == 1) "wx" else "qq")
    }
}
