/*
 * Sets up shared location services and runs one-shot location requests. The constructor
 * initializes the shared signer and may switch on debug logging. It then creates the address
 * engine, a started background handler thread, the platform LocationManager (which GpsMonitor
 * reads) and an offline location source. requestLocation maps each listener to a new LocationTask
 * and starts it; removeListener removes that entry and closes the task. Both methods touch the
 * listener map only while holding this object's lock.
 */
package com.norbelix.mobile.lbs.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;
import com.norbelix.mobile.lbs.location.hotspot.HotspotManager;
import com.norbelix.mobile.lbs.location.offline.OfflineLocationManager;
import com.norbelix.mobile.lbs.location.offline.OfflineLocator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QHLocationManager {
    public static QHLocation lastLocation;
    public static QHLocationManager sInstance;
    public static RequestSigner sharedHelper = new RequestSigner();
    public QHLocation location;
    public HotspotManager addressEngine = null;
    public int state = 0;
    public Map listeners = new HashMap();
    public boolean debugMode = false;
    public final Context mContext;
    public LocationRequest dispatcher;
    public Handler mHandler;
    public HandlerThread mHandlerThread;
    public LocationManager mLocationManager;
    public OfflineLocator mLocationSource;
    public String versionTag = "";
    public String sourceTag = "";
    public long timestamp = 0;

    public interface IQHSRActivityListener {
    }

    public interface IQHSRFavoritePlaceListener {
    }

    public interface IQHSRListener {
    }

    public interface IQHSRUseProfileListener {
    }

    public interface IQHSRUserPlaceListener {
    }

    public interface IQHSRUserStepsListener {
    }

    public QHLocationManager(Context context) {
        this.mContext = context;
        sharedHelper.initWithFallback(this.mContext, null, null, null);
        boolean debugEnabled = HotspotLog.enabled;
        try {
            // Logging is switched on when a DEBUG.txt file exists in the log directory; any error
            // while checking is printed and construction continues.
            if (!HotspotLog.enabled) {
                if (new File(HotspotLog.logDir, "DEBUG.txt").exists()) {
                    HotspotLog.enabled = true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        HotspotLog.logDebug("new LocationManager: version=4.3.0");
        this.addressEngine = new HotspotManager(this.mContext);
        this.mHandlerThread = new HandlerThread("location");
        this.mHandlerThread.start();
        this.mLocationManager = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);
        this.mLocationSource = new OfflineLocationManager(context);
        HotspotLog.logDebug("location inited");
    }

    /**
     * A listener with no entry removes and closes nothing; exceptions from close are printed, not
     * thrown.
     */
    public synchronized void removeListener(IQHLocationListener listener) {
        try {
            LocationTask locationTask = (LocationTask) this.listeners.remove(listener);
            if (locationTask != null) {
                locationTask.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * option must be non-null; errors while building or starting the task are printed and not
     * passed to the caller. A second request with the same listener replaces its map entry, so
     * removeListener then closes only the newest task.
     */
    public void requestLocation(QHLocationClientOption option, IQHLocationListener listener, Looper looper) {
        if (option == null) {
            throw new NullPointerException("option=" + option + ",listener=" + listener);
        }
        try {
            LocationTask locationTask = new LocationTask(listener, option, this, looper);
            locationTask.onceMode = true;
            synchronized (this) {
                // The task is put in the map before start runs, so it is already registered when
                // start begins.
                this.listeners.put(listener, locationTask);
            }
            locationTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
