/*
 * Describes one gift offered for sending: identity, price and discount, display assets, a subtype
 * code, a category id and an optional property model that holds most feature flags. Most query
 * methods delegate to property and return a fixed fallback when it is null, so callers can ask
 * about any gift without a null check. PK free-gift cooldown and pricing combine subtype,
 * progress, amount and property values. Parcel support writes the BaseBean part, then its own
 * fields in a fixed order that the Parcel constructor mirrors.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.bralefen.bean.comment.GiftBean;
import com.lidroid.xutils.BaseBean;

/**
 * 礼物相关的模型
 */

public class GiftModel extends BaseBean {

    public int bgId = 0;
    /**
     * Starts as an empty string so equals can succeed on fresh models, though parcelling or
     * parsing may still leave it null.
     */
    public String giftid = "";
    public String giftname;
    public long amount;
    public String icon;
    public String pic;
    public String content;
    public String platform;
    public int ordernum;
    public boolean is_show;
    public String addtime;
    public String modtime;
    public long discount;
    public int subtype;//礼物类型
    public GiftPropertyModel property;
    public boolean downloading;//是否在下载中
    public int quanmaiSize = 1;//全麦数量
    public int giftheart = 0;
    public int category_id;
    /**
     * Cooldown counter for PK free gifts: canSendPKFreeGift allows sending only at zero or below,
     * and resetPKFreeProgress raises it above the maximum.
     */
    public int progress = 0;
    public int isFree;//是否是免费礼物
    /**
     * Parcelled with the other fields; the annotation only matters to a Gson set up to require it.
     */
    @Expose
    public long tempPay;
    /**
     * Neither written to nor read from the Parcel, so it is null after unparcelling until set
     * through its accessor.
     */
    private GiftFreeInfoBean giftFreeInfoBean;

    public boolean isCalcWelfareNumber() {
        return property == null ? false : property.isCalcWelfareNumber();
    }

    /**
     * Copies identity, price, display and subtype fields into a new GiftBean; quanmaiSize,
     * giftheart, category_id, progress, isFree, tempPay and downloading are not carried over.
     */
    public GiftBean toGiftBean() {
        GiftBean newModel = new GiftBean();
        newModel.giftid = giftid;
        newModel.bgId = bgId;
        newModel.giftname = giftname;
        newModel.amount = amount;
        newModel.icon = icon;
        newModel.pic = pic;
        newModel.content = content;
        newModel.platform = platform;
        newModel.ordernum = ordernum;
        newModel.is_show = is_show;
        newModel.addtime = addtime;
        newModel.modtime = modtime;
        newModel.discount = discount;
        newModel.subtype = subtype;
        // Unlike the other property reads, this one has no null check, so property must be set
        // before calling toGiftBean.
        newModel.property = property.toPropertyBean();
        return newModel;
    }

    public String getTag() {
        // Falls back to an empty string, not null, when property is missing.
        return property == null ? "" : property.getTag();
    }

    public static final int TYPE_REDPACKET = 1;//红包
    public static final int TYPE_GIFT = 2;//礼物
    public static final int TYPE_SUN = 3;//太阳
    public static final int TYPE_WELFARE = 4;//福气

    public GiftModel() {
    }

    /**
     * A missing property reads as rate 1.0 here and member level 0 below.
     */
    public float getClubScoreRate() {
        return property != null ? property.club_score_rate : 1.0f;
    }

    public int getMinClubMemberLevel() {
        return property != null ? property.club_member_level : 0;
    }

    public String getGiftDesc() {
        // Returns null, not an empty string, when the description is empty or property is missing;
        // hasGiftDesc gives the same test as a boolean.
        return property != null && !TextUtils.isEmpty(property.gift_desc) ? property.gift_desc : null;
    }

    public boolean hasGiftDesc() {
        return property != null && !TextUtils.isEmpty(property.gift_desc);
    }

    public boolean isSupportRepeatSendGift() {
        // True when repeatGift is 1, or when both effectGift and effectGiftRepeat are 1; e.g.
        // repeatGift 0, effectGift 1, effectGiftRepeat 0 gives false.
        boolean isRepeatGift = property != null && property.repeatGift == 1;
        if (isRepeatGift) {
            return true;
        }
        boolean isEffectAndRepeat = property != null && property.effectGift == 1 && property.effectGiftRepeat == 1;
        return isEffectAndRepeat;
    }

