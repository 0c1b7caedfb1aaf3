/*
 * Push message that builds a user from the flat userid, nickname and avatar keys of the JSON
 * rather than from a nested object, and carries that user through a Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.AuchorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSimuBean extends BasePushMessage {
    /**
     * Created eagerly, so parse can fill its fields without a null check; the Parcel constructor
     * replaces it with whatever object was written.
     */
    public AuchorBean user = new AuchorBean();

    public PushSimuBean() {
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        try {
            String userId = json.optString("userid");
            // This writes a uid key into the caller's JSON object, so the input changes as a side
            // effect. A missing userid gives an empty string.
            json.put("uid", userId);
            user.uid = userId;
            user.nickname = json.optString("nickname");
            user.avatar = json.optString("avatar");
            if (user != null && !TextUtils.isEmpty(user.uid)) {
                // sendUserId is updated only when userid was present and not empty.
                sendUserId = user.uid;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<PushSimuBean> CREATOR = new Parcelable.Creator<PushSimuBean>() {
        @Override
        public PushSimuBean createFromParcel(Parcel source) {
            return new PushSimuBean(source);
        }

        @Override
        public PushSimuBean[] newArray(int size) {
            return new PushSimuBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.user, 0);
    }

    public PushSimuBean(Parcel in) {
        super(in);
        this.user = in.readParcelable(AuchorBean.class.getClassLoader());
    }
}
