/*
 * Holds one sub-category entry as six string fields, filled from a JSON object, through its
 * constructors or from a Parcel, and written back to a Parcel. writeToParcel and the Parcel
 * constructor use the same field order, which is what lets CREATOR rebuild an instance from what
 * was written. hasBanner reports whether exist holds EXSIT_Y.
 */
package com.rallavel.lib.tabindiactorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SubCategory implements Parcelable {
    public static final Creator<SubCategory> CREATOR = new Creator() {
        @Override
        public SubCategory createFromParcel(Parcel source) {
            return new SubCategory(source);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
    public static final String EXSIT_N = "N";
    public static final String EXSIT_Y = "Y";
    public String card_name;
    /**
     * Defaults to EXSIT_N, so hasBanner is false until exist is set; the two-argument constructor
     * leaves it at this default.
     */
    public String exist = EXSIT_N;
    public String name;
    public String rank_name;
    public String type;
    public String link;

    public SubCategory() {
    }

    public static SubCategory fromJSON(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }

        SubCategory subCategory = new SubCategory();
        subCategory.name = jSONObject.optString("name");
        subCategory.rank_name = jSONObject.optString("rank_name");
        subCategory.card_name = jSONObject.optString("card_name");
        // optString returns the empty string for a missing key, so JSON without exist replaces the
        // EXSIT_N default with "" and hasBanner stays false.
        subCategory.exist = jSONObject.optString("exist");
        subCategory.type = jSONObject.optString("type");
        subCategory.link = jSONObject.optString("link");

        return subCategory;
    }

    public boolean hasBanner() {
        // Case-sensitive: only exactly "Y" counts as having a banner.
        return EXSIT_Y.equals(this.exist);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order name, rank_name, card_name, exist, type, link must match the reads in
     * SubCategory(Parcel), or every later field would come back shifted.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.rank_name);
        parcel.writeString(this.card_name);
        parcel.writeString(this.exist);
        parcel.writeString(this.type);
        parcel.writeString(this.link);
    }

    public SubCategory(String name, String rank_name) {
        this.rank_name = rank_name;
        this.name = name;
    }

    public SubCategory(String name, String rank_name, String card_name, String exist) {
        this.rank_name = rank_name;
        this.name = name;
        this.card_name = card_name;
        this.exist = exist;
    }

    public SubCategory(Parcel parcel) {
        this.name = parcel.readString();
        this.rank_name = parcel.readString();
        this.card_name = parcel.readString();
        this.exist = parcel.readString();
        this.type = parcel.readString();
        this.link = parcel.readString();
    }
}
