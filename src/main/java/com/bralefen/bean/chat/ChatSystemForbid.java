/*
 * Reads sysname and accepts the message only when sysname is missing or empty. A non-empty name
 * makes parse return false.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChatSystemForbid extends BaseChatText {
    public String sysname;
    @Override
    public boolean parse(JSONObject json) {
        sysname = json.optString("sysname");
        if (TextUtils.isEmpty(sysname)) {
            return true;
        }
        return false;
    }

}
