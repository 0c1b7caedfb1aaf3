/*
 * Carries the per-request settings a LocationTask reads, such as minDistance, which GpsMonitor
 * passes to the platform as the minimum metres between GPS updates.
 */
package com.norbelix.mobile.lbs.location;

import java.io.Serializable;

public final class QHLocationClientOption implements Serializable {
    private static final long serialVersionUID = 483483613012903836L;
    public boolean needAddress = false;
    public boolean offlineEnabled = false;
    public float minDistance = 5.0f;
    public boolean useGps = true;
    public boolean indoorEnabled = false;

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    /**
     * Only minDistance, useGps and needAddress come from this instance; the mode, intervals,
     * timeout and other printed values are fixed constants.
     */
    public final String toString() {
        return new StringBuilder("QHLocationClientOption [mMode=").append(QHLocationClientOption.LocationMode.Battery_Saving).append(", mInterval=").append(6000L).append(", mMinDistance=").append(this.minDistance).append(", mUseGps=").append(this.useGps).append(", offlineLocationEnable=").append(true).append(", gpsSatellitesEnable=").append(false).append(", timeout=").append(6000).append(",isNeedAddress=").append(this.needAddress).append(",savingFactor=").append(0.3f).append(",mGpsInterval=").append(6000L).append("").toString();
    }
}
