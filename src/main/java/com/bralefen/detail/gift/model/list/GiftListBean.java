/*
 * Holds a whole gift panel response: its tabs, counts, version, repeat options and lookup tables.
 * processPortList gets the tabs ready for display. In live or game mode it first adds a welfare
 * tab, then pages every tab and joins all pages into giftPortTabModels. Each tab records where its
 * pages sit in that list. A separate map tracks which tabs still show a new-item tip. Writing and
 * reading the Parcel follow the same field order after the base class fields; the lookup map and
 * the PK free gift set are not carried.
 */
package com.bralefen.detail.gift.model.list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.detail.gift.GiftBaseCache;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class GiftListBean extends BaseBean {

    public List<Category> category = null;


    public int platform;
    public String totalnum;
    public String version;
    public String panel_fold_min_amount;
    public List<GiftCustomRepeatBean> repeat;

    public List<List<GiftModel>> giftPortTabModels = new ArrayList<>();

    public Hashtable<String, GiftModel> gitInfoMap;

    public Set<GiftModel> pkFreeGiftModel;

    private HashMap<String, Boolean> showNewTipsHashMap = new HashMap<>();


    public boolean isEmpty() {
        return category == null || category.size() == 0;
    }

    /**
     * Puts an empty welfare tab at index 0 unless the first tab already is one, so calling this
     * again does not add a second. Other modes get no welfare tab. category must not be null here.
     */
    private void addWelfareListBean(int platform) {
    	if (!GiftBaseCache.isLiveMode(platform) && !GiftBaseCache.isGameMode(platform)) {
    		return;
    	}

        if (category.size() > 0) {
            Category firstBean = category.get(0);
            if (null != firstBean && !TextUtils.equals(firstBean.categoryName, Category.WelfareData)) {
                Category welfareBean = new Category();
                welfareBean.categoryName = "WelfareData";
                welfareBean.isShowCategoryTips = false;
                welfareBean.name = "福利";
                category.add(0, welfareBean);
            }

        } else {
            Category welfareBean = new Category();
            welfareBean.categoryName = "WelfareData";
            welfareBean.isShowCategoryTips = false;
            welfareBean.name = "福利";
            category.add(0, welfareBean);
        }
    }

    /**
     * Builds the flat page list again on every call. startIndex and endIndex are positions in that
     * list, and size is the tab's page count. For example, tabs with 1, 3 and 2 pages get 0 to 0,
     * 1 to 3 and 4 to 5. Tip entries are only added here and never cleared, so a tip stays until
     * removeCategoryTips removes it.
     */
    public void processPortList(int num) {

        if (category != null) {
        	addWelfareListBean(platform);

            giftPortTabModels.clear();
            for (int i = 0; i < category.size(); i++) {
                Category category = this.category.get(i);
                if (category != null) {
                    List<List<GiftModel>> tabModels = category.processPortList(num);

                    category.startIndex = giftPortTabModels.size();

                    giftPortTabModels.addAll(tabModels);

                    category.endIndex = giftPortTabModels.size() - 1;
                    category.position = i;
                    category.size = tabModels.size();

                    // No tip is recorded for platform 19, and removeCategoryTips also does nothing
                    // for that platform.
                    if (category.isShowCategoryTips && platform != 19) showNewTipsHashMap.put(category.category_id, category.isShowCategoryTips);

                }
            }

        }
    }

    /**
     * True while any tab still has a tip entry.
     */
    public boolean showGiftNewTips() {
        return showNewTipsHashMap.size() > 0;
    }

    public void removeCategoryTips(String categoryId) {
        if (platform != 19) showNewTipsHashMap.remove(categoryId);
    }

    /**
     * Resets the progress of each non-null model in the PK free gift set; a null or empty set does
     * nothing.
     */
    public void resetPKFreeGift() {
        if (pkFreeGiftModel != null && pkFreeGiftModel.size() > 0) {
            for (GiftModel giftModel : pkFreeGiftModel) {
                if (giftModel != null) giftModel.resetPKFreeProgress();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, and the Parcel constructor reads them back
        // through super(in) before reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.platform);
        dest.writeString(this.totalnum);
        dest.writeString(this.version);
        dest.writeTypedList(this.category);
        dest.writeList(this.giftPortTabModels);
        dest.writeSerializable(this.showNewTipsHashMap);
        dest.writeTypedList(this.repeat);
        dest.writeString(this.panel_fold_min_amount);
    }

    public GiftListBean() {
    }

    public GiftListBean(Parcel in) {
        super(in);
        this.platform = in.readInt();
        this.totalnum = in.readString();
        this.version = in.readString();
        this.category = in.createTypedArrayList(Category.CREATOR);
        in.readList(this.giftPortTabModels, GiftModel.class.getClassLoader());
        this.showNewTipsHashMap = (HashMap<String, Boolean>) in.readSerializable();
        this.repeat = in.createTypedArrayList(GiftCustomRepeatBean.CREATOR);
        this.panel_fold_min_amount = in.readString();
    }

    public static final Parcelable.Creator<GiftListBean> CREATOR = new Parcelable.Creator<GiftListBean>() {
        public GiftListBean createFromParcel(Parcel source) {
            return new GiftListBean(source);
        }

        public GiftListBean[] newArray(int size) {
            return new GiftListBean[size];
        }
    };
}
