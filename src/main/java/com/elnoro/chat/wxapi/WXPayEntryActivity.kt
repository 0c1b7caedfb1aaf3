/*
 * Receives WeChat Pay results. onCreate creates the SDK api, registers the app id and hands the
 * launch intent to handleIntent; onNewIntent does the same for later intents. A receiver registers
 * the app id again on ACTION_REFRESH_WXAPP until onDestroy. onResp turns the error code into a
 * message. For pay responses it either hands PayUtils.orderId to PayUtils.reportPayResult, or
 * shows the message, closes the loading dialog and reports an error. The activity finishes after
 * every response.
 */
package com.elnoro.chat.wxapi

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.ActivityHook
import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.baselibrary.utils.toast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    var api:IWXAPI?=null
    val receiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            api?.registerApp("YOUR_WX_APP_ID")
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onCreate", true)
        ActivityHook.registerActivityLifecycleCallbacks(this)
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        api?.registerApp("YOUR_WX_APP_ID")
        registerReceiver(receiver, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
        api?.handleIntent(intent,this)
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }
    /**
     * Replace the stored intent before handling it, so handleIntent reads the new result rather
     * than the launch one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(this.intent, this)
    }
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        var result:String
        // The message is picked before the type check. For example, ERR_USER_CANCEL gives the
        // failure text, and any code other than the three listed gives the unsupported-type text.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK->result = "支付成功"
            BaseResp.ErrCode.ERR_USER_CANCEL->result = "支付失败"
            BaseResp.ErrCode.ERR_AUTH_DENIED->result = "支付拒绝"
            else->result = "不支持类型"
        }
        // Responses of any other type skip every PayUtils call and only finish.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Success is not announced here: the toast and onComplete run only in
            // reportPayResult's success lambda. Its error lambda gets a string that is shown as a
            // toast and then passed to onError.
            if (resp.errCode == 0) {
                PayUtils.reportPayResult(PayUtils.orderId, {
                    PayUtils.payListener?.onComplete()
                    result.toast()
                },{
                    {
                        it.toast()
                        PayUtils.payListener?.onError(it)
                    }.invoke()

                })
            } else {
                result.toast()
                // On failure the dialog is closed here, and onError receives errCode appended to
                // the failure text.
                PayUtils.loadingDialog?.close()
                PayUtils.payListener?.onError("支付失败${resp.errCode}")

            }
        }
        // Reached on every path, pay or not, once the report has been started or the failure
        // handled.
        finish()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        Tracker.b(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXPayEntryActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
