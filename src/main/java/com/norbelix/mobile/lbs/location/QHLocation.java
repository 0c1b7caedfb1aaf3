/*
 * Extends the platform Location with a source-type code, satellite count, structured address,
 * coordinate-type label, indoor data and activity, step and place fields. The copy constructor and
 * set copy the added fields by reference, so two instances can share one address or indoor list.
 * They treat the step and place fields differently: the constructor resets them and set leaves
 * them alone. Address getters return null, or for getAddrStr an empty string, when no address is
 * attached. updateTimestamps stamps both wall-clock and elapsed time.
 */
package com.norbelix.mobile.lbs.location;

import android.location.Location;
import android.os.SystemClock;

import com.norbelix.mobile.lbs.location.hotspot.HotspotLog;
import com.norbelix.mobile.lbs.location.indoor.IndoorLocInfo;
import com.norbelix.mobile.lbs.location.indoor.IndoorScene;

import java.io.Serializable;
import java.util.List;

public final class QHLocation extends Location implements Serializable {
    /**
     * Values stored in type; within this class only isGps tests one of them, code 1.
     */
    public static final int eLocation_Type_BaseStation = 7;
    public static final int eLocation_Type_Cell = 4;
    public static final int eLocation_Type_Gps = 1;
    public static final int eLocation_Type_Hybrid = 3;
    public static final int eLocation_Type_IP = 8;
    public static final int eLocation_Type_None = 0;
    public static final int eLocation_Type_Offline = 6;
    public static final int eLocation_Type_Other = 5;
    public static final int eLocation_Type_Wifi = 2;
    /**
     * Static and mutable, so a change affects every instance; getErrorIndoor reads it.
     */
    public static int errorIndoor = 1000;
    private static final long serialVersionUID = -5602154974824949809L;
    private LocAddress address;
    private String coorType;
    private IndoorLocInfo indoorLocInfo;
    private List indoorPoiInfoList;
    private IndoorScene indoorScene;
    private String srActivity;
    private long srStepsnum;
    private String srUserPlace;
    private int satellites;
    private int type;

    /**
     * The super call copies the base Location state; srActivity, srUserPlace and srStepsnum start
     * at their defaults rather than the source's values.
     */
    public QHLocation(QHLocation other) {
        super(other);
        this.srActivity = "";
        this.srUserPlace = "";
        this.srStepsnum = 0;
        this.type = other.type;
        this.satellites = other.satellites;
        this.address = other.address;
        this.coorType = other.coorType;
        this.indoorLocInfo = other.indoorLocInfo;
        this.indoorPoiInfoList = other.indoorPoiInfoList;
        this.indoorScene = other.indoorScene;
    }

