/*
 * Parcelable holder pairing a parsed point list with its render script so both can travel together
 * between Android components.
 */
package com.bralefen.detail.gift.model.tuya.render;

import android.os.Parcel;
import android.os.Parcelable;

public class TuyaRenderInfo implements Parcelable {

    public TuyaRenderPointList renderPointList;
    public TuyaRenderScriptBean renderScript;


    @Override
    public String toString() {
        return "TuyaRenderInfo{" +
                "renderPointList=" + renderPointList +
                ", renderScript=" + renderScript +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the two parcelables back in this same order, so the write
        // and read sequences must change together.
        dest.writeParcelable(this.renderPointList, flags);
        dest.writeParcelable(this.renderScript, flags);
    }

    public TuyaRenderInfo() {
    }

    public TuyaRenderInfo(Parcel in) {
        // Each readParcelable gets the class loader of the expected type so the nested CREATOR can
        // be found.
        this.renderPointList = in.readParcelable(TuyaRenderPointList.class.getClassLoader());
        this.renderScript = in.readParcelable(TuyaRenderScriptBean.class.getClassLoader());
    }

    public static final Creator<TuyaRenderInfo> CREATOR = new Creator<TuyaRenderInfo>() {
        @Override
        public TuyaRenderInfo createFromParcel(Parcel source) {
            return new TuyaRenderInfo(source);
        }

        @Override
        public TuyaRenderInfo[] newArray(int size) {
            return new TuyaRenderInfo[size];
        }
    };
}
