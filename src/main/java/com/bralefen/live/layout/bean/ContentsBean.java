/*
 * Describes one seat in a linked live-room layout: a display type code, layout order, host or
 * guest role, seat and position, avatar styling, and a ContentBean for whoever occupies it. Helper
 * methods go through content to the linked user's id, link id and author, and answer whether video
 * shows or audio is on from the type code. wrapUserData copies the seat's display codes onto the
 * linked author. Only part of the fields travel through the Parcel, so a parceled copy keeps the
 * others at their defaults.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.utils.LivingLog;

public class ContentsBean implements Parcelable {

    /**
     * 空位
     */
    public static final int TYPE_IDLE = 0;

    /**
     * 普通直播，音视频混合显示
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * 只有视频
     */
    public static final int TYPE_LIVE = 2;

    /**
     * 课程类无声音
     */
    public static final int TYPE_VIDEO = 3;

    /**
     * 无视频
     */
    public static final int TYPE_AUDIO = 4;

    /**
     * 被静音
     */
    public static final int TYPE_MUTE = 5;

    /**
     * 音视频混合且直播画面默认显示大图
     */
    public static final int TYPE_IMAGE = 6;

    /**
     * 禁言图片
     */
    public static final int TYPE_TEXT = 7;

    /**
     * isHostRole compares role with HOST_ROLE using TextUtils.equals, so a null role counts as not
     * host.
     */
    public static final String GUEST_ROLE = "guest";
    public static final String HOST_ROLE = "host";

    //画面类型：
    // 0.空位；1.普通直播，音视频混合显示；2.只有视频；3.课程类无声音；4.无视频；5.被静音；6.音视频混合且直播画面默认显示大图；7.禁言图片
    private int type;

    //裂变顺序
    private int layout_index;

    //直播角色，host:主播，guest:副播
    private String role;

    //座位号
    private String seat;

    private String position;

    //头像边框颜色
    private String avatar_circlr_color;

    //头像框
    private AvatarFrame avatar_frame = new AvatarFrame();

    /**
     * A field separate from the flags parameter of writeToParcel, which shadows it there.
     */
    private int flags;

    //静态主持人霸屏码
    public String seat_box;

    //在线状态
    public int is_online = -1;

    //动态主持人霸屏码
    public String dynamic_seat_box;

    public int pk_seat_box;

    private boolean is_boss_pos;

    public int bean_colour;

    public String mic_ripple_uk;

    /**
     * 连麦主体的内容
     */
    private ContentBean content;

    public ContentsBean() {
    }

    public int getType() {
        return type;
    }

    public int getLayout_index() {
        return layout_index;
    }

    public String getRole() {
        return role;
    }

    public String getPosition() {
        return position;
    }

    public String getAvatar_circlr_color() {
        return avatar_circlr_color;
    }

    public AvatarFrame getAvatarFrame() {
        return avatar_frame;
    }

    public int getFlags() {
        return flags;
    }

    public ContentBean getContent() {
        return content;
    }

    public int getIs_online() {
        return is_online;
    }

    public String getLinkId() {
        return content != null ? content.getLinkId() : null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLayout_index(int layout_index) {
        this.layout_index = layout_index;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAvatar_circlr_color(String avatar_circlr_color) {
        this.avatar_circlr_color = avatar_circlr_color;
    }

    public void setAvatarFrame(AvatarFrame avatarFrame) {
        this.avatar_frame = avatarFrame;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserId() {
        return content != null ? content.getUserId() : null;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public boolean hasLinkUser() {
        return content != null && content.hasLinkUser();
    }

    public boolean isHostRole() {
        return TextUtils.equals(role, HOST_ROLE);
    }

    public boolean hasSameUser(String userId) {
        // Returns false when there is no content or author. Because TextUtils.equals treats nulls
        // as equal, a null userId matches an author whose uid is null.
        return !(content == null || content.getAuthor() == null) && TextUtils.equals(content.getAuthor().getUid(), userId);
    }

    /**
     * Logs index and type on every call. Only TYPE_LIVE (2) and TYPE_VIDEO (3) give true, so
     * TYPE_NORMAL (1) and TYPE_IMAGE (6) give false.
     */
    public boolean isShowVideo() {
        LivingLog.d("PROOM5", String.format("ContentsBean index : %d,type : %d", getLayout_index(), getType()));
        return (getType() == ContentsBean.TYPE_LIVE || getType() == ContentsBean.TYPE_VIDEO);
    }

    public boolean isAudioOn() {
        // Every type except TYPE_MUTE (5) gives true, including TYPE_IDLE (0) and TYPE_AUDIO (4).
        return getType() != ContentsBean.TYPE_MUTE;
    }

    public boolean isIs_boss_pos() {
        return is_boss_pos;
    }

    public void setIs_boss_pos(boolean is_boss_pos) {
        this.is_boss_pos = is_boss_pos;
    }

    @Override
    public String toString() {
        return "ContentsBean{" +
                "type=" + type +
                ", layout_index=" + layout_index +
                ", flags=" + flags +
                ", content=" + content +
                '}';
    }

    /**
     * 副播带上霸屏
     */
    public void wrapUserData() {
        // Copies only when link_id is non-empty and an author exists, so an empty seat leaves
        // nothing changed.
        if (hasLinkUser()) {
            content.getAuthor().seat_box = this.seat_box;
            content.getAuthor().dynamic_seat_box = this.dynamic_seat_box;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type, layout_index, role, seat, position, border color, avatar frame, flags and
        // content are written. seat_box, is_online, dynamic_seat_box, pk_seat_box, is_boss_pos,
        // bean_colour and mic_ripple_uk are not, so a copy has their defaults, e.g. is_online -1.
        dest.writeInt(this.type);
        dest.writeInt(this.layout_index);
        dest.writeString(this.role);
        dest.writeString(this.seat);
        dest.writeString(this.position);
        dest.writeString(this.avatar_circlr_color);
        dest.writeParcelable(this.avatar_frame, flags);
        // this.flags is the seat field, while the bare flags passed to writeParcelable is the
        // method parameter.
        dest.writeInt(this.flags);
        dest.writeParcelable(this.content, flags);
    }

    public ContentsBean(Parcel in) {
        // Reads in the exact order writeToParcel wrote, and reordering either side shifts every
        // later value.
        this.type = in.readInt();
        this.layout_index = in.readInt();
        this.role = in.readString();
        this.seat = in.readString();
        this.position = in.readString();
        this.avatar_circlr_color = in.readString();
        this.avatar_frame = in.readParcelable(AvatarFrame.class.getClassLoader());
        this.flags = in.readInt();
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentsBean> CREATOR = new Parcelable.Creator<ContentsBean>() {
        @Override
        public ContentsBean createFromParcel(Parcel source) {
            return new ContentsBean(source);
        }

        @Override
        public ContentsBean[] newArray(int size) {
            return new ContentsBean[size];
        }
    };
}
