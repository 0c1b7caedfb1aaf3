/*
 * Holds one global mutable flag, true by default, shared across the app.
 */
package com.bralefen.utils;

public class ImeiUtils {
    public static boolean isGetImei = true;
}
