/*
 * Parses a share-join message between two users: user1, who is clicked, and user2, the message
 * author. It splits the message text around the nickname placeholders into an array of display
 * segments. The array alternates user names with the text that lies between them.
 */
package com.bralefen.bean.chat;

import android.view.View;

import com.engine.logfile.LogManagerLite;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class ChatShareJoin extends BaseChatText{

	public AuchorBean mClickUser;

	public boolean award;

	public static final int share_click_type_none = 0;
	public static final int share_click_type_shareduser = 1;
	public static final int share_click_type_comeuser = 2;
	public static final int share_click_type_box = 3;

	public static final String USER1_NICKNAME = "#USER1_NICKNAME#";
	public static final String USER2_NICKNAME = "#USER2_NICKNAME#";

	public int ShareComeClick = share_click_type_none;

	private View.OnClickListener mOnClickListener;

	public String [] mStringArray;


	@Override
	public boolean parse(JSONObject jsonObject) {
		try {
			// user2 becomes mAuthorBean and user1 becomes mClickUser. A missing object leaves that
			// field as it was.
			JSONObject mBottonObject = jsonObject.optJSONObject("user2");
			if (mBottonObject != null) {
				mAuthorBean = ChatJsonUtils.parseAuchorBean(mBottonObject);
			}
			mBottonObject = jsonObject.optJSONObject("user1");
			if (mBottonObject != null) {
				mClickUser = ChatJsonUtils.parseAuchorBean(mBottonObject);
			}
			award = jsonObject.optBoolean("award");

			// split the text around the nickname placeholders into display segments
			if(mAuthorBean != null && mClickUser != null){
				String strClick = mClickUser.getVerifiedName();
				// Both placeholders are 16 characters long, so the one length serves for skipping
				// either of them.
				int index = text.indexOf(USER1_NICKNAME);
				int index2 = text.indexOf(USER2_NICKNAME);
				int index3 = text.lastIndexOf(USER2_NICKNAME);
				int length = USER1_NICKNAME.length();

				// The array gets six slots only when USER2 appears twice. For example,
				// "#USER1_NICKNAME# shared, #USER2_NICKNAME# came" gives four slots: [user1 name,
				// " shared, ", user2 name, " came"].
				mStringArray = new String[index3 > index2 ? 6 : 4];
				mStringArray[0] = strClick;

				String strCentral = "";
				// The middle segment is empty unless USER1 appears before the first USER2.
				if(index > -1  && index2 > index){
					strCentral = text.substring(index + length , index2);
				}
				mStringArray[1] = strCentral;

				String strRightClick = mAuthorBean.getVerifiedName();
				mStringArray[2] = strRightClick;

				if(index2 < index3){
					strCentral = text.substring(index2 + length , index3);
					mStringArray[3] = strCentral;
					mStringArray[4] = strRightClick;

					strCentral = text.substring(index3 + length);
					mStringArray[5] = strCentral;
				}else if(index2 > -1){
					strCentral = text.substring(index2 + length);
					mStringArray[3] = strCentral;
				}else{
					// With no USER2 placeholder, slot 3 holds the text after USER1, or the whole
					// text when USER1 is also missing.
					mStringArray[3] = index > -1 ? text.substring(index + length) : text;
				}

				// Any exception, including one from a null text, is logged and ends with a false
				// result.
				return true;
			}


		} catch (Exception e) {
			e.printStackTrace();
			LogManagerLite.getInstance().logEvent("ChatShareJoin -" + e.getMessage());
		}

		return false;
	}

	public void setOnClickListener(View.OnClickListener listener){
		mOnClickListener = listener;
	}

}
