/*
 * Describes one request to use a backpack item: room and target ids, the source, a verify code, a
 * public room id and the platform, plus sending options and levels. Only the first six fields
 * cross a parcel, and the rest live in memory only.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

public class BackpackUseBean implements Parcelable {
    /**
     * These are the values for useFrom.
     */
    public interface UseFrom {
        String FromLiveKanBo = "live_kanbo";
        String FromLiveZhuBo = "live_zhubo";
        String FromPublicRoomKanBo = "huajiaotai_kanbo";
        String FromPublicRoomZhuBo = "huajiaotai_zhubo";
    }

    /** 直播间ID */
    public String liveid;

    /** 被使用用户ID */
    public String userid;

    /** 背包使用来源 */
    public String useFrom;

    public String verifyCode;

    public String publicRoomId;

    public int platform;
    /** 接收频道 */
    public String receiveChannel = "";
    /** 是否发送全麦 */
    public boolean isSendToAll = false;
    /** 是否显示确认使用的dialog,默认显示，"0":不显示 */
    public String isShowConfirmDialog = "1";
    /** 是否主播 */
    public boolean isAnchor = false;
    /** 送礼者的级别 */
    public int userLevel = 1;
    /** 送礼者魅力等级 */
    public int charmLevel = 1;
    /** 被赠送者魅力等级 */
    public String charmLevelName;
    /** 被赠送者等级 */
    public String level_name;

    public BackpackUseBean() {
    }

    @Override
    public String toString() {
        return "BackpackUseBean{" +
                "liveid='" + liveid + '\'' +
                ", userid='" + userid + '\'' +
                ", useFrom='" + useFrom + '\'' +
                ", platform=" + platform +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes liveid through platform only. receiveChannel, isSendToAll, isShowConfirmDialog,
     * isAnchor, the two levels and the two level names are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveid);
        dest.writeString(this.userid);
        dest.writeString(this.useFrom);
        dest.writeString(this.verifyCode);
        dest.writeString(this.publicRoomId);
        dest.writeInt(this.platform);
    }

    /**
     * Field initializers run before this body, so an unparcelled request has receiveChannel "",
     * isSendToAll false, isShowConfirmDialog "1", isAnchor false and both levels at 1, with the
     * level names null.
     */
    public BackpackUseBean(Parcel in) {
        this.liveid = in.readString();
        this.userid = in.readString();
        this.useFrom = in.readString();
        this.verifyCode = in.readString();
        this.publicRoomId = in.readString();
        this.platform = in.readInt();
    }

    public static final Creator<BackpackUseBean> CREATOR = new Creator<BackpackUseBean>() {
        @Override
        public BackpackUseBean createFromParcel(Parcel source) {
            return new BackpackUseBean(source);
        }

        @Override
        public BackpackUseBean[] newArray(int size) {
            return new BackpackUseBean[size];
        }
    };
}
