/*
 * Push message that carries a sender given as a JSON string plus a creation time, and passes
 * through Android Parcels. parse and convert both turn senderJson into sender and copy its uid
 * into sendUserId; convert first runs the base class's convert.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class PushPrivilegeBean extends BasePushMessage {


    public AuchorBean sender;
    /**
     * Starts empty, so convert does nothing with sender until parse or a Parcel sets this field.
     */
    public String senderJson = "";
    public String creatime;

    public PushPrivilegeBean() {
    }

    @Override
    public void convert() {
        super.convert();
        if (!TextUtils.isEmpty(senderJson)) {
            sender = JSONUtils.fromJsonStrict(AuchorBean.class,senderJson);
            if (sender != null) {
                sendUserId = sender.uid;
            }
        }
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        creatime = json.optString("creatime");
        senderJson = json.optString("sender");
        if (!TextUtils.isEmpty(senderJson)) {
            sender = JSONUtils.fromJsonStrict(AuchorBean.class,senderJson);
            // Any uid, including an empty or null one, replaces sendUserId here; only a null
            // sender is skipped.
            if (sender != null) {
                sendUserId = sender.uid;
            }
        }
    }

    public static final Parcelable.Creator<PushPrivilegeBean> CREATOR = new Parcelable.Creator<PushPrivilegeBean>() {

        @Override
        public PushPrivilegeBean createFromParcel(Parcel source) {
            return new PushPrivilegeBean(source);
        }

        @Override
        public PushPrivilegeBean[] newArray(int size) {
            return new PushPrivilegeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor: base fields, then sender, senderJson and
        // creatime.
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.senderJson);
        dest.writeString(this.creatime);
    }

    public PushPrivilegeBean(Parcel in) {
        super(in);
        this.sender = in.readParcelable(AuchorBean.class.getClassLoader());
        this.senderJson = in.readString();
        this.creatime = in.readString();
    }
}
