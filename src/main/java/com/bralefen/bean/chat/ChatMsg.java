/*
 * Parses a user chat message. It reads the sender, gift and song markers, colour and style
 * strings, an optional nominated user, and an optional taillight list. The parse succeeds only
 * when the sender bean can be built.
 */
package com.bralefen.bean.chat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsg extends BaseChatText {
	public String content;

	public boolean is_guard = false;

	public int no_reg_user;// 是否为不用登录用户

	public boolean isSender;// 是否是发件人

	public int giftComment;// 是否是 礼物评论

	public int giftLevel;// 礼物级别

	public int songid;// 点歌

	public List<String> taillightsList;

	public boolean setlabels;

	public String msgStyle;

	public String appointColor;

	public String generalColor;

	public AppointUserInfo appointUserInfo;

	@Override
	public boolean parse(JSONObject json) {
		try {
			// The result depends on this bean. The fields below are still filled even when it
			// comes back null.
			mAuthorBean = ChatJsonUtils.parseAuchorBean(json);
			giftComment = json.optInt("gift");
			giftLevel = json.optInt("gift_level");
			songid = json.optInt("songid", 0);
			setlabels = json.optBoolean("setlabels");
			no_reg_user = json.optInt("no_reg_user");
			is_guard = json.optBoolean("is_guard");
			content = json.optString("content");
			msgStyle = json.optString("msg_style");
			appointColor = json.optString("appoint_color");
			generalColor = json.optString("general_color");
			// appointUserInfo stays null unless "appoint_user_info" is an object. Missing nickname
			// and uid read as "" and 0.
			JSONObject appointInfoObj = json.optJSONObject("appoint_user_info");
			if (appointInfoObj != null) {
				appointUserInfo = new AppointUserInfo();
				appointUserInfo.nickname = appointInfoObj.optString("nickname");
				appointUserInfo.appointUid = appointInfoObj.optInt("uid");
			}
			// When the key exists, the list is created even if the value is not an array, which
			// leaves it empty. When the key is absent, the list stays null.
			if(json.has("taillights")){
				JSONArray taillights = json.optJSONArray("taillights");
				taillightsList = new ArrayList<String>();
				for(int i = 0 ;taillights != null && i < taillights.length();i++){
					taillightsList.add((String) taillights.opt(i));
				}
			}
			// A null sender makes parse return false, even though the other fields were already
			// assigned.
			if (mAuthorBean != null) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	public static class AppointUserInfo{
		public String nickname;
		public int appointUid;
	}


}
