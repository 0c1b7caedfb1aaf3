/*
 * Stand-in for the Alipay SDK's payment task (a billing service that can't be had here): no
 * payment is ever made, so every order comes back unpaid, as a cancelled payment
 * (resultStatus 6001). Only a test may set another answer, through answerWith.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus later payments answer with. */
    public static void answerWith(String resultStatus) {
        answer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
