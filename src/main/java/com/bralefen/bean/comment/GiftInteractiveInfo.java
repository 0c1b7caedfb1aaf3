/*
 * Parcelable holder for the interactive data attached to a gift: two string ids, a type, a list of
 * prize integers and a hit count. The same fields are written to a Parcel and read back in the
 * same order, and toJSON builds a JSONObject from them.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftInteractiveInfo implements Parcelable {
    public String sn;
    public String ts_id;
    public int interactiveType;
    public List<Integer> prizes;
    public int hit;


    public GiftInteractiveInfo() {
    }

    public GiftInteractiveInfo(Parcel in) {
        sn = in.readString();
        ts_id = in.readString();
        interactiveType = in.readInt();
        // A fresh list is created before readList fills it, so prizes is never null after
        // unparceling, even if nothing was written.
        prizes = new ArrayList<>();
        in.readList(prizes, Integer.class.getClassLoader());
        hit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(ts_id);
        dest.writeInt(interactiveType);
        dest.writeList(prizes);
        dest.writeInt(hit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftInteractiveInfo> CREATOR = new Creator<GiftInteractiveInfo>() {
        @Override
        public GiftInteractiveInfo createFromParcel(Parcel in) {
            return new GiftInteractiveInfo(in);
        }

        @Override
        public GiftInteractiveInfo[] newArray(int size) {
            return new GiftInteractiveInfo[size];
        }
    };

   
    @Override
    public String toString() {
        return "GiftInteractiveInfo{" +
                "sn='" + sn + '\'' +
                ", ts_id='" + ts_id + '\'' +
                ", interactiveType=" + interactiveType +
				", prizes=" + prizes +
				", hit=" + hit +
                '}';
    }

    /**
     * org.json drops a key whose value is null, so a null sn or ts_id leaves that key out of the
     * result.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("sn", sn);
        object.put("ts_id", ts_id);
        object.put("interactiveType", interactiveType);
        object.put("hit", hit);
        List<Integer> newPrizes = prizes;
        // The prizes key is added only for a non-null, non-empty list, so an empty list and a
        // missing list give the same JSON.
        if (newPrizes != null && newPrizes.size() > 0) {
            JSONArray arrava = new JSONArray();
            for (Integer prize : newPrizes) {
                arrava.put(prize);
            }
            object.put("prizes", arrava);
        }
        return object;
    }

}
