/*
 * Holds two lists, of MasterLink and SlaveLink entries, and carries them through JSON and Parcel.
 * fromJSON turns null input into null and otherwise uses the JSON constructor, which fills each
 * list only when its key is present; the Parcel constructor reads the lists back in the order
 * writeToParcel writes them.
 */
package com.bralefen.bean.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkBean implements Parcelable {

    public static final Creator<LinkBean> CREATOR = new Creator<LinkBean>() {
        @Override
        public LinkBean createFromParcel(Parcel in) {
            return new LinkBean(in);
        }

        @Override
        public LinkBean[] newArray(int size) {
            return new LinkBean[size];
        }
    };
    public List<MasterLink> master;
    public List<SlaveLink> slave;

    public LinkBean() {
    }

    public LinkBean(Parcel in) {
        // A list written as null comes back as null, so either field can be null after a Parcel
        // round trip as well as after JSON parsing.
        master = in.createTypedArrayList(MasterLink.CREATOR);
        slave = in.createTypedArrayList(SlaveLink.CREATOR);
    }

    public static LinkBean fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        LinkBean linkBean = new LinkBean(json);
        return linkBean;
    }

    @Override
    public String toString() {
        return "LinkBean{" +
                "master=" + master +
                ", slave=" + slave +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(master);
        dest.writeTypedList(slave);
    }

    public LinkBean(JSONObject json) {
        try {
            // Each key's value is taken as a string and passed to JSONUtils.parseList; a missing
            // key leaves that list null, and a JSONException is only printed, keeping any list
            // already parsed.
            if (json.has("master")) {
                master = JSONUtils.parseList(MasterLink[].class, json.getString("master"));
            }
            if (json.has("slave")) {
                slave = JSONUtils.parseList(SlaveLink[].class, json.getString("slave"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
