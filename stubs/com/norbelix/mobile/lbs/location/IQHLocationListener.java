// Stand-in for the 360 location SDK's listener (a device/service SDK): the callbacks the app's
// location helper receives.
package com.norbelix.mobile.lbs.location;

import android.os.Bundle;

public interface IQHLocationListener {
    void onReceiveLocation(QHLocation location);

    void onLocationError(int errorCode);

    void onStatusChanged(String provider, int status, Bundle extras);
}