    /**
     * str is the provider name; type starts at 0, the none code.
     */
    public QHLocation(String str) {
        super(str);
        this.type = 0;
        this.coorType = "";
        this.srActivity = "";
        this.srUserPlace = "";
        this.srStepsnum = 0;
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0] as a float, which is
     * widened to double; bearings are not returned because the array has one slot.
     */
    public static double getDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return (double) results[0];
    }

    public final LocAddress getAddress() {
        return this.address;
    }

    public final String getAdcode() {
        return this.address == null ? null : this.address.adcode;
    }

    /**
     * Unlike the other address getters this one returns an empty string, not null, when no address
     * is set, though it still returns null if addrDesc is null.
     */
    public final String getAddrStr() {
        return this.address == null ? "" : this.address.addrDesc;
    }

    public final String getCity() {
        return this.address == null ? null : this.address.city;
    }

    public final String getCoorType() {
        return this.coorType;
    }

    public final String getDistrict() {
        return this.address == null ? null : this.address.district;
    }

    public final int getErrorIndoor() {
        return errorIndoor;
    }

    public final IndoorLocInfo getIndoorLocInfo() {
        return this.indoorLocInfo;
    }

    public final List getIndoorPoiInfoList() {
        return this.indoorPoiInfoList;
    }

    public final IndoorScene getIndoorScene() {
        return this.indoorScene;
    }

    public final String getProvince() {
        return this.address == null ? null : this.address.province;
    }

    public final String getSRActivity() {
        return this.srActivity;
    }

    public final long getSRStepsnum() {
        return this.srStepsnum;
    }

    public final String getSRUserPlace() {
        return this.srUserPlace;
    }

    public final int getSatellites() {
        return this.satellites;
    }

    public final String getShortAddr() {
        return this.address == null ? null : this.address.shortAddr;
    }

    public final String getStreet() {
        return this.address == null ? null : this.address.street;
    }

    public final String getStreetNumber() {
        return this.address == null ? null : this.address.streetNumber;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean hasAddress() {
        return this.address != null;
    }

    /**
     * Both the indoor info and the POI list must be present; indoorScene is not considered.
     */
    public final boolean hasIndoorInfo() {
        return (this.indoorLocInfo == null || this.indoorPoiInfoList == null) ? false : true;
    }

    /**
     * Needs both type code 1 and the gps provider, so a type-1 location from another provider, or
     * a gps-provider fix with another type, returns false.
     */
    public final boolean isGps() {
        return getType() == 1 && "gps".equals(getProvider());
    }

    /**
     * Unlike the copy constructor, this keeps the receiver's activity, step and place values.
     */
    public final void set(QHLocation other) {
        super.set(other);
        this.type = other.type;
        this.satellites = other.satellites;
        this.address = other.address;
        this.coorType = other.coorType;
        this.indoorLocInfo = other.indoorLocInfo;
        this.indoorPoiInfoList = other.indoorPoiInfoList;
        this.indoorScene = other.indoorScene;
    }

    public final void setAddress(LocAddress locAddress) {
        this.address = locAddress;
    }

    public final void setCoorType(String str) {
        this.coorType = str;
    }

    public final void setIndoorLocInfo(IndoorLocInfo indoorLocInfo) {
        this.indoorLocInfo = indoorLocInfo;
    }

    public final void setIndoorPoiInfoList(List list) {
        this.indoorPoiInfoList = list;
    }

    public final void setIndoorScene(IndoorScene indoorScene) {
        this.indoorScene = indoorScene;
    }

    public final void setSRActivity(String str) {
        this.srActivity = str;
    }

    public final void setSRStepsnum(long j) {
        this.srStepsnum = j;
    }

    public final void setSRUserPlace(String str) {
        this.srUserPlace = str;
    }

    public final void setSatellites(int i) {
        this.satellites = i;
    }

    public final void setType(int i) {
        this.type = i;
    }

    /**
     * The parent's text is wrapped in parentheses, and speed, accuracy, coordinates, type and time
     * follow it.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        stringBuilder.append(super.toString());
        stringBuilder.append("): speed=");
        stringBuilder.append(getSpeed());
        stringBuilder.append(",accuracy=");
        stringBuilder.append(getAccuracy());
        stringBuilder.append(",lat=");
        stringBuilder.append(getLatitude());
        stringBuilder.append(",lng=");
        stringBuilder.append(getLongitude());
        stringBuilder.append(",type=");
        stringBuilder.append(getType());
        stringBuilder.append(",time=");
        stringBuilder.append(getTime());
        return stringBuilder.toString();
    }

    /**
     * Time gets the wall clock in milliseconds and elapsed time the monotonic clock in
     * nanoseconds; if elapsedRealtimeNanos throws, the millisecond clock is scaled, e.g. 5,000 ms
     * becomes 5,000,000,000 ns.
     */
    public final void updateTimestamps() {
        setTime(System.currentTimeMillis());
        try {
            boolean debugEnabled = HotspotLog.enabled;
            long elapsedRealtimeNanos;
            try {
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            } catch (Throwable th) {
                th.printStackTrace();
                elapsedRealtimeNanos = SystemClock.elapsedRealtime() * 1000000L;
            }
            setElapsedRealtimeNanos(elapsedRealtimeNanos);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
