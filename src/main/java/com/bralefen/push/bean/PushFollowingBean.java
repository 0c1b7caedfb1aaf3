/*
 * Carries a push about one user following another. parse() reads the "user" and "following" values
 * as JSON strings and turns each into an AuchorBean; the first one's uid becomes the base
 * sendUserId. convert() repeats the same step from the stored strings, so both beans can be
 * rebuilt from userJson and followingJson alone. Both beans and their JSON text go into the parcel
 * after the base part.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class PushFollowingBean extends BasePushMessage
{
    public String liveid;
    public String userJson;
    public String creatime;
    public String followingJson;
    public AuchorBean user;
    public AuchorBean following;

    public PushFollowingBean() {
    }

    @Override
    public void convert(){
        // An empty userJson or followingJson leaves the matching bean as it was.
        if(!TextUtils.isEmpty(this.userJson)){
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
        }
        if ((this.user == null) || (TextUtils.isEmpty(this.user.uid))) {
        }
        else {
            super.sendUserId = this.user.uid;
        }
        if(!TextUtils.isEmpty(this.followingJson)){
            this.following = JSONUtils.fromJsonStrict(AuchorBean.class, this.followingJson);
        }
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        creatime=jsonObject.optString("creatime");
        // optString returns "" for a missing key and the JSON text of a nested object, so "user"
        // may arrive either as a string or as an object.
        userJson=jsonObject.optString("user");
        if(!TextUtils.isEmpty(this.userJson)){
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
        }
        // sendUserId changes only when the user bean has a non-empty uid.
        if ((this.user == null) || (TextUtils.isEmpty(this.user.uid))) {
        }
        else {
            super.sendUserId = this.user.uid;
        }
        followingJson=jsonObject.optString("following");
        if(!TextUtils.isEmpty(this.followingJson)){
            this.following = JSONUtils.fromJsonStrict(AuchorBean.class, this.followingJson);
        }

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(liveid);
        dest.writeString(userJson);
        // Flags are fixed at 0 here rather than taken from the caller.
        dest.writeParcelable(user, 0);
        dest.writeString(followingJson);
        dest.writeParcelable(following, 0);
        dest.writeString(creatime);
    }

    public PushFollowingBean(Parcel in)
    {
        // Read order matches writeToParcel: base part, liveid, userJson, user, followingJson,
        // following, creatime.
        super(in);
        liveid = in.readString();
        userJson = in.readString();
        user = (AuchorBean)in.readParcelable(AuchorBean.class.getClassLoader());
        followingJson=in.readString();
        following= (AuchorBean) in.readParcelable(AuchorBean.class.getClassLoader());
        creatime = in.readString();
    }

    public static final Parcelable.Creator<PushFollowingBean> CREATOR = new Parcelable.Creator<PushFollowingBean>() {
        @Override
        public PushFollowingBean createFromParcel(Parcel source) {
            return new PushFollowingBean(source);
        }

        @Override
        public PushFollowingBean[] newArray(int size) {
            return new PushFollowingBean[size];
        }
    };
}
