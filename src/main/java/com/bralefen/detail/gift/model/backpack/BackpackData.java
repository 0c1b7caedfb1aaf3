/*
 * Holds a backpack snapshot made of counts, a list of categories and a map of items keyed by
 * string. processCategory hands the item map to each category. getPortBackpackItemList then
 * flattens each category's grouped items into one list, records each category's index range and
 * updates BackpackManager's selected index. cdCoolItems gathers the items that are still in
 * cooldown. When parcelled, the BaseBean part goes first, then the counts, the categories and the
 * item map.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.detail.gift.BackpackManager;
import com.bralefen.detail.gift.views.BackpackItemCoolHelper;
import com.bralefen.yuewan.gift.backpack.BackpackItemCoolHelperViewNew;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackpackData extends BaseBean implements Parcelable {

    public int totalnum;

    public int max_num;

    public int recent_expire_num;

    public List<Category> category;

    /**
     * processCategory passes this keyed lookup to every category, and after unparcelling it is a
     * HashMap.
     */
    public Map<String, BackpackItem> item_list;

    /**
     * Under this object's lock, collects every item in any category's landBackpackItems whose
     * isCDIng is true. That check also rewrites each item's progress, so calling this refreshes
     * progress as a side effect. With no categories it returns an empty list.
     */
    @Deprecated
    public List<BackpackItem> cdCoolItems(BackpackItemCoolHelper helper) {
        List<BackpackItem> listBackpackItems = new ArrayList();
        synchronized (this) {
            if (this.category == null || this.category.isEmpty()) {
                return listBackpackItems;
            }
            for (Category category : this.category) {
                if (category.landBackpackItems != null && !category.landBackpackItems.isEmpty()) {
                    for (BackpackItem backpackItem : category.landBackpackItems) {
                        if (backpackItem.isCDIng(helper)) {
                            listBackpackItems.add(backpackItem);
                        }
                    }
                }
            }
            return listBackpackItems;
        }
    }

    /**
     * Runs the same walk as the deprecated overload above, but takes the newer helper type.
     */
    public List<BackpackItem> cdCoolItems(BackpackItemCoolHelperViewNew helper) {
        List<BackpackItem> listBackpackItems = new ArrayList();
        synchronized (this) {
            if (this.category == null || this.category.isEmpty()) {
                return listBackpackItems;
            }
            for (Category category : this.category) {
                if (category.landBackpackItems != null && !category.landBackpackItems.isEmpty()) {
                    for (BackpackItem backpackItem : category.landBackpackItems) {
                        if (backpackItem.isCDIng(helper)) {
                            listBackpackItems.add(backpackItem);
                        }
                    }
                }
            }
            return listBackpackItems;
        }
    }

    /**
     * Flattens the categories into one list of groups and records where each category sits in it.
     * Example: if category A yields 2 groups and B yields 3, A gets startIndex 0, endIndex 1 and
     * size 2, and B gets startIndex 2, endIndex 4 and size 3. When a category's id matches
     * BackpackManager's selected category, its startIndex becomes the selected index.
     */
    public List<List<BackpackItem>> getPortBackpackItemList() {
        List<List<BackpackItem>> all = new ArrayList<>();
        if (category == null) {
            return all;
        }
        for (int i = 0; i < category.size(); ++i) {
            Category c = category.get(i);
            if (c != null) {
                // startIndex is set before the null check on lists, so a category with no groups
                // still records where it would start but keeps its earlier endIndex, size and
                // position.
                c.startIndex = all.size();
                if (BackpackManager.getSelectedCategory() == c.category_id) {
                    BackpackManager.setSelectedIndex(c.startIndex);
                }
                List<List<BackpackItem>> lists = c.getPortBackpackItems();
                if (lists != null) {
                    all.addAll(lists);
                    c.size = lists.size();
                    c.endIndex = all.size() - 1;
                    c.position = i;
                }
            }
        }

        return all;
    }

    /**
     * Null entries are skipped, and nothing happens when there is no category list.
     */
    public void processCategory() {
        if (category == null) {
            return;
        }
        for (int i = 0; i < category.size(); ++i) {
            Category c = category.get(i);
            if (c != null) {
                c.processBackpackItem(item_list);
            }
        }
    }

    @Override
    public String toString() {
        return "BackpackData{" +
                "totalnum=" + totalnum +
                "max_num=" + max_num +
                ", category=" + category +
                ", item_list=" + item_list +
                '}';
    }

    public BackpackData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.totalnum);
        dest.writeInt(this.max_num);
        dest.writeInt(this.recent_expire_num);
        dest.writeTypedList(this.category);
        // The map is written as a count followed by key and parcelable pairs, which the parcel
        // constructor reads back in that same order.
        dest.writeInt(this.item_list.size());
        for (Map.Entry<String, BackpackItem> entry : item_list.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public BackpackData(Parcel in) {
        // BaseBean's state is read first, to match super.writeToParcel at the start of the write
        // side.
        super(in);
        this.totalnum = in.readInt();
        this.max_num = in.readInt();
        this.recent_expire_num = in.readInt();
        this.category = in.createTypedArrayList(Category.CREATOR);

        int size = in.readInt();
        item_list = new HashMap<>(size);
        String key;
        BackpackItem value;
        for (int i = 0; i < size; ++i) {
            key = in.readString();
            // Each value needs BackpackItem's class loader so that readParcelable can find its
            // CREATOR.
            value = in.readParcelable(BackpackItem.class.getClassLoader());
            item_list.put(key, value);
        }
    }

    public static final Creator<BackpackData> CREATOR = new Creator<BackpackData>() {
        @Override
        public BackpackData createFromParcel(Parcel source) {
            return new BackpackData(source);
        }

        @Override
        public BackpackData[] newArray(int size) {
            return new BackpackData[size];
        }
    };
}
