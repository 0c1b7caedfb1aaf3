/*
 * Holds an avatar frame's image and animation strings and carries them across a Parcel. isSame
 * compares two frames field by field.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AvatarFrame implements Parcelable {
    public String image;
    public String animation;

    public AvatarFrame() {
    }

    public String getAnimation() {
        return animation;
    }

    public String getImage() {
        return image;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a frame with image null and animation "a"
     * matches another with the same values. A null argument gives false.
     */
    public boolean isSame(AvatarFrame other) {
        if (other == null) return false;
        return TextUtils.equals(image, other.image) && TextUtils.equals(animation, other.animation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes image before animation, and the Parcel constructor reads them in that same order.
        dest.writeString(this.image);
        dest.writeString(this.animation);
    }

    public AvatarFrame(Parcel in) {
        this.image = in.readString();
        this.animation = in.readString();
    }

    public static final Parcelable.Creator<AvatarFrame> CREATOR = new Parcelable.Creator<AvatarFrame>() {
        @Override
        public AvatarFrame createFromParcel(Parcel source) {
            return new AvatarFrame(source);
        }

        @Override
        public AvatarFrame[] newArray(int size) {
            return new AvatarFrame[size];
        }
    };
}
