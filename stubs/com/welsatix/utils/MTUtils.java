package com.welsatix.utils;

/** Stand-in for the effect engine's string check. */
public class MTUtils {
    public static boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