    public boolean is3DGift() {
        return property == null ? false : property.is3DGift();
    }

    public boolean isClubGift() {
        return property != null && property.isClubGift();
    }

    public boolean isTitleGift() {
        return property != null && property.isTitleGift();
    }

    public boolean isPrivilegeGift() {
        return property != null && property.isPrivilegeGift();
    }

    public boolean isTuyaGift() {
        return property == null ? false : property.isTuyaGift();
    }

    public String getNotSupportToast() {
        return property == null ? null : property.getNotSupportToast();
    }

    public boolean isUnPenaltyGift() {
        return property != null && property.isUnPenaltyGift();
    }

    public int getCoolingTime() {
        return property == null ? 0 : property.coolingTime;
    }

    public String getCoolingToast() {
        return property == null ? null : property.getCoolingToast();
    }

    public String getActivityId() {
        return property == null ? null : property.getActivityId();
    }

    public boolean isInteractive() {
        return property == null ? false : property.isInteractive();
    }

    public String getActivitySkipToast() {
        return property == null ? null : property.getActivitySkipToast();
    }

    public String getAstro() {
        return property != null ? property.astro : null;
    }

    public boolean isWebm() {
        return property == null ? false : property.isWebmGift();
    }

    public boolean isPag() {
        return property == null ? false : property.isPagGift();
    }

    public boolean isLuckyBagGift() {
        if (property != null) {
            return property.isLuckyBagGift();
        }
        return false;
    }

    public String getClickToast() {
        return property == null ? null : property.getClickToast();
    }

    public boolean isWelfareAllowAuchorLevel(int level) {
        if (property != null) {
            return property.isWelfareAllowAuchorLevel(level);
        }
        // Unlike the other delegations, a missing property yields true, so every level passes.
        return true;
    }

    public boolean isPng() {
        return property == null ? false : property.isPngGift();
    }

    public boolean isEffectGift() {
        return property == null ? false : property.isEffectGift();
    }

    public String getGPGiftId() {
        return property != null ? property.gPGiftId : null;
    }

