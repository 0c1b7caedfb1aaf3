/*
 * Sends three wallet red-packet requests (create, open and fetch details) and reports their
 * results through shared flows that the UI collects. Each method builds its URL with the "f" =
 * "android_new" parameter and attaches secure POST parameters. It then adds the queued request to
 * httpTask from BaseViewModel. The send and open methods take an optional view, disable it while
 * the request runs and enable it again in either callback. The send method emits only on success,
 * the open method emits a code on every outcome, and the details method emits only a response
 * whose errno is 0.
 */
package com.elnoro.app.im.ui

import android.content.Context
import android.view.View
import com.bralefen.GiftInjectHelper
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.HttpUtils
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.SecurityPostModelRequest
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.RedPacketsList
import com.lidroid.xutils.BaseBean
import com.netease.biz_live.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.HashMap
import com.elnoro.chat.entity.entity.CODE_CHARGE

class RedPacketViewModel : BaseViewModel(){

    /**
     * The flow has no replay, a buffer of 100 and drops the oldest value when full, so tryEmit
     * never fails. A value emitted while nothing collects is lost.
     */
    val sendRedpacketFlow = MutableSharedFlow<String>(
        0, 100, BufferOverflow.DROP_OLDEST)

    /**
     * Carries the server errno from an open call, or -1 when the device is offline or the response
     * is null.
     */
    val openRedpacketFlow = MutableSharedFlow<Int>(
        0, 100, BufferOverflow.DROP_OLDEST)

    val infoRedpacketFlow = MutableSharedFlow<RedPacketsList>(
        0, 100, BufferOverflow.DROP_OLDEST)

    fun sendRedpacket(context: Context, view: View?, target_uid: String, amount: String, title: String) {
        // When offline, the method returns before disabling the view and emits nothing, so the
        // sending screen stays open.
        val networkAvailable = HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())
        if (!networkAvailable) {
            ToastUtils.showToast(StringUtils.getString(R.string.network_unavailable))
            return
        }

        // Blocks repeated taps while the request is in flight; both callbacks enable the view
        // again.
        view?.isEnabled = false

        val params = HashMap<String, String>()
        params["f"] = "android_new"
        val url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.REDPACKET_SINGLECREATE,
            params)
        val request: HttpRequest<*> = SecurityPostModelRequest<BaseBean>(url, object : ModelRequestListener<BaseBean> {
            override fun onResponse(response: BaseBean?) {
                view?.isEnabled = true
                showToast("红包发送成功")
                sendRedpacketFlow.tryEmit("红包发送成功")
            }

            override fun onAsyncResponse(bean: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
                view?.isEnabled = true
                // A CODE_CHARGE error opens the charge screen with e?.data instead of showing the
                // server message.
                if (errno == CODE_CHARGE) {
                    GiftInjectHelper.gotoChargeActivity(context, e?.data);
                }else{
                    showToast(msg)
                }
                logD(this, "errno:$errno, msg:$msg")
            }
        })

        request.addSecurityPostParameter("target_uid", target_uid)
        request.addSecurityPostParameter("amount", amount)
        // An empty title is sent as a default greeting, so the server always receives a title.
        if (title.isEmpty()) {
            request.addSecurityPostParameter("title", "恭喜发财，大吉大利")
        } else
            request.addSecurityPostParameter("title", title)
        // The type parameter is fixed at 2 for every request this method sends.
        request.addSecurityPostParameter("type", 2)

        httpTask.add(HttpClient.addRequest(request))
    }

    fun openRedpacket(view: View?, red_packet_id: String) {
        val networkAvailable = HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())
        if (!networkAvailable) {
            ToastUtils.showToast(StringUtils.getString(R.string.network_unavailable))
            // Emits -1 even when offline, so a collector always gets a result for each open
            // attempt.
            openRedpacketFlow.tryEmit(-1)
            return
        }

        view?.isEnabled = false

        val params = HashMap<String, String>()
        params["f"] = "android_new"
        val url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.REDPACKET_SINGLEOPEN,
            params)
        val request: HttpRequest<*> = SecurityPostModelRequest<BaseBean>(url, object : ModelRequestListener<BaseBean> {
            override fun onResponse(response: BaseBean?) {
                view?.isEnabled = true
                openRedpacketFlow.tryEmit(response?.errno ?: -1)
            }

            override fun onAsyncResponse(bean: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
                view?.isEnabled = true
                // These two errnos show no toast but are still emitted below, so the collector
                // decides how to react to them.
                if (errno == 4503 || errno == 4502) {

                } else {
                    showToast(msg)
                }
                logD(this, "errno:$errno, msg:$msg")
                view?.isEnabled = true
                // Every failure emits its errno; together with onResponse, each open request
                // produces one value.
                openRedpacketFlow.tryEmit(errno)
            }
        })

        request.addSecurityPostParameter("red_packet_id", red_packet_id)

        httpTask.add(HttpClient.addRequest(request))
    }

    /**
     * 红包详情
     */
    fun infoRedpacket(red_packet_id: String) {
        // There is no network check or view handling here, and failures are ignored, so collectors
        // receive nothing unless the request succeeds.
        val params = HashMap<String, String>()
        params["f"] = "android_new"
        val url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.REDPACKET_INFO,
            params)
        val request: HttpRequest<*> = SecurityPostModelRequest<RedPacketsList>(url, object : ModelRequestListener<RedPacketsList> {
            override fun onResponse(response: RedPacketsList?) {
                // A null response or a non-zero errno is dropped without any message.
                if (response != null && response.errno == 0) {
                    infoRedpacketFlow.tryEmit(response)
                }
            }

            override fun onAsyncResponse(bean: RedPacketsList?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: RedPacketsList?) {

            }
        })
        request.addSecurityPostParameter("red_packet_id", red_packet_id)
        httpTask.add(HttpClient.addRequest(request))
    }

}
