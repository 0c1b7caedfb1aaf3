/*
 * Describes one gift's display and behaviour settings, mostly as public int switches, strings and
 * GiftEffectModel effects, and carries them between Android components as a Parcelable. The parcel
 * constructor and writeToParcel handle the fields in one fixed order, with nested GiftEffectModel,
 * GiftPropertyDescription and GiftRepeatPag values passed as parcelables or lists. The is...
 * helpers turn int switches and string markers into booleans, most treating only the value 1 as
 * on. toJSON exports a chosen subset as a JSONObject, and toPropertyBean copies values into a
 * GiftPropertyBean with a nested GiftPropertyAndroid.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.comment.GiftPropertyAndroid;
import com.bralefen.bean.comment.GiftPropertyBean;
import com.bralefen.bean.comment.GiftRepeatPag;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPropertyModel implements Parcelable {

    /**
     * Defaults to 30 when the no-argument constructor is used; the parcel constructor replaces it
     * with whatever value was written.
     */
    public int vote_freeze_seconds = 30;
    public long vote_score;
    public String desc;
    public String desctop;
    public String packname;
    public String screenshottime;
    public String gPGiftId;
    public int graffitiGift;
    public int effectPngGift;//特效大礼物
    public int effectWebmGift;// 视频特效 1为开启
    public int effect3DGift; // 3d 特效 1为开启
    public int no_buff;//0为开启， 1为关闭
    public int repeatGift;//连击礼物
    public int effectGift; //动画特效大礼物
    public int faceuGift; //faceu礼物
    public int interactiveGift; //礼物互动
    /**
     * A String, unlike the int switches around it, and copied unchanged by toJSON and
     * toPropertyBean; no helper here turns it into a boolean.
     */
    public String isVibrate;
    public String giftIdentity;
    public String pic;
    public String faceuRepeatNum;// faceu 礼物播放次数

    public int level;// 设置礼物等级
    public String buff_type;// buff_type 为权益类型
    public float buff_ratio;// buff_ratio 表示buff的数值
    public int buff_time;// buff_time为buff的时效

    public String level_icon;//等级图标
    public String descexp;// 经验描述

    public int privilege; // 特权礼物，传1
    public int isWorldGift; // 是否是全区礼物
    public String worldIcon;
    public String worldDesc;

    public int is_new;//是否是新人礼物
    public int isBingRepeat;// 是否是连击礼物
    public GiftEffectModel preview;//效果预览
    public String tagImage;
    public int ktvGift; // 是否是ktv礼物
    public int is_guard;
    public int guard_life;
    public GiftEffectModel guard_preview;
    public String activity_gift; //活动id
    /** 用户点击礼物时的提示 */
    public String click_toast;
    public String activity_skip_toast; //活动过期提示
    public String not_support_toast; //版本不支持
    public int coolingTime; //连击间隔
    public String coolingToast;
    /**
     * Both effect lists travel with writeTypedList and come back through createTypedArrayList with
     * GiftEffectModel.CREATOR, so their elements must be GiftEffectModel.
     */
    public List<GiftEffectModel> effect;
    public List<GiftEffectModel> effectWebm;
    public int gift_tips; // 用来标志礼物价格tips 1为显示
    public boolean isYearGift; //年货节的礼物

    public long free_num;   //总赠送数量
    private String anchor_privilege;   //为"1"时限制可接收礼物的主播等级
    private int anchor_max_level;   //允许发送给等级小于这个值的主播
    private String calc_welfare_number;   //是否计算福利数量，"1"为计算
    public String astro;

    /**
     * Starts at -1 rather than Java's 0 for an int, so a model built with the no-argument
     * constructor has a noble id that differs from a parcelled zero.
     */
    public int noble_id = -1;//贵族id

    public int is_club;  // 是否是club的礼物
    public int club_member_level;//club等级
    public float club_score_rate;  // 积分加成比率

    public int business_id; //业务礼物  1：luckyBagGift；2：titleGift；4：unPenaltyGift

    public String gift_desc; //业务礼物间的区分字段

    /**
     * Set by the parcel constructor or by direct assignment; neither toJSON nor toPropertyBean
     * reads it.
     */
    public GiftPropertyDescription description;

    public int smallGift;        // 1是2否, 是否是小礼物
    public int effectGiftRepeat;        // 1是2否, 是否是连击的U3D特效
    public GiftEffectModel buff_effect; // 主播buff 特效

    /**
     * Leaves every field at its Java default apart from the two with initialisers,
     * vote_freeze_seconds at 30 and noble_id at -1.
     */
    public GiftPropertyModel() {
    }

    /**
     * Builds JSON from a subset of the fields. A null preview or guard_preview leaves its key out.
     * When a JSONException is caught it is printed, and the partly filled object is still returned.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            // String fields that are null drop out of the object, because JSONObject.put removes
            // the key for a null value; the int fields are always written.
            object.put("screenshottime", screenshottime);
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
            // guard_preview is written under the key "guard_gif", so readers of this JSON must
            // look for that name, not guard_preview.
            object.put("guard_gif", guard_preview == null ? null : guard_preview.toJson());
            object.put("activity_gift", activity_gift);
            object.put("click_toast", click_toast);
            object.put("activity_skip_toast", activity_skip_toast);
            object.put("gift_tips", gift_tips);
            object.put("buff_type", buff_type);
            // buff_ratio is widened to double for put; a NaN or infinite value makes put throw
            // JSONException, which skips buff_time and no_buff and lands in the catch.
            object.put("buff_ratio", buff_ratio);
            object.put("buff_time", buff_time);
            object.put("no_buff", no_buff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Travels with writeList and readArrayList, which tag each element with its type and rebuild
     * the list as an ArrayList; isPagGift looks only at the first element.
     */
    public List<GiftRepeatPag> repeatPag;

    /**
     * Reads each value in exactly the order writeToParcel wrote it; a Parcel carries no field
     * names, so one missing or mistyped read shifts every value after it. Example: reading an int
     * where a String was written would misplace desc, desctop and everything that follows.
     */
    public GiftPropertyModel(Parcel in) {
        vote_freeze_seconds = in.readInt();
        vote_score = in.readLong();
        desc = in.readString();
        desctop = in.readString();
        packname = in.readString();
        screenshottime = in.readString();
        gPGiftId= in.readString();
        graffitiGift= in.readInt();
        effectPngGift = in.readInt();
        effectWebmGift = in.readInt();
        effect3DGift = in.readInt();
        no_buff = in.readInt();
        repeatGift = in.readInt();
        effectGift = in.readInt();
        faceuGift = in.readInt();
        interactiveGift = in.readInt();
        isVibrate = in.readString();
        giftIdentity = in.readString();
        pic = in.readString();
        faceuRepeatNum = in.readString();
        level = in.readInt();
        buff_type = in.readString();
        buff_ratio = in.readFloat();
        buff_time = in.readInt();
        level_icon = in.readString();
        descexp = in.readString();
        privilege = in.readInt();
        isWorldGift = in.readInt();
        worldIcon = in.readString();
        worldDesc = in.readString();
        is_new = in.readInt();
        isBingRepeat = in.readInt();
        // writeParcelable records a null marker for a missing preview, so readParcelable gives
        // null back and callers must allow for it.
        preview = in.readParcelable(GiftEffectModel.class.getClassLoader());
        tagImage = in.readString();
        ktvGift = in.readInt();
        is_guard = in.readInt();
        guard_life = in.readInt();
        guard_preview = in.readParcelable(GiftEffectModel.class.getClassLoader());
        activity_gift = in.readString();
        click_toast = in.readString();
        activity_skip_toast = in.readString();
        not_support_toast = in.readString();
        coolingTime = in.readInt();
        coolingToast = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so effect and
        // effectWebm may be null after unparcelling rather than empty.
        effect = in.createTypedArrayList(GiftEffectModel.CREATOR);
        effectWebm = in.createTypedArrayList(GiftEffectModel.CREATOR);
        gift_tips = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isYearGift = in.readByte() != 0;
        free_num = in.readLong();
        anchor_privilege = in.readString();
        anchor_max_level = in.readInt();
        calc_welfare_number = in.readString();
        astro = in.readString();
        noble_id = in.readInt();
        is_club = in.readInt();
        club_member_level = in.readInt();
        club_score_rate = in.readFloat();
        business_id = in.readInt();
        gift_desc = in.readString();
        description = in.readParcelable(GiftPropertyModel.class.getClassLoader());
        // readArrayList returns null when writeList was given null, so repeatPag can come back
        // null; isPagGift checks for that.
        repeatPag = in.readArrayList(GiftRepeatPag.class.getClassLoader());
        smallGift = in.readInt();
        effectGiftRepeat = in.readInt();
        buff_effect = in.readParcelable(GiftEffectModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the parcel constructor field by field. buff_effect is written last,
     * so a field added after it needs a matching read at the end of the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(vote_freeze_seconds);
        parcel.writeLong(vote_score);
        parcel.writeString(desc);
        parcel.writeString(desctop);
        parcel.writeString(packname);
        parcel.writeString(screenshottime);
        parcel.writeString(gPGiftId);
        parcel.writeInt(graffitiGift);
        parcel.writeInt(effectPngGift);
        parcel.writeInt(effectWebmGift);
        parcel.writeInt(effect3DGift);
        parcel.writeInt(no_buff);
        parcel.writeInt(repeatGift);
        parcel.writeInt(effectGift);
        parcel.writeInt(faceuGift);
        parcel.writeInt(interactiveGift);
        parcel.writeString(isVibrate);
        parcel.writeString(giftIdentity);
        parcel.writeString(pic);
        parcel.writeString(faceuRepeatNum);
        parcel.writeInt(level);
        parcel.writeString(buff_type);
        parcel.writeFloat(buff_ratio);
        parcel.writeInt(buff_time);
        parcel.writeString(level_icon);
        parcel.writeString(descexp);
        parcel.writeInt(privilege);
        parcel.writeInt(isWorldGift);
        parcel.writeString(worldIcon);
        parcel.writeString(worldDesc);
        parcel.writeInt(is_new);
        parcel.writeInt(isBingRepeat);
        // writeParcelable puts the class name before the data, which lets readParcelable find the
        // class again through the loader it is given.
        parcel.writeParcelable(preview, i);
        parcel.writeString(tagImage);
        parcel.writeInt(ktvGift);
        parcel.writeInt(is_guard);
        parcel.writeInt(guard_life);
        parcel.writeParcelable(guard_preview, i);
        parcel.writeString(activity_gift);
        parcel.writeString(click_toast);
        parcel.writeString(activity_skip_toast);
        parcel.writeString(not_support_toast);
        parcel.writeInt(coolingTime);
        parcel.writeString(coolingToast);
        // writeTypedList writes no per-element class names, so the reading side has to supply
        // GiftEffectModel.CREATOR itself, as the constructor does.
        parcel.writeTypedList(effect);
        parcel.writeTypedList(effectWebm);
        parcel.writeInt(gift_tips);
        // The boolean goes out as a single byte, 1 or 0, to match the != 0 test on the reading
        // side.
        parcel.writeByte((byte) (isYearGift ? 1 : 0));
        parcel.writeLong(free_num);
        parcel.writeString(anchor_privilege);
        parcel.writeInt(anchor_max_level);
        parcel.writeString(calc_welfare_number);
        parcel.writeString(astro);
        parcel.writeInt(noble_id);
        parcel.writeInt(is_club);
        parcel.writeInt(club_member_level);
        parcel.writeFloat(club_score_rate);
        parcel.writeInt(business_id);
        parcel.writeString(gift_desc);
        // A null description is written as a null marker and read back as null.
        parcel.writeParcelable(description, i);
        // writeList passes each element through Parcel.writeValue, which throws at runtime for
        // element types it cannot write.
        parcel.writeList(repeatPag);
        parcel.writeInt(smallGift);
        parcel.writeInt(effectGiftRepeat);
        parcel.writeParcelable(buff_effect, i);
    }

    public String getClickToast() {
        return this.click_toast;
    }

    public String getActivityId() {
        return activity_gift;
    }

    public String getActivitySkipToast() {
        return activity_skip_toast;
    }
    public String getNotSupportToast() {
        return not_support_toast;
    }

    /**
     * Like most switch checks below, only the exact value 1 counts as on; 0, 2 or any other number
     * reads as off.
     */
    public boolean isKTVGift(){
        return this.ktvGift == 1;
    }

    public String getTag(){
        return this.tagImage;
    }

    /** 是否是连击礼物 */
    public boolean isBingRepeat(){
        return this.isBingRepeat == 1;
    }
    /**是否是3d礼物*/
    public boolean is3DGift(){
        return effect3DGift == 1;
    }
    /**是否是png效果礼物*/
    public boolean isPngGift(){
        return effectPngGift == 1;
    }
    /**是否是涂鸦礼物*/
    public boolean isTuyaGift(){
        // graffitiGift counts here but plays no part in isEffectGift.
        return graffitiGift == 1;
    }

    /**是否是webm效果礼物*/
    public boolean isWebmGift(){
        return effectWebmGift == 1;
    }

    /**判断是否是效果礼物*/
    public boolean isEffectGift(){
        // True as soon as any one of the five effect switches equals 1; graffitiGift, repeatGift
        // and interactiveGift take no part. Example: effectPngGift 0 with faceuGift 1 gives true.
        return effectPngGift == 1 || effectGift == 1 || faceuGift == 1 || effectWebmGift == 1 || effect3DGift == 1;
    }
    /**是否是faceu*/
    public boolean isFaceU(){
        return faceuGift == 1;
    }
    /** 礼物互动*/
    public boolean isInteractive() {
        return this.interactiveGift == 1;
    }

    public boolean isNewGift() {
        return is_new == 1;
    }

    /**是否是贵族礼物*/
    public boolean isPrivilegeGift(){
        return privilege == 1;
    }

    /**是否是全区礼物*/
    public boolean isWorldGift() {
        return isWorldGift == 1;
    }

    /**是否是守护礼物*/
    public boolean isGuard() {
        return is_guard == 1;
    }

    /** 活动礼物 */
    public boolean isActivityGift() {
        // TextUtils.isEmpty treats null and an empty string alike, so any non-empty activity_gift,
        // even one holding only spaces, makes this true.
        return !TextUtils.isEmpty(activity_gift);
    }

    /** 是否显示需要充值 */
    public boolean isShowGiftTips(){
        return this.gift_tips == 1;
    }
    public String getCoolingToast(){
        return coolingToast;
    }

    /**
     * 是否是pag礼物
     * */
    public boolean isPagGift() {
        // The && order makes get(0) run only on a non-null, non-empty list; TextUtils.equals is
        // null-safe and case-sensitive, so a null ext or "PAG" gives false.
        return repeatPag != null && !repeatPag.isEmpty() && TextUtils.equals(repeatPag.get(0).ext, "pag");
    }

    public boolean isCalcWelfareNumber() {
        // Only the exact string "1" gives true; TextUtils.equals returns false for null instead of
        // throwing.
        return TextUtils.equals(calc_welfare_number, "1");
    }

    /**
     * Every level is allowed unless anchor_privilege is exactly "1"; then level must be strictly
     * below anchor_max_level. Example: with anchor_max_level 10, level 9 passes and level 10
     * fails; if anchor_max_level is still 0, no non-negative level passes.
     */
    public boolean isWelfareAllowAuchorLevel(int level) {
        boolean val = true;
        if (TextUtils.equals(anchor_privilege, "1")) {
            val = level < anchor_max_level;
        }
        return val;
    }

    public boolean isClubGift() {
        return this.is_club == 1;
    }

    /**
     * business_id is tested by equality, so a combined value such as 3 matches none of
     * isLuckyBagGift, isTitleGift or isUnPenaltyGift.
     */
    public boolean isLuckyBagGift() {
        return this.business_id == 1;
    }

    public boolean isTitleGift() {
        return this.business_id == 2;
    }

    public boolean isUnPenaltyGift() {
        return this.business_id == 4;
    }

    @Override
    public String toString() {
        // Builds the string by concatenation, so nested preview, guard_preview and effect appear
        // through their own toString output and null fields print as null.
        return "GiftPropertyModel{" +
                "vote_freeze_seconds=" + vote_freeze_seconds +
                ", vote_score=" + vote_score +
                ", desc='" + desc + '\'' +
                ", desctop='" + desctop + '\'' +
                ", packname='" + packname + '\'' +
                ", screenshottime='" + screenshottime + '\'' +
                ", gPGiftId='" + gPGiftId + '\'' +
                ", graffitiGift=" + graffitiGift +
                ", effectPngGift=" + effectPngGift +
                ", effectWebmGift=" + effectWebmGift +
                ", effect3DGift=" + effect3DGift +
                ", no_buff=" + no_buff +
                ", repeatGift=" + repeatGift +
                ", effectGift=" + effectGift +
                ", faceuGift=" + faceuGift +
                ", interactiveGift=" + interactiveGift +
                ", isVibrate='" + isVibrate + '\'' +
                ", giftIdentity='" + giftIdentity + '\'' +
                ", pic='" + pic + '\'' +
                ", faceuRepeatNum='" + faceuRepeatNum + '\'' +
                ", level=" + level +
                ", buff_type='" + buff_type + '\'' +
                ", buff_ratio=" + buff_ratio +
                ", buff_time=" + buff_time +
                ", level_icon='" + level_icon + '\'' +
                ", descexp='" + descexp + '\'' +
                ", privilege=" + privilege +
                ", isWorldGift=" + isWorldGift +
                ", worldIcon='" + worldIcon + '\'' +
                ", worldDesc='" + worldDesc + '\'' +
                ", is_new=" + is_new +
                ", isBingRepeat=" + isBingRepeat +
                ", preview=" + preview +
                ", tagImage='" + tagImage + '\'' +
                ", ktvGift=" + ktvGift +
                ", is_guard=" + is_guard +
                ", guard_life=" + guard_life +
                ", guard_preview=" + guard_preview +
                ", activity_gift='" + activity_gift + '\'' +
                ", click_toast='" + click_toast + '\'' +
                ", activity_skip_toast='" + activity_skip_toast + '\'' +
                ", not_support_toast='" + not_support_toast + '\'' +
                ", coolingTime=" + coolingTime +
                ", coolingToast='" + coolingToast + '\'' +
                ", effect=" + effect +
                ", gift_tips=" + gift_tips +
                ", isYearGift=" + isYearGift +
                ", free_num=" + free_num +
                ", anchor_privilege='" + anchor_privilege + '\'' +
                ", anchor_max_level=" + anchor_max_level +
                ", calc_welfare_number='" + calc_welfare_number + '\'' +
                ", astro='" + astro + '\'' +
                ", noble_id=" + noble_id +
                ", is_club=" + is_club +
                ", club_member_level=" + club_member_level +
                ", club_score_rate=" + club_score_rate +
                ", business_id=" + business_id +
                ", gift_desc='" + gift_desc + '\'' +
                '}';
    }

    /**
     * Parcel.readParcelable looks up this public static CREATOR field to rebuild instances written
     * with writeParcelable, so its name and modifiers must stay as they are.
     */
    public static final Creator<GiftPropertyModel> CREATOR = new Creator<GiftPropertyModel>() {
        @Override
        public GiftPropertyModel createFromParcel(Parcel parcel) {
            return new GiftPropertyModel(parcel);
        }

        @Override
        public GiftPropertyModel[] newArray(int size) {
            return new GiftPropertyModel[size];
        }
    };

    /**
     * 转换为旧的GiftPropertyBean
     * */
    public GiftPropertyBean toPropertyBean() {
        // Fills a new GiftPropertyBean and a new GiftPropertyAndroid on its property_android
        // field; values such as desc, desctop, level and privilege go to both objects.
        GiftPropertyBean giftPropertyBean = new GiftPropertyBean();
        giftPropertyBean.repeatGift = this.repeatGift;
        giftPropertyBean.effectGift = this.effectGift;
        giftPropertyBean.effectPngGift = this.effectPngGift;//1或0
        giftPropertyBean.isYearGift = this.isYearGift;
        giftPropertyBean.desctop = this.desctop;
        giftPropertyBean.packname = this.packname;
        giftPropertyBean.level = this.level;
        giftPropertyBean.privilege = this.privilege;
        giftPropertyBean.level_icon = this.level_icon;
        giftPropertyBean.desc = this.desc;
        giftPropertyBean.descexp = this.descexp;

        GiftPropertyAndroid giftPropertyAndroid = new GiftPropertyAndroid();
        // Attached before it is filled; the bean holds the same reference, so the assignments
        // below still reach it.
        giftPropertyBean.property_android = giftPropertyAndroid;

        giftPropertyAndroid.desc = this.desc;
        giftPropertyAndroid.desctop = this.desctop;
        giftPropertyAndroid.screenshottime = this.screenshottime;
        giftPropertyAndroid.graffitiGift = this.graffitiGift;
        giftPropertyAndroid.effectGift = this.effectGift;
        giftPropertyAndroid.effectPngGift = this.effectPngGift;//1或0
        giftPropertyAndroid.effectWebmGift = this.effectWebmGift;
        giftPropertyAndroid.effect3DGift = this.effect3DGift;
        giftPropertyAndroid.faceuGift = this.faceuGift;
        giftPropertyAndroid.interactiveGift = this.interactiveGift;
        giftPropertyAndroid.faceuRepeatNum = this.faceuRepeatNum;
        giftPropertyAndroid.isVibrate = this.isVibrate;
        giftPropertyAndroid.giftIdentity = this.giftIdentity;
        giftPropertyAndroid.pic = this.pic;
        giftPropertyAndroid.level = this.level;
        giftPropertyAndroid.privilege = this.privilege;

        giftPropertyAndroid.worldDesc = this.worldDesc;
        giftPropertyAndroid.worldIcon = this.worldIcon;
        giftPropertyAndroid.isWorldGift = this.isWorldGift;

        giftPropertyAndroid.is_new = this.is_new;
        giftPropertyAndroid.isBingRepeat = this.isBingRepeat;
        // preview and guard_preview are shared by reference, so the returned objects and this
        // model point at the same GiftEffectModel instances.
        giftPropertyAndroid.preview = this.preview;
        giftPropertyAndroid.tagImage = this.tagImage;
        giftPropertyAndroid.ktvGift = this.ktvGift;
        giftPropertyAndroid.is_guard = this.is_guard;
        giftPropertyAndroid.guard_life = this.guard_life;
        giftPropertyAndroid.guard_preview = this.guard_preview;

        giftPropertyAndroid.activity_gift = this.activity_gift;
        giftPropertyAndroid.click_toast = this.click_toast;
        giftPropertyAndroid.activity_skip_toast = this.activity_skip_toast;
        // From here the tips and buff values go onto the outer bean, not onto giftPropertyAndroid.
        giftPropertyBean.gift_tips = this.gift_tips;
        giftPropertyBean.buff_ratio = this.buff_ratio;
        giftPropertyBean.buff_time = this.buff_time;
        giftPropertyBean.buff_type = this.buff_type;
        giftPropertyBean.no_buff = this.no_buff;
        // Each call returns a fresh bean, so later changes to its scalar fields do not flow back
        // into this model, while the shared preview objects stay the same instances.
        return giftPropertyBean;
    }

}