    /**
     * True when property exists and either smallGift is 1 or effectGift is anything but 1; e.g.
     * smallGift 0 with effectGift 1 gives false, as does a missing property.
     */
    public boolean isSupportGroups() {
        if (property != null) {
            if (property.smallGift == 1) {
                return true;
            }
            if (property.effectGift != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是福气礼物
     */
    public boolean isWelfare() {
        return subtype == TYPE_WELFARE;
    }

    /**
     * 是否是普通礼物（除了福气、太阳、红包）
     */
    public boolean isGift() {
        // Any subtype other than 1, 3 and 4 counts, including the default 0 and the PK free
        // subtype 5.
        return subtype != TYPE_SUN && subtype != TYPE_REDPACKET && subtype != TYPE_WELFARE;
    }

    /**
     * 是否是红包
     */
    public boolean isRedPacket() {
        return subtype == TYPE_REDPACKET;
    }

    public boolean isFaceU() {
        return property == null ? false : property.isFaceU();
    }

    /**
     * 是否是太阳礼物
     */
    public boolean isSunGift() {
        return subtype == TYPE_SUN;
    }

    /**
     * 是否有活动
     */
    public boolean isActivity() {
        // Only a positive discount counts; zero or negative means no activity.
        return discount > 0;
    }

    public boolean isActivityGift() {
        return property == null ? false : property.isActivityGift();
    }

    public long getSurplusNum() {
        if (property != null) {
            return property.free_num;
        }
        return 0;
    }

    public boolean isNoBuffGift() {
        return property != null && property.no_buff == 1;
    }

    public boolean isBuffGift() {
        return property != null && !TextUtils.isEmpty(property.buff_type);
    }

    public boolean isGuardGift() {
        // Compares against the fixed category id 72; isFansGift uses 71.
        return category_id == 72;
    }

    public boolean isFansGift() {
        return category_id == 71;
    }

    public boolean isFreeGift() {
        return isFree == 1;
    }

    /**
     * Order and types here must match the Parcel constructor field for field; booleans go as one
     * byte, 1 for true, and giftFreeInfoBean is skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.progress);
        dest.writeInt(this.bgId);
        dest.writeString(this.giftid);
        dest.writeString(this.giftname);
        dest.writeLong(this.amount);
        dest.writeInt(this.quanmaiSize);
        dest.writeInt(this.giftheart);
        dest.writeLong(this.tempPay);
        dest.writeString(this.icon);
        dest.writeString(this.pic);
        dest.writeString(this.content);
        dest.writeString(this.platform);
        dest.writeInt(this.ordernum);
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
        dest.writeString(this.addtime);
        dest.writeString(this.modtime);
        dest.writeLong(this.discount);
        dest.writeInt(this.subtype);
        dest.writeParcelable(this.property, flags);
        dest.writeByte(this.downloading ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isFree);
        dest.writeInt(this.category_id);
    }

    public GiftModel(Parcel in) {
        // BaseBean's part was written first, so it must be read first.
        super(in);
        this.progress = in.readInt();
        this.bgId = in.readInt();
        this.giftid = in.readString();
        this.giftname = in.readString();
        this.amount = in.readLong();
        this.quanmaiSize = in.readInt();
        this.giftheart = in.readInt();
        this.tempPay = in.readLong();
        this.icon = in.readString();
        this.pic = in.readString();
        this.content = in.readString();
        this.platform = in.readString();
        this.ordernum = in.readInt();
        this.is_show = in.readByte() != 0;
        this.addtime = in.readString();
        this.modtime = in.readString();
        this.discount = in.readLong();
        this.subtype = in.readInt();
        this.property = in.readParcelable(GiftPropertyModel.class.getClassLoader());
        this.downloading = in.readByte() != 0;
        this.isFree = in.readInt();
        this.category_id = in.readInt();
    }

    public static final Parcelable.Creator<GiftModel> CREATOR = new Parcelable.Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel source) {
            return new GiftModel(source);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };

    public boolean isPKFreeGift() {
        // Subtype 5 has no named constant but drives the PK cooldown and pricing methods below.
        return subtype == 5;
    }

    public void resetPKFreeProgress() {
        // Sets progress one above the maximum, e.g. vote_freeze_seconds 30 gives 31, so sending
        // stays blocked until progress falls to 0 or below; for other gifts the maximum is 0 and
        // progress becomes 1.
        int max = getPKFreeMax() + 1;
        progress = max;
    }

    public int getPKFreeMax() {
        return isPKFreeGift() && property != null ? property.vote_freeze_seconds : 0;
    }

    public long getPriceScore() {
        // PK free gifts with a property are priced by vote_score; every other gift uses amount,
        // which getPrice returns unconditionally.
        return isPKFreeGift() && property != null ? property.vote_score : amount;
    }

    public long getPrice() {
        return amount;
    }

    public boolean canSendPKFreeGift() {
        // Non-PK gifts are never blocked; PK free gifts only once progress is at most 0.
        if (isPKFreeGift()) {
            return progress <= 0;
        }
        return true;
    }

    public boolean isVoucherGift() {
        return property != null && property.noble_id > 0;
    }

    public GiftFreeInfoBean getGiftFreeInfoBean() {
        return giftFreeInfoBean;
    }

    public void setGiftFreeInfoBean(GiftFreeInfoBean giftFreeInfoBean) {
        this.giftFreeInfoBean = giftFreeInfoBean;
    }

    /**
     * Equal only when giftid is non-null and both giftid and amount match; a null giftid makes a
     * model unequal to everything but itself, even to another model with a null giftid.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GiftModel other = (GiftModel) obj;
        if (giftid != null) {
            if (!giftid.equals(other.giftid) || amount != other.amount) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same two fields equals compares, so equal models share a hash; e.g. amount 100 and
     * giftid "a" give 31 * (31 + 100) + 97 = 4158.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) amount;
        result = prime * result + ((giftid == null) ? 0 : giftid.hashCode());
        return result;
    }

    /**
     * progress, isFree, tempPay and giftFreeInfoBean are left out of the string.
     */
    @Override
    public String toString() {
        return "GiftModel{" +
                "bgId=" + bgId +
                ", giftid='" + giftid + '\'' +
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
                ", downloading=" + downloading +
                ", quanmaiSize=" + quanmaiSize +
                ", giftheart=" + giftheart +
                ", category_id=" + category_id +
                '}';
    }
}
