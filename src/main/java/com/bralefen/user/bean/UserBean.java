/*
 * Carries a user's account data as a Parcelable on top of BaseBean: ids and names, an optional
 * anchor profile, verification info and a list of BindBean entries. writeToParcel and the Parcel
 * constructor walk the same fields in the same order. Nested beans are read with their own class's
 * loader, and the binds list is rebuilt through BindBean.CREATOR. The two static flags and
 * mShowToast are not parcelled, so they do not travel with an instance.
 */
package com.bralefen.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorMeBean;
import com.bralefen.me.bean.VerifiedInfoBean;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;

public class UserBean extends BaseBean {

    public int type;
    public String mUserId;
    public String mUserName;
    public AuchorMeBean anchorBean;
    public String mRelateId;
    public String captcha;
    public String source;
    public VerifiedInfoBean verifiedInfo;
    public ArrayList<BindBean> binds;
    public String notice;
    /**
     * The field initializer runs in every constructor, including the Parcel one, so an unparcelled
     * copy always has this set to true, whatever the sender held.
     */
    public boolean mShowToast = true;
    /**
     * Static, so one value is shared by every UserBean in the process instead of being stored per
     * instance.
     */
    public static boolean tokenFail = false;
    public static boolean needAuth = false;

    public UserBean(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "type=" + type +
                ", mUserId='" + mUserId + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", anchorBean=" + anchorBean +
                ", mRelateId='" + mRelateId + '\'' +
                ", captcha='" + captcha + '\'' +
                ", source='" + source + '\'' +
                ", binds=" + binds +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserName);
        dest.writeParcelable(this.anchorBean, flags);
        dest.writeString(this.mRelateId);
        dest.writeString(this.captcha);
        dest.writeString(this.source);
        dest.writeParcelable(this.verifiedInfo, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing binds list stays null instead of becoming empty.
        dest.writeTypedList(this.binds);
        dest.writeString(this.notice);
    }

    public UserBean() {
    }

    public UserBean(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        this.anchorBean = in.readParcelable(AuchorMeBean.class.getClassLoader());
        this.mRelateId = in.readString();
        this.captcha = in.readString();
        this.source = in.readString();
        this.verifiedInfo = in.readParcelable(VerifiedInfoBean.class.getClassLoader());
        this.binds = in.createTypedArrayList(BindBean.CREATOR);
        this.notice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
