/*
 * Holds the device's latest coordinates and address parts in static fields shared by the whole
 * process. Setters overwrite them, and getters return whatever was set last, or the empty string
 * before any set.
 */
package com.bralefen.location;

/**
 * The last known location of the device, kept for the common request parameters; the location
 * helper sets it, empty until then.
 */
public class Location {
    /**
     * Each field starts as an empty string, so readers get "" rather than null until a setter
     * runs; a setter given null stores null.
     */
    private static String sLatitude = "";
    private static String sLongtitude = "";
    private static String sProvince = "";
    private static String sCity = "";
    private static String sDistrict = "";
    private static String sStreet = "";
    private static String sAddress = "";

    public static String getLatitude() {
        return sLatitude;
    }

    public static void setLatitude(String latitude) {
        sLatitude = latitude;
    }

    public static String getLongtitude() {
        return sLongtitude;
    }

    public static void setLongtitude(String longtitude) {
        sLongtitude = longtitude;
    }

    /**
     * Replaces all five address parts together, so a call that knows only some of them still
     * overwrites the rest.
     */
    public static void setLocations(String province, String city, String district, String street, String address) {
        sProvince = province;
        sCity = city;
        sDistrict = district;
        sStreet = street;
        sAddress = address;
    }

    public static String getLocationProvince() {
        return sProvince;
    }

    public static String getLocationCity() {
        return sCity;
    }

    public static String getLocationDistrict() {
        return sDistrict;
    }
}
