/*
 * Keeps two process-wide static flags, one for hardware support and one for whether hardware is
 * used. Reading support through getIsSupportHardWare first resets it to true via
 * initSupportHardWare.
 */
package com.bralefen.live.config;

public class HardwareSupport {
    public static boolean isSupportHardWare = true;
    private static boolean isUseHardWare = true;

    public static boolean getIsSupportHardWare() {
        initSupportHardWare();
        return isSupportHardWare;
    }

    public static boolean getIsUseHardWare() {
        return isUseHardWare;
    }

    public static boolean initSupportHardWare() {
        isSupportHardWare = true;

        return isSupportHardWare;
    }

    public static void setIsUseHardWare(boolean use) {
        isUseHardWare = use;
    }
}
