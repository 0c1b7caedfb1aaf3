/*
 * Parses a system notice: its content, sender nickname and uid, a notice type, a highlight flag
 * and an optional list of live ids to exclude. needHighLight combines type and highlight.
 */
package com.bralefen.bean.chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatNotice extends BaseChatText {
    public String noticeContent;

    public String nickname;

    public String uid;

    public int noticeType;

    public int highlight;
    public List<String> exclude_live_ids;

    /**
     * True only when both noticeType and highlight are positive. For example, type 1 with
     * highlight 0 gives false.
     */
    public boolean needHighLight(){
    	if (noticeType > 0 && highlight > 0){
    		return true;
    	}
		return false;
	}

	@Override
    public boolean parse(JSONObject json) {

        try {
            noticeContent = json.optString("content");
            nickname = json.optString("nickname");
            uid = json.optString("uid");
            noticeType = json.optInt("type");
            highlight = json.optInt("highlight");
            // exclude_live_ids stays null when the key is missing or its value is not an array.
            if (json.has("exclude_live_ids")) {
            	JSONArray excludeLiveIds = json.optJSONArray("exclude_live_ids");
            	if (excludeLiveIds != null){
					exclude_live_ids = new ArrayList<>();
					for (int i = 0; i < excludeLiveIds.length(); i++) {
						exclude_live_ids.add(excludeLiveIds.getString(i));
					}
				}
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns true in every case, even after a JSONException. Fields read before the exception
        // keep their values.
        return true;
    }


}
