/*
 * Push message that names a sender: parse keeps the raw sender JSON, turns it into an AuchorBean
 * and copies its uid into sendUserId, and convert repeats that step from senderJson. Only the
 * sender object is parceled after the base fields.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class PushAreaControllerBean extends BasePushMessage {

    public AuchorBean sender;
    public String creatime;
    /**
     * Starts empty, and the Parcel constructor does not set it, so after unparcelling convert
     * finds nothing to rebuild and keeps the parceled sender.
     */
    public String senderJson = "";

    public PushAreaControllerBean() {
    }

    @Override
    public void convert() {
        super.convert();
        if (!TextUtils.isEmpty(senderJson)) {
            sender = JSONUtils.fromJson(AuchorBean.class, senderJson);
            if (sender != null) {
                sendUserId = sender.uid;
            }
        }
    }

    @Override
    public void parse(JSONObject j) {
        super.parse(j);
        creatime = j.optString("creatime");
        // optString gives an object value as its JSON text and an absent key as an empty string,
        // which skips the conversion below.
        senderJson = j.optString("sender");
        if (!TextUtils.isEmpty(senderJson)) {
            sender = JSONUtils.fromJson(AuchorBean.class, senderJson);
            if (sender != null) {
                sendUserId = sender.uid;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only sender follows the base fields; creatime and senderJson are not parceled.
        dest.writeParcelable(this.sender, flags);
    }

    public PushAreaControllerBean(Parcel in) {
        super(in);
        this.sender = in.readParcelable(AuchorBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PushAreaControllerBean> CREATOR = new Parcelable.Creator<PushAreaControllerBean>() {
        @Override
        public PushAreaControllerBean createFromParcel(Parcel source) {
            return new PushAreaControllerBean(source);
        }

        @Override
        public PushAreaControllerBean[] newArray(int size) {
            return new PushAreaControllerBean[size];
        }
    };
}
