/*
 * Listens to the platform GPS provider for both fixes and GPS status events, and passes each fix
 * to the owning LocationTask together with the latest count of satellites used in a fix. openGps
 * registers both listeners, closing any earlier registration first, and closeGps removes both. The
 * satellite count is written by the status callback, at most once every three seconds, and read
 * when a fix arrives, so a fix can carry a count that old or older. Provider status changes are
 * logged and forwarded to the task's listener.
 */
package com.norbelix.mobile.lbs.location;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;

import java.util.Iterator;

final class GpsMonitor implements GpsStatus.Listener, LocationListener {
    public GpsStatus gpsStatus;
    /**
     * Elapsed-realtime of the last satellite recount, used only for the three-second throttle;
     * starting at zero lets the first status event recount once the device has been up for more
     * than three seconds.
     */
    public long lastFixTime = 0;
    /**
     * Set to elapsedRealtime when GPS is opened and on each fix.
     */
    public long lastStatusTime;
    public LocationManager locationManager;
    public Looper looper;
    public boolean openGps;
    public LocationTask owner;
    public int statelliteNum = 0;

    GpsMonitor(LocationTask locationTask, Looper looper, QHLocationManager manager) {
        this.openGps = false;
        this.owner = locationTask;
        this.locationManager = manager.mLocationManager;
        this.looper = looper;
    }

    /**
     * Updates are requested every 6000 ms with the task option's minDistance and delivered on the
     * stored looper; failures, such as the platform refusing a missing location permission, are
     * logged and swallowed, and openGps stays false if the request itself failed.
     */
    public final void openGps(boolean flag) {
        try {
            // An open monitor is closed and registered again, so a repeated call restarts updates
            // with the current option.
            if (this.openGps) {
                closeGps();
            }
            this.lastStatusTime = SystemClock.elapsedRealtime();
            this.locationManager.requestLocationUpdates("gps", 6000L, this.owner.option.minDistance, this, this.looper);
            this.openGps = true;
            this.locationManager.addGpsStatusListener(this);
            HotspotLog.logDebug("GpsMonitor openGps");
        } catch (Throwable th) {
            HotspotLog.logDebug("start gps error:" + th.getMessage());
            th.printStackTrace();
        }
    }

    public final void closeGps() {
        try {
            // The flag is cleared before removal, so it reads false even if removeUpdates throws.
            this.openGps = false;
            this.locationManager.removeUpdates(this);
            this.locationManager.removeGpsStatusListener(this);
            HotspotLog.logDebug("GpsMonitor close");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void onGpsStatusChanged(int i) {
        try {
            String str;
            // Codes 1 to 3 only log their event name; 4 is the satellite status event, which
            // recounts and returns without reaching the shared log call below.
            switch (i) {
                case 1:
                    str = "GPS_EVENT_STARTED";
                    break;
                case 2:
                    str = "GPS_EVENT_STOPPED";
                    break;
                case 3:
                    str = "GPS_EVENT_FIRST_FIX";
                    break;
                case 4:
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // satellite counts are refreshed at most every 3 seconds
                    if (elapsedRealtime - this.lastFixTime > 3000) {
                        this.lastFixTime = elapsedRealtime;
                        int usedCount = 0;
                        // The first recount lets getGpsStatus allocate the status object; later
                        // recounts refill the same instance.
                        if (this.gpsStatus == null) {
                            this.gpsStatus = this.locationManager.getGpsStatus(null);
                        } else {
                            this.locationManager.getGpsStatus(this.gpsStatus);
                        }
                        int maxSatellites = this.gpsStatus.getMaxSatellites();
                        Iterator it = this.gpsStatus.getSatellites().iterator();
                        // Counts satellites whose usedInFix is true; the scan also stops once the
                        // count goes past getMaxSatellites().
                        while (it.hasNext() && usedCount <= maxSatellites) {
                            if (((GpsSatellite) it.next()).usedInFix()) {
                                usedCount++;
                            }
                        }
                        this.statelliteNum = usedCount;
                        HotspotLog.logDebug("GpsSatelliteStatusChanged:" + this.statelliteNum);
                        return;
                    }
                    return;
                default:
                    return;
            }
            HotspotLog.logDebug(str);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void onLocationChanged(Location location) {
        try {
            if (HotspotLog.enabled) {
                HotspotLog.logDebug("onGpsLocationChanged:" + location);
            }
            this.lastStatusTime = SystemClock.elapsedRealtime();
            this.owner.handleGpsFix(location, this.statelliteNum);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void onProviderDisabled(String str) {
        if (HotspotLog.enabled) {
            HotspotLog.logDebug("onProviderDisabled:" + str);
        }
    }

    public final void onProviderEnabled(String str) {
        if (HotspotLog.enabled) {
            HotspotLog.logDebug("onProviderEnabled:" + str);
        }
    }

    public final void onStatusChanged(String str, int i, Bundle bundle) {
        try {
            String message;
            if (HotspotLog.enabled) {
                // Codes 0, 1 and 2 are the provider's out-of-service, temporarily-unavailable and
                // available states; only the logged text depends on logging, while the forward
                // below always runs.
                switch (i) {
                    case 0:
                        StringBuilder outOfServiceBuilder = new StringBuilder("onStatusChanged--");
                        outOfServiceBuilder.append(str);
                        outOfServiceBuilder.append("");
                        message = outOfServiceBuilder.toString();
                        HotspotLog.logDebug(message);
                        break;
                    case 1:
                        StringBuilder unavailableBuilder = new StringBuilder("onStatusChanged--");
                        unavailableBuilder.append(str);
                        unavailableBuilder.append("");
                        message = unavailableBuilder.toString();
                        HotspotLog.logDebug(message);
                        break;
                    case 2:
                        StringBuilder availableBuilder = new StringBuilder("onStatusChanged--");
                        availableBuilder.append(str);
                        availableBuilder.append("状态为可见状态");
                        message = availableBuilder.toString();
                        HotspotLog.logDebug(message);
                        break;
                    default:
                        break;
                }
            }
            // Any exception from the task's listener is printed and swallowed here.
            this.owner.listener.onStatusChanged(str, i, bundle);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
