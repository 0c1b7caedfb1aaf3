/*
 * Describes one effect resource by version, extension, URL and MD5 strings, with bean-style
 * getters and setters, a conversion to GiftEffectModel, and a round trip through a Parcel.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.detail.gift.model.GiftEffectModel;

public class GiftPropertyEffect implements Parcelable {
    public String ver;
    public String ext;
    public String url;
    public String md5;

    public GiftPropertyEffect() {
    }

    public String getExt() {
        return ext;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVer() {
        return ver;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Copies the four strings by reference into a fresh GiftEffectModel; nothing is validated, so
     * null fields stay null.
     */
    public GiftEffectModel toEffectModel() {
        GiftEffectModel effect = new GiftEffectModel();
        effect.ver = this.ver;
        effect.ext = this.ext;
        effect.url = this.url;
        effect.md5 = this.md5;
        return effect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in ver, ext, url, md5 order; the Parcel constructor reads them in that
     * same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ver);
        dest.writeString(this.ext);
        dest.writeString(this.url);
        dest.writeString(this.md5);
    }

    public GiftPropertyEffect(Parcel in) {
        this.ver = in.readString();
        this.ext = in.readString();
        this.url = in.readString();
        this.md5 = in.readString();
    }

    public static final Creator<GiftPropertyEffect> CREATOR = new Creator<GiftPropertyEffect>() {
        @Override
        public GiftPropertyEffect createFromParcel(Parcel source) {
            return new GiftPropertyEffect(source);
        }

        @Override
        public GiftPropertyEffect[] newArray(int size) {
            return new GiftPropertyEffect[size];
        }
    };
}
