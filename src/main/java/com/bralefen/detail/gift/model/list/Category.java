/*
 * Models one gift panel tab: its ids and version, the gift keys, the GiftModel objects for them,
 * and the pages those models are split into. processPortList cuts giftModels into pages of a fixed
 * size, and GiftListBean joins those pages into one list for all tabs. checkList trims the
 * personal list, and setClickNewTabTips records in preferences that the tab's new-item tip was
 * seen. Most fields go through a Parcel, including the pages and the index fields. lastUpdateTime
 * is set to the current time on read instead, and refresh is not carried.
 */
package com.bralefen.detail.gift.model.list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.manager.PreferenceCacheManagerLite;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {
    public static final String NormalData = "NormalData";
    public static final String WelfareData = "WelfareData";
    public static final String MySelfData = "MySelfData";
    public static final int MYSELF_MAX_LIST = 60;

    public int platform;//房间类型
    public String category_id;
    public String name;
    public String version;

    public int refresh = 0;
    public long lastUpdateTime;

    public List<String> gift = new ArrayList<>();
    public List<GiftModel> giftModels = new ArrayList<>();

    /**
     * Chooses special handling: MySelfData turns on trimming in checkList, and WelfareData marks
     * the tab that GiftListBean puts at the front.
     */
    public String categoryName = NormalData;
    public String categoryNewTips;
    public boolean isShowCategoryTips = false;

    public List<List<GiftModel>> giftPortModels = new ArrayList<>();
    public int startIndex;
    public int endIndex;
    public int position;
    public int indicatorIndex;
    public int size;


    public Category() {
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Builds the preference key from platform and category_id once and keeps it in
     * categoryNewTips, so later calls and any Parcel copy use the same key.
     */
    private String createNewTipsKey() {
        if (TextUtils.isEmpty(categoryNewTips)) {
            categoryNewTips = "gift_category_newtips" + platform + "_" + category_id;
        }
        return categoryNewTips;
    }

    public void checkList() {
        // Trims only the MySelfData tab, and only while both lists have the same length. With 65
        // entries in each, the last 5 are removed from both, leaving 60.
        if (categoryName.equals(Category.MySelfData)) {
            if (gift.size() == giftModels.size() && gift.size() > MYSELF_MAX_LIST) {
                int size = gift.size() - MYSELF_MAX_LIST;
                for (int i = 0; i < size; i++) {
                    gift.remove(gift.size() - 1);
                    giftModels.remove(giftModels.size() - 1);
                }
            }
        }
    }

    public void initUpdateTime() {
        lastUpdateTime = System.currentTimeMillis();
    }

    public List<List<GiftModel>> processPortList(int num) {
        if (giftModels != null) {
            // Rounds the page count up: 23 models with num 8 give 2 + 1 = 3 pages, holding 8, 8
            // and 7 models. num must be above zero, or the division throws.
            int size = giftModels.size() / num + (giftModels.size() % num > 0 ? 1 : 0);

            giftPortModels.clear();
            // An empty model list still gives one empty page, so the tab keeps a place in the
            // combined list.
            if (size == 0) {
                giftPortModels.add(new ArrayList<GiftModel>());
            } else {
                for (int i = 0; i < size; i++) {
                    giftPortModels.add(new ArrayList<GiftModel>());
                }
            }

            for (int i = 0; i < size; i++) {
                List<GiftModel> models = new ArrayList<GiftModel>(num);
                for (int j = 0; j < num; j++) {
                    int index = i * num + j;
                    if (index < giftModels.size()) {
                        models.add(giftModels.get(i * num + j));
                    } else {
                        break;
                    }
                }
                giftPortModels.get(i).clear();
                giftPortModels.get(i).addAll(models);
            }
        }

        return giftPortModels;
    }

    /**
     * Saves the current version under this tab's key and clears the flag, so the tip hides
     * straight away.
     */
    public void setClickNewTabTips() {
        String key = createNewTipsKey();
        PreferenceCacheManagerLite.setString(key, version);
        isShowCategoryTips = false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeInt(this.platform);
        dest.writeString(this.category_id);
        dest.writeString(this.name);
        dest.writeString(this.version);
        dest.writeStringList(this.gift);
        dest.writeTypedList(this.giftModels);
        dest.writeString(this.categoryNewTips);
        dest.writeByte(this.isShowCategoryTips ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeInt(this.position);
        dest.writeInt(this.indicatorIndex);
        dest.writeInt(this.size);
        dest.writeList(this.giftPortModels);
    }

    public Category(Parcel in) {
        // The time is not stored in the Parcel, so a copy counts as fresh from the moment it is
        // read.
        this.lastUpdateTime = System.currentTimeMillis();
        this.categoryName = in.readString();
        this.platform = in.readInt();
        this.category_id = in.readString();
        this.name = in.readString();
        this.version = in.readString();
        this.gift = in.createStringArrayList();
        this.giftModels = in.createTypedArrayList(GiftModel.CREATOR);
        this.categoryNewTips = in.readString();
        this.isShowCategoryTips = in.readByte() != 0;
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.position = in.readInt();
        this.indicatorIndex = in.readInt();
        this.size = in.readInt();
        this.giftPortModels = new ArrayList<>();
        in.readList(this.giftPortModels, GiftModel.class.getClassLoader());
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
