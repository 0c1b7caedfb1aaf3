/*
 * Holds one backpack tab (its id, name and ordered item keys) and turns those keys into pages of
 * backpack items. processBackpackItem looks up each key in a map the caller supplies. It fills the
 * portrait lists at ten items per page and also one flat landscape list; the index fields are not
 * set here. Only the id, name and key list go through a Parcel, so the item lists have to be built
 * again after unparcelling.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.user.UserUtilsLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Category implements Parcelable {

    public long category_id;
    public String name;
    public List<String> item;

    public final List<List<BackpackItem>> portBackpackItems = new ArrayList<>();

    public final List<BackpackItem> landBackpackItems = new ArrayList<>();

    public final List<BackpackItem> propsBackpackItems = new ArrayList<>();

    public int startIndex;
    public int endIndex;
    public int position;
    public int indicatorIndex;
    public int size;
    public String version;

    public Category() {

    }

    /**
     * Appends to the page lists without clearing them. A null or empty map, or no keys, gives a
     * single empty page. The page is picked by the key's position, not by how many items were
     * found. With 23 keys, keys 0-9 go to page 0, keys 10-19 to page 1 and keys 20-22 to page 2. A
     * key missing from the map leaves a gap, so a page can hold fewer than ten items.
     */
    public void processBackpackItem(Map<String, BackpackItem> map) {
        int portIndex = 0;
        if (null == map || map.isEmpty()) {
            portBackpackItems.add(new ArrayList<BackpackItem>());
        } else if (null != item && !item.isEmpty()) {
            // ten items per portrait page
            for (int i = 0; item != null && i < item.size(); i++) {
                if (i == 0 && portBackpackItems.isEmpty()) {
                    portBackpackItems.add(new ArrayList<BackpackItem>());
                }
                if (i != 0 && i % 10 == 0) {
                    portIndex += 1;
                    portBackpackItems.add(portIndex, new ArrayList<BackpackItem>());
                }

                String key = item.get(i);
                if (!TextUtils.isEmpty(key)) {
                    List<BackpackItem> list = portBackpackItems.get(portIndex);
                    BackpackItem value = map.get(key);
                    if (null != value) {
                        // Sets the field on the map's own object, so anything else that holds the
                        // same item sees the change.
                        value.progress = -1;
                        list.add(value);
                        landBackpackItems.add(value);
                    }
                }
            }
        } else {
            portBackpackItems.add(new ArrayList<BackpackItem>());
        }
    }

    public List<List<BackpackItem>> getPortBackpackItems() {
        return portBackpackItems;
    }

    public boolean isProps() {
        return category_id == 1;
    }

    @Override
    public String toString() {
        return "Category{" +
                "category_id=" + category_id +
                ", name='" + name + '\'' +
                ", item=" + item +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.category_id);
        dest.writeString(this.name);
        dest.writeList(this.item);
    }

    public Category(Parcel in) {
        this.category_id = in.readLong();
        this.name = in.readString();
        this.item = new ArrayList<String>();
        in.readList(this.item, Long.class.getClassLoader());
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private static String createNewTipsKey(Category category) {
        if (category == null) return "";
        return UserUtilsLite.getUserId() + "_" + category.category_id;
    }

}
