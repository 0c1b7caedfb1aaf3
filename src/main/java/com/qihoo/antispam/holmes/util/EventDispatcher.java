/*
 * Turns screen-on and time-tick broadcasts into priority numbers delivered to registered
 * listeners, each on a pooled thread. register installs a receiver for both actions and also
 * starts five sensors and sets the polling interval of the cell and rotation collectors. The
 * receiver holds the dispatcher only weakly, so broadcasts that arrive after the dispatcher is
 * gone are dropped. Listeners can be added from any thread at any time, including while a
 * broadcast is being delivered.
 */
package com.qihoo.antispam.holmes.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;

import com.qihoo.antispam.device.DeviceCollector;
import com.qihoo.antispam.device.SensorCollector;
import com.qihoo.antispam.holmes.cloud.ExecutorFactory;
import com.qihoo.antispam.holmes.cloud.SafeRunnable;
import com.qihoo.antispam.robust.ChangeQuickRedirect;
import com.qihoo.antispam.robust.PatchProxy;
import com.qihoo.antispam.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class EventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves both as the receiver's filter and as the guard in onReceive; time-tick is only
     * delivered to receivers registered from code, which is why register uses registerReceiver.
     */
    private static final String[] watchedActions = {
            Intent.ACTION_SCREEN_ON
            , Intent.ACTION_TIME_TICK
    };

    /**
     * Every watched action needs an entry here, because unboxing a missing value throws a
     * NullPointerException inside the listener task.
     */
    private static final Map actionPriorities = new HashMap();

    static {
        actionPriorities.put(Intent.ACTION_SCREEN_ON, 2);
        actionPriorities.put(Intent.ACTION_TIME_TICK, 3);
    }

    /**
     * Copy-on-write, so the loop in onReceive iterates over a snapshot while addListener runs on
     * other threads.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private final ExecutorService executor = ExecutorFactory.newCachedThreadPool();

    public void addListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1,
                new Class[]{Listener.class}, void.class).isSupported) {
            return;
        }
        listeners.add(listener);
    }

    public void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : watchedActions) {
            filter.addAction(action);
        }
        // Each call registers a new receiver, so calling register twice delivers each broadcast
        // twice to every listener.
        context.registerReceiver(new EventReceiver(this), filter);

        // 启动传感器等信息的监听
        SensorCollector sc = DeviceCollector.getInstance(context).getSensorCollector();
        sc.startSensor(Sensor.TYPE_GRAVITY);
        sc.startSensor(Sensor.TYPE_ROTATION_VECTOR);
        sc.startSensor(Sensor.TYPE_ORIENTATION);
        sc.startSensor(Sensor.TYPE_PRESSURE);
        sc.startSensor(Sensor.TYPE_GYROSCOPE);

        // 120000 * 5 evaluates to 600000, and the same value is set on both collectors.
        DeviceCollector.getInstance(context).getCellCollector().getScheduler().setInterval(120000 * 5);
        DeviceCollector.getInstance(context).getRotationCollector().setInterval(120000 * 5);
    }


    public static class EventReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a registered receiver doesn't keep the dispatcher alive.
         */
        private final WeakReference dispatcherRef;

        public EventReceiver(EventDispatcher dispatcher) {
            this.dispatcherRef = new WeakReference(dispatcher);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            List actions = Arrays.asList(watchedActions);
            final String action = intent.getAction();
            // Repeats the filter's check, so an intent carrying another action does nothing.
            if (!actions.contains(action)) {
                return;
            }
            EventDispatcher dispatcher = (EventDispatcher) dispatcherRef.get();
            if (dispatcher == null) {
                return;
            }
            // One task per listener, so a slow listener doesn't hold up the others, and the order
            // of delivery across listeners isn't fixed.
            for (Listener listener : (List<Listener>) dispatcher.listeners) {
                dispatcher.executor.submit(new SafeRunnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int doWork() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4,
                                new Class[0], int.class);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        // For a screen-on broadcast, each listener gets onPriority(2); for a time
                        // tick, onPriority(3).
                        listener.onPriority((Integer) actionPriorities.get(action));
                        return 0;
                    }
                });
            }
        }
    }


    /**
     * Called on an executor thread, not on the main thread.
     */
    public interface Listener {
        void onPriority(int priority);
    }
}
