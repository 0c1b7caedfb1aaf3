/*
 * Holds one gift's display and behaviour settings as public fields, plus a nested platform
 * property object (property_android, and property_ios of the same type) that carries finer flags.
 * Most query methods check property_android for null and delegate to it, answering null, an empty
 * string or false when it is absent; two of them fall back to the bean's own 1/2 flags. The bean
 * can be duplicated with copyBean, flattened into a GiftPropertyModel with toPropertyModel, and
 * sent between components as a Parcelable, where the BaseBean part is written and read before the
 * fields declared here.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftPropertyModel;
import com.lidroid.xutils.BaseBean;

public class GiftPropertyBean extends BaseBean {
    /**
     * Required by the Parcelable contract; createFromParcel hands the parcel to the Parcel
     * constructor below, which must consume it in exactly the order writeToParcel wrote it.
     */
    public static final Parcelable.Creator<GiftPropertyBean> CREATOR = new Parcelable.Creator<GiftPropertyBean>() {
        @Override
        public GiftPropertyBean createFromParcel(Parcel source) {
            return new GiftPropertyBean(source);
        }

        @Override
        public GiftPropertyBean[] newArray(int size) {
            return new GiftPropertyBean[size];
        }
    };
    public int repeatGift;     // 1是2否, 连续发送礼物
    public int effectGift;     // 1是2否, 是否是U3D特效
    public int effectPngGift;     // 1是2否, 是否是png特效
    public boolean isYearGift;
    public String desc;        // 礼物显示名称
    public String desctop;        // 高级礼物播出的文案
    public String packname;        // 礼物包名
    public int level;        // 礼物定价
    public int privilege;        // 是否私豆礼物 1是 other否
    public String level_icon;
    public GiftPropertyAndroid property_android;
    public GiftPropertyAndroid property_ios;
    public String descexp;        // 礼物描述
    public int gift_tips; // 0：不显示礼物提示 1：显示礼物提示
    public String buff_type;  // 主播buff
    public int buff_time;
    public float buff_ratio;
    public GiftEffectModel buff_effect; // 主播buff 特效
    public int no_buff;
    public int business_id; // 连击编号, 5表示隐藏连击
    public String repeat_gift_name; //连击动效二进制名字
    public int repeat_gift_num;
    public int skin_index;
    public int smallGift;        // 1是2否, 是否是小礼物
    public int effectGiftRepeat;        // 1是2否, 是否是连击的U3D特效
    public int effectWebmGift;        // 1是2否, 是否是webm特效

    public GiftPropertyBean() {
    }

    /**
     * Returns a bean with every field at its Java default (ints 0, strings and property objects
     * null), so each is... method on it answers false and getTag answers an empty string;
     * GiftRelativeInfo uses it to build placeholder entries.
     */
    public static GiftPropertyBean createCompatible() {
        return new GiftPropertyBean();
    }

    /**
     * Builds a new bean field by field: strings are shared references, while each present platform
     * property object is replaced by the result of its own copyBean rather than shared. Fields not
     * assigned here keep their defaults in the copy, for example smallGift stays 0 and isYearGift
     * stays false.
     */
    public GiftPropertyBean copyBean() {
        GiftPropertyBean dst = new GiftPropertyBean();
        dst.repeatGift = this.repeatGift;
        dst.effectGift = this.effectGift;
        dst.effectPngGift = this.effectPngGift;
        dst.desc = this.desc;
        dst.desctop = this.desctop;
        dst.packname = this.packname;
        dst.level = this.level;
        dst.privilege = this.privilege;
        dst.level_icon = this.level_icon;
        dst.descexp = this.descexp;
        dst.gift_tips = this.gift_tips;
        dst.buff_ratio = this.buff_ratio;
        dst.buff_time = this.buff_time;
        dst.buff_type = this.buff_type;
        if (property_android != null) {
            dst.property_android = this.property_android.copyBean();
        }
        if (property_ios != null) {
            dst.property_ios = this.property_ios.copyBean();
        }
        dst.business_id = this.business_id;
        dst.repeat_gift_num = this.repeat_gift_num;
        dst.repeat_gift_name = this.repeat_gift_name;
        dst.skin_index = this.skin_index;
        return dst;
    }

    /**
     * This getter and the next four read from property_android and return null when it is absent,
     * so callers must handle a null result.
     */
    public String getActivityId() {
        if (property_android == null) {
            return null;
        }
        return property_android.activity_gift;
    }

    public String getActivitySkipToast() {
        if (property_android == null) {
            return null;
        }
        return property_android.activity_skip_toast;
    }

    public String getClickToast() {
        if (property_android == null) {
            return null;
        }
        return property_android.click_toast;
    }

    public String getFaceUrl() {
        if (property_android == null) {
            return null;
        }
        return property_android.pic;
    }

    /**
     * Returns the same pic value as getFaceUrl; both read property_android.pic.
     */
    public String getPngUrl() {
        if (property_android == null) {
            return null;
        }
        return property_android.pic;
    }

    public int getSkinIndex() {
        return skin_index;
    }

    /**
     * Unlike the getters above, this falls back to an empty string rather than null when
     * property_android is absent.
     */
    public String getTag() {
        return property_android == null ? "" : property_android.getTag();
    }

    public boolean is3DGift() {
        return property_android == null ? false : property_android.is3DGift();
    }

    public boolean isActivityGift() {
        return property_android == null ? false : property_android.isActivityGift();
    }

    public boolean isAndroidFaceU() {
        return property_android != null && property_android.isFaceU();
    }

    public boolean isAndroidInteractive() {
        return property_android != null && property_android.isInteractive();
    }

    public boolean isAndroidTuya() {
        return property_android != null && property_android.isTuyaGift();
    }

    public boolean isBingRepeat() {
        return property_android != null ? property_android.isBingRepeat() : false;
    }

    public boolean isHideRepeatGift() {
        return business_id == 5;
    }

    public boolean isIosFaceU() {
        return property_ios != null && property_ios.isFaceU();
    }

    public boolean isKTVGift() {
        return property_android == null ? false : property_android.isKTVGift();
    }

    public boolean isNewGift() {
        return property_android == null ? false : property_android.isNewGift();
    }

    public boolean isPngGift() {
        return property_android == null ? false : property_android.isPngGift();
    }

    public boolean isPrivilegeGift() {
        return privilege == 1;
    }

    public boolean isShowGiftTips() {
        return gift_tips == 1;
    }

    /**
     * True if property_android reports an effect gift; only when that is false or absent do the
     * bean's own flags decide, and either effectGift or effectPngGift equal to 1 is enough.
     * Example: no property_android, effectGift 2, effectPngGift 1 gives true; both at 2 gives
     * false.
     */
    public boolean isSupportEffectGift() {
        boolean flag = property_android != null ? property_android.isEffectGift() : false;
        return !flag ? (effectGift == 1 || effectPngGift == 1 ? true : false) : flag;
    }

    /**
     * Checks three sources in order and stops at the first equal to 1:
     * property_android.repeatGift, then the bean's own repeatGift, then effectGiftRepeat. Example:
     * 2, 2, 1 returns true; any value other than 1, including the default 0, counts as no.
     */
    public boolean isSupportRepeatSendGift() {
        boolean flag;
        if (property_android == null) {
            flag = false;
        } else {
            flag = property_android.repeatGift == 1;
        }
        if (!flag) {
            flag = repeatGift == 1 ? true : false;
        }
        if (flag) {
            return flag;
        }
        return effectGiftRepeat == 1 ? true : false;
    }

    /**
     * Tests graffitiGift == 1 directly, rather than going through isTuyaGift as isAndroidTuya
     * does.
     */
    public boolean isTuyaGift() {
        return property_android != null && property_android.graffitiGift == 1;
    }

    public boolean isWebm() {
        return property_android != null && property_android.isWebmGift();
    }

    public boolean isWorldGift() {
        return property_android == null ? false : property_android.isWorldGift();
    }

    /**
     * Copies the bean's own display fields into a new GiftPropertyModel, then the Android-side
     * fields only when property_android exists; otherwise those model fields keep the model's
     * defaults. property_ios, the buff fields and skin_index are not carried over.
     */
    public GiftPropertyModel toPropertyModel() {
        GiftPropertyModel property = new GiftPropertyModel();
        property.smallGift = this.smallGift;
        property.effectGiftRepeat = this.effectGiftRepeat;
        property.effectWebmGift = this.effectWebmGift;
        property.desc = this.desc;
        property.desctop = this.desctop;
        property.packname = this.packname;
        property.effectGift = this.effectGift;
        property.effectPngGift = this.effectPngGift;
        property.repeatGift = this.repeatGift;
        property.level = this.level;
        property.level_icon = this.level_icon;
        property.descexp = this.descexp;
        property.privilege = this.privilege;
        if (this.property_android != null) {
            property.faceuGift = this.property_android.faceuGift;
            property.isVibrate = this.property_android.isVibrate;
            property.giftIdentity = this.property_android.giftIdentity;
            property.pic = this.property_android.pic;
            property.faceuRepeatNum = this.property_android.faceuRepeatNum;
            property.screenshottime = this.property_android.screenshottime;
            property.preview = this.property_android.preview;
            property.isWorldGift = this.property_android.isWorldGift;
            property.worldDesc = this.property_android.worldDesc;
            property.worldIcon = this.property_android.worldIcon;
            property.is_new = this.property_android.is_new;
            property.isBingRepeat = this.property_android.isBingRepeat;
            property.tagImage = this.property_android.tagImage;
            property.ktvGift = this.property_android.ktvGift;
            property.is_guard = this.property_android.is_guard;
            property.guard_preview = this.property_android.guard_preview;
            property.guard_life = this.property_android.guard_life;
            property.activity_gift = this.property_android.activity_gift;
            property.click_toast = this.property_android.click_toast;
            property.activity_skip_toast = this.property_android.activity_skip_toast;
        }
        return property;
    }

    @Override
    public String toString() {
        return "GiftPropertyBean{repeatGift=" + this.repeatGift + ", effectGift=" + this.effectGift + ", effectPngGift=" + this.effectPngGift + ", isYearGift=" + this.isYearGift + ", desc='" + this.desc + '\'' + ", desctop='" + this.desctop + '\'' + ", packname='" + this.packname + '\'' + ", level=" + this.level + ", privilege=" + this.privilege + ", level_icon='" + this.level_icon + '\'' + ", property_android=" + this.property_android + ", property_ios=" + this.property_ios + ", descexp='" + this.descexp + '\'' + ", gift_tips='" + this.gift_tips + '\'' + ", business_id=" + this.business_id + ", repeat_gift_num='" + this.repeat_gift_num + '\'' + ", repeat_gift_name='" + this.repeat_gift_name + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the BaseBean part first, then each field in a fixed order; the Parcel constructor
     * reads the same sequence, so adding, removing or reordering a field here needs the identical
     * change there, or every later value is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.repeatGift);
        dest.writeInt(this.effectGift);
        dest.writeInt(this.effectPngGift);
        // The boolean goes out as one byte, 1 or 0, matching readByte() != 0 on the way back.
        dest.writeByte((byte) (this.isYearGift ? 1 : 0));
        dest.writeString(this.desc);
        dest.writeString(this.desctop);
        dest.writeString(this.packname);
        dest.writeInt(this.level);
        dest.writeInt(this.privilege);
        dest.writeString(this.level_icon);
        // writeParcelable records the object's class name with its data, or a null marker, so a
        // missing platform property comes back as null.
        dest.writeParcelable(this.property_android, flags);
        dest.writeParcelable(this.property_ios, flags);
        dest.writeString(this.descexp);
        dest.writeInt(this.gift_tips);
        dest.writeString(this.buff_type);
        dest.writeInt(this.buff_time);
        dest.writeFloat(this.buff_ratio);
        dest.writeInt(this.business_id);
        dest.writeString(this.repeat_gift_name);
        dest.writeInt(this.repeat_gift_num);
        dest.writeInt(this.skin_index);
        dest.writeInt(this.smallGift);
        dest.writeInt(this.effectGiftRepeat);
        dest.writeInt(this.effectWebmGift);
    }

    /**
     * super(in) must run first so BaseBean consumes its own portion of the parcel before the
     * fields here are read.
     */
    public GiftPropertyBean(Parcel in) {
        super(in);
        this.repeatGift = in.readInt();
        this.effectGift = in.readInt();
        this.effectPngGift = in.readInt();
        this.isYearGift = in.readByte() != 0;
        this.desc = in.readString();
        this.desctop = in.readString();
        this.packname = in.readString();
        this.level = in.readInt();
        this.privilege = in.readInt();
        this.level_icon = in.readString();
        this.property_android = (GiftPropertyAndroid) in.readParcelable(GiftPropertyAndroid.class.getClassLoader());
        // property_ios is declared as GiftPropertyAndroid, so it is restored with that same class
        // loader.
        this.property_ios = (GiftPropertyAndroid) in.readParcelable(GiftPropertyAndroid.class.getClassLoader());
        this.descexp = in.readString();
        this.gift_tips = in.readInt();
        this.buff_type = in.readString();
        this.buff_time = in.readInt();
        this.buff_ratio = in.readFloat();
        this.business_id = in.readInt();
        this.repeat_gift_name = in.readString();
        this.repeat_gift_num = in.readInt();
        this.skin_index = in.readInt();
        this.smallGift = in.readInt();
        this.effectGiftRepeat = in.readInt();
        this.effectWebmGift = in.readInt();
    }
}
