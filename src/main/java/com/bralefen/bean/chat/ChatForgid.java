/*
 * Accepts the message when mAuthorBean, parsed from the sender object if one is present, is
 * non-null; any JSON error is printed and the message rejected.
 */
package com.bralefen.bean.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatForgid extends BaseChatText {
    @Override
    public boolean parse(JSONObject data) {
        try {
            JSONObject object = data.optJSONObject("sender");
            if (object != null) {
                mAuthorBean = ChatJsonUtils.parseAuchorBean(object);
            }
            if (mAuthorBean != null) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


}
