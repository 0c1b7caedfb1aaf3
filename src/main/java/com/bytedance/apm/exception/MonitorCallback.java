/*
 * Callback contract for a monitor's lifecycle (start, stop and flush) and for recording an event
 * within a session.
 */
package com.bytedance.apm.exception;

import com.bytedance.apm.battery.event.MonitorEvent;
import com.bytedance.apm.session.MonitorSession;

/**
 * Monitor callback.
 */
public interface MonitorCallback {

    void onStart();

    void onStop();

    void onFlush();

    void onRecord(MonitorEvent monitorEvent, MonitorSession monitorSession);
}
