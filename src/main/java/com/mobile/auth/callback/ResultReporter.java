/*
 * Delivers one authentication result to a WishGiftClickListener as a JSON string with resultCode,
 * resultMsg, resultData and operatorType, plus traceId on failure. After a successful delivery the
 * callback is cleared, so later reports are dropped until setCallback is called again. Every
 * public method catches Throwable and hands it to ExceptionHandler.handle.
 */
package com.mobile.auth.callback;

import android.text.TextUtils;

import com.mobile.auth.log.AuthLogger;
import com.mobile.auth.listener.WishGiftClickListener;

import org.json.JSONObject;

public class ResultReporter {

    private WishGiftClickListener callback = null;

    public void setCallback(WishGiftClickListener callback) {
        try {
            this.callback = callback;
        } catch (Throwable e) {
            try {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e);
            } catch (Throwable th) {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(th);
            }
        }
    }

    public void reportSuccess(String resultMsg, String resultDataMap) {
        try {
            if (this.callback == null) {
                return;
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("resultCode", 0);
                obj.put("resultMsg", resultMsg);
                // A null or empty resultDataMap gives an empty string; otherwise it must parse as
                // a JSON object. On a parse failure the error is logged and the callback is left
                // set, so no result is sent and a later report can still deliver one.
                obj.put("resultData", !TextUtils.isEmpty(resultDataMap) ? new JSONObject(resultDataMap) : "");
                obj.put("operatorType", "CU");
                this.callback.onResult(obj.toString());
                // the callback is notified only once
                this.callback = null;
            } catch (Exception e) {
                AuthLogger.logError(e.getMessage());
            }
        } catch (Throwable e2) {
            try {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e2);
            } catch (Throwable e3) {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e3);
            }
        }
    }

    public void reportFailure(String resultMsg) {
        try {
            // A failure without a trace id sends traceId as an empty string.
            reportFailureWithTrace(resultMsg, "");
        } catch (Throwable e) {
            try {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e2);
            }
        }
    }

    public void reportFailureWithTrace(String resultMsg, String traceId) {
        try {
            if (this.callback == null) {
                return;
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("resultCode", 1);
                obj.put("resultMsg", resultMsg);
                obj.put("resultData", "");
                obj.put("traceId", traceId);
                obj.put("operatorType", "CU");
                this.callback.onResult(obj.toString());
                // The callback is cleared only after onResult returns, so if onResult throws an
                // Exception the callback stays set.
                this.callback = null;
            } catch (Exception e) {
                AuthLogger.logError(e.getMessage());
            }
        } catch (Throwable e2) {
            try {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e2);
            } catch (Throwable e3) {
                com.mobile.auth.gatewayauth.ExceptionHandler.handle(e3);
            }
        }
    }
}
