package com.qihoo.livecloud.tools;

/** Stand-in for the Qihoo SDK's module version registry. */
public class ModuleVersion {
    private static String playerVersion;

    public static void setPlayerVersion(String version) {
        playerVersion = version;
    }

    public static String getPlayerVersion() {
        return playerVersion;
    }
}
