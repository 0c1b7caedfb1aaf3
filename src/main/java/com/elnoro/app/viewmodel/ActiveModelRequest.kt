package com.elnoro.app.viewmodel

import android.view.View
import com.bralefen.bean.AuchorMeBean
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.elnoro.app.nertc.NertcApp
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.logI
import com.elnoro.baselibrary.utils.toast

/**
 * The answer to the sms-code sign-in (Login.Active): the user is stored off the main thread, then
 * the session starts (IM sign-in, EVENT_KEY_USER); a refusal shows the server's message and lets
 * the user try again.
 */
class ActiveModelRequest(
    private val view: View?,
    private val dialog: TipDialog,
    private val viewModel: LoginViewModel,
) : ModelRequestListener<AuchorMeBean> {

    override fun onAsyncResponse(model: AuchorMeBean?) {
        model?.let { UserUtils.saveUser(it) }
    }

    override fun onResponse(model: AuchorMeBean?) {
        dialog.dismiss()
        view?.isEnabled = true
        if (model == null) return
        viewModel.logI("active:success:${model.uid}, isnew:${model.isnew}")
        UserUtils.setIsNewUser(model.isnew)
        UserUtils.setNewbie(model.newbiew)
        UserUtils.setUserSource("mobile")
        NertcApp.setUser(model.yunxin)
        liveEvent("EVENT_KEY_USER").post(true)
    }

    override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: AuchorMeBean?) {
        dialog.dismiss()
        view?.isEnabled = true
        viewModel.logI("active:error:$errno, $msg")
        toast(msg)
    }
}
