/*
 * Builds an ApmReportData from a command id, message, code and optional extra parameters and
 * passes it to ApmReportSender.send, first logging the arguments when c_2.h() returns true.
 */
package com.ralnevan.sdk.monitor;

import android.util.Log;

import com.ralnevan.sdk.report.ApmReportSender;
import com.ralnevan.sdk.report.data.ApmReportData;
import com.bytedance.apm.c_2;
import com.bytedance.apm.util.e_2;

import java.util.HashMap;
import java.util.Map;

public final class ApmReporter {
    public static void report(String commandId, String message, int code, Map<String, String> specificParams) {
        if (c_2.h()) {
            Log.d("ApmInsight", e_2.a(new String[]{"report: commandId=" + commandId, ", message=" + message, ", code=" + code, ", specificParams=" + specificParams}));
        }
        Map<String, String> apmExtraFilter = null;
        // The parameters are copied into a new HashMap, so later changes to the caller's map don't
        // reach the report; a null map stays null.
        if (specificParams != null) {
            apmExtraFilter = new HashMap(specificParams);
        }
        ApmReportData reportData = new ApmReportData(commandId, (Map)apmExtraFilter);
        reportData.code = code;
        reportData.message = message;
        ApmReportSender.send(reportData);
    }
}
