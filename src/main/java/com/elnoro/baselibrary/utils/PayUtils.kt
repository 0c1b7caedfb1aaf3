/*
 * Starts a payment through Alipay or WeChat Pay by first asking the server to create an order,
 * then handing that order's cdo payload to the payment SDK. payAli and payWx both check the
 * amount, put a WrapperPayListener and a loading dialog into this object's shared fields, and call
 * createOrder. On Alipay, the SDK call runs on the IO dispatcher and its result is handled on
 * Main; a "9000" status goes through reportPayResult before onComplete fires. WrapperPayListener
 * adds a statistics event and an eventFlow emission to each completion. Each new payment
 * overwrites the shared fields, and reset clears them.
 */
package com.elnoro.baselibrary.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.bralefen.bean.ChargeBean
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpUtils
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.SecurityPostJsonRequest
import com.bralefen.network.Request.SecurityPostModelRequest
import com.bralefen.network.HttpError
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/**
 * 支付工具类
 *
 */
object PayUtils {

    /**
     * Callback for one payment attempt; onCancel has an empty default, so implementers only need
     * to supply onComplete and onError.
     */
    interface PayListener {
        fun onComplete()

        fun onError(error: String)

        fun onCancel() {}
    }

    sealed class PayEvent {
        object Complete : PayEvent()
    }

