/*
 * Describes one backpack item tied to a gift and carries its cooldown logic. cd is the cooldown
 * length, user_property holds the user's last use time and free count, and isCDIng compares these
 * with the helper's server time and updates progress. Equality and hashing use item_id alone,
 * while compareTo orders items by free_num. Parcelling writes a fixed set of fields in a fixed
 * order, and the parcel constructor reads them back in the same order.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bralefen.bean.comment.GiftProperty;
import com.bralefen.detail.gift.views.BackpackItemCoolHelper;
import com.bralefen.yuewan.gift.backpack.BackpackItemCoolHelperViewNew;

/**
 * 背包礼物对应的商品信息
 */
public class BackpackItem implements Parcelable, Comparable<BackpackItem> {
    public int id;
    public long cd;//CD时长，0=不受CD影响
    public long item_id;
    public String gift_id;//对应的礼物id
    public String name;//商品名称
    public String icon;
    public long start_time;
    public long end_time;
    public String desc_url;//说明地址
    public int use_type;//使用类型 CallServer=0, CallH5=1
    public String use_schema;
    public int giftheart;//礼物对应的爱心数量
    public int platform;
    public int is_introduce; //1:显示介绍
    public String tag_img;
    public int is_quit_stealth;
    public UserProperty user_property;
    public GiftProperty property;
    public String amount;
    public int clusterSendCount;
    public boolean isClusterSelected;
    public int newGiftNumber;
    public boolean isSelected;
    /**
     * Holds the time elapsed since last use, capped at cd; apart from parcelling, only isCDIng
     * writes it.
     */
    public long progress;
    public String desc_text;
    public int need_anchor_uid;

    public BackpackItem() {
    }

    /**
     * Reads must match writeToParcel line for line. Fields that are not written there, such as
     * amount, clusterSendCount, isClusterSelected, newGiftNumber and need_anchor_uid, keep their
     * Java defaults in an unparcelled item.
     */
    public BackpackItem(Parcel in) {
        this.id = in.readInt();
        this.cd = in.readLong();
        this.item_id = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.desc_url = in.readString();
        this.use_type = in.readInt();
        this.use_schema = in.readString();
        this.giftheart = in.readInt();
        this.platform = in.readInt();
        this.is_introduce = in.readInt();
        this.tag_img = in.readString();
        this.is_quit_stealth = in.readInt();
        this.user_property = in.readParcelable(UserProperty.class.getClassLoader());
        this.property = in.readParcelable(GiftProperty.class.getClassLoader());
        this.isSelected = (in.readByte() != 0);
        this.progress = in.readLong();
        this.desc_text = in.readString();
        this.gift_id = in.readString();
    }

    /**
     * These are the values for use_type.
     */
    public interface UseType {
        int CallServer = 0;
        int CallH5 = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any nonzero cd counts as a cooldown item, including a negative one.
     */
    public boolean isCDBackpackItem() {
        return this.cd != 0;
    }

    /**
     * Runs the same logic as the overload below, but takes the older helper type.
     */
    @Deprecated
    public boolean isCDIng(BackpackItemCoolHelper helper) {
        if (null == helper) {
            return false;
        }

        long now = helper.getCurrentServerTimeStamp();
        UserProperty up = user_property;
        if (null != up) {
            this.progress = now - up.last_usetime;
        }

        if (this.progress >= this.cd) {
            this.progress = this.cd;
        }

        boolean result = (isCDBackpackItem() && this.user_property != null && now >= this.user_property.last_usetime && now <= this.user_property.last_usetime + this.cd);
        return result;
    }

    /**
     * Returns false for a null helper without touching progress. Otherwise progress becomes now
     * minus last_usetime, capped at cd, and the result is true only for a cooldown item whose last
     * use lies within cd of now. Example: with cd 60 and last_usetime 1000, now 1030 gives
     * progress 30 and true, while now 1070 gives progress 60 and false.
     */
    public boolean isCDIng(BackpackItemCoolHelperViewNew helper) {
        if (null == helper) {
            return false;
        }

        long now = helper.getCurrentServerTimeStamp();
        UserProperty up = user_property;
        if (null != up) {
            this.progress = now - up.last_usetime;
        }

        // Without a user_property, progress keeps its old value but is still capped, so with cd 0
        // any non-negative progress becomes 0.
        if (this.progress >= this.cd) {
            this.progress = this.cd;
        }

        boolean result = (isCDBackpackItem() && this.user_property != null && now >= this.user_property.last_usetime && now <= this.user_property.last_usetime + this.cd);
        return result;
    }

    public boolean isIntroduce() {
        return is_introduce == 1;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackpackItem)) {
            return false;
        }
        BackpackItem backpackItem = (BackpackItem) o;
        // Two items are equal when their item_id matches, whatever their other fields hold.
        return item_id == backpackItem.item_id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit item_id into an int the same way Long.hashCode does, so equal items
        // hash alike.
        return (int) (item_id ^ (item_id >>> 32));
    }

    @Override
    public String toString() {
        return "BackpackItem{" +
                "id=" + id +
                ", cd=" + cd +
                ", item_id=" + item_id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", desc_url='" + desc_url + '\'' +
                ", use_type=" + use_type +
                ", use_schema='" + use_schema + '\'' +
                ", platform=" + platform +
                ", is_introduce=" + is_introduce +
                ", tag_img='" + tag_img + '\'' +
                ", user_property=" + user_property +
                ", property =" + property +
                ", progress=" + progress +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.cd);
        dest.writeLong(this.item_id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeString(this.desc_url);
        dest.writeInt(this.use_type);
        dest.writeString(this.use_schema);
        dest.writeInt(this.giftheart);
        dest.writeInt(this.platform);
        dest.writeInt(this.is_introduce);
        dest.writeString(this.tag_img);
        dest.writeInt(this.is_quit_stealth);
        dest.writeParcelable(this.user_property, flags);
        dest.writeParcelable(this.property, flags);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeLong(this.progress);
        dest.writeString(this.desc_text);
        dest.writeString(this.gift_id);
    }

    /**
     * Orders items by user_property.free_num, highest first: free_num 5 against 2 returns -1,
     * which puts 5 ahead. An item with a user_property sorts before one without. Two items that
     * both lack one, or that have equal free_num, compare as 0, so a stable sort keeps their
     * order.
     */
    @Override
    public int compareTo(@NonNull BackpackItem other) {
        if (user_property != null && other.user_property != null) {
            if (user_property.free_num < other.user_property.free_num) {
                return 1;
            }
            if (user_property.free_num > other.user_property.free_num) {
                return -1;
            }
            return 0;
        }
        if ((user_property != null) != (other.user_property != null)) {
            return user_property != null ? -1 : 1;
        }
        return 0;
    }

    public static final Creator<BackpackItem> CREATOR = new Creator<BackpackItem>() {
        public BackpackItem createFromParcel(Parcel source) {
            return new BackpackItem(source);
        }

        public BackpackItem[] newArray(int size) {
            return new BackpackItem[size];
        }
    };
}
