// Stand-in for the 360 location SDK's manager, a device/location service that can't run here:
// a request answers, on the given looper, the location tests set (fixedLocation) or, with none,
// the error NO_LOCATION. A listener removed before the answer is delivered gets nothing.
package com.norbelix.mobile.lbs.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class QHLocationManager {
    public static final int NO_LOCATION = -1;

    public static QHLocation fixedLocation;

    private final Set<IQHLocationListener> pending = new HashSet<>();

    public QHLocationManager(Context context) {
    }

    public synchronized void removeListener(IQHLocationListener listener) {
        pending.remove(listener);
    }

    public void requestLocation(QHLocationClientOption option, IQHLocationListener listener, Looper looper) {
        if (option == null) {
            throw new NullPointerException("option=" + option + ",listener=" + listener);
        }
        synchronized (this) {
            pending.add(listener);
        }
        final QHLocation answer = fixedLocation;
        new Handler(looper).post(() -> {
            synchronized (this) {
                if (!pending.remove(listener)) {
                    return;
                }
            }
            if (answer == null) {
                listener.onLocationError(NO_LOCATION);
            } else {
                listener.onReceiveLocation(answer);
            }
        });
    }
}
