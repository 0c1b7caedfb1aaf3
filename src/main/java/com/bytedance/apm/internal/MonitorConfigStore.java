/*
 * Opens the shared preferences file named monitor_config through SpFactory with the context in
 * ApmContext, and offers one lazily created instance through its holder.
 */
package com.bytedance.apm.internal;

import android.content.SharedPreferences;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.core.SpFactory;

/**
 * Holds the shared preferences that store the monitor configuration.
 */
public final class MonitorConfigStore {

    /**
     * Evaluated per construction, so ApmContext.context is read when each instance is made.
     */
    public final SharedPreferences prefs = SpFactory.getSharedPreferences(ApmContext.context, "monitor_config");

    public MonitorConfigStore() {
    }

    public MonitorConfigStore(byte unused) {
    }

    public static final class InstanceHolder {
        /**
         * Built on first access of InstanceHolder, under JVM class initialization.
         */
        public static final MonitorConfigStore instance = new MonitorConfigStore((byte) 0);
    }
}
