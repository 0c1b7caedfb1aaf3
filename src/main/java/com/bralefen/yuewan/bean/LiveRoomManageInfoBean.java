/*
 * Holds a live room's cover, prname, background image, notice, contents and subtitle, a list of
 * boss_position strings, and a list of checkable positions. It parcels the six strings in
 * declaration order, followed by boss_position. Any change to that order must be made in both
 * writeToParcel and the Parcel constructor.
 */
package com.bralefen.yuewan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class LiveRoomManageInfoBean extends BaseBean {
    private String cover;
    private String prname;
    private String bg_img;
    private String notice;
    private String contents;
    private String sub_title;
    /**
     * Plain strings, written with writeStringList and read back as a new ArrayList by
     * createStringArrayList.
     */
    private List<String> boss_position;
    /**
     * Has no place in writeToParcel or the Parcel constructor. Any value set here is absent from a
     * bean rebuilt from a Parcel, which starts with positions null.
     */
    private List<PositionsBean> positions;

    public String getBg_img() {
        return bg_img;
    }

    public List<String> getBoss_position() {
        return boss_position;
    }

    public String getContents() {
        return contents;
    }

    public String getCover() {
        return cover;
    }

    public String getNotice() {
        return notice;
    }

    public List<PositionsBean> getPositions() {
        return positions;
    }

    public String getPrname() {
        return prname;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setBoss_position(List<String> boss_position) {
        this.boss_position = boss_position;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPositions(List<PositionsBean> positions) {
        this.positions = positions;
    }

    public void setPrname(String prname) {
        this.prname = prname;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * Zero means no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.prname);
        dest.writeString(this.bg_img);
        dest.writeString(this.notice);
        dest.writeString(this.contents);
        dest.writeString(this.sub_title);
        dest.writeStringList(this.boss_position);
    }

    // read in the same order as writeToParcel writes
    public LiveRoomManageInfoBean(Parcel in) {
        this.cover = in.readString();
        this.prname = in.readString();
        this.bg_img = in.readString();
        this.notice = in.readString();
        this.contents = in.readString();
        this.sub_title = in.readString();
        this.boss_position = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LiveRoomManageInfoBean> CREATOR = new Parcelable.Creator<LiveRoomManageInfoBean>() {
        @Override
        public LiveRoomManageInfoBean createFromParcel(Parcel source) {
            return new LiveRoomManageInfoBean(source);
        }

        @Override
        public LiveRoomManageInfoBean[] newArray(int size) {
            return new LiveRoomManageInfoBean[size];
        }
    };

    /**
     * One position name with a checked flag, defaulting to null and false. It has no parcel
     * support.
     */
    public static class PositionsBean {
        private String pos;
        private boolean checked;

        public String getPos() {
            return pos;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }
    }
}
