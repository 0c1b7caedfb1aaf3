/*
 * Holds one fly-screen entry as the server describes it: costs, required level, icons, text,
 * resource download data, colour and free uses, plus a local second-level selection flag. It can
 * be copied with clones() and passed through a Parcel. Every field is written and read in one
 * fixed order, and CREATOR rebuilds instances from a Parcel for the list and selection beans.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.user.UserUtilsLite;

public class FlyBean implements Parcelable {

    public int id;
    public int flyid;
    public String flyname;
    public int amount;// 当前浮屏消耗的花椒
    public int level;
    public int limituserlevel;// 想要使用该浮屏等级
    public String icon;//一级界面图标
    public String pic;// 二级界面浮屏图标
    public String content;// 浮屏内容
    public int platform;
    public int ordernum;
    public int is_show;
    public String addtime;
    public String modtime;
    public int card_amount;// 当前浮屏消耗的花椒
    public String resource_flag;
    public String resource_ext;
    public String resource_url;
    public String resource_md5;
    public String color;
    public int free_num;
    public boolean isCheck = false; //是否二级选中
    public String type;
    public String height;

    public FlyBean() {
        super();
    }


    /**
     * Copies only the fields assigned below. color, platform, ordernum, is_show, addtime, modtime,
     * is_lock and click_toast keep their defaults, and isCheck starts false. As a result, a
     * clone's isLockState depends only on limituserlevel.
     */
    public FlyBean clones() {
        FlyBean bean = new FlyBean();
        bean.id = this.id;
        bean.flyid = this.flyid;
        bean.flyname = this.flyname;
        bean.content = this.content;
        bean.icon = this.icon;
        bean.pic = this.pic;
        bean.limituserlevel = this.limituserlevel;
        bean.level = this.level;
        bean.amount = this.amount;
        bean.card_amount = this.card_amount;
        bean.resource_flag = this.resource_flag;
        bean.free_num = this.free_num;
        bean.resource_md5 = this.resource_md5;
        bean.resource_url = this.resource_url;
        bean.resource_ext = this.resource_ext;
        bean.type = this.type;
        bean.height = this.height;
        return bean;
    }

    private boolean isLock() {
        return is_lock == 1;
    }

    /**
     * 花椒锁定，需要提升等级
     */
    public boolean isLockState() {
        // An entry is locked when its required level is above the current user's level or when
        // is_lock is 1. For example, limituserlevel 10 with user level 8 gives true even if
        // is_lock is 0, and limituserlevel 0 with is_lock 1 also gives true.
        return limituserlevel > UserUtilsLite.getUserLevel() || isLock();
    }

    /**
     * Only the value 1 counts as locked in isLock; any other number leaves the entry unlocked.
     */
    public int is_lock; //1表示对于对应coin值的发送按钮需要被锁定
    public String click_toast; //点击被锁定的发送按钮时的提示内容


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.flyid);
        dest.writeString(this.flyname);
        dest.writeInt(this.amount);
        dest.writeInt(this.level);
        dest.writeInt(this.limituserlevel);
        dest.writeString(this.icon);
        dest.writeString(this.pic);
        dest.writeString(this.content);
        dest.writeInt(this.platform);
        dest.writeInt(this.ordernum);
        dest.writeInt(this.is_show);
        dest.writeString(this.addtime);
        dest.writeString(this.modtime);
        dest.writeInt(this.card_amount);
        dest.writeString(this.resource_flag);
        dest.writeString(this.resource_ext);
        dest.writeString(this.resource_url);
        dest.writeString(this.resource_md5);
        dest.writeString(this.color);
        dest.writeInt(this.free_num);
        // Parcel has no boolean writer here, so the flag is stored as one byte, 1 or 0, and read
        // back as nonzero meaning true.
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_lock);
        dest.writeString(this.click_toast);
        dest.writeString(this.type);
        dest.writeString(this.height);
    }

    /**
     * Reads back in the order writeToParcel wrote. A mismatch in order or type shifts every later
     * field and corrupts the rest of the object.
     */
    public FlyBean(Parcel in) {
        this.id = in.readInt();
        this.flyid = in.readInt();
        this.flyname = in.readString();
        this.amount = in.readInt();
        this.level = in.readInt();
        this.limituserlevel = in.readInt();
        this.icon = in.readString();
        this.pic = in.readString();
        this.content = in.readString();
        this.platform = in.readInt();
        this.ordernum = in.readInt();
        this.is_show = in.readInt();
        this.addtime = in.readString();
        this.modtime = in.readString();
        this.card_amount = in.readInt();
        this.resource_flag = in.readString();
        this.resource_ext = in.readString();
        this.resource_url = in.readString();
        this.resource_md5 = in.readString();
        this.color = in.readString();
        this.free_num = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.is_lock = in.readInt();
        this.click_toast = in.readString();
        this.type = in.readString();
        this.height = in.readString();
    }

    /**
     * Needed by Parcel APIs such as createTypedArrayList, which the list beans call with
     * FlyBean.CREATOR to rebuild elements.
     */
    public static final Parcelable.Creator<FlyBean> CREATOR = new Parcelable.Creator<FlyBean>() {
        @Override
        public FlyBean createFromParcel(Parcel source) {
            return new FlyBean(source);
        }

        @Override
        public FlyBean[] newArray(int size) {
            return new FlyBean[size];
        }
    };
}
