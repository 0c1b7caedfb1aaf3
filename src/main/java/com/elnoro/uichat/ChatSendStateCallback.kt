/*
 * Sends the hongniang_msg_male_reply event once for each request outcome, first setting isvoice in
 * the shared params map.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.BaseApp
import com.elnoro.chat.ld.LdElnoro
import com.netease.nimlib.sdk.RequestCallback

/**
 * The params map is changed in place, so the caller's map keeps the isvoice key after any
 * callback.
 */
class ChatSendStateCallback(
    private val params: HashMap<String, Any>,
) : RequestCallback<Any> {
    override fun onSuccess(param: Any?) {
        // A null or empty list on success counts as no voice, just like a failure or an exception;
        // only a non-empty list sets yes.
        val result = param as List<*>?
        if (!result.isNullOrEmpty()) {
            params["isvoice"] = "yes"
        } else {
            params["isvoice"] = "no"
        }
        LdElnoro.onEvent(BaseApp.instance, "hongniang_msg_male_reply", params)
    }

    override fun onFailed(code: Int) {
        params["isvoice"] = "no"
        LdElnoro.onEvent(BaseApp.instance, "hongniang_msg_male_reply", params)
    }

    override fun onException(exception: Throwable?) {
        params["isvoice"] = "no"
        LdElnoro.onEvent(BaseApp.instance, "hongniang_msg_male_reply", params)
    }

}
