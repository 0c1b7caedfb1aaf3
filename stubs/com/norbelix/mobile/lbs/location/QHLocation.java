// Stand-in for the 360 location SDK's location (a device/service SDK): a Location with the
// address the SDK resolved for it.
package com.norbelix.mobile.lbs.location;

import android.location.Location;

public final class QHLocation extends Location {
    private LocAddress address;

    public QHLocation(String provider) {
        super(provider);
    }

    public final LocAddress getAddress() {
        return address;
    }

    public final void setAddress(LocAddress locAddress) {
        this.address = locAddress;
    }

    public final String getAddrStr() {
        return address == null ? "" : address.addrDesc;
    }
}
