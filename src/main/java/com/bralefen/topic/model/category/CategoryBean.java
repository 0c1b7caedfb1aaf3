/*
 * Models one page of a category feed: metadata (name, total, offset, more, redirect target,
 * setting) plus a list of Feeds sections, each holding BaseFeed items. CategoryBeanParser reads
 * the sections from a JSON array, while FeedsBeanParser treats the whole object as a single
 * section. The instance methods flatten sections for display, merge a following page into the last
 * section, and drop feeds by identity or by relateid. The Parcel form writes BaseBean's data
 * first, then the fields in the order the Parcel constructor reads them.
 */
package com.bralefen.topic.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.view.menu.ListUtil;

import com.bralefen.bean.feed.BaseFeed;
import com.bralefen.bean.feed.BaseFocusFeed;
import com.bralefen.bean.feed.IParser;
import com.bralefen.main.feed.FeedBeanHelper;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryBean extends BaseBean {

    public String name;
    public Integer total;
    public String offset;
    public Boolean more;
    public List<Feeds> sections;
    public FeedsSetting setting;
    public String redirect_to;

    public CategoryBean() {
    }

    /**
     * Takes the first section of another and passes it through makeToaddClean against every feed
     * already held. It then appends it to the section that ListUtil.elementAt(sections, -1) returns. Nothing is
     * added when that section's feeds list is null.
     */
    public void appendAnother(CategoryBean another) {
        Feeds feed = (Feeds) ListUtil.elementAt(sections, -1);
        if (feed.feeds != null) {
            // another must have at least one section, or get(0) throws.
            List<BaseFeed> tmp = another.sections.get(0).feeds;
            // makeToaddClean runs before addAll, so getAllFeeds reflects only the feeds held
            // before this merge.
            FeedBeanHelper.makeToaddClean(getAllFeeds(), tmp);
            feed.feeds.addAll(tmp);
        }
    }

    public void filter(ArrayList<BaseFocusFeed> follows) {
        // follows must be non-null. A null relateid also goes into the set, so it matches feeds
        // whose relateid is null.
        HashSet<String> deleteIds = new HashSet<>();

        for (BaseFocusFeed feed : follows) {
            deleteIds.add(feed.relateid);
        }

        if (sections == null || sections.size() <= 0) {
            return;
        }

        for (Feeds feeds : sections) {
            if (feeds.feeds != null) {
                // The explicit iterator lets matches be removed during the walk; follow ids {a, b}
                // and a section with relateids a, c, b leave only c.
                for (Iterator<BaseFeed> it = feeds.feeds.iterator(); it.hasNext();) {
                    if (deleteIds.contains(it.next().relateid)) {
                        it.remove();
                    }
                }
            }
        }
    }

    public List<BaseFeed> getAllFeeds() {
        // Returns null with no sections, otherwise a new list of all feeds in section order,
        // skipping null lists; the elements are shared with the sections.
        final List<Feeds> sections = getSections();
        if (sections == null) {
            return null;
        }

        final ArrayList<BaseFeed> feeds = new ArrayList<>();
        for (Feeds section : sections) {
            if (section.feeds != null) {
                feeds.addAll(section.feeds);
            }
        }
        return feeds;
    }

    public List getDisplayList(boolean hasTitle) {
        final List<Object> items = new ArrayList<>();
        if (sections == null || sections.size() <= 0) {
            return items;
        }

        // A single section with feeds gives an optional header, then its feeds. Otherwise each
        // non-null section is a header followed by its feeds, so sections with 2 and 3 feeds give
        // 7 items. A lone section whose feeds is null lands here and yields just its header,
        // whatever hasTitle is.
        if (sections.size() == 1 && sections.get(0).feeds != null) {
            if (hasTitle) {
                items.add(sections.get(0));
            }
            items.addAll(sections.get(0).feeds);
        } else {
            for (Feeds feeds : sections) {
                if (feeds != null) {
                    items.add(feeds);
                    if (feeds.feeds != null) {
                        items.addAll(feeds.feeds);
                    }
                }
            }
        }
        return items;
    }

    public int getSectionCount() {
        if (this.sections == null) {
            return 0;
        }
        return sections.size();
    }

    public Feeds getSectionItem(int index) {
        // Throws when sections is null or index is outside 0 to getSectionCount() - 1.
        return sections.get(index);
    }

    public List<Feeds> getSections() {
        return sections;
    }

    public boolean hasMultiSection() {
        return sections != null && sections.size() > 1;
    }

    public void removeFeed(BaseFeed baseFeeds) {
        if (sections == null || sections.size() <= 0) {
            return;
        }

        for (Feeds feed : sections) {
            if (feed.feeds != null) {
                for (Iterator<BaseFeed> it = feed.feeds.iterator(); it.hasNext();) {
                    // Matches by reference, not equals, and removes only the first match.
                    if (it.next() == baseFeeds) {
                        it.remove();
                        return;
                    }
                }
            }
        }
    }

    public void washData() {
        // Unlike the other methods, this assumes sections is non-null.
        for (int i = 0; i < sections.size(); ++i) {
            sections.get(i).washData();
        }
    }

    public static class CategoryBeanParser implements IParser<CategoryBean> {

        @Override
        public CategoryBean parse(JSONObject json) {
            if (json == null) {
                return null;
            }

            final CategoryBean categoryBean = new CategoryBean();
            // Missing keys fall back to org.json defaults: empty strings, 0 for total, false for
            // more.
            categoryBean.name = json.optString("name");
            categoryBean.total = json.optInt("total");
            categoryBean.offset = json.optString("offset");
            categoryBean.more = json.optBoolean("more");
            categoryBean.redirect_to = json.optString("redirect_to");

            final JSONArray sections = json.optJSONArray("sections");
            // sections stays null when the key is absent and becomes an empty list for an empty
            // array.
            if (sections != null) {
                final ArrayList<Feeds> feeds = new ArrayList<>();
                for (int i = 0; i < sections.length(); ++i) {
                    final Feeds resolve = Feeds.parse(sections.optJSONObject(i));
                    if (resolve != null) {
                        feeds.add(resolve);
                    }
                }
                categoryBean.sections = feeds;
            }
            return categoryBean;
        }
    }

    public static class FeedsBeanParser implements IParser<CategoryBean> {

        @Override
        public CategoryBean parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            final CategoryBean categoryBean = new CategoryBean();
            categoryBean.name = jsonObject.optString("name");
            categoryBean.total = jsonObject.optInt("total");
            categoryBean.offset = jsonObject.optString("offset");
            categoryBean.more = jsonObject.optBoolean("more");

            final ArrayList<Feeds> feeds = new ArrayList<>();
            // The same object supplies the metadata above and the single section's fields, so
            // sections holds exactly one Feeds; redirect_to is not read here.
            final Feeds resolve = Feeds.parse(jsonObject);
            if (resolve != null) {
                feeds.add(resolve);
            }
            categoryBean.sections = feeds;
            return categoryBean;
        }
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {

        @Override
        public CategoryBean createFromParcel(Parcel parcel) {
            return new CategoryBean(parcel);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // BaseBean's data goes first to match super(parcel). total and more use writeValue, so
        // null values survive the round trip.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.name);
        parcel.writeValue(this.total);
        parcel.writeString(this.offset);
        parcel.writeValue(this.more);
        parcel.writeTypedList(this.sections);
        parcel.writeParcelable(this.setting, flags);
    }

    public CategoryBean(Parcel parcel) {
        super(parcel);
        this.name = parcel.readString();
        this.total = ((Integer)parcel.readValue(Integer.class.getClassLoader()));
        this.offset = parcel.readString();
        this.more = ((Boolean)parcel.readValue(Boolean.class.getClassLoader()));
        this.sections = parcel.createTypedArrayList(Feeds.CREATOR);
        this.setting = parcel.readParcelable(FeedsSetting.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
