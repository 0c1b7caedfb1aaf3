/*
 * Describes one title category and its sub-categories. fromJSON fills it from a JSON object with a
 * nested category object, a top-level sub array and an optional card object; toJson turns it back
 * into JSON, and writeToParcel with CREATOR carries it through a Parcel. rank_name is the value
 * the isX checks compare by exact string match. equals and hashCode build the same string from
 * rank_name, card_exist, card_name and display, so they agree. getNearBy and createNew build new
 * instances from fixed values or from a subset of another bean's fields.
 */
package com.rallavel.lib.tabindiactorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleCategoryBean implements Parcelable {
    /**
     * Values for fixed; isFixed treats only 1 as fixed.
     */
    public static final int CATEGORY_CHANGEABLE = 0;
    public static final int CATEGORY_FIXED = 1;
    public static final String CHANNEL_CATEGORY = "channel";
    /**
     * The non-final String constants are the JSON keys that fromJSON and toJson use, so
     * reassigning one at runtime changes what both read and write.
     */
    public static String CARD = "card";
    public static String TANGRAMS = "tanGrams";
    public static String CARD_EXIST = "exist";
    public static String NAME = "name";
    public static String SUB = "sub";
    public static final String EXPLORE_CATEGORY = "explore_category_v2";
    public static final String EXPLORE_CATEGORY_CHECKED = "explore_category_v2_checked";
    public static String SUB_NAME = "name";
    public static String RANK_NAME = "rank_name";
    public static String SUB_RANK_NAME = "rank_name";
    public static final int TANGRAM_TOKEN = 1;
    public static final String GAME_CATEGORY = "game";
    public static String ICON = "icon";
    public static String CATEGORIES = "categories";
    public static String CATEGORY = "category";
    public static String POSITION = "position";
    public static final String VIDEO_CATEGORY = "video";
    public static final String VIDEO_MULTI = "video_multi";
    public static final String OUTDOOR_CATEGORY = "outdoors";
    public static final String NEARBY_CATEGORY = "nearby";
    public static String DISPLAY = "display";
    /**
     * The two values of elnoroType that getSourceName turns into a prefixed name.
     */
    public static final String ELNORO_YUYIN = "语音";
    public static final String ELNORO_ZHIBO = "直播";
    public static final String ELNORO_NONE = "";
    public static final String LATEST_CATEGORY = "latest";
    /**
     * isCity compares the whole rank_name to this value, so only a rank_name of exactly local_
     * matches.
     */
    public static final String CITY_CATEGORY = "local_";
    public static String FIXED = "fixed";
    public static final String RED_PACKET_TOKEN = "1";
    public static final String GUESS_LIKE_CATEGORY = "tag_jingxuan";
    public static String STYLE = "style";
    public static final String SCHOOL_CATEGOTY = "schools";
    /**
     * Values for display; fromJSON falls back to CATE_DISPLAY when the key is absent.
     */
    public static final int NOT_DISPLAY = 0;
    public static String CARD_NAME = "card_name";
    public static String SUB_CARD_NAME = "card_name";
    public static String TYPE = "type";
    public static final String LIVE_CATEGOTY = "live";
    public static final Creator<TitleCategoryBean> CREATOR = new Creator() {
        @Override
        public TitleCategoryBean createFromParcel(Parcel in) {
            return new TitleCategoryBean(in);
        }

        @Override
        public TitleCategoryBean[] newArray(int size) {
            return new TitleCategoryBean[size];
        }
    };
    public static final String HOTNEWFEEDS_CATEGORY = "hotnewfeeds";
    public static final String PK_CATEGORY = "pk";
    public static String SUB_CARD_EXIT = "exist";
    public static final int CATE_DISPLAY = 1;
    public String card_exist;
    public String card_name;
    /**
     * Set by fromJSON only when the card object's exist value is y in either case; otherwise it
     * stays false.
     */
    public boolean hasCard;
    public String isRedPacket;
    public String name;
    public int position;
    public String rank_name;
    public String icon;
    public String hot_name;
    /**
     * Null unless the JSON had a sub array; hasSub treats null and empty alike.
     */
    public List<SubCategory> sub;
    public int display = CATE_DISPLAY;
    public int fixed;
    public String elnoroType = ELNORO_NONE;
    public String type;
    public String displayName;
    /**
     * Compared by isFocuse; it is not parceled, and the Parcel constructor assigns it again.
     */
    private String FOCUS_CATEGORY = "focus";
    public String requestName;
    public boolean useTangram = false;

    public TitleCategoryBean() {
    }

    /**
     * Returns null for a null argument or a missing category object; a missing card object still
     * yields a bean, just without card fields.
     */
    public static TitleCategoryBean fromJSON(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // Only category is required here; sub and card are looked up on the outer object, not
        // inside category.
        JSONObject optJSONObject = jSONObject.optJSONObject(CATEGORY);
        if (optJSONObject == null) {
            return null;
        }
        TitleCategoryBean titleCategoryBean = new TitleCategoryBean();
        titleCategoryBean.rank_name = optJSONObject.optString(RANK_NAME);
        titleCategoryBean.name = optJSONObject.optString(NAME);
        titleCategoryBean.icon = optJSONObject.optString(ICON);

        // optInt gives 0 when position is missing.
        titleCategoryBean.position = optJSONObject.optInt(POSITION);
        titleCategoryBean.display = optJSONObject.optInt(DISPLAY, CATE_DISPLAY);
        // Defaults to "0", so showRedPacket is false unless the JSON supplies "1".
        titleCategoryBean.isRedPacket = optJSONObject.optString("is_red_packet", "0");
        titleCategoryBean.type = optJSONObject.optString(TYPE);
        JSONArray optJSONArray = jSONObject.optJSONArray(SUB);
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            // Sized to the array length, since exactly one SubCategory is added per element.
            List arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // Each element must be a JSON object; any other value makes this cast throw.
                JSONObject opt = (JSONObject) optJSONArray.opt(i);
                SubCategory subCategory = new SubCategory();
                subCategory.name = opt.optString(SUB_NAME);
                subCategory.rank_name = opt.optString(SUB_RANK_NAME);
                subCategory.card_name = opt.optString(SUB_CARD_NAME);
                // A missing exist becomes the empty string, so that sub-category's hasBanner is
                // false.
                subCategory.exist = opt.optString(SUB_CARD_EXIT);
                subCategory.type = opt.optString(TYPE);
                arrayList.add(subCategory);
            }
            titleCategoryBean.sub = arrayList;
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject(CARD);
        if (optJSONObject2 == null) {
            return titleCategoryBean;
        }
        // With no exist key card_exist is "N" and hasCard stays false; both "Y" and "y" set
        // hasCard.
        titleCategoryBean.card_exist = optJSONObject2.optString(CARD_EXIST, "N");
        if ("y".equalsIgnoreCase(titleCategoryBean.card_exist)) {
            titleCategoryBean.hasCard = true;
        }
        titleCategoryBean.card_name = optJSONObject2.optString(CARD_NAME);
        return titleCategoryBean;
    }

    /**
     * Builds a nearby entry that is changeable (isFixed is false), displayed, at position 1 and
     * with showRedPacket true; name and the other strings stay null.
     */
    public static final TitleCategoryBean getNearBy() {
        TitleCategoryBean titleCategoryBean = new TitleCategoryBean();
        titleCategoryBean.rank_name = "nearby";
        titleCategoryBean.position = 1;
        titleCategoryBean.display = 1;
        titleCategoryBean.fixed = CATEGORY_CHANGEABLE;
        titleCategoryBean.isRedPacket = "1";
        return titleCategoryBean;
    }

    private boolean isType(String str) {
        // equals is called on the argument, so a null rank_name gives false; every caller here
        // passes a non-null value.
        return str.equals(this.rank_name);
    }

    /**
     * Copies only rank_name, name, icon, the card fields and display; position, fixed, type, sub,
     * isRedPacket and the display names stay at their defaults.
     */
    public TitleCategoryBean createNew() {
        TitleCategoryBean titleCategoryBean = new TitleCategoryBean();
        titleCategoryBean.rank_name = this.rank_name;
        titleCategoryBean.name = this.name;
        titleCategoryBean.icon = this.icon;
        titleCategoryBean.card_name = this.card_name;
        titleCategoryBean.card_exist = this.card_exist;
        titleCategoryBean.hasCard = this.hasCard;
        titleCategoryBean.display = this.display;
        return titleCategoryBean;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TitleCategoryBean)) {
            return false;
        }
        TitleCategoryBean titleCategoryBean = (TitleCategoryBean) obj;
        // Example: rank_name game, card_exist Y, card_name c and display 1 give the key gameYc1; a
        // null field takes part as the text null.
        if ((this.rank_name + this.card_exist + this.card_name + this.display).equals(titleCategoryBean.rank_name + titleCategoryBean.card_exist + titleCategoryBean.card_name + titleCategoryBean.display)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same concatenation as equals, so equal beans always hash alike.
        return (this.rank_name + this.card_exist + this.card_name + this.display).hashCode();
    }

    public String getSourceName() {
        // For example, with elnoroType ELNORO_ZHIBO and name "x", the result is ELNORO_ZHIBO +
        // "-x"; any other type gives "".
        if (ELNORO_YUYIN.equals(this.elnoroType)) {
            return ELNORO_YUYIN + "-" + this.name;
        } else if (ELNORO_ZHIBO.equals(this.elnoroType)) {
            return ELNORO_ZHIBO + "-" + this.name;
        }
        return ELNORO_NONE;
    }

    public boolean hasSub() {
        return this.sub != null && this.sub.size() > 0;
    }

    public boolean isChannel() {
        return isType("channel");
    }

    public boolean isCity() {
        return isType(CITY_CATEGORY);
    }

    public boolean isFixed() {
        return this.fixed == 1;
    }

    public boolean isFocuse() {
        return isType(this.FOCUS_CATEGORY);
    }

    public boolean isGame() {
        return isType("game");
    }

    public boolean isGuessLike() {
        return isType(GUESS_LIKE_CATEGORY);
    }

    public boolean isHot() {
        return isType("live");
    }

    public boolean isHotnewfeeds() {
        return isType("hotnewfeeds");
    }

    public boolean isLatest() {
        return isType(LATEST_CATEGORY);
    }

    public boolean isNearby() {
        return isType("nearby");
    }

    public boolean isOutfoor() {
        return isType("outdoors");
    }

    public boolean isPK() {
        return isType("pk");
    }

    public boolean isSchool_RankName() {
        return isType("schools");
    }

    public boolean isUnknownCity() {
        // fromJSON never sets displayName, so a parsed local_ bean counts as unknown until
        // displayName is assigned or read from a Parcel.
        return isCity() && TextUtils.isEmpty(this.displayName);
    }

    public boolean isVideo() {
        return isType("video");
    }

    public boolean isVideoMulti() {
        return isType(VIDEO_MULTI);
    }

    public boolean showRedPacket() {
        // Exact match on "1", the same text as RED_PACKET_TOKEN.
        return "1".equals(this.isRedPacket);
    }

    /**
     * Writes the same nested category and card shape that fromJSON reads, but leaves out sub and
     * is_red_packet; fixed is written even though fromJSON does not read it. org.json's put
     * removes a key whose value is null, so null fields are omitted.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(RANK_NAME, this.rank_name);
        jSONObject.put(NAME, this.name);
        jSONObject.put(ICON, this.icon);
        jSONObject.put(POSITION, this.position);
        jSONObject.put(DISPLAY, this.display);
        jSONObject.put(FIXED, this.fixed);
        jSONObject.put(TYPE, this.type);
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put(CARD_EXIST, this.card_exist);
        jSONObject2.put(CARD_NAME, this.card_name);
        JSONObject jSONObject3 = new JSONObject();
        jSONObject3.put(CATEGORY, jSONObject);
        jSONObject3.put(CARD, jSONObject2);
        return jSONObject3;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the read order in TitleCategoryBean(Parcel). elnoroType and
     * useTangram are not written.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.rank_name);
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        parcel.writeInt(this.position);
        parcel.writeInt(this.display);
        parcel.writeInt(this.fixed);
        parcel.writeString(this.type);
        parcel.writeString(this.displayName);
        parcel.writeString(this.requestName);
        parcel.writeString(this.card_exist);
        parcel.writeString(this.card_name);
        // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (this.hasCard ? 1 : 0));
        parcel.writeString(this.hot_name);
        parcel.writeString(this.isRedPacket);
        // writeTypedList writes each SubCategory through its own writeToParcel, and a null list is
        // read back as null by createTypedArrayList.
        parcel.writeTypedList(this.sub);
    }

    /**
     * elnoroType and useTangram are not parceled, so they come back with their defaults.
     */
    public TitleCategoryBean(Parcel parcel) {
        this.display = CATE_DISPLAY;
        this.FOCUS_CATEGORY = "focus";
        this.useTangram = false;
        // Reads follow the writeToParcel order exactly; a mismatch would shift every later value.
        this.rank_name = parcel.readString();
        this.name = parcel.readString();
        this.icon = parcel.readString();
        this.position = parcel.readInt();
        this.display = parcel.readInt();
        this.fixed = parcel.readInt();
        this.type = parcel.readString();
        this.displayName = parcel.readString();
        this.requestName = parcel.readString();
        this.card_exist = parcel.readString();
        this.card_name = parcel.readString();
        this.hasCard = parcel.readByte() != (byte) 0;
        this.hot_name = parcel.readString();
        this.isRedPacket = parcel.readString();
        // Must stay last, matching the final write in writeToParcel.
        this.sub = parcel.createTypedArrayList(SubCategory.CREATOR);
    }
}
