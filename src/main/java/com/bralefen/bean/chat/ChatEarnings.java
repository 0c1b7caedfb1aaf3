/*
 * Parses an earnings notice, accepted only for the earnings chat type, which is either a
 * shared-heart event carrying its sender or a plain notice that needs both describe texts.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.bralefen.push.ChatState;

/**
 * 收益提示
 */

public class ChatEarnings extends BaseChatText {

    public long balance;
    public String anchorDescribe;
    public String audienceDescribe;
    public boolean isShareEarnings;

    @Override
    public boolean parse(JSONObject data) {
        if (type != ChatState.ChatType.TYPE_EARNINGS) {
            return false;
        }

        balance = data.optInt("balance");
        anchorDescribe = data.optString("anchor_describe");
        audienceDescribe = data.optString("audience_describe");


        String shareStr = data.optString("action");
        try {
            // A share_heart action counts as valid even without a sender; other actions need both
            // describe texts non-empty.
            if (TextUtils.equals(shareStr, "share_heart")) {
                isShareEarnings = true;
                JSONObject senderObject = data.optJSONObject("sender");
                if (senderObject != null) {
                    mAuthorBean = ChatJsonUtils.parseAuchorBean(senderObject);
                }
                return true;

            } else {
                isShareEarnings = false;
                return !TextUtils.isEmpty(anchorDescribe) && !TextUtils.isEmpty(audienceDescribe);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

}
