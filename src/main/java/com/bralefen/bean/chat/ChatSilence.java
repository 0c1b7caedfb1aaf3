/*
 * Parses a silence message. The silenced user comes from the top level of the JSON and the
 * operator from the nested "operator" object.
 */
package com.bralefen.bean.chat;

import com.bralefen.bean.AuchorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSilence extends BaseChatText {

	public AuchorBean mOperator;


	@Override
	public boolean parse(JSONObject json) {
		try {
			mAuthorBean = ChatJsonUtils.parseAuchorBean(json);
			JSONObject operatorJson = json.optJSONObject("operator");
			if (operatorJson != null) {
				mOperator = ChatJsonUtils.parseAuchorBean(operatorJson);
			}
			// Both users are required. A missing or unparsable operator makes parse return false.
			if (mAuthorBean != null && mOperator != null) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
