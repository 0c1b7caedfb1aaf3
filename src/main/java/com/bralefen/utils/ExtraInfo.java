package com.bralefen.utils;

/**
 * The per-request values of the common parameters that the guid signature covers.
 */
public class ExtraInfo {
    public String userid;
    public String deviceId;
    public String network;
    public String version;
    public String rand;
    public String time;
}
