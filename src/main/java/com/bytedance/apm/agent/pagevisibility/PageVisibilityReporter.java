/*
 * Turns a page being shown or hidden into a page_show or page_hide custom event, using the page's
 * string or class name as the category, and only while the UI switch is on.
 */
package com.bytedance.apm.agent.pagevisibility;

import com.bytedance.apm.agent.report.EventReporter;
import com.bytedance.apm.agent.v2.InstructOperationSwitch;
import com.bytedance.apm.internal.ApmCore;

import java.util.Objects;

import org.json.JSONObject;

public final class PageVisibilityReporter
{

    public static void reportPageVisibility(Object obj, boolean isShow)
    {
        if (!InstructOperationSwitch.sUiSwitch)
        {
            return;
        }

        String n;
        if (obj instanceof String) {
            n = (String) obj;
        } else {
            n = obj.getClass().getName();
        }

        JSONObject json = new JSONObject();
        try
        {
            // A failing getLabel is swallowed, so the event is still sent, just without a label.
            if (obj instanceof PageLabelProvider) {
                json.put("label", ((PageLabelProvider) obj).getLabel());
            }
        } catch (Exception e) {}

        String eventName = isShow ? "page_show" : "page_hide";
        if (isShow) {
            // Throws NullPointerException if the monitor is null, so a show event is then never
            // reported; hide events skip this check.
            Objects.requireNonNull(ApmCore.ApmCoreHolder.INSTANCE.getMonitor());
        }

        EventReporter.reportCustomEvent(eventName, n, json);
    }

}
