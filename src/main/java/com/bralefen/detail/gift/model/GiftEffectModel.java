/*
 * Describes one gift effect resource by version, extension, url and md5, plus optional interactive
 * and tuya render data. equals compares only url, ver and ext, and isValidZip accepts only zip
 * resources that carry a version and url. toJson emits just the four string fields, while Parcel
 * support also carries the two nested objects, read back in the order they were written.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.comment.GiftInteractiveInfo;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物特效model
 */

public class GiftEffectModel implements Parcelable {
    public String ver;
    public String ext;
    public String url;
    public String md5;

    public GiftInteractiveInfo interactiveInfo;
    public TuyaRenderInfo tuyaRenderInfo;

    public GiftEffectModel() {
    }

    @Override
    public boolean equals(Object otherR) {
        // Only url, ver and ext take part; md5 and the nested interactive and render data do not,
        // so two models differing only in md5 compare equal, and TextUtils.equals treats two nulls
        // as equal.
        if (otherR == null) return false;
        String oUrl = url;
        String oVer = ver;
        String oExt = ext;
        GiftEffectModel other = (GiftEffectModel) otherR;
        return TextUtils.equals(oUrl, other.url) && TextUtils.equals(oVer, other.ver) && TextUtils.equals(oExt, other.ext);
    }

    public boolean isValidZip() {
        // ext must equal "zip" ignoring case, so "ZIP" passes, and ver and url must be non-empty;
        // md5 is not required.
        return !TextUtils.isEmpty(ext) && ext.equalsIgnoreCase("zip") && !TextUtils.isEmpty(ver) && !TextUtils.isEmpty(url);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A null field removes its key rather than storing a JSON null, so absent values are left
        // out of the object.
        try {
            object.put("ver", ver);
            object.put("ext", ext);
            object.put("url", url);
            object.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return "GiftEffectModel{" +
                "ver='" + ver + '\'' +
                ", ext='" + ext + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", interactiveInfo=" + interactiveInfo +
                ", tuyaRenderInfo=" + tuyaRenderInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ver);
        dest.writeString(this.ext);
        dest.writeString(this.url);
        dest.writeString(this.md5);
        dest.writeParcelable(this.interactiveInfo, flags);
        dest.writeParcelable(this.tuyaRenderInfo, flags);
    }

    public GiftEffectModel(Parcel in) {
        this.ver = in.readString();
        this.ext = in.readString();
        this.url = in.readString();
        this.md5 = in.readString();
        // Each nested object is rebuilt with its own class loader and may come back null if it was
        // written as null.
        this.interactiveInfo = in.readParcelable(GiftInteractiveInfo.class.getClassLoader());
        this.tuyaRenderInfo = in.readParcelable(TuyaRenderInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftEffectModel> CREATOR = new Parcelable.Creator<GiftEffectModel>() {
        @Override
        public GiftEffectModel createFromParcel(Parcel source) {
            return new GiftEffectModel(source);
        }

        @Override
        public GiftEffectModel[] newArray(int size) {
            return new GiftEffectModel[size];
        }
    };
}
