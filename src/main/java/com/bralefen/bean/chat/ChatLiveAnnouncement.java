/*
 * Turns a chat message into a live-announcement entry through ChatJsonUtils. The entry is accepted
 * only when the message type is the announcement type and parsing yields a result.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import com.bralefen.gift.notice.announcement.LiveAnnouncement;
import com.bralefen.push.ChatState;

import org.json.JSONObject;

public class ChatLiveAnnouncement extends BaseChatText {

	public int position;

	public LiveAnnouncement liveAnnouncement;

	@Override
	public boolean parse(JSONObject json) {
		// type must already be set on this object before parse runs. Any other type is rejected
		// without looking at the JSON.
		if (type == ChatState.ChatType.TYPE_LIVE_ANNOUNCEMENT) {
			liveAnnouncement = ChatJsonUtils.parseLiveAnnouncement(json);
			if (liveAnnouncement != null) {
				// roomId is replaced only by a non-empty liveid. Otherwise it keeps the value it
				// already had.
				if (!TextUtils.isEmpty(liveAnnouncement.liveid)) {
					roomId = liveAnnouncement.liveid;
				}

				return true;
			}
		}
		return false;
	}
}
