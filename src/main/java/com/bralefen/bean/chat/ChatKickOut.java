/*
 * Chat message carrying two users: one parsed from the top level of the message and one from its
 * "operator" object. parse reports success only when both are non-null.
 */
package com.bralefen.bean.chat;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.i.IJoinQuit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatKickOut extends BaseChatText implements IJoinQuit {

    public AuchorBean mOperator;

    @Override
    public AuchorBean getAuchorBean(){
        return mAuthorBean;
    }

    @Override
    public int getType(){
        return type;
    }

    @Override
    public String getRelateid(){
        return mRelateId;
    }

    @Override
    public long getFever() {
        return -1;
    }

    @Override
    public boolean parse(JSONObject jsonObject) {
        boolean ret = false;
        // A JSONException from either parse is printed and leaves the method returning false.
        try {
            mAuthorBean = ChatJsonUtils.parseAuchorBean(jsonObject);
            JSONObject operatorObj = jsonObject.optJSONObject("operator");
            if(operatorObj != null) {
                mOperator = ChatJsonUtils.parseAuchorBean(operatorObj);
            }
            if(mAuthorBean != null && mOperator != null) {
                ret = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getWatches() {
        // Takes the larger of the user's watches and the inherited memberCount, so 120 and 95 give
        // 120; with no user it falls back to memberCount.
        return mAuthorBean != null ? Math.max(mAuthorBean.watches, memberCount) : memberCount;
    }
}
