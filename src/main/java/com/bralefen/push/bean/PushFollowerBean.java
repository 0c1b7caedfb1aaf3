/*
 * Holds a follower push payload. parse() reads liveid, creatime and "from", copies "userid" into
 * "uid" on the incoming object, and parses the whole object as an AuchorBean, whose uid becomes
 * the base sendUserId. convert() rebuilds user and fromin from the stored userJson. After the base
 * class part, the parcel fields follow one fixed order that both directions share.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFollowerBean extends BasePushMessage
{
    public String liveid;
    public String userJson;
    public String creatime;
    public String fromin;
    public AuchorBean user;

    public static int getPushFrom(String from) {
        if(TextUtils.isEmpty(from)){
            return 0;
        }
        if(TextUtils.equals(from,"live")){
        }else if(TextUtils.equals(from,"video")) {
        }
        return 0;
    }

    @Override
    public void convert(){
        if(TextUtils.isEmpty(this.userJson)){
        }else{
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
            try {
                JSONObject jsonObject = new JSONObject(this.userJson);
                this.fromin = jsonObject.optString("from");
            } catch (Exception e) {
            }
        }
        // sendUserId changes only when the parsed user has a non-empty uid.
        if ((this.user == null) || (TextUtils.isEmpty(this.user.uid))) {
        }
        else {
            super.sendUserId = this.user.uid;
        }
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        liveid = jsonObject.optString("liveid");
        creatime = jsonObject.optString("creatime");
        fromin = jsonObject.optString("from");
        try {
            // copy userid into uid so the parsed user bean carries it
            jsonObject.put("uid",jsonObject.optString("userid"));
            // Keeps the whole payload, including the added "uid", so convert() can rebuild user
            // and fromin from the same text.
            userJson = jsonObject.toString();
            if(!TextUtils.isEmpty(userJson)){
                user = JSONUtils.fromJsonStrict(AuchorBean.class, userJson);
            }
            if ((user == null) || (TextUtils.isEmpty(user.uid))) {
            }
            else {
                super.sendUserId = this.user.uid;
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
        dest.writeParcelable(user, flags);
        dest.writeString(creatime);
        dest.writeString(fromin);
    }

    public PushFollowerBean()
    {
    }

    public PushFollowerBean(Parcel in)
    {
        // Read order must match writeToParcel: base part, liveid, userJson, user, creatime,
        // fromin.
        super(in);
        liveid = in.readString();
        userJson = in.readString();
        user = (AuchorBean)in.readParcelable(AuchorBean.class.getClassLoader());
        creatime = in.readString();
        fromin = in.readString();
    }

    public static final Parcelable.Creator<PushFollowerBean> CREATOR = new Parcelable.Creator<PushFollowerBean>() {
        @Override
        public PushFollowerBean createFromParcel(Parcel source) {
            return new PushFollowerBean(source);
        }

        @Override
        public PushFollowerBean[] newArray(int size) {
            return new PushFollowerBean[size];
        }
    };
}
