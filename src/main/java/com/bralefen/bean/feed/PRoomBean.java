/*
 * Describes a room and its live session, reached three ways. fromJSON reads only the id, name and
 * logo fields, getJsonObject writes a wider set of fields out, and the Parcel constructor reads
 * back what writeToParcel wrote. The Parcel pair carries a fixed subset of fields in a fixed order
 * after BaseBean's own data, so a field added to one must be added at the same position in the
 * other. The int flags is_link, is_mic and is_lock are read through boolean accessors, where any
 * nonzero value counts as true.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.Relay;
import com.bralefen.utils.LivingLog;
import com.lidroid.xutils.BaseBean;

import org.json.JSONObject;

public class PRoomBean extends BaseBean {

    public String prid;
    public String prname;
    public String prlogo;
    public String prlogo_v2;
    public String prlogo_v2_favored;
    public String liveid;
    public int mode;
    public int from;
    public long live_start_time;
    public long income;
    public long income_seven;
    public long live_deduction_time;
    public String avatar;
    public String cover;
    public long duration;
    public String background;
    public String bg_img;
    public String bind_uid;

    public int audio_profile;
    /**
     * Defaults to 1 for a new bean; the Parcel constructor overwrites it with the value that was
     * sent.
     */
    public int audio_scenario = 1;

    public static final Creator<PRoomBean> CREATOR = new Creator<PRoomBean>() {
        @Override
        public PRoomBean createFromParcel(Parcel source) {
            return new PRoomBean(source);
        }

        @Override
        public PRoomBean[] newArray(int size) {
            return new PRoomBean[size];
        }
    };

    public boolean isLink() {
        return is_link != 0;
    }

    public int is_link;

    public boolean isMic() {
        return is_mic != 0;
    }

    public int is_mic;

    public boolean is_busy;

    public String next;

    public String live_status;

    /**
     * Returns "" rather than null when no relay is set, so callers can use the result directly;
     * getUsign behaves the same way.
     */
    public String getChannel() {
        if (vp_relay != null) {
            return vp_relay.channel;
        }
        return "";
    }

    public String getUsign() {
        if (vp_relay != null) {
            return vp_relay.getUsign();
        }
        return "";
    }

    /**
     * Returns the seven-day income field, not income.
     */
    public long getIncome() {
        return income_seven;
    }

    public static final int FROM_TYPE_LINK = 0;

    public boolean isLock() {
        return is_lock != 0;
    }
    public int is_lock;

    public int default_url_type;

    @Override
    public String toString() {
        return "PRoomBean{" +
                "mode=" + mode +
                ", from=" + from +
                ", is_busy=" + is_busy +
                ", is_lock=" + is_lock +
                ", next=" + next +
                ", endtime=" + endtime +
                '}';
    }

    public String sn;
    public String vp_sn;
    public Relay vp_relay;
    public long endtime;
    public String namelogo;
    public long boss_club_group_id;

    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so an unset String
        // field such as prid or next is left out rather than mapped to null.
        try {
            json.put("prid", prid);
            json.put("prname", prname);
            json.put("prlogo", prlogo);
            json.put("prlogo_v2", prlogo_v2);
            json.put("prlogo_v2_favored", prlogo_v2_favored);
            json.put("liveid", liveid);
            json.put("duration", duration);
            json.put("is_link", is_link);
            json.put("is_mic", is_mic);
            json.put("endtime", endtime);
            json.put("is_lock", is_lock);
            json.put("mode", mode);
            json.put("from", from);
            json.put("income", income);
            json.put("income_seven", income_seven);
            json.put("default_url_type", default_url_type);
            json.put("sn", sn);
            json.put("vp_sn", vp_sn);
            json.put("vp_relay", vp_relay);
            json.put("is_busy", is_busy);
            json.put("namelogo", namelogo);
            json.put("next", next);
            json.put("background", background);
        } catch (Exception e) {
            LivingLog.d("PROOM5", String.format("PRoomBean getJsonObject:%s", json.toString()));
        }
        return json;
    }

    public static PRoomBean fromJSON(JSONObject json) {
        if (null == json) {
            return null;
        }
        PRoomBean prBean = new PRoomBean();
        prBean.prid = json.optString("prid");
        prBean.prname = json.optString("prname");
        prBean.prlogo = json.optString("prlogo");
        prBean.prlogo_v2 = json.optString("prlogo_v2");
        prBean.prlogo_v2_favored = json.optString("prlogo_v2_favored");
        // optString yields "" for a missing key, so JSON without prid gives null here, e.g.
        // {"prname":"A"} returns null. Callers must check for null.
        if(TextUtils.isEmpty(prBean.prid)) {
            return null;
        }
        return prBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's parcel data comes first, which is why the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.prid);
        dest.writeString(this.prname);
        dest.writeString(this.prlogo);
        dest.writeString(this.prlogo_v2);
        dest.writeString(this.prlogo_v2_favored);
        dest.writeString(this.liveid);
        dest.writeInt(this.mode);
        dest.writeLong(this.income);
        dest.writeLong(this.income_seven);
        dest.writeString(this.avatar);
        dest.writeString(this.cover);
        dest.writeString(this.background);
        dest.writeInt(this.audio_profile);
        dest.writeInt(this.audio_scenario);
        dest.writeLong(this.boss_club_group_id);
    }

    public PRoomBean() {
    }

    public PRoomBean(Parcel in) {
        super(in);
        this.prid = in.readString();
        this.prname = in.readString();
        this.prlogo = in.readString();
        this.prlogo_v2 = in.readString();
        this.prlogo_v2_favored = in.readString();
        this.liveid = in.readString();
        this.mode = in.readInt();
        this.income = in.readLong();
        this.income_seven = in.readLong();
        this.avatar = in.readString();
        this.cover = in.readString();
        this.background = in.readString();
        this.audio_profile = in.readInt();
        this.audio_scenario = in.readInt();
        this.boss_club_group_id = in.readLong();
    }

    /**
     * A room counts as valid only when liveid is non-empty; prid is not checked here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(liveid);
    }

    public boolean isValidAudioProfile() {
        // Both values must be 0 or more. The defaults 0 and 1 pass, while an audio_profile of -1
        // fails.
        return audio_profile > -1 && audio_scenario > -1;
    }
}
