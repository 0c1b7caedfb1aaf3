/*
 * Holds one backpack card's display data (ids, images, name, description text and a list of expiry
 * lines) and carries it across Android parcels, alongside whatever BaseBean provides. The parcel
 * constructor and writeToParcel must keep the same field order, item_id through expire_info,
 * because a Parcel is read by position.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class BackPackCardInfo extends BaseBean implements Parcelable {
    private String item_id;
    private String icon;
    private String pic;
    private String name;
    private String desc_text;
    /**
     * Written with writeStringList and read back with createStringArrayList, so an unparcelled
     * card holds an ArrayList here.
     */
    private List<String> expire_info;

    public String getIcon() {
        return icon;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public List<String> getExpire_info() {
        return expire_info;
    }

    public void setIcon(String m) {
        this.icon = m;
    }

    public void setItem_id(String m) {
        this.item_id = m;
    }

    public void setName(String m) {
        this.name = m;
    }

    public void setPic(String m) {
        this.pic = m;
    }

    public void setDesc_text(String m) {
        this.desc_text = m;
    }

    public void setExpire_info(List<String> expire_info) {
        this.expire_info = expire_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item_id);
        dest.writeString(icon);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(desc_text);
        dest.writeStringList(expire_info);
    }

    /**
     * This is the only constructor, and its reads mirror writeToParcel exactly; adding or moving a
     * field on one side alone shifts every later read.
     */
    public BackPackCardInfo(Parcel parcel) {
        item_id = parcel.readString();
        icon = parcel.readString();
        pic = parcel.readString();
        name = parcel.readString();
        desc_text = parcel.readString();
        expire_info = parcel.createStringArrayList();
    }

    /**
     * Android uses CREATOR to rebuild a card from a parcel or to allocate typed arrays of cards.
     */
    public static final Creator<BackPackCardInfo> CREATOR = new Creator<BackPackCardInfo>() {
        public BackPackCardInfo createFromParcel(Parcel source) {
            return new BackPackCardInfo(source);
        }

        @Override
        public BackPackCardInfo[] newArray(int size) {
            return new BackPackCardInfo[size];
        }
    };
}
