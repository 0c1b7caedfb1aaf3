/*
 * Carries a private-message push. parse() reads the sender as an AuchorBean from the "extends"
 * string, uses its userid as sendUserId and its nickname as the notification title, and builds a
 * tag and numeric id from that userid. Only userJson and user go into the parcel after the base
 * part.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.utils.LivingLog;

import org.json.JSONObject;

public class PushMessageBean extends BasePushMessage {
    public AuchorBean user;
    public String userJson;
    public int sxType=0;

    public PushMessageBean() {
    }

    @Override
    public void convert(){
        // convert() takes uid for sendUserId, while parse takes userid.
        if(!TextUtils.isEmpty(this.userJson)){
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
        }
        if ((this.user == null) || (TextUtils.isEmpty(this.user.uid))) {
        }
        else {
            super.sendUserId = this.user.uid;
        }
    }

    @Override
    public void parse(JSONObject jsonObject) {
        userJson = jsonObject.optString("extends");
        if(!TextUtils.isEmpty(this.userJson)){
            this.user = JSONUtils.fromJsonStrict(AuchorBean.class, this.userJson);
        }
        LivingLog.e("zs","PushMessageBean----解析私信的消息---userJson==="+userJson);
        // With no parsed user, sendUserId, mTitle, tag and mnID keep their earlier values.
        if (this.user != null) {
            if (!TextUtils.isEmpty(this.user.userid)) {
                super.sendUserId = this.user.userid;
            }
            if (!TextUtils.isEmpty(this.user.nickname)) {
                super.mTitle = this.user.nickname;
            }
        }

        if(this.user!=null){
            if(!TextUtils.isEmpty(this.user.userid)) {
                // The same sender always gives the same tag and id. For example, userid "42" gives
                // tag "hj_im_ntf_42" and mnID equal to that string's hashCode(), so later messages
                // from that sender share the id.
                super.tag = "hj_im_ntf_" + this.user.userid;
                mnID = tag.hashCode();
                LivingLog.d("fzh_chat","PushMessageBean parse tag:"+super.tag+",mnID:"+super.mnID);
            }
        }
    }

    public PushMessageBean(Parcel in) {
        // Reads userJson, then user, the order in which writeToParcel writes them.
        super(in);
        userJson = in.readString();
        user = (AuchorBean) in.readParcelable(AuchorBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userJson);
        dest.writeParcelable(user, 0);
    }

    public static final Parcelable.Creator<PushMessageBean> CREATOR = new Parcelable.Creator<PushMessageBean>() {
        @Override
        public PushMessageBean createFromParcel(Parcel source) {
            return new PushMessageBean(source);
        }

        @Override
        public PushMessageBean[] newArray(int size) {
            return new PushMessageBean[size];
        }
    };
}
