/*
 * Holds an effect resource's version, file extension and download URL, compared by value over all
 * three fields. It can check whether it names a single image or a zip, and it writes and reads its
 * Parcel form in the order ver, ext, url.
 */
package com.bralefen.lashou.model.list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 当前角标、挂件、徽章、头衔的特效
 */
public class EquipmentEffectBean implements Parcelable {
    public String ver;//版本号
    public String ext;//图片拓展名
    public String url;//下载链接

    public EquipmentEffectBean() {
    }


    /**
     * Two nulls in the same field count as equal, since TextUtils.equals returns true for two
     * nulls.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return TextUtils.equals(url, ((EquipmentEffectBean) obj).url) && TextUtils.equals(ver, ((EquipmentEffectBean) obj).ver)
                && TextUtils.equals(ext, ((EquipmentEffectBean) obj).ext);
    }

    /**
     * Matches equals: null fields add 0, and url, ver and ext are folded in that order with the
     * usual 31 multiplier.
     */
    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (ver != null ? ver.hashCode() : 0);
        result = 31 * result + (ext != null ? ext.hashCode() : 0);
        return result;
    }

    /**
     * The extension check ignores case, so "JPG" passes; a null or empty version or URL fails this
     * check and isValidZip alike.
     */
    public boolean isValidPng() {
        return ("png".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext)) && !TextUtils.isEmpty(ver) && !TextUtils.isEmpty(url);
    }

    public boolean isValidZip(){
        return "zip".equalsIgnoreCase(ext) && !TextUtils.isEmpty(ver) && !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EquipmentEffectBean{");
        sb.append("ver='").append(ver).append('\'');
        sb.append(", ext='").append(ext).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor; swapping two writes would silently mix up
     * version and extension.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ver);
        dest.writeString(this.ext);
        dest.writeString(this.url);
    }

    public EquipmentEffectBean(Parcel in) {
        this.ver = in.readString();
        this.ext = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<EquipmentEffectBean> CREATOR = new Parcelable.Creator<EquipmentEffectBean>() {
        @Override
        public EquipmentEffectBean createFromParcel(Parcel source) {
            return new EquipmentEffectBean(source);
        }

        @Override
        public EquipmentEffectBean[] newArray(int size) {
            return new EquipmentEffectBean[size];
        }
    };
}
