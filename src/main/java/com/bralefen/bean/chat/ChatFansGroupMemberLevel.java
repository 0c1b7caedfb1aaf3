/*
 * Parses a fan-club level message into a club bean and an author. The contents field is itself a
 * JSON string decoded on its own, and the club object holds nested club and mine objects for club
 * identity and the member's level. The message is accepted only when a sender object parses to a
 * non-null author.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import com.bralefen.bean.ClubBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFansGroupMemberLevel extends BaseChatText {
    public static final String TAG = "ChatFansGroupMemberLevel";
    public ClubBean mClubBean;
    public String notice_text;
    public int show_notice;

    @Override
    public boolean parse(JSONObject data) {
        try {
            String content = data.optString("contents");
            if (!TextUtils.isEmpty(content)) {
                JSONObject contentObject;
                // A malformed contents string is only printed, leaving show_notice and notice_text
                // unchanged, and parsing goes on.
                try {
                    contentObject = new JSONObject(content);
                    show_notice = contentObject.optInt("show_notice");
                    notice_text = contentObject.optString("notice_text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject clubObject = data.optJSONObject("club");
            if (clubObject != null) {
                JSONObject club = clubObject.optJSONObject("club");
                // The bean is created whenever the outer club object exists, even when the inner
                // club or mine objects are missing, so its fields may stay unset.
                mClubBean = new ClubBean();
                if (club != null) {
                    mClubBean.club_name = club.optString("club_name");
                    mClubBean.club_id = club.optString("club_id");
                    mClubBean.anchor_uid = club.optString("anchor_uid");
                }

                JSONObject mine = clubObject.optJSONObject("mine");
                if (mine != null) {
                    mClubBean.member_level = mine.optInt("level");
                }


            }
            JSONObject senderObject = data.optJSONObject("sender");
            if (senderObject != null) {
                mAuthorBean = ChatJsonUtils.parseAuchorBean(senderObject);
                if (mAuthorBean != null) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }


}
