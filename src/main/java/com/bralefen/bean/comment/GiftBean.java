/*
 * A parcelable gift record that holds price, images, a subtype code, guard fields and three
 * optional nested objects: property, relativeInfo and interactive_info. Most query methods pass
 * the question on to property and give a fixed default when it is null, so callers never need
 * their own null check. toGiftModel copies a subset of the fields into a GiftModel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, after BaseBean's
 * own data.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.detail.gift.model.GiftModel;
import com.lidroid.xutils.BaseBean;

public class GiftBean extends BaseBean implements Parcelable {

    /**
     * These three codes are the only subtype values the methods below check; isGift counts any
     * other subtype, including the default 0, as an ordinary gift.
     */
    public static final int TYPE_REDPACKET = 1;

    public static final int TYPE_GIFT = 2;

    public static final int TYPE_SUN = 3;

    public int bgId = 0;

    public String giftid = "";

    public String giftname;

    /**
     * Undiscounted price; getPrice returns it as is, and only getAfterDiscountPrice subtracts the
     * discount.
     */
    public long amount;

    public String icon;

    public String pic;

    public String content;

    public String platform;

    public int ordernum;

    public boolean is_show;

    public String addtime;

    public String modtime;

    /**
     * A value above zero also makes isActivity true, which switches on the subtraction in
     * getAfterDiscountPrice.
     */
    public long discount; //折扣

    public int subtype; //礼物类别：1：新红包；2：非新红包礼物；3:太阳花

    /**
     * May be null: the delegating queries then give false, 0, an empty tag or null ids and toasts
     * rather than throwing.
     */
    public GiftPropertyBean property;

    /**
     * Its own nested property, not the field above, decides isBuffGift, and it supplies the skin
     * index.
     */
    public GiftRelativeInfo relativeInfo;

    /**
     * Parceled with the rest, but toString and toGiftModel leave it out.
     */
    public boolean downloading = false;
    
    public int is_guard;//是否是守护专属礼物 1：是，0：否
    
    public int guard_life;//守护时长

    public String guard_gif;//守护动图
    
    public long addGuardTime;

    public long localAddTime;

    public GiftInteractiveInfo interactive_info;

    /**
     * Example: amount 100 with discount 20 gives 80, while a discount of 0 or below leaves 100
     * unchanged.
     */
    public long getAfterDiscountPrice() {
        if (isActivity()) {
            return amount - discount;
        }
        return amount;
    }

    /**
     * Defined by exclusion, so subtype 2, 0 or any unlisted code returns true.
     */
    public boolean isGift() {
        return subtype != TYPE_SUN && subtype != TYPE_REDPACKET;
    }

    public boolean isRedPacket() {
        return subtype == TYPE_REDPACKET;
    }

    public boolean isSunGift() {
        return subtype == TYPE_SUN;
    }

    public boolean is3DGift() {
        return property != null && property.is3DGift();
    }

    public boolean isWebm() {
        return property != null && property.isWebm();
    }

    /**
     * Falls back to pic when icon is null or empty; if both are empty, the empty pic value is
     * returned.
     */
    public String getAnimIcon() {
        if (TextUtils.isEmpty(icon)) {
            return pic;
        }
        return icon;
    }

    /**
     * Mirror of getAnimIcon with the preference reversed: pic first, icon as fallback.
     */
    public String getAnimPic() {
        if (TextUtils.isEmpty(pic)) {
            return icon;
        }
        return pic;
    }

    public boolean isIosFaceU() {
        return property != null && property.isIosFaceU();
    }

    public boolean isAndroidFaceU() {
        return property != null && property.isAndroidFaceU();
    }

    public boolean isAndroidInteractive() {
        return property != null && property.isAndroidInteractive();
    }

    public boolean isActivity() {
        return discount > 0;
    }
    
    public boolean isSupportRepeatSendGift() {
		return property == null ? false : property.isSupportRepeatSendGift();
	}
    
    public boolean isKTVGift() {
		return property == null ? false : property.isKTVGift();
	}
    
    public boolean isAndroidTuya() {
		return property == null ? false : property.isAndroidTuya();
	}

    /**
     * True only when relativeInfo and its property both exist and buff_type is non-empty.
     */
    public boolean isBuffGift() {
        if (relativeInfo != null) {
            GiftPropertyBean protery = relativeInfo.property;
            if (protery != null && !TextUtils.isEmpty(protery.buff_type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the identity, price, image, text, ordering, discount and subtype fields, and converts
     * property when present. relativeInfo, the guard fields, both local timestamps,
     * interactive_info and downloading are not carried over.
     */
    public GiftModel toGiftModel() {
        GiftModel model = new GiftModel();
        model.bgId = bgId;
        model.giftid = giftid;
        model.giftname = giftname;
        model.amount = amount;
        model.icon = icon;
        model.pic = pic;
        model.content = content;
        model.platform = platform;
        model.ordernum = ordernum;
        model.is_show = is_show;
        model.addtime = addtime;
        model.modtime = modtime;
        model.discount = discount;
        model.subtype = subtype;
        if (property != null) {
            model.property = property.toPropertyModel();
        }
        return model;
    }

    @Override
    public String toString() {
        return "GiftBean{" +
                "giftid='" + giftid + '\'' +
                ", giftname='" + giftname + '\'' +
                ", amount=" + amount +
                ", icon='" + icon + '\'' +
                ", pic='" + pic + '\'' +
                ", content='" + content + '\'' +
                ", platform='" + platform + '\'' +
                ", ordernum=" + ordernum +
                ", is_show=" + is_show +
                ", addtime='" + addtime + '\'' +
                ", modtime='" + modtime + '\'' +
                ", discount=" + discount +
                ", subtype=" + subtype +
                ", property=" + property +
                ", relativeInfo=" + relativeInfo +
                ", is_guard='" + is_guard + '\'' +
                ", guard_life='" + guard_life + '\'' +
                ", guard_gif='" + guard_gif + '\'' +
                ", addGuardTime='" + addGuardTime + '\'' +
                ", localAddTime='" + localAddTime + '\'' +
                ", interactive_info='" + interactive_info + '\'' +
                '}';
    }

    public GiftBean (){

    }

    /**
     * Read order must match writeToParcel field by field; a single swap shifts every following
     * value and corrupts the object.
     */
    public GiftBean(Parcel in) {
        super(in);
        bgId = in.readInt();
        giftid = in.readString();
        giftname = in.readString();
        amount = in.readLong();
        icon = in.readString();
        pic = in.readString();
        content = in.readString();
        platform = in.readString();
        ordernum = in.readInt();
        is_show = in.readByte() != 0;
        addtime = in.readString();
        modtime = in.readString();
        discount = in.readLong();
        subtype = in.readInt();
        // Nested parcelables can come back null, because writeParcelable accepts a null and
        // records it as such.
        property = in.readParcelable(GiftPropertyBean.class.getClassLoader());
        relativeInfo = in.readParcelable(GiftRelativeInfo.class.getClassLoader());
        downloading = in.readByte() != 0;
        is_guard = in.readInt();
        guard_life = in.readInt();
        guard_gif = in.readString();
        addGuardTime = in.readLong();
        localAddTime = in.readLong();
        interactive_info = in.readParcelable(GiftInteractiveInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's data goes first so that super(in) in the constructor consumes it before the
        // subclass fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(bgId);
        dest.writeString(giftid);
        dest.writeString(giftname);
        dest.writeLong(amount);
        dest.writeString(icon);
        dest.writeString(pic);
        dest.writeString(content);
        dest.writeString(platform);
        dest.writeInt(ordernum);
        // The boolean is stored as one byte and read back as nonzero meaning true.
        dest.writeByte(is_show ? (byte) 1 : (byte) 0);
        dest.writeString(addtime);
        dest.writeString(modtime);
        dest.writeLong(discount);
        dest.writeInt(subtype);
        dest.writeParcelable(property, flags);
        dest.writeParcelable(relativeInfo, flags);
        dest.writeByte(downloading ? (byte) 1 : (byte) 0);
        dest.writeInt(is_guard);
        dest.writeInt(guard_life);
        dest.writeString(guard_gif);
        dest.writeLong(addGuardTime);
        dest.writeLong(localAddTime);
        dest.writeParcelable(interactive_info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    public boolean isNewGift() {
        return property == null ? false : property.isNewGift();
    }
    
    public boolean isWorldGift() {
        return property == null ? false : property.isWorldGift();
    }
    
    public boolean isActivityGift() {
        return property == null ? false : property.isActivityGift();
    }

    /**
     * Gives an empty string rather than null when property is missing, unlike the id and toast
     * getters below.
     */
    public String getTag() {
        return property == null ? "" : property.getTag();
    }

    public int getSkinIndex() {
        // Skin index 0 is the default when no relativeInfo exists.
        return relativeInfo == null ? 0 : relativeInfo.getSkinIndex();
    }

    public String getActivityId() {
        return property == null ? null : property.getActivityId();
    }

    public String getClickToast() {
        return property == null ? null : property.getClickToast();
    }

    public String getActivitySkipToast() {
        return property == null ? null : property.getActivitySkipToast();
    }

    /**
     * These three read property's int fields directly and give 0 without a property.
     */
    public int repeatGift() {
        return property == null ? 0 : property.repeatGift;
    }

    public int effectGift() {
        return property == null ? 0 : property.effectGift;
    }

    public int effectPngGift() {
        return property == null ? 0 : property.effectPngGift;
    }

    public long getPrice() {
        return amount;
    }
    public boolean isPrivilegeGift(){
        return property != null && property.isPrivilegeGift();
    }
    public boolean isGuard(){
        // Only the exact value 1 counts; any other number, including 2, means not a guard gift.
        return is_guard == 1;
    }

}
