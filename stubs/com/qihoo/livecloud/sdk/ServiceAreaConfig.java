package com.qihoo.livecloud.sdk;

/** Stand-in for the Qihoo SDK's service-area setting. */
public class ServiceAreaConfig {
    private static String currentArea;

    public static void setCurrentArea(String area) {
        currentArea = area;
    }

    public static String getCurrentArea() {
        return currentArea;
    }
}
