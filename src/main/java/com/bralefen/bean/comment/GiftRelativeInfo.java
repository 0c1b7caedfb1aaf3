/*
 * Carries the context for sending one gift: a repeat id and counts, the gift's GiftPropertyBean,
 * and optional display extras such as custom repeat data, a point string, display time and ratio,
 * and a list of repeat styles. Its flag queries delegate to the property bean and answer 0 or
 * false when it is null. Placeholder instances come from two factories, and the whole object
 * travels as a Parcelable together with its nested beans and style list.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.detail.gift.model.GiftCustomRepeatBean;

import java.util.List;

public class GiftRelativeInfo implements Parcelable {
    public String repeatId;
    public int repeatNum;
    public int sendNum;
    public GiftPropertyBean property;
    public GiftCustomRepeatBean customRepeat;
    public int ktv;
    public String pointArray;
    public float displayTime;
    public float displayRatio;
    public List<GiftRepeatStyleInfo> repeat_style;

    public GiftRelativeInfo() {
    }

    public GiftRelativeInfo(String repeatId, int repeatNum, GiftPropertyBean property) {
        this.repeatId = repeatId;
        this.repeatNum = repeatNum;
        this.property = property;
    }

    public GiftRelativeInfo(String repeatId, int repeatNum, int sendNum, GiftPropertyBean property) {
        this.repeatId = repeatId;
        this.repeatNum = repeatNum;
        this.sendNum = sendNum;
        this.property = property;
    }

    /**
     * Builds a placeholder with repeatNum and sendNum of 1 and a default property bean, using
     * current wall-clock milliseconds as repeatId; two calls within the same millisecond therefore
     * get the same id.
     */
    public static GiftRelativeInfo createCompatible() {
        String id = String.valueOf(System.currentTimeMillis());
        GiftPropertyBean property = GiftPropertyBean.createCompatible();
        return new GiftRelativeInfo(id, 1, 1, property);
    }

    /**
     * Same placeholder, but the id comes from System.nanoTime(), a counter with no fixed origin,
     * so it is not a clock time and differs in form from the millisecond ids above.
     */
    public static GiftRelativeInfo createGiftFlyCompatible() {
        String id = String.valueOf(System.nanoTime());
        GiftPropertyBean property = GiftPropertyBean.createCompatible();
        return new GiftRelativeInfo(id, 1, 1, property);
    }

    public int getSkinIndex() {
        return property == null ? 0 : property.getSkinIndex();
    }

    public boolean isBingRepeat() {
        return property == null ? false : property.isBingRepeat();
    }

    /**
     * True only for an instance left at its defaults, as from the no-argument constructor; the
     * factory placeholders are never empty because they set repeatId and repeatNum.
     */
    public boolean isEmpty() {
        return this.repeatId == null && this.property == null && this.repeatNum == 0;
    }

    public boolean isKTV() {
        return ktv == 1;
    }

    public boolean isPrivilegeGift() {
        return property == null ? false : property.isPrivilegeGift();
    }

    public boolean isSupportEffectGift() {
        return property == null ? false : property.isSupportEffectGift();
    }

    public boolean isSupportRepeatSendGift() {
        return property == null ? false : property.isSupportRepeatSendGift();
    }

    @Override
    public String toString() {
        return "GiftRelativeInfo{repeatId='" + this.repeatId + '\'' + ", repeatNum=" + this.repeatNum + ", sendNum=" + this.sendNum + ", property=" + this.property + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ktv is written right after the counts, ahead of the nested beans, and the Parcel constructor
     * reads it at that same spot; any reordering must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.repeatId);
        dest.writeInt(this.repeatNum);
        dest.writeInt(this.sendNum);
        dest.writeInt(this.ktv);
        dest.writeParcelable(this.property, flags);
        dest.writeParcelable(this.customRepeat, flags);
        dest.writeString(this.pointArray);
        dest.writeFloat(this.displayTime);
        dest.writeFloat(this.displayRatio);
        // writeTypedList stores a count followed by each element's own writeToParcel output, and a
        // null list as a negative count, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.repeat_style);
    }

    public GiftRelativeInfo(Parcel in) {
        this.repeatId = in.readString();
        this.repeatNum = in.readInt();
        this.sendNum = in.readInt();
        this.ktv = in.readInt();
        // Each nested bean is read with its own class's loader so its CREATOR can be located when
        // the parcel is rebuilt.
        this.property = (GiftPropertyBean) in.readParcelable(GiftPropertyBean.class.getClassLoader());
        this.customRepeat = (GiftCustomRepeatBean) in.readParcelable(GiftCustomRepeatBean.class.getClassLoader());
        this.pointArray = in.readString();
        this.displayTime=in.readFloat();
        this.displayRatio=in.readFloat();
        this.repeat_style=in.createTypedArrayList(GiftRepeatStyleInfo.CREATOR);
    }

    public static final Creator<GiftRelativeInfo> CREATOR = new Creator<GiftRelativeInfo>() {
        @Override
        public GiftRelativeInfo createFromParcel(Parcel source) {
            return new GiftRelativeInfo(source);
        }

        @Override
        public GiftRelativeInfo[] newArray(int size) {
            return new GiftRelativeInfo[size];
        }
    };
}
