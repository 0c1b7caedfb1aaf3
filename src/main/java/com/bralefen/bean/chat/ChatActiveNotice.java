/*
 * Parses an activity notice and reads its position into pos, accepting it only for the two
 * activity-notice chat types and only when it ends up with text.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import org.json.JSONObject;
import com.bralefen.push.ChatState;

public class ChatActiveNotice extends BaseChatText {
    /**
     * Position constants for the pos field.
     */
    public interface POS {
        int TOP = 1;
        int BOTTOM = 2;
    }

    public String unique;
    public String name;
    /**
     * This shadows BaseChat.text. parse checks this field, which the String constructor or the data sets.
     */
    public String text;
    public long show_length;
    public String jump_url;
    public String font_color;
    public int pos;

    public ChatActiveNotice() {
    }

    public ChatActiveNotice(String text) {
        this.text = text;
    }

    @Override
    public boolean parse(JSONObject data) {
        if (type == ChatState.ChatType.TYPE_LIVE_ACTIVITY_TOP_NOTICE || type == ChatState.ChatType.TYPE_LIVE_ACTIVITY_NOTICE) {
            unique = data.optString("unique");
            name = data.optString("name");
            show_length = data.optLong("show_length");
            jump_url = data.optString("jump_url");
            font_color = data.optString("font_color");
            pos = data.optInt("pos");
            // Text given to the String constructor wins; the payload's text is read only when none
            // was set, and a message with no text from either source is rejected.
            if (TextUtils.isEmpty(text)) {
                text = data.optString("text");
            }
            if (!TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }
}
