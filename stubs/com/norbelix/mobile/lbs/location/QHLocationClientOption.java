// Stand-in for the 360 location SDK's request option (a device/service SDK): whether an address
// is wanted with the location.
package com.norbelix.mobile.lbs.location;

public final class QHLocationClientOption {
    public boolean needAddress = false;
}
