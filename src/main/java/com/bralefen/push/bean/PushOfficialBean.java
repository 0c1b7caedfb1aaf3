/*
 * Holds an official push message read from a JSON object and carries it between Android components
 * as a Parcelable. parse fills the text and number fields, then rebuilds sender from its raw JSON
 * string and copies the sender's uid into sendUserId. convert repeats only the sender step, so
 * sender can be restored from senderJson on an instance that was not filled by parse.
 * writeToParcel and the Parcel constructor must move the fields in the same order, after the base
 * class's own fields.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.utils.LivingLog;

import org.json.JSONObject;

public class PushOfficialBean extends BasePushMessage {

    public int action;
    /**
     * Raw JSON text of the sender object, kept beside sender so convert can rebuild sender from it
     * later.
     */
    public String senderJson;
    public int innertype;
    public int status;
    public String cover;

    public AuchorBean sender;
    public String title;

    public String contents;
    public String scheme;
    public String creatime;
    public boolean silence;

    public PushOfficialBean() {
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        title = json.optString("title");
        contents = json.optString("contents");
        scheme = json.optString("scheme");
        // The literal text "null" is turned into an empty string, so callers see a missing scheme
        // as empty.
        if ("null".equals(scheme)) {
            scheme = "";
        }
        creatime = json.optString("creatime");
        innertype = json.optInt("innertype");
        status = json.optInt("status");
        cover = json.optString("cover");
        senderJson = json.optString("sender");
        batchid = json.optString("batchid");
        silence = json.optBoolean("silence");

        // sender is parsed only when a sender string is present; otherwise it keeps its previous
        // value. sendUserId is overwritten only by a non-empty uid.
        if (!TextUtils.isEmpty(senderJson)) {
            sender = JSONUtils.fromJsonStrict(AuchorBean.class,senderJson);
        }
        if (sender != null && !TextUtils.isEmpty(sender.uid)) {
            sendUserId = sender.uid;
        }
        // mnID comes from the hash of the trace id, so two messages with the same mTraceid get the
        // same mnID.
        mnID = mTraceid.hashCode();
    }

    @Override
    public void convert() {
        // Unlike parse, any exception while rebuilding the sender is caught here and written to
        // both logs, so sender and sendUserId keep the values they had before the failing step.
        try {
            if (!TextUtils.isEmpty(senderJson)) {
                sender = JSONUtils.fromJsonStrict(AuchorBean.class,senderJson);
            }
            if (sender != null && !TextUtils.isEmpty(sender.uid)) {
                sendUserId = sender.uid;
            }
        }catch (Exception e) {
            e.printStackTrace();
            LivingLog.e("dev-pushofficial", "findlastbean error0: "+e.toString());
            LogManagerLite.getInstance().b("findlastbean error0: "+e.toString());
        }

    }

    @Override
    public String toString() {
        return "PushOfficialBean{" +
                "action=" + action +
                ", senderJson='" + senderJson + '\'' +
                ", innertype=" + innertype +
                ", status=" + status +
                ", sender=" + sender +
                ", title='" + title + '\'' +
                ", contents='" + contents + '\'' +
                ", scheme='" + scheme + '\'' +
                ", creatime='" + creatime + '\'' +
                ", silence='" + silence + '\'' +
                '}';
    }

    public static final Parcelable.Creator<PushOfficialBean> CREATOR = new Parcelable.Creator<PushOfficialBean>() {

        @Override
        public PushOfficialBean createFromParcel(Parcel source) {
            return new PushOfficialBean(source);
        }

        @Override
        public PushOfficialBean[] newArray(int size) {
            return new PushOfficialBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. sender is written both
        // as its JSON text and as a parcelable, so both survive the trip without reparsing.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.action);
        dest.writeString(this.senderJson);
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.title);
        dest.writeString(this.contents);
        dest.writeString(this.scheme);
        dest.writeString(this.creatime);
        dest.writeInt(this.innertype);
        dest.writeInt(this.status);
        dest.writeString(this.cover);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.silence ? (byte) 1 : (byte) 0);
    }

    public PushOfficialBean(Parcel in) {
        super(in);
        this.action = in.readInt();
        this.senderJson = in.readString();
        this.sender = in.readParcelable(AuchorBean.class.getClassLoader());
        this.title = in.readString();
        this.contents = in.readString();
        this.scheme = in.readString();
        this.creatime = in.readString();
        this.innertype = in.readInt();
        this.status = in.readInt();
        this.cover = in.readString();
        this.silence = in.readByte() != 0;
    }
}
