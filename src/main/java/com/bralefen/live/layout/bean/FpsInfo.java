/*
 * Holds a stream's height, width, frame rate and a rate value as plain ints, with Parcel support.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FpsInfo implements Parcelable {
    private int height;
    private int width;
    private int fps;
    private int rate;

    /**
     * Every field stays 0 until its setter or the Parcel constructor assigns it.
     */
    public FpsInfo() {
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getFps() {
        return fps;
    }

    public int getRate() {
        return rate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "FpsInfo{" +
                "height=" + height +
                ", width=" + width +
                ", fps=" + fps +
                ", rate=" + rate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is height, width, fps, rate, the same order the Parcel constructor reads. Swapping
        // two lines on one side only would silently exchange those values, since all four are
        // ints.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.fps);
        dest.writeInt(this.rate);
    }

    public FpsInfo(Parcel in) {
        this.height = in.readInt();
        this.width = in.readInt();
        this.fps = in.readInt();
        this.rate = in.readInt();
    }

    public static final Parcelable.Creator<FpsInfo> CREATOR = new Parcelable.Creator<FpsInfo>() {
        @Override
        public FpsInfo createFromParcel(Parcel source) {
            return new FpsInfo(source);
        }

        @Override
        public FpsInfo[] newArray(int size) {
            return new FpsInfo[size];
        }
    };
}
