/*
 * Holds a headline entry plus a list of recent messages. HeadlineBean is Parcelable and can also
 * be built from a push update through transform, so a pushed headline and a fetched one share one
 * shape. RecentMsgBean is a plain holder. Field order in HeadlineBean's writeToParcel and its
 * Parcel constructor must match.
 */
package com.bralefen.yuewan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.main.home.bean.BaseJumpData;
import com.bralefen.push.bean.PushHeadlineUpdateBean;
import com.lidroid.xutils.BaseBean;

import java.util.List;

/**
 * Description 公频信息
 */
public class HeadLineInfoBean extends BaseBean {
    private HeadlineBean headline;
    /**
     * May be null. The getter returns the stored list itself, so callers that change it change
     * this bean.
     */
    private List<RecentMsgBean> recent_msg;

    public HeadlineBean getHeadline() {
        return headline;
    }

    public List<RecentMsgBean> getRecent_msg() {
        return recent_msg;
    }

    public void setHeadline(HeadlineBean headline) {
        this.headline = headline;
    }

    public void setRecent_msg(List<RecentMsgBean> recent_msg) {
        this.recent_msg = recent_msg;
    }

    public static class HeadlineBean implements Parcelable {
        private int uid;
        private String nickname;
        //头像地址
        private String avatar;
        private String content;
        private boolean is_linking;
        private BaseJumpData jump_data;
        //版本号
        private int version;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public BaseJumpData getJump_data() {
            return jump_data;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public int getVersion() {
            return version;
        }

        public boolean isIs_linking() {
            return is_linking;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_linking(boolean is_linking) {
            this.is_linking = is_linking;
        }

        public void setJump_data(BaseJumpData jump_data) {
            this.jump_data = jump_data;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes uid, nickname, avatar and content, then is_linking as one byte (1 or 0), then
         * jump_data with its class name, then version.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.uid);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
            dest.writeString(this.content);
            dest.writeByte(this.is_linking ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.jump_data, flags);
            dest.writeInt(this.version);
        }

        /**
         * No-argument constructor used by transform; fields keep Java defaults until they are set.
         */
        public HeadlineBean() {
        }

        /**
         * Reads back in the same order as writeToParcel. Any nonzero byte counts as true, and
         * jump_data is loaded with BaseJumpData's class loader so its class can be resolved.
         */
        public HeadlineBean(Parcel in) {
            this.uid = in.readInt();
            this.nickname = in.readString();
            this.avatar = in.readString();
            this.content = in.readString();
            this.is_linking = in.readByte() != 0;
            this.jump_data = in.readParcelable(BaseJumpData.class.getClassLoader());
            this.version = in.readInt();
        }

        public static final Parcelable.Creator<HeadlineBean> CREATOR = new Parcelable.Creator<HeadlineBean>() {
            @Override
            public HeadlineBean createFromParcel(Parcel source) {
                return new HeadlineBean(source);
            }

            @Override
            public HeadlineBean[] newArray(int size) {
                return new HeadlineBean[size];
            }
        };

        /**
         * Copies the push bean's fields one by one, taking content from contentDesc. A null bean
         * gives a new headline with uid 0, version 0, is_linking false and null strings and
         * jump_data, so the result is never null. jump_data is the same object as the push bean's,
         * not a copy.
         */
        public static HeadlineBean transform(PushHeadlineUpdateBean bean) {
            HeadlineBean headline = new HeadlineBean();
            if (bean != null) {
                headline.setAvatar(bean.avatar);
                headline.setContent(bean.contentDesc);
                headline.setIs_linking(bean.is_linking);
                headline.setNickname(bean.nickname);
                headline.setUid(bean.uid);
                headline.setVersion(bean.version);
                headline.setJump_data(bean.jump_data);
            }
            return headline;
        }
    }

    /**
     * A recent message line; unlike HeadlineBean it has no parcel support.
     */
    public static class RecentMsgBean {
        private int uid;
        private String content;
        private String nickname;
        private String avatar;

        /**
         * Leaves uid at 0 until setUid is called.
         */
        public RecentMsgBean(String content, String nickname, String avatar) {
            this.content = content;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

}
