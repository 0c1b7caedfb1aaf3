/*
 * Derives a contact's index letter and sort key from the spelling that spell returns, using "#"
 * and "~~~~" as the fallbacks when that spelling is empty.
 */
package com.bralefen.contacts.helper;

import android.text.TextUtils;

public class ContactUtil {

    private static String spell(String text) {
        return "";
    }

    public static String getTerm(String text) {
        String spell = spell(text);
        return !TextUtils.isEmpty(spell) ? String.valueOf(spell.toUpperCase().charAt(0)) : "#";
    }

    public static String getPinYin(String text) {
        String spell = spell(text);
        return !TextUtils.isEmpty(spell) ? spell : "~~~~";
    }
}
