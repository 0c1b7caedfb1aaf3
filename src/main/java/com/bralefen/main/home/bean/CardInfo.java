/*
 * Data for one card: eleven string fields, filled from a JSON object by fromJson, passed between
 * Android components through the Parcelable methods, and printed by toString. getTest builds lists
 * of placeholder cards with only title, image and target set.
 */
package com.bralefen.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardInfo implements Parcelable {
    public String title;
    public String image;
    public String target;
    public String button_img;
    public String button_url;
    public String banner_text;
    public String short_label;
    public String button_text;
    public String position;
    public String ad_param;
    public String id;
    public BaseJumpData jump_data;

    public CardInfo(){
    }

    /**
     * Reads each field with optString, so a missing key yields an empty string rather than null,
     * and json itself must not be null. Example: {"title":"A"} gives title "A" and "" for the
     * other ten fields.
     */
    public static CardInfo fromJson(JSONObject json) {
        CardInfo info = new CardInfo();
        info.title = json.optString("title");
        info.image = json.optString("image");
        info.target = json.optString("target");
        info.button_img = json.optString("button_img");
        info.button_url = json.optString("button_url");
        info.banner_text = json.optString("banner_text");
        info.short_label = json.optString("short_label");
        info.button_text = json.optString("button_text");
        info.position = json.optString("position");
        info.ad_param = json.optString("ad_param");
        info.id = json.optString("id");
        return info;
    }

    /**
     * Makes num cards that share the same fixed title, image and target, and the other fields stay
     * null. A num of zero or less returns an empty list.
     */
    public static final List<CardInfo> getTest(int num) {
        List<CardInfo> list = new ArrayList<>();
        CardInfo info;
        for (int j = 0; j < num; j++) {
            info = new CardInfo();
            info.title = "title";
            info.image = "http://image.media.example/853c9f07220e80e8ac0420012e5bd63c.jpg";
            info.target = "http://activity.media.example/aj/index/pagenew/zhutidian/index";
            list.add(info);
        }
        return list;
    }

    @Override
    public String toString() {
        // Lists ten of the string fields in declaration order; id is not included.
        return "CardInfo{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", target='" + target + '\'' +
                ", button_img='" + button_img + '\'' +
                ", button_url='" + button_url + '\'' +
                ", banner_text='" + banner_text + '\'' +
                ", short_label='" + short_label + '\'' +
                ", button_text='" + button_text + '\'' +
                ", position='" + position + '\'' +
                ", ad_param='" + ad_param + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so this order must match the Parcel
        // constructor exactly; a new field has to be added at the same place in both.
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.target);
        dest.writeString(this.button_img);
        dest.writeString(this.button_url);
        dest.writeString(this.banner_text);
        dest.writeString(this.short_label);
        dest.writeString(this.button_text);
        dest.writeString(this.position);
        dest.writeString(this.ad_param);
        dest.writeString(this.id);
    }

    /**
     * Restores the fields in the order writeToParcel wrote them; a field that was null when
     * written reads back as null.
     */
    public CardInfo(Parcel in) {
        this.title = in.readString();
        this.image = in.readString();
        this.target = in.readString();
        this.button_img = in.readString();
        this.button_url = in.readString();
        this.banner_text = in.readString();
        this.short_label = in.readString();
        this.button_text = in.readString();
        this.position = in.readString();
        this.ad_param = in.readString();
        this.id = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild CardInfo objects and arrays when unparcelling.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
