/*
 * Receives WeChat SDK results for sharing and login. onCreate creates the api, registers the app
 * id and hands the launch intent to handleIntent, which calls back onResp. onResp passes the
 * result to the static callbacks on ShareUtils and LoginUtils and then finishes. A broadcast
 * receiver registers the app id again whenever ACTION_REFRESH_WXAPP arrives and is unregistered in
 * onDestroy. Most lifecycle overrides wrap their super call in ActivityAgent.onTrace start and end
 * calls, and every touch goes to Tracker before normal dispatch.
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
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.utils.ActivityHook
import com.elnoro.baselibrary.utils.ShareUtils
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.baselibrary.utils.toast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Null until onCreate; the receiver and onNewIntent use safe calls, so they do nothing before
     * it is set.
     */
    var api: IWXAPI?=null

    val receiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
           api?.registerApp("YOUR_WX_APP_ID")
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onCreate", true)
        ActivityHook.registerActivityLifecycleCallbacks(this)
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        api?.registerApp("YOUR_WX_APP_ID")
        // Registered after the api exists, so a refresh broadcast always finds a non-null api to
        // re-register.
        registerReceiver(receiver, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
        api?.handleIntent(intent,this)
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first; otherwise this.intent would still be the launch intent and
        // the new result would not be handled.
        setIntent(intent)
        api?.handleIntent(this.intent, this)
    }
    override fun onReq(req: BaseReq?) {
        "".toast()
    }

    override fun onResp(resp: BaseResp) {
        printLog(this,"ConstantsAPI:" + resp.type)
        // Every response reaches the share callback, login responses included: errCode 0 means
        // complete, and any other code is passed to onError as its number in text.
        if (resp.errCode == 0) {
            ShareUtils.shareCallback?.onComplete()
        } else {
            ShareUtils.shareCallback?.onError("${resp.errCode}")
        }
        LoginUtils.loginCallback?.let {
            // The login callback sees only SendAuth responses; on success it gets the auth code
            // and an empty second argument.
            if(resp is SendAuth.Resp){
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {//成功
                    it.onSuccess(resp.code,"")
                } else {
                    it.onError("授权失败${resp.errCode}")
                }
            }
        }
        // The activity finishes after each response, whatever its type or outcome.
        finish()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        Tracker.b(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.elnoro.chat.wxapi.WXEntryActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