    /**
     * With no replay, only collectors already subscribed see a Complete. Up to 100 unconsumed
     * events are buffered, after which the oldest is dropped, so tryEmit does not fail for lack of
     * room.
     */
    val eventFlow = MutableSharedFlow<PayEvent>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )


    /**
     * Holds the wrapped listener of the latest payment, and the callbacks read it when they run; a
     * later payAli or payWx call replaces it.
     */
    var payListener: PayListener? = null

    var loadingDialog: TipDialog? = null

    /**
     * Set from the created order's order_id, or "" when the response lacks one.
     */
    var orderId = ""
    /**
     * The rmb string of the last created order; WrapperPayListener reads it when onComplete runs
     * rather than capturing it.
     */
    private var amount = ""
    /**
     * Only drops references; it does not close a dialog that is still showing.
     */
    fun reset() {
        orderId = ""
        amount = ""
        payListener = null
        loadingDialog = null
    }
    /**
     * Wraps the caller's listener so that every completion also logs statistics and notifies
     * eventFlow collectors.
     */
    class WrapperPayListener(private val listener: PayListener) : PayListener {
        override fun onComplete() {
            // amountnew is amount parsed as Int, or 0 when it doesn't parse: "30" gives 30, while
            // "9.9" gives 0. roomid is sent only for voice rooms and is "" otherwise.
            StatisticsUtils.onEvent(
                BaseApp.getInstance(),  "room_charge_sc",
                mapOf(
                    "room_charge_sc___anchorid" to LiveUtils.anchorId,
                    "room_charge_sc___uid" to UserUtilsLite.getUserId(),
                    "room_charge_sc___amount" to amount,
                    "room_charge_sc___amountnew"
                            to (amount.toIntOrNull() ?: 0),
                    "room_charge_sc___roomid"
                            to if (LiveUtils.isVoiceRoom) LiveUtils.roomId
                    else "",
                    "room_charge_sc___roomtype"
                            to if (LiveUtils.isVoiceRoom) "语音房"
                    else "直播间",
                )
            )

            // The caller's listener runs before the flow emission, so its work comes before any
            // flow collector sees Complete.
            listener.onComplete()

            eventFlow.tryEmit(PayEvent.Complete)
        }

        override fun onError(error: String) {
            listener.onError(error)
        }

    }

    /**
     * Posts a CreateOrder request and turns the listener's outcomes into the two lambdas;
     * onAsyncResponse is left empty.
     */
    private fun createOrder(
        priceRmb: String,
        source: String,
        onSuccess: (ChargeBean?) -> Unit = {},
        onFail: (ChargeBean?) -> Unit = {}
    ) {
        HttpClient.addRequest(SecurityPostModelRequest<ChargeBean>(
            1,
            HttpConstant.WALLET.CreateOrder,
            object : ModelRequestListener<ChargeBean> {
                override fun onAsyncResponse(response: ChargeBean?) {
                }

                override fun onFailure(
                    httpError: HttpError?,
                    errno: Int,
                    errmsg: String?,
                    rspObj: ChargeBean?
                ) {
                    // A missing response body is replaced by a new ChargeBean, so onFail always
                    // gets an object carrying errno and errmsg.
                    val chargeBean = rspObj ?: ChargeBean()
                    chargeBean.errno = errno
                    chargeBean.errmsg = errmsg
                    onFail(chargeBean)
                }

                override fun onResponse(response: ChargeBean?) {
                    val chargeBean = response
                    // response may be null here; the callers read it with safe calls and fall back
                    // to "".
                    onSuccess(chargeBean)
                }
            }).apply {
            addSecurityPostParameter("price_rmb", priceRmb)
            addSecurityPostParameter("source", source)
            addSecurityPostParameter("token", UserUtilsLite.getUserToken())
            // The value is the current millisecond clock modulo 1000, so it lies in 0..999.
            addSecurityPostParameter(
                "random_key",
                System.currentTimeMillis() % 1000
            )
            addSecurityPostParameter("currency", "voice_bean")
            addSecurityPostParameter("shop_extra", AppEnvLite.getHuaweiTrackid())
        })
    }

    fun payAli(
        activity: AppCompatActivity,
        rmb: String,
        listener: PayListener
    ) {
        if (rmb.isEmpty()) {
            toast("请选择或输入金额")
            return
        }

        payListener = WrapperPayListener(listener)

        loadingDialog = showLoadingDialog(context = activity)

        // Any failure of order creation ends in the second lambda, which shows the server's errmsg
        // or a default message.
        createOrder(rmb, "58", { chargeBean ->
            activity.lifecycleScope.launch (Dispatchers.IO){
                orderId = chargeBean?.hbxt_info?.res?.order_id ?: ""
                amount = rmb
                val alipay = PayTask(activity)
                val result = alipay.payV2(chargeBean?.hbxt_info?.res?.cdo, false)
                withContext(Dispatchers.Main){
                    logInfo("result:$result")
                    // Only "9000" confirms the order with the server; there, reportPayResult
                    // closes the dialog. Every other status closes the dialog itself and calls
                    // onError.
                    if (result["resultStatus"] == "9000") {
                        reportPayResult(chargeBean?.hbxt_info?.res?.order_id,{
                            toast("支付成功")

                            payListener?.onComplete()

                        }, { msg ->
                            toast(msg)

                            payListener?.onError("支付失败")
                        } )
                    } else if (result["resultStatus"] == "4000") {
                        loadingDialog?.close()

                        toast("支付失败, 请安装支付宝客户端")

                        payListener?.onError("支付失败")

                    } else if (result["resultStatus"] == "8000") {
                        loadingDialog?.close()

                        toast("支付成功, 充值结果确认中")

                        payListener?.onError("充值结果确认中")

                    } else if (result["resultStatus"] == "6001") {
                        loadingDialog?.close()

                        toast("取消支付")
                        payListener?.onError("取消支付")

                    } else {

                        loadingDialog?.close()

                        toast("支付失败, ${result["resultStatus"]}")

                        payListener?.onError("支付失败")

                    }
                }
            }
        }, { chargeBean ->
            val msg = chargeBean?.errmsg ?: "支付失败"

            toast(msg)
            loadingDialog?.close()

            payListener?.onError("支付失败")

        })
    }

    fun payWx(
        activity: AppCompatActivity,
        rmb: String,
        listener: PayListener
    ) {
        if (rmb.isEmpty()) {
            toast("请选择或输入金额")
            return
        }

        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        // Returning here leaves payListener and loadingDialog untouched from any earlier payment.
        if (!api.isWXAppInstalled) {
            toast("请安装微信")
            return
        }

        payListener = WrapperPayListener(listener)

        loadingDialog = showLoadingDialog(context = activity)

        createOrder(rmb, "28", { chargeBean ->
            orderId = chargeBean?.hbxt_info?.res?.order_id ?: ""
            amount = rmb
            // cdo must be a JSON object string, or the payment ends with an error. optString fills
            // missing keys with "".
            val jsonObject = try {
                JSONObject(chargeBean?.hbxt_info?.res?.cdo)
            } catch (e: Exception) {
                toast("支付失败")
                loadingDialog?.close()
                payListener?.onError("支付失败")
                // Leaves only this success lambda, so sendReq is skipped.
                return@createOrder
            }
            val req = PayReq().apply {
                appId = jsonObject.optString("appid")
                partnerId = jsonObject.optString("partnerid")
                prepayId = jsonObject.optString("prepayid")
                packageValue = jsonObject.optString("package")
                nonceStr = jsonObject.optString("noncestr")
                timeStamp = jsonObject.optString("timestamp")
                sign = jsonObject.optString("sign")
            }

            // Only hands the request to WeChat; nothing here closes the dialog or calls onComplete
            // after sending.
            api.sendReq(req)

        }, { chargeBean ->
            val msg = chargeBean?.errmsg ?: "支付失败"

            toast(msg)
            loadingDialog?.close()

            payListener?.onError("支付失败")

        })
    }

    /**
     * Posts the order to the Confirm endpoint with status "1". Both outcomes close the shared
     * loading dialog before calling back, and the failure path passes the server's errmsg on to
     * error.
     */
    fun reportPayResult(orderId: String?, success: () -> Unit = {}, error: (String) -> Unit = {}) {
        val httpGetParam = HashMap<String, String>()
        // Goes into the URL query string through formatUrlByMethod, not into the POST body.
        httpGetParam["f"] = "android_new"

        HttpClient.addRequest(
            SecurityPostJsonRequest(
                HttpUtils.formatUrlByMethod(
                    HttpConstant.WALLET.Confirm,
                    httpGetParam
                ),
                object : JsonRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        loadingDialog?.close()
                        success()
                    }

                    override fun onFailure(
                        httpError: HttpError,
                        errno: Int,
                        errmsg: String,
                        rspObj: JSONObject?
                    ) {
                        loadingDialog?.close()
                        error(errmsg)
                    }

                }).apply {
                addSecurityPostParameter("token", UserUtilsLite.getUserToken())
                addSecurityPostParameter("order_id", orderId)
                addSecurityPostParameter("status", "1")
            }
        )
    }
}
