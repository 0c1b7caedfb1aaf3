/*
 * Extends the base chat with a close type, a status id, charm experience and level, and an
 * optional room bean.
 */
package com.bralefen.bean.chat;

import com.bralefen.bean.ProomBean;

import org.json.JSONObject;

public class ChatStatus extends BaseChat {
	public int closeType;
	public int statusid;
	public ProomBean proom;
	public long charmexp;
	public int charmlevel;

	@Override
	public boolean parseExtends(int jsonType, JSONObject jsonObject) {
		// The JSON "type" key fills closeType, not the inherited type field. Missing keys read as
		// 0.
		closeType = jsonObject.optInt("type");
		statusid = jsonObject.optInt("statusid");
		charmexp = jsonObject.optLong("charmexp");
		charmlevel = jsonObject.optInt("charmlevel");
		JSONObject proomJson = jsonObject.optJSONObject("proom");
		if(proomJson!=null){
			// proom is built only when "proom" is an object. Otherwise it keeps its previous
			// value.
			proom = ProomBean.fromJSON(proomJson);
		}
		// Always returns true, whatever the JSON contains.
		return true;
	}

	@Override
	public String toString() {
		return "ChatStatus{" +
				"closeType=" + closeType +
				", statusid=" + statusid +
				", proom=" + proom +
				", action=" + action +
				", type=" + type +
				", time=" + time +
				", roomId='" + roomId + '\'' +
				", errno=" + errno +
				", errmsg='" + errmsg + '\'' +
				", memberCount=" + memberCount +
				", text='" + text + '\'' +
				", sync='" + sync + '\'' +
				", version=" + version +
				", _id=" + _id +
				", prasetime=" + prasetime +
				", eventtime=" + eventtime +
				'}';
	}
}
