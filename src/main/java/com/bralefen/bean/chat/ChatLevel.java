/*
 * Chat message that keeps the raw JSON it was given and parses its top-level user fields into
 * mAuthorBean; parse succeeds when that user is non-null.
 */
package com.bralefen.bean.chat;

import com.bralefen.utils.LivingLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLevel extends BaseChatText {
    public static final String TAG = "ChatLevel";
    public int mRankType;
    public int mDistrictRank;
    public String mDistrictRankDesc;
    private JSONObject mJson;

    public ChatLevel() {
    }

    @Override
    public boolean parse(JSONObject jsonObject) {
        LivingLog.d(TAG, "parse:jsonObject:", jsonObject);
        // The raw object is stored before parsing, so it is kept even when parsing fails.
        mJson = jsonObject;
        boolean ret = false;
        try {
            mAuthorBean = ChatJsonUtils.parseAuchorBean(jsonObject);
            if (mAuthorBean != null) {
                ret = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
