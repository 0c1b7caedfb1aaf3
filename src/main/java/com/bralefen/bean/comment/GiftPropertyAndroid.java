/*
 * Holds a gift's display and behaviour settings as public fields, with Android Parcel support so
 * the object can be passed between components, plus a JSON export and a shallow copy. Most int
 * fields are flags that count as set only when equal to 1, and the is* methods read them.
 * business_id is instead compared against specific codes. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. toJSON, toString and copyBean each cover a
 * different, smaller subset of the fields.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.detail.gift.model.GiftEffectModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPropertyAndroid implements Parcelable {
    public String desc;
    public String desctop;
    public String screenshottime;
    /**
     * graffitiGift and the other int ...Gift fields act as flags: 1 turns the matching is* check
     * on, while 0 or any other value leaves it off.
     */
    public int graffitiGift;
    public int effectPngGift;
    public int effectWebmGift;
    public int effect3DGift;
    public int repeatGift;
    public int effectGift;
    public int faceuGift;
    public int interactiveGift;// 是否是互动礼物
    /**
     * Compared against the codes 3, 4 and 5 by isPenaltyGift, isUnPenaltyGift and
     * isHideRepeatGift; any other value makes all three false.
     */
    public int business_id;
    public int ugly_time;
    public String isVibrate;
    public String giftIdentity;
    public String pic;
    public String faceuRepeatNum;
    public int level;
    public String rand_pic;
    /**
     * Carried through the Parcel and shared by reference in copyBean, but absent from toJSON.
     */
    public List<String> rand_pics;
    public int privilege;
    public int isWorldGift;
    public String worldIcon;
    public String worldHeadIcon;
    public String worldBackground;
    public String worldTitle;
    public String worldDuration;
    public String worldDesc;
    public int is_new;
    public int isBingRepeat;
    /**
     * Written as a nested Parcelable and exported through its own toJson; a null preview leaves
     * its key out of toJSON.
     */
    public GiftEffectModel preview;
    /**
     * effect and effectWebm travel only through the Parcel; copyBean, toJSON and toString all skip
     * them.
     */
    public GiftPropertyEffect effect;
    public GiftPropertyEffect effectWebm;
    public String activity_gift;
    public String click_toast;
    public String activity_skip_toast;
    /**
     * text, avatar, duration and liveid are not written to the Parcel, so they come back null
     * after a Parcel round trip, and no copy or export here includes them.
     */
    public String text;
    public String avatar;
    public String duration;
    public String liveid;
    public String tagImage;
    public int ktvGift;

    public int is_guard;
    public int guard_life;
    public GiftEffectModel guard_preview;

    /**
     * The buff_* fields are parceled, copied and exported to JSON but left out of toString.
     */
    public String buff_type;
    public float buff_ratio;
    public int buff_time;
    /**
     * repeat_gift_num and repeat_gift_name are parceled but not copied by copyBean or exported.
     */
    public int repeat_gift_num;
    public String repeat_gift_name;
    /**
     * Parceled as a typed list through GiftRepeatPag.CREATOR; copyBean shares the same list
     * instance.
     */
    public List<GiftRepeatPag> repeatPag;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Builds a shallow copy: rand_pics, preview, guard_preview and repeatPag are the same
     * instances as in the source, so changing them affects both objects. Only the assigned fields
     * carry over. effectGift, interactiveGift, faceuRepeatNum, effect, effectWebm, the world
     * fields other than worldIcon and worldDesc, repeat_gift_num and repeat_gift_name keep their
     * defaults, so isEffectGift or isInteractive on the copy can differ from the original.
     */
    public GiftPropertyAndroid copyBean() {

        GiftPropertyAndroid bean = new GiftPropertyAndroid();
        bean.screenshottime = this.screenshottime;
        bean.graffitiGift = this.graffitiGift;
        bean.effectPngGift = this.effectPngGift;
        bean.effectWebmGift = this.effectWebmGift;
        bean.effect3DGift = this.effect3DGift;
        bean.repeatGift = this.repeatGift;
        bean.faceuGift = this.faceuGift;
        bean.business_id = this.business_id;
        bean.ugly_time = this.ugly_time;
        bean.isVibrate = this.isVibrate;
        bean.giftIdentity = this.giftIdentity;
        bean.desc = this.desc;
        bean.desctop = this.desctop;
        bean.pic = this.pic;
        bean.level = this.level;
        bean.privilege = this.privilege;
        bean.rand_pic = this.rand_pic;
        bean.rand_pics = this.rand_pics;
        bean.isWorldGift = this.isWorldGift;
        bean.worldIcon = this.worldIcon;
        bean.worldDesc = this.worldDesc;
        bean.is_new = this.is_new;
        bean.preview = this.preview;
        bean.tagImage = this.tagImage;

        bean.isBingRepeat = this.isBingRepeat;
        bean.ktvGift = this.ktvGift;

        bean.is_guard = this.is_guard;
        bean.guard_life = this.guard_life;
        bean.guard_preview = this.guard_preview;

        bean.activity_gift = this.activity_gift;
        bean.click_toast = this.click_toast;
        bean.activity_skip_toast = this.activity_skip_toast;

        bean.buff_type = this.buff_type;
        bean.buff_ratio = this.buff_ratio;
        bean.buff_time = this.buff_time;
        bean.repeatPag = this.repeatPag;
        return bean;
    }
    /**
     * Leaves every field at its Java default (null, 0, 0f), so every is* check returns false until
     * fields are set.
     */
    public GiftPropertyAndroid() {
    }

    public boolean isHideRepeatGift() {
        return business_id == 5;
    }

    public boolean isTuyaGift() {
        return graffitiGift == 1;
    }

    public boolean isPngGift() {
        return effectPngGift == 1;
    }

    public boolean isWebmGift() {
        return effectWebmGift == 1;
    }

    /**
     * True only when activity_gift is neither null nor empty; its content is not inspected.
     */
    public boolean isActivityGift() {
        return !TextUtils.isEmpty(activity_gift);
    }

    public boolean is3DGift() {
        return effect3DGift == 1;
    }

    public boolean isFaceU() {
        return faceuGift == 1;
    }

    /**
     * Any one of seven flags equal to 1 makes this true. For example, effectGift=0 with
     * faceuGift=1 gives true. repeatGift, privilege, ktvGift and is_guard play no part.
     */
    public boolean isEffectGift() {
        return effectPngGift == 1 || effectGift == 1 || faceuGift == 1 || interactiveGift == 1 || graffitiGift == 1 || effectWebmGift == 1 || effect3DGift == 1;
    }


    public boolean isPrivilegeGift() {
        return privilege == 1;
    }

    public boolean isInteractive() {
        return interactiveGift == 1;
    }

    public String getTag() {
        return tagImage;
    }

    public boolean isNewGift() {
        return is_new == 1;
    }

    public boolean isBingRepeat() {
        return isBingRepeat == 1;
    }

    public boolean isKTVGift() {
        return ktvGift == 1;
    }

    public boolean isGuard() {
        return is_guard == 1;
    }

    public boolean isWorldGift() {
        return isWorldGift == 1;
    }

    /**
     * business_id holds one value, so a gift is at most one of penalty (3), un-penalty (4) or
     * hide-repeat (5).
     */
    public boolean isPenaltyGift(){
        return business_id == 3;
    }

    public boolean isUnPenaltyGift() {
        return business_id == 4;
    }


    /**
     * Uses the field names as keys. Android's JSONObject.put removes a key whose value is null, so
     * null strings and a null preview or guard_preview are simply missing from the result.
     * interactiveGift, business_id, rand_pics, ktvGift and repeatPag are not exported.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("screenshottime", screenshottime);
            object.put("graffitiGift", graffitiGift);
            object.put("effectPngGift", effectPngGift);
            object.put("effectWebmGift", effectWebmGift);
            object.put("effect3DGift", effect3DGift);
            object.put("repeatGift", repeatGift);
            object.put("effectGift", effectGift);
            object.put("faceuGift", faceuGift);
            object.put("isVibrate", isVibrate);
            object.put("giftIdentity", giftIdentity);
            object.put("desc", desc);
            object.put("desctop", desctop);
            object.put("pic", pic);
            object.put("level", level);
            object.put("privilege", privilege);
            object.put("isWorldGift", isWorldGift);
            object.put("worldIcon", worldIcon);
            object.put("worldDesc", worldDesc);
            object.put("is_new", is_new);
            object.put("preview", preview == null ? null : preview.toJson());
            object.put("tagImage", tagImage);
            object.put("isBingRepeat", isBingRepeat);

            object.put("is_guard", is_guard);
            object.put("guard_life", guard_life);
            object.put("guard_preview", guard_preview == null ? null : guard_preview.toJson());
            object.put("activity_gift", activity_gift);
            object.put("click_toast", click_toast);
            object.put("activity_skip_toast", activity_skip_toast);

            object.put("buff_type", buff_type);
            // put widens the float to double and throws JSONException for NaN or infinity; the
            // catch then returns the object without buff_time.
            object.put("buff_ratio", buff_ratio);
            object.put("buff_time", buff_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // Ints such as isBingRepeat and is_guard are shown in quotes like strings. The buff
        // fields, effect, repeatPag and the world fields other than worldIcon and worldDesc are
        // not listed.
        return "GiftPropertyAndroid{" +
                "desc='" + desc + '\'' +
                ", desctop='" + desctop + '\'' +
                ", screenshottime='" + screenshottime + '\'' +
                ", graffitiGift=" + graffitiGift +
                ", effectPngGift=" + effectPngGift +
                ", effectWebmGift=" + effectWebmGift +
                ", effect3DGift=" + effect3DGift +
                ", repeatGift=" + repeatGift +
                ", effectGift=" + effectGift +
                ", faceuGift=" + faceuGift +
                ", isVibrate='" + isVibrate + '\'' +
                ", giftIdentity='" + giftIdentity + '\'' +
                ", pic='" + pic + '\'' +
                ", level=" + level +
                ", rand_pic='" + rand_pic + '\'' +
                ", rand_pics=" + rand_pics +
                ", privilege=" + privilege +
                ", isWorldGift=" + isWorldGift +
                ", worldIcon='" + worldIcon + '\'' +
                ", worldDesc='" + worldDesc + '\'' +
                ", is_new=" + is_new +
                ", preview='" + preview + '\'' +
                ", tagImage='" + tagImage + '\'' +
                ", isBingRepeat='" + isBingRepeat + '\'' +
                ", is_guard='" + is_guard + '\'' +
                ", guard_life='" + guard_life + '\'' +
                ", guard_preview='" + guard_preview + '\'' +
                ", activity_gift='" + activity_gift + '\'' +
                ", click_toast='" + click_toast + '\'' +
                ", activity_skip_toast='" + activity_skip_toast + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * any added, removed or reordered field must change both methods together, or every later
     * value is read into the wrong field.
     */
    public GiftPropertyAndroid(Parcel in) {
        desc = in.readString();
        desctop = in.readString();
        screenshottime = in.readString();
        graffitiGift = in.readInt();
        effectPngGift = in.readInt();
        effectWebmGift = in.readInt();
        effect3DGift = in.readInt();
        repeatGift = in.readInt();
        effectGift = in.readInt();
        faceuGift = in.readInt();
        interactiveGift = in.readInt();
        business_id  = in.readInt();
        ugly_time  = in.readInt();
        isVibrate = in.readString();
        giftIdentity = in.readString();
        pic = in.readString();
        faceuRepeatNum = in.readString();
        level = in.readInt();
        rand_pic = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // survives the round trip.
        rand_pics = in.createStringArrayList();
        privilege = in.readInt();
        isWorldGift = in.readInt();
        worldIcon = in.readString();
        worldHeadIcon = in.readString();
        worldBackground = in.readString();
        worldTitle = in.readString();
        worldDuration = in.readString();
        worldDesc = in.readString();
        is_new = in.readInt();
        isBingRepeat = in.readInt();
        // Each nested model is read with its own class's loader, and a null written by
        // writeParcelable comes back as null.
        preview = in.readParcelable(GiftEffectModel.class.getClassLoader());
        effect = in.readParcelable(GiftPropertyEffect.class.getClassLoader());
        effectWebm = in.readParcelable(GiftPropertyEffect.class.getClassLoader());
        tagImage = in.readString();
        ktvGift = in.readInt();
        is_guard = in.readInt();
        guard_life = in.readInt();
        guard_preview = in.readParcelable(GiftEffectModel.class.getClassLoader());
        activity_gift = in.readString();
        click_toast = in.readString();
        activity_skip_toast = in.readString();
        buff_type = in.readString();
        buff_ratio = in.readFloat();
        buff_time = in.readInt();
        repeat_gift_num = in.readInt();
        repeat_gift_name = in.readString();
        // Rebuilds each element with GiftRepeatPag.CREATOR; it must stay the last read to match
        // writeTypedList at the end of writeToParcel.
        repeatPag = in.createTypedArrayList(GiftRepeatPag.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(desctop);
        dest.writeString(screenshottime);
        dest.writeInt(graffitiGift);
        dest.writeInt(effectPngGift);
        dest.writeInt(effectWebmGift);
        dest.writeInt(effect3DGift);
        dest.writeInt(repeatGift);
        dest.writeInt(effectGift);
        dest.writeInt(faceuGift);
        dest.writeInt(interactiveGift);
        dest.writeInt(business_id);
        dest.writeInt(ugly_time);
        dest.writeString(isVibrate);
        dest.writeString(giftIdentity);
        dest.writeString(pic);
        dest.writeString(faceuRepeatNum);
        dest.writeInt(level);
        dest.writeString(rand_pic);
        dest.writeStringList(rand_pics);
        dest.writeInt(privilege);
        dest.writeInt(isWorldGift);
        dest.writeString(worldIcon);
        dest.writeString(worldHeadIcon);
        dest.writeString(worldBackground);
        dest.writeString(worldTitle);
        dest.writeString(worldDuration);
        dest.writeString(worldDesc);
        dest.writeInt(is_new);
        dest.writeInt(isBingRepeat);
        dest.writeParcelable(preview, flags);
        dest.writeParcelable(effect, flags);
        dest.writeParcelable(effectWebm, flags);
        dest.writeString(tagImage);
        dest.writeInt(ktvGift);
        dest.writeInt(is_guard);
        dest.writeInt(guard_life);
        dest.writeParcelable(guard_preview, flags);
        dest.writeString(activity_gift);
        dest.writeString(click_toast);
        dest.writeString(activity_skip_toast);
        dest.writeString(buff_type);
        dest.writeFloat(buff_ratio);
        dest.writeInt(buff_time);
        dest.writeInt(repeat_gift_num);
        dest.writeString(repeat_gift_name);
        dest.writeTypedList(repeatPag);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<GiftPropertyAndroid> CREATOR = new Creator<GiftPropertyAndroid>() {
        @Override
        public GiftPropertyAndroid createFromParcel(Parcel in) {
            return new GiftPropertyAndroid(in);
        }

        @Override
        public GiftPropertyAndroid[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new GiftPropertyAndroid[size];
        }
    };
}
