package com.norbelix.mobile.lbs.location;

import android.os.Bundle;

/**
 * What a location request tells its listener: a location, an error code (a LocationTask error such
 * as 30005 for a scan without hotspots, or the location server's), or a GPS status change.
 */
public interface IQHLocationListener {
    void onReceiveLocation(QHLocation location);

    void onLocationError(int errorCode);

    void onStatusChanged(String provider, int status, Bundle extras);
}
