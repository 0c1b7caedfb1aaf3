/*
 * Converts JSON objects from chat and live-room messages into app beans, and keeps a process-wide
 * map from a live-room slug to that room's anchor. Gift parsing nests: parseGiftBean reads the
 * outer gift and hands its "property" object to parseGiftProperty, which hands "property_android"
 * to parseGiftAndroidProperty, while custom repeat effects go through parseEffectModel. Scalar
 * fields use the org.json opt getters, so a missing key yields 0, false, NaN or an empty string
 * instead of an error, and nested beans built here stay null when their key is absent. The anchor
 * map only answers for slugs stored by joinLiveCache and keeps each entry until removeLiveCache
 * drops it.
 */
package com.bralefen.bean.chat;

import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.ClubBean;
import com.bralefen.bean.MedalBean;
import com.bralefen.bean.NobleBean;
import com.bralefen.bean.RedPacketInfo;
import com.bralefen.bean.VerifiedBean;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftInteractiveInfo;
import com.bralefen.bean.comment.GiftPropertyAndroid;
import com.bralefen.bean.comment.GiftPropertyBean;
import com.bralefen.bean.comment.GiftPropertyEffect;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.bean.comment.GiftRepeatPag;
import com.bralefen.bean.comment.GiftRepeatStyleInfo;
import com.bralefen.bean.equipments.EquipmentsBean;
import com.bralefen.bean.equipments.activity.ActivityBean;
import com.bralefen.bean.equipments.activity.ActivityItemBean;
import com.bralefen.bean.wallet.RedBean;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.focuslottery.bean.LotteryBean;
import com.bralefen.focuslottery.bean.LotteryGiftBean;
import com.bralefen.gift.notice.announcement.LiveAnnouncement;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatJsonUtils {

    /**
     * Static, so one map is shared by every caller in the process; it is keyed by the slug passed
     * to joinLiveCache, and a later put for the same slug replaces the earlier anchor.
     */
    private static Map<String, AuchorBean> stepLiveAuchorMap = new HashMap<String, AuchorBean>();

    /**
     * Returns null when no anchor has been cached for this slug, including after removeLiveCache.
     */
    public static AuchorBean getLiveAuchor(String stepslug) {
        return stepLiveAuchorMap.get(stepslug);
    }

    public static String getLiveAuchorUid(String stepslug) {
        // Falls back to an empty string when the slug has no cached anchor, so an unknown room
        // gives "" rather than null.
        String auchor = "";
        AuchorBean auchorBean = stepLiveAuchorMap.get(stepslug);
        if (auchorBean != null) {
            auchor = auchorBean.getUid();
        }
        return auchor;
    }

    /**
     * Reads the nested "info" object; the argument itself must be non-null because it is
     * dereferenced before any check, and null is returned when "info" is missing or not an object.
     */
    public static LotteryBean getLottery(JSONObject jsonObject) {
        LotteryBean lotteryBean = null;
        JSONObject jo = jsonObject.optJSONObject("info");
        if (jo != null) {
            lotteryBean = new LotteryBean();
            // The list is created even for an empty array, so an empty list means the key was
            // present and null means it was absent; each element goes through optString, so a
            // number such as 5 becomes "5".
            JSONArray ja = jo.optJSONArray("conditions");
            if (ja != null) {
                lotteryBean.conditions = new ArrayList<String>();
                for (int i = 0; i < ja.length(); i++) {
                    lotteryBean.conditions.add(ja.optString(i));
                }
            }
            // Missing keys fall back to opt defaults: "" for the strings and 0 for the counts and
            // status, so a payload without "countdown" yields countdown 0.
            lotteryBean.id = jo.optString("id");
            lotteryBean.fans_price = jo.optLong("fans_price");
            lotteryBean.countdown = jo.optLong("countdown");
            lotteryBean.liveid = jo.optString("liveid");
            lotteryBean.name = jo.optString("name");
            lotteryBean.lottery_time = jo.optLong("lottery_time");
            lotteryBean.nper = jo.optLong("nper");
            lotteryBean.num = jo.optLong("num");
            lotteryBean.status = jo.optInt("status");
            lotteryBean.instruction = jo.optString("instruction");
            // gift stays null unless "gift" is a JSON object; only its id, name and integer price
            // are read.
            JSONObject jsonObjectGift = jo.optJSONObject("gift");
            if (jsonObjectGift != null) {
                lotteryBean.gift = new LotteryGiftBean();
                lotteryBean.gift.gift_id = jsonObjectGift.optString("gift_id");
                lotteryBean.gift.gift_name = jsonObjectGift.optString("gift_name");
                lotteryBean.gift.gift_price = jsonObjectGift.optInt("gift_price");
            }
        }

        return lotteryBean;
    }

    public static boolean isLiveAuchor(String steplug, String uid) {
        boolean isLiveAuchor = false;
        AuchorBean auchorBean = stepLiveAuchorMap.get(steplug);
        // Matches only when a cached anchor exists for the slug and its uid equals the given one;
        // TextUtils.equals compares by content and treats two nulls as equal.
        if (auchorBean != null && TextUtils.equals(auchorBean.getUid(), uid)) {
            isLiveAuchor = true;
        }
        return isLiveAuchor;
    }

    public static void joinLiveCache(String stepslug, AuchorBean auchor) {
        // Stores or replaces the anchor for a slug; this entry is what getLiveAuchor,
        // getLiveAuchorUid and isLiveAuchor read until removeLiveCache.
        stepLiveAuchorMap.put(stepslug, auchor);
    }

    /**
     * Returns null for a null object; a JSONException comes from getJSONObject when a "medal"
     * element is not a JSON object, and it aborts the whole parse.
     */
    public static AuchorBean parseAuchorBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        AuchorBean bean = new AuchorBean();
        // "userid" takes priority and "uid" is read only when "userid" is missing or empty, so
        // {"uid":"42"} yields "42" while {"userid":"7","uid":"42"} yields "7".
        bean.uid = jsonObject.optString("userid");
        if (TextUtils.isEmpty(bean.uid)) {
            bean.uid = jsonObject.optString("uid");
        }
        // display_id is built only when the key holds a JSON object; a plain string value leaves
        // the field unset.
        if (jsonObject.optJSONObject("display_id") != null) {
            JSONObject displayObject = jsonObject.optJSONObject("display_id");
            AuchorBean.DisplayBean displayBean = new AuchorBean.DisplayBean();
            displayBean.display_id = displayObject.optString("display_id");
            displayBean.icon = displayObject.optString("icon");
            bean.display_id = displayBean;
        }

        // Same fallback pattern as the uid: a non-empty "nicknames" wins over "nickname".
        String nickname = jsonObject.optString("nicknames");
        if (TextUtils.isEmpty(nickname)) {
            bean.nickname = jsonObject.optString("nickname");
        } else {
            bean.nickname = nickname;
        }
        bean.avatar = jsonObject.optString("avatar");
        bean.exp = jsonObject.optLong("exp");
        bean.level = jsonObject.optInt("level");
        bean.getLiveBeanCount = jsonObject.optLong("getLiveBeanCount");
        bean.name = jsonObject.optString("name");
        bean.newbiew = jsonObject.optBoolean("newbiew");
        bean.distance = jsonObject.optString("distance");
        bean.isNewNoble = jsonObject.optBoolean("is_new_noble", false);
        bean.authorlevel = jsonObject.optInt("authorlevel");
        bean.charmlevel = jsonObject.optInt("charmlevel");
        bean.charmexp = jsonObject.optInt("charmexp");
        bean.role_icon = jsonObject.optString("role_icon");
        bean.designation_card = jsonObject.optString("designation_card");
        bean.seat_box = jsonObject.optString("seat_box");//麦序下麦按钮（状态）
        bean.dynamic_seat_box = jsonObject.optString("dynamic_seat_box");//麦序昵称发光效果


        // uids of 18 or more characters mark guest users
        if (bean.uid != null && bean.uid.length() >= 18) {
            // A 17-character uid leaves the flag untouched; the check runs after the
            // "userid"/"uid" fallback, so it applies to whichever key supplied the uid.
            bean.isYouke = true;
        }

        bean.verified = jsonObject.optBoolean("verified");
        JSONObject jsonobjectverify = jsonObject.optJSONObject("verifiedinfo");
        if (jsonobjectverify != null) {
            bean.verifiedinfo = new VerifiedBean();
            bean.verifiedinfo.type = jsonobjectverify.optInt("type");
            bean.verifiedinfo.realname = jsonobjectverify.optString("realname");
            bean.verifiedinfo.credentials = jsonobjectverify.optString("credentials");
            bean.verifiedinfo.official = jsonobjectverify.optBoolean("official");
        }

        //json:[{"kind":"livm","medal":"婚戒"}]
        JSONArray jsonArray = jsonObject.optJSONArray("medal");
        // An empty array yields an empty medal list, while a missing key leaves medal unset.
        if (jsonArray != null) {
            bean.medal = new ArrayList<MedalBean>();
            for (int j = 0, size = jsonArray.length(); j < size; j++) {
                JSONObject jsonmedal = jsonArray.getJSONObject(j);
                if (jsonmedal != null) {
                    MedalBean medal = new MedalBean();
                    medal.kind = jsonmedal.optString("kind");
                    medal.medal = jsonmedal.optString("medal");
                    bean.medal.add(medal);
                }
            }
        }

        bean.rank = jsonObject.optLong("rank");
        bean.vehicle_enable = jsonObject.optBoolean("vehicle_enable");
        JSONObject nobleObject = jsonObject.optJSONObject("noble");
        // noble is assigned only when "noble" is a JSON object; otherwise the field keeps the
        // value a new AuchorBean starts with, and club below follows the same rule.
        if (nobleObject != null) {
            NobleBean noble = new NobleBean();
            noble.id = nobleObject.optString("id");
            noble.mystery_id = nobleObject.optString("mystery_id");//隐身服饰的id
            noble.mystery_online = nobleObject.optBoolean("mystery_online");//具有隐身权限
            bean.noble = noble;
        }


        JSONObject clubObject = jsonObject.optJSONObject("club");
        if (clubObject != null) {
            ClubBean club = new ClubBean();
            club.club_id = clubObject.optString("club_id");
            club.club_name = clubObject.optString("club_name");
            club.member_level = clubObject.optInt("member_level");
            bean.club = club;
        }

        // A vehicle arrives as a bare id string; it is wrapped as equipments.activity.mounts with
        // an empty url, and equipments is explicitly set to null when the id is missing or empty.
        String vehicleId = jsonObject.optString("vehicle");
        EquipmentsBean equipments = null;
        if (!TextUtils.isEmpty(vehicleId)) {
            equipments = new EquipmentsBean();
            ActivityBean activity = new ActivityBean();
            ActivityItemBean mounts = new ActivityItemBean();
            mounts.id = vehicleId;
            mounts.url = "";
            activity.mounts = mounts;
            equipments.activity = activity;
        }
        bean.equipments = equipments;
        return bean;
    }

    /**
     * Copies the four effect descriptor fields; used for each object in a custom repeat's "effect"
     * array, and the caller must pass a non-null object.
     */
    private static GiftEffectModel parseEffectModel(JSONObject preview) {
        GiftEffectModel model = new GiftEffectModel();
        model.ver = preview.optString("ver");
        model.ext = preview.optString("ext");
        model.url = preview.optString("url");
        model.md5 = preview.optString("md5");
        return model;
    }

    /**
     * Fills the Android-specific display and effect settings of a gift from the "property_android"
     * object; the only caller checks it for null first.
     */
    private static GiftPropertyAndroid parseGiftAndroidProperty(JSONObject propertyJobject) {
        GiftPropertyAndroid giftPropertyAndroid = new GiftPropertyAndroid();
        giftPropertyAndroid.graffitiGift = propertyJobject.optInt("graffitiGift");//1,支持涂鸦礼物
        giftPropertyAndroid.repeatGift = propertyJobject.optInt("repeatGift");//1,支持连发礼物
        giftPropertyAndroid.faceuGift = propertyJobject.optInt("faceuGift");//1,支持表情特效礼物
        giftPropertyAndroid.faceuRepeatNum = propertyJobject.optString("faceuRepeatNum");//表情礼物数量
        giftPropertyAndroid.effectGift = propertyJobject.optInt("effectGift");//1,支持SVGA礼物
        giftPropertyAndroid.interactiveGift = propertyJobject.optInt("interactiveGift");//1中奖礼物 0普通礼物
        giftPropertyAndroid.business_id = propertyJobject.optInt("business_id");
        giftPropertyAndroid.repeat_gift_num = propertyJobject.optInt("repeat_gift_num");
        giftPropertyAndroid.repeat_gift_name = propertyJobject.optString("repeat_gift_name");
        giftPropertyAndroid.ugly_time = propertyJobject.optInt("ugly_time");

        giftPropertyAndroid.privilege = propertyJobject.optInt("privilege");
        giftPropertyAndroid.effectPngGift = propertyJobject.optInt("effectPngGift");//1 支持礼物播放雪碧图
        giftPropertyAndroid.effectWebmGift = propertyJobject.optInt("effectWebmGift");//1支持礼物播放Webm
        giftPropertyAndroid.effect3DGift = propertyJobject.optInt("effect3DGift");//1支持礼物播放3D模型

        giftPropertyAndroid.rand_pic = propertyJobject.optString("rand_pic");
        giftPropertyAndroid.isWorldGift = propertyJobject.optInt("isWorldGift");
        giftPropertyAndroid.worldDesc = propertyJobject.optString("worldDesc");
        giftPropertyAndroid.worldHeadIcon = propertyJobject.optString("worldHeadIcon");
        giftPropertyAndroid.worldBackground = propertyJobject.optString("worldBackground");
        giftPropertyAndroid.worldIcon = propertyJobject.optString("worldIcon");
        giftPropertyAndroid.worldTitle = propertyJobject.optString("worldTitle");
        giftPropertyAndroid.worldDuration = propertyJobject.optString("worldDuration");
        giftPropertyAndroid.screenshottime = propertyJobject.optString("screenshottime");
        //幸运礼物
        giftPropertyAndroid.buff_type = propertyJobject.optString("buff_type");
        // optDouble returns NaN for a missing or non-numeric "buff_ratio", so the float becomes
        // Float.NaN rather than 0; code comparing buff_ratio must allow for that.
        giftPropertyAndroid.buff_ratio = (float) propertyJobject.optDouble("buff_ratio");
        giftPropertyAndroid.buff_time = propertyJobject.optInt("buff_time");

        JSONArray randPicsArray = propertyJobject.optJSONArray("rand_pics");
        // Unlike the lottery conditions, rand_pics stays null for an empty array as well as a
        // missing one, so an empty list is never stored here.
        if (randPicsArray != null && randPicsArray.length() > 0) {
            giftPropertyAndroid.rand_pics = new ArrayList<>();
            for (int i = 0, size = randPicsArray.length(); i < size; i++) {
                String url = randPicsArray.optString(i);
                giftPropertyAndroid.rand_pics.add(url);
            }
        }


        giftPropertyAndroid.pic = propertyJobject.optString("pic");
        giftPropertyAndroid.desctop = propertyJobject.optString("desctop");
        giftPropertyAndroid.desc = propertyJobject.optString("desc");
        giftPropertyAndroid.level = propertyJobject.optInt("level");
        giftPropertyAndroid.tagImage = propertyJobject.optString("tagImage");


        // optString turns a JSON array value into its JSON text, so the array is reparsed by
        // JSONUtils.parseList as GiftRepeatPag entries; a missing key passes an empty string.
        String repeatPag = propertyJobject.optString("repeatPag");
        List<GiftRepeatPag> giftRepeatPages = JSONUtils.parseList(GiftRepeatPag[].class, repeatPag);
        giftPropertyAndroid.repeatPag = giftRepeatPages;

        //点击礼物提示
        giftPropertyAndroid.click_toast = propertyJobject.optString("click_toast");
        giftPropertyAndroid.activity_gift = propertyJobject.optString("activity_gift");
        giftPropertyAndroid.activity_skip_toast = propertyJobject.optString("activity_skip_toast");
        // preview is parsed inline rather than through parseEffectModel and copies only ver, ext
        // and url, so preview.md5 is not set here; interactiveInfo is read only inside preview.
        JSONObject preview = propertyJobject.optJSONObject("preview");
        if (preview != null) {
            giftPropertyAndroid.preview = new GiftEffectModel();
            giftPropertyAndroid.preview.ver = preview.optString("ver");
            giftPropertyAndroid.preview.ext = preview.optString("ext");
            giftPropertyAndroid.preview.url = preview.optString("url");

            JSONObject jsoninteractiveInfo = preview.optJSONObject("interactiveInfo");
            if (jsoninteractiveInfo != null) {
                giftPropertyAndroid.preview.interactiveInfo = new GiftInteractiveInfo();
                giftPropertyAndroid.preview.interactiveInfo.sn = jsoninteractiveInfo.optString("sn");
                giftPropertyAndroid.preview.interactiveInfo.ts_id = jsoninteractiveInfo.optString("ts_id");
                giftPropertyAndroid.preview.interactiveInfo.hit = jsoninteractiveInfo.optInt("hit");
                giftPropertyAndroid.preview.interactiveInfo.interactiveType = jsoninteractiveInfo.optInt("interactiveType");
                JSONArray prizesArray = jsoninteractiveInfo.optJSONArray("prizes");
                // prizes stays null for an empty array; each entry goes through optInt, so a
                // non-numeric entry adds 0.
                if (prizesArray != null && prizesArray.length() > 0) {
                    giftPropertyAndroid.preview.interactiveInfo.prizes = new ArrayList<>();
                    for (int i = 0, size = prizesArray.length(); i < size; i++) {
                        int prize = prizesArray.optInt(i);
                        giftPropertyAndroid.preview.interactiveInfo.prizes.add(prize);
                    }
                }
            }
        }

        giftPropertyAndroid.is_guard = propertyJobject.optInt("is_guard");
        giftPropertyAndroid.guard_life = propertyJobject.optInt("guard_life");
        // guard_preview is read with the same steps as preview, including the ver/ext/url-only
        // copy and the nested interactiveInfo with its prizes.
        JSONObject guard_preview = propertyJobject.optJSONObject("guard_preview");
        if (guard_preview != null) {
            giftPropertyAndroid.guard_preview = new GiftEffectModel();
            giftPropertyAndroid.guard_preview.ver = guard_preview.optString("ver");
            giftPropertyAndroid.guard_preview.ext = guard_preview.optString("ext");
            giftPropertyAndroid.guard_preview.url = guard_preview.optString("url");

            JSONObject jsoninteractiveInfo = guard_preview.optJSONObject("interactiveInfo");
            if (jsoninteractiveInfo != null) {
                giftPropertyAndroid.guard_preview.interactiveInfo = new GiftInteractiveInfo();
                giftPropertyAndroid.guard_preview.interactiveInfo.sn = jsoninteractiveInfo.optString("sn");
                giftPropertyAndroid.guard_preview.interactiveInfo.ts_id = jsoninteractiveInfo.optString("ts_id");
                giftPropertyAndroid.guard_preview.interactiveInfo.hit = jsoninteractiveInfo.optInt("hit");
                giftPropertyAndroid.guard_preview.interactiveInfo.interactiveType = jsoninteractiveInfo.optInt("interactiveType");
                JSONArray prizesArray = jsoninteractiveInfo.optJSONArray("prizes");
                if (prizesArray != null && prizesArray.length() > 0) {
                    giftPropertyAndroid.guard_preview.interactiveInfo.prizes = new ArrayList<>();
                    for (int i = 0, size = prizesArray.length(); i < size; i++) {
                        int prize = prizesArray.optInt(i);
                        giftPropertyAndroid.guard_preview.interactiveInfo.prizes.add(prize);
                    }
                }
            }
        }

        // effect and effectWebm, unlike the two previews, also copy md5, and are built as
        // GiftPropertyEffect rather than GiftEffectModel.
        JSONObject effect = propertyJobject.optJSONObject("effect");
        if (effect != null) {
            giftPropertyAndroid.effect = new GiftPropertyEffect();
            giftPropertyAndroid.effect.ver = effect.optString("ver");
            giftPropertyAndroid.effect.ext = effect.optString("ext");
            giftPropertyAndroid.effect.url = effect.optString("url");
            giftPropertyAndroid.effect.md5 = effect.optString("md5");
        }
        JSONObject effectWebm = propertyJobject.optJSONObject("effectWebm");
        if (effectWebm != null) {
            giftPropertyAndroid.effectWebm = new GiftPropertyEffect();
            giftPropertyAndroid.effectWebm.ver = effectWebm.optString("ver");
            giftPropertyAndroid.effectWebm.ext = effectWebm.optString("ext");
            giftPropertyAndroid.effectWebm.url = effectWebm.optString("url");
            giftPropertyAndroid.effectWebm.md5 = effectWebm.optString("md5");
        }
        return giftPropertyAndroid;
    }

    /**
     * Returns null for a null object; nested parts are read in order relativeInfo then
     * interactive_info, and each stays null when its key is not a JSON object.
     */
    public static GiftBean parseGiftBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        GiftBean bean = new GiftBean();
        bean.subtype = jsonObject.optInt("subtype");
        bean.giftid = jsonObject.optString("giftid");
        bean.giftname = jsonObject.optString("giftname");
        // amount must be read here, before relativeInfo, because displayTime below is derived from
        // it.
        bean.amount = jsonObject.optInt("amount");
        bean.icon = jsonObject.optString("icon");
        bean.pic = jsonObject.optString("pic");
        bean.content = jsonObject.optString("content");

        JSONObject relativeInfo = jsonObject.optJSONObject("relativeInfo");
        if (relativeInfo != null) {
            bean.relativeInfo = new GiftRelativeInfo();

            // optString passes an empty string when "repeat_style" is absent, as with repeatPag in
            // the Android property parser.
            List<GiftRepeatStyleInfo> repeatStyleInfos = JSONUtils.parseList(GiftRepeatStyleInfo[].class, relativeInfo.optString("repeat_style"));
            bean.relativeInfo.repeat_style = repeatStyleInfos;

            bean.relativeInfo.repeatId = relativeInfo.optString("repeatId");
            bean.relativeInfo.repeatNum = relativeInfo.optInt("repeatNum");
            bean.relativeInfo.sendNum = relativeInfo.optInt("sendNum");
            bean.relativeInfo.ktv = relativeInfo.optInt("ktv");
            bean.relativeInfo.pointArray = relativeInfo.optString("pointArray");
            String sratio = relativeInfo.optString("screenratio");
            // screenratio arrives as a string and is parsed with 1F passed as the fallback to
            // NumberUtils.parseFloat.
            bean.relativeInfo.displayRatio = NumberUtils.parseFloat(sratio, 1F);
            // Derived from the top-level amount read earlier, not from any key inside
            // relativeInfo.
            bean.relativeInfo.displayTime = NumberUtils.getDisplayTime(bean.amount);

            // Hands off to parseGiftProperty, which in turn parses "property_android" when
            // present.
            JSONObject property = relativeInfo.optJSONObject("property");
            if (property != null) {
                bean.relativeInfo.property = parseGiftProperty(property);
            }

            JSONObject customRepeat = relativeInfo.optJSONObject("customRepeat");
            if (customRepeat != null) {
                bean.relativeInfo.customRepeat = new GiftCustomRepeatBean();
                bean.relativeInfo.customRepeat.type = customRepeat.optString("type");
                bean.relativeInfo.customRepeat.title = customRepeat.optString("title");
                bean.relativeInfo.customRepeat.number = customRepeat.optInt("number");
                JSONArray effectArray = customRepeat.optJSONArray("effect");
                // Only entries that are JSON objects are added, so an array of three items with
                // one string yields two models; an empty array leaves effect null.
                if (effectArray != null && effectArray.length() > 0) {
                    bean.relativeInfo.customRepeat.effect = new ArrayList<>();
                    for (int i = 0, size = effectArray.length(); i < size; i++) {
                        JSONObject preview = effectArray.optJSONObject(i);
                        if (preview != null) {
                            GiftEffectModel model = parseEffectModel(preview);
                            bean.relativeInfo.customRepeat.effect.add(model);
                        }
                    }
                }
            }
        }

        // Here the prizes list is created even for an empty array, unlike the prizes under preview
        // and guard_preview, so an empty list and null mean different things for this field.
        JSONObject jsonInteractive = jsonObject.optJSONObject("interactive_info");
        if (jsonInteractive != null) {
            bean.interactive_info = new GiftInteractiveInfo();
            JSONArray prizesArray = jsonInteractive.optJSONArray("prizes");
            if (prizesArray != null) {
                bean.interactive_info.prizes = new ArrayList<>();
                for (int i = 0; i < prizesArray.length(); i++) {
                    bean.interactive_info.prizes.add(prizesArray.optInt(i));
                }
            }

            bean.interactive_info.hit = jsonInteractive.optInt("hit");
            bean.interactive_info.interactiveType = jsonInteractive.optInt("interactiveType");
            bean.interactive_info.sn = jsonInteractive.optString("sn");
            bean.interactive_info.ts_id = jsonInteractive.optString("ts_id");
        }

        return bean;
    }

    /**
     * Reads the platform-neutral gift property fields; the only caller checks for null, and the
     * method ends by delegating "property_android".
     */
    private static GiftPropertyBean parseGiftProperty(JSONObject property) throws JSONException {
        GiftPropertyBean giftPropertyBean = new GiftPropertyBean();
        giftPropertyBean.repeatGift = property.optInt("repeatGift");
        giftPropertyBean.effectGift = property.optInt("effectGift");
        giftPropertyBean.smallGift = property.optInt("smallGift");
        giftPropertyBean.effectWebmGift = property.optInt("effectWebmGift");
        giftPropertyBean.effectGiftRepeat = property.optInt("effectGiftRepeat");
        giftPropertyBean.privilege = property.optInt("privilege");
        giftPropertyBean.effectPngGift = property.optInt("effectPngGift");
        giftPropertyBean.desctop = property.optString("desctop");
        giftPropertyBean.descexp = property.optString("descexp");
        giftPropertyBean.desc = property.optString("desc");
        giftPropertyBean.packname = property.optString("packname");
        giftPropertyBean.level = property.optInt("level");
        giftPropertyBean.level_icon = property.optString("level_icon");
        giftPropertyBean.buff_type = property.optString("buff_type");
        giftPropertyBean.buff_time = property.optInt("buff_time");
        // Same NaN behaviour as the Android buff_ratio: a missing key gives Float.NaN.
        giftPropertyBean.buff_ratio = (float) property.optDouble("buff_ratio");
        // buff_effect reads the same four fields as parseEffectModel, but inline.
        JSONObject buff_effect = property.optJSONObject("buff_effect");
        if (buff_effect != null) {
            giftPropertyBean.buff_effect = new GiftEffectModel();
            giftPropertyBean.buff_effect.ver = buff_effect.optString("ver");
            giftPropertyBean.buff_effect.ext = buff_effect.optString("ext");
            giftPropertyBean.buff_effect.url = buff_effect.optString("url");
            giftPropertyBean.buff_effect.md5 = buff_effect.optString("md5");
        }
        giftPropertyBean.business_id = property.optInt("business_id");
        giftPropertyBean.repeat_gift_num = property.optInt("repeat_gift_num");
        giftPropertyBean.repeat_gift_name = property.optString("repeat_gift_name");
        giftPropertyBean.skin_index = property.optInt("skin_index");
        // Debug trace of the repeat-gift fields parsed just above, so it must stay after them to
        // log the real values.
        LivingLog.d("ChatJsonUtils", "**parseGiftProperty**business_id=" + giftPropertyBean.business_id +
                ",giftPropertyBean.repeat_gift_num=" + giftPropertyBean.repeat_gift_num
                + ",giftPropertyBean.repeat_gift_name=" + giftPropertyBean.repeat_gift_name);
        JSONObject propertyJobject = property.optJSONObject("property_android");
        if (propertyJobject != null) {
            giftPropertyBean.property_android = parseGiftAndroidProperty(propertyJobject);
        }
        return giftPropertyBean;
    }

    /**
     * 解析直播公告
     */
    public static LiveAnnouncement parseLiveAnnouncement(JSONObject jsonObject) {
        // No null check: the caller must pass a non-null object, and every field falls back to its
        // opt default when missing.
        LiveAnnouncement announcement = new LiveAnnouncement();
        announcement.liveid = jsonObject.optString("liveid");
        announcement.authorid = jsonObject.optString("authorid");
        announcement.type = jsonObject.optInt("type");
        announcement.notice = jsonObject.optString("notice");
        announcement.version = jsonObject.optInt("version");
        return announcement;
    }

    /**
     * 解析聊天室红包
     */
    public static RedPacketInfo parseRedPacket(JSONObject jsonObject) {
        // Same precondition as parseLiveAnnouncement; numeric fields such as shares and amount
        // become 0 when absent or non-numeric.
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.comment = jsonObject.optString("comment");
        redPacketInfo.shares = jsonObject.optInt("shares");
        redPacketInfo.amount = jsonObject.optInt("amount");
        redPacketInfo.feedid = jsonObject.optString("feedid");
        redPacketInfo.sender = jsonObject.optString("sender");
        redPacketInfo.ts_id = jsonObject.optString("ts_id");
        redPacketInfo.rp_limit_val = jsonObject.optInt("rp_limit_val");
        redPacketInfo.val = jsonObject.optInt("val");
        redPacketInfo.rp_status = jsonObject.optInt("rp_status");
        return redPacketInfo;
    }

    /**
     * 分享红包
     */
    public static RedBean parseShareRedInfo(JSONObject jsonObject) {
        RedBean bean = new RedBean();
        // ts_id is stored in the camel-case tsId field; the object must be non-null.
        bean.tsId = jsonObject.optString("ts_id");
        bean.amount = jsonObject.optInt("amount");
        bean.shares = jsonObject.optInt("shares");
        bean.type = jsonObject.optInt("type");
        bean.comment = jsonObject.optString("comment");
        return bean;
    }

    public static void removeLiveCache(String stepslug) {
        // Drops the slug's anchor so later lookups give null, "" or false; removing an unknown
        // slug does nothing.
        stepLiveAuchorMap.remove(stepslug);
    }
}
