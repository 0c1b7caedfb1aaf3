/*
 * Parcelable bundle of doodle strokes plus the float and int display settings that go with them:
 * time, ratio, start and end Y values, screen density and screen size. writeToParcel and the
 * Parcel constructor handle the same ten fields in the same order, so adding or moving a field
 * means changing both.
 */
package com.bralefen.detail.gift.model.tuya.render;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TuyaRenderScriptBean implements Parcelable {
    /**
     * 涂鸦信息
     */
    public List<TuyaRenderPointBean> doodles;
    public float displayTime;
    public float displayRatio;

    public float displayStartY;
    public float displayEndY;

    public float displayStartLY;
    public float displayEndLY;

    public float screen_desity;

    public int screen_width;
    public int screen_height;


    @Override
    public String toString() {
        return "TuyaRenderScriptBean{" +
                "doodles=" + doodles +
                ", displayTime=" + displayTime +
                ", displayRatio=" + displayRatio +
                ", displayStartY=" + displayStartY +
                ", displayEndY=" + displayEndY +
                ", displayStartLY=" + displayStartLY +
                ", displayEndLY=" + displayEndLY +
                ", screen_desity=" + screen_desity +
                ", screen_width=" + screen_width +
                ", screen_height=" + screen_height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is the stroke list first, then seven floats, then the two screen ints; any
        // mismatch with the reader would shift every later value.
        dest.writeTypedList(this.doodles);
        dest.writeFloat(this.displayTime);
        dest.writeFloat(this.displayRatio);
        dest.writeFloat(this.displayStartY);
        dest.writeFloat(this.displayEndY);
        dest.writeFloat(this.displayStartLY);
        dest.writeFloat(this.displayEndLY);
        dest.writeFloat(this.screen_desity);
        dest.writeInt(this.screen_width);
        dest.writeInt(this.screen_height);
    }

    public TuyaRenderScriptBean() {
    }

    public TuyaRenderScriptBean(Parcel in) {
        // createTypedArrayList rebuilds each stroke through TuyaRenderPointBean.CREATOR, matching
        // the writeTypedList call on the writing side.
        this.doodles = in.createTypedArrayList(TuyaRenderPointBean.CREATOR);
        this.displayTime = in.readFloat();
        this.displayRatio = in.readFloat();
        this.displayStartY = in.readFloat();
        this.displayEndY = in.readFloat();
        this.displayStartLY = in.readFloat();
        this.displayEndLY = in.readFloat();
        this.screen_desity = in.readFloat();
        this.screen_width = in.readInt();
        this.screen_height = in.readInt();
    }

    public static final Creator<TuyaRenderScriptBean> CREATOR = new Creator<TuyaRenderScriptBean>() {
        @Override
        public TuyaRenderScriptBean createFromParcel(Parcel source) {
            return new TuyaRenderScriptBean(source);
        }

        @Override
        public TuyaRenderScriptBean[] newArray(int size) {
            return new TuyaRenderScriptBean[size];
        }
    };
}
