package com.bralefen.utils;

/**
 * The MD5 of a text, as lower-case hex; used to name cached files after their url.
 */
public class MD5Util {

    public static String getMD5code(String text) {
        return MD5FileUtil.getMD5String(text);
    }

    public static String getMD5(String text) {
        return getMD5code(text);
    }
}
