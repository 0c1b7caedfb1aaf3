/*
 * Reports a single page-load measurement. run wraps the key and value in one JSON object and the
 * scene in an attributes object, then dispatches them as a page_load MonitorEvent.
 */
package com.bytedance.apm.agent.report;

import com.bytedance.apm.collector.dispatch.EventDispatcher;
import com.bytedance.apm.collector.event.MonitorEvent;

import org.json.JSONObject;

public final class PageLoadEventTask implements Runnable
{
    public final String key;
    public final long value;
    public final String scene;

    public PageLoadEventTask(final String s, final long value, final String s2) {
        this.key = s;
        this.value = value;
        this.scene = s2;
    }

    @Override
    public final void run() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(this.key, this.value);
            final JSONObject attributions = new JSONObject();
            attributions.put("scene", this.scene);
            final MonitorEvent monitorEvent = new MonitorEvent("page_load", "page_load", jsonObject, attributions, null);
            EventDispatcher.getInstance().addEvent(monitorEvent);
        }
        catch (Exception e) {}
    }
}
