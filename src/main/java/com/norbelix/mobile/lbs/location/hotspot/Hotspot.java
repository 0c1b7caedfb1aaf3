package com.norbelix.mobile.lbs.location.hotspot;

/**
 * One hotspot a scan saw: a wifi access point (WifiHotspot: its BSSID without separators as key) or
 * a cell (CellScanner: its network and cell ids as key), with its signal in dBm, when it was seen
 * (elapsed realtime, ms) and whether its key can be used. Sorted strongest signal first.
 */
public class Hotspot implements Comparable {
    public String key;
    public String ssid;
    public int rssi;
    public boolean valid;
    public long timestamp;
    public boolean connected;
    public boolean isCdma;
    /** A CDMA base station's own latitude and longitude, or null. */
    public double[] cdmaLatLng;

    /** The signal strength as a positive number: -57 dBm gives 57. */
    public int getLevel() {
        return -rssi;
    }

    public String getKey() {
        return key;
    }

    /** The hotspot as the location request lists it. */
    public String format() {
        return getKey();
    }

    /** Extra data of a cell, none here. */
    public String getExtra() {
        return null;
    }

    public double[] getCdmaLatLng() {
        return cdmaLatLng;
    }

    @Override
    public int compareTo(Object other) {
        return ((Hotspot) other).rssi - rssi;
    }
}
