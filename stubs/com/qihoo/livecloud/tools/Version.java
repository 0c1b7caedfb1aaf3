package com.qihoo.livecloud.tools;

/** Stand-in for the Qihoo SDK's module compatibility check; the stand-in modules all match. */
public class Version {

    public static boolean check(String minVersion) {
        return true;
    }
}
