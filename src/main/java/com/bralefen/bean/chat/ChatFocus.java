/*
 * Parses a follow event into the follower, held as mAuthorBean, and the followed user, mFollowing;
 * it is accepted only when both are non-null.
 */
package com.bralefen.bean.chat;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.ClubBean;
import com.bralefen.bean.NobleBean;
import com.bralefen.bean.equipments.EquipmentsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
public class ChatFocus extends BaseChatText {
    public AuchorBean mFollowing; //被关注的人

    @Override
    public boolean parse(JSONObject data) {
        try {
            // The follower's base data comes from the top-level object; a nested follower object,
            // when present, only overrides its noble, club and equipment entries where those are
            // non-null.
            mAuthorBean = ChatJsonUtils.parseAuchorBean(data);
            JSONObject object = data.optJSONObject("follower");
            if (object != null) {
                AuchorBean bean = ChatJsonUtils.parseAuchorBean(object);
                if (bean != null) {
                    NobleBean noble = bean.noble;
                    if (noble != null) {
                        mAuthorBean.noble = noble;
                    }
                    ClubBean club = bean.club;
                    if (club != null) {
                        mAuthorBean.club = club;
                    }
                    EquipmentsBean equipments = bean.equipments;
                    if (equipments != null) {
                        mAuthorBean.equipments = equipments;
                    }
                }
            }

            // Without a following object mFollowing stays null and the message is rejected.
            JSONObject objectFollowing = data.optJSONObject("following");
            if (objectFollowing != null) {
                mFollowing = ChatJsonUtils.parseAuchorBean(objectFollowing);
            }
            if (mAuthorBean != null && mFollowing != null) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
