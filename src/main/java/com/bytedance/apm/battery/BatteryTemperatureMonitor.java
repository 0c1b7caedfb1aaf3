/*
 * Reports battery temperature, total battery capacity and charge percent as a "temperature" event,
 * reading from the shared BatteryMonitor instance that the constructor registers. Each report call
 * is gated by the enabled and foreground flags, takes the top activity name as the scene, and
 * builds and dispatches the event on a background thread.
 */
package com.bytedance.apm.battery;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.power.PowerProfileReader;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.entity.MonitorEvent;
import com.bytedance.apm.monitor.BatteryMonitor;
import com.bytedance.apm.thread.BackgroundExecutor;
import com.bytedance.apm.util.LogUtils;

import org.json.JSONObject;

/**
 * Desc:电池温度
 */

public final class BatteryTemperatureMonitor extends BaseMonitor {

    public BatteryTemperatureMonitor() {
        // report later reads temperature and percent from this same shared instance.
        BatteryMonitor.Holder.INSTANCE.register();
    }

    @Override
    public final void report() {
        if (!isEnabled) return;
        // In the foreground, reporting is skipped unless reportAll is set; in the background it
        // goes ahead.
        if (isFront && !reportAll) return;
        final String scene = ActivityLifeObserver.getInstance().getTopActivityClassName();
        // A null or empty class name becomes the literal string "null", so the scene is never
        // empty.
        final String finalScene = TextUtils.isEmpty(scene) ? "null" : scene;
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // Any failure while building or dispatching is swallowed, so that report is simply
                // dropped.
                try {
                    JSONObject metrics = new JSONObject();
                    metrics.put("battery_temperature", BatteryMonitor.Holder.INSTANCE.temperature);
                    metrics.put("capacity_all", PowerProfileReader.getBatteryCapacity());
                    metrics.put("capacity_pct", BatteryMonitor.Holder.INSTANCE.percent);
                    JSONObject extra = new JSONObject();
                    extra.put("scene", finalScene);
                    extra.put("is_front", isFront);
                    MonitorEvent event = new MonitorEvent("temperature", "", metrics, extra, null);
                    EventDispatcher.getInstance().dispatch(event);
                    Log.d("ApmInsight", LogUtils.join(new String[]{"temperature"}));
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }
}
