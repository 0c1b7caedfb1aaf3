/*
 * Keeps the signed-in user's profile and settings on the device and hands them back to the rest of
 * the app. saveUser takes a profile bean from the server, saves the whole bean through Hawk via
 * saveUserInfo, and copies chosen fields into separate PreferenceManagerLite keys. Most getters
 * read one of those keys and return a fixed default when it is missing. clearUser removes the keys
 * and Hawk entries again, and getAuchorBean builds a fresh bean from the keys. Two static fields
 * cache the Hawk-stored profile and photo wall, so reads after the first one skip storage until
 * saveUserInfo, setWallDetail or clearUser replaces them.
 */
package com.bralefen.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.AuchorMeBean;
import com.bralefen.bean.MedalBean;
import com.bralefen.bean.NobleBean;
import com.bralefen.bean.VerifiedBean;
import com.bralefen.bean.VerifiedResultBean;
import com.elnoro.chat.entity.wall.WallImage;
import com.bralefen.bean.equipments.EquipmentsBean;
import com.bralefen.env.AppEnvLite;
import com.bralefen.lashou.nobilityconfiguration.HiddenPrivilegeBean;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpConstant;
import com.bralefen.userhelper.R;
import com.bralefen.utils.LogUtils;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.youke.YoukeHelper;
import com.netease.yunxin.nertc.demo.user.UserModel;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Almost every member is static and is called on the class. Only getMbRegion, getMbCode,
 * setMbRegion and setMbCode are instance methods, so those four need the object from getInstance.
 * Getters such as getUserId, getUserGender, getUserDisplayId and isLogin come from UserUtilsLite
 * and are called here without qualification.
 */
public class UserUtils extends UserUtilsLite {

    /**
     * The single instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static UserUtils mUserUtils;

    /**
     * Each string constant below names the key under which PreferenceManagerLite or Hawk stores
     * one value. Changing a string leaves values already saved under the old key unreachable, so
     * treat these strings as part of the stored data format.
     */
    public static final String CHARM_LINKED = "charm_linked";
    public static final String IS_TEENAGERS_MODE = "teenagers_mode";
    public static final String IS_SHOW_BIGGIFTANIM = "is_show_big_anim";
    public static final String USER_LOGIN_INFO = "user_login_info";
    public static final String USER_PHOTO_INFO = "user_photo_info";
    /**
     * In-memory copy of the profile that Hawk holds under USER_LOGIN_INFO. saveUserInfo replaces
     * it, getSaveUserInfo loads it while it is null, and clearUser resets it to null.
     */
    private static AuchorMeBean auchorMeBean;
    /**
     * In-memory copy of the photo wall that Hawk holds under USER_PHOTO_INFO, with the same life
     * cycle as auchorMeBean: setWallDetail replaces it, getWallDetail loads it while it is null,
     * and clearUser resets it.
     */
    private static ArrayList<WallImage> wallDetail;
    public static final String USER_IS_SHOW_ADD_SKILL = "user_is_show_add_skill";
    public static final String USER_IS_SKILL_AUTH = "is_skill_auth";
    public static final String SHOW_ADD_MOMENT = "show_add_moment";
    public static final String HIDDEN_NEARBY = "option_hidden_nearby";
    public static final String SETTING_STUDENT = "option_student";
    public static final String SETTING_NOTIFY_FOLLOW = "option_follow";
    public static final String SETTING_NOTIFY_NOTROUBLE = "option_dnd";
    public static final String SETTING_NOTIFY_NOTICE = "option_notice";
    public static final String SETTING_NOTIFY_REPLY = "option_reply";
    public static final String SETTING_NOTIFY_SIXIN = "option_sixin";
    public static final String SETTING_NOTIFY_OFFICIAL = "option_message";
    public static final String SETTING_REJECT_LINKPK = "reject_linkpk";
    public static final String SETTING_REJECT_ORDERPK = "reject_orderpk";
    public static final String SETTING_HIDDEN_GUARD_RANK = "option_hidden_guard_rank";
    public static final String SETTING_SOUND = "setting_sound";
    public static final String SETTING_GROUP_MESSAGE_NOTICE = "option_group_message_notice";
    public static final String SETTING_OPTION_HIDDEN_NEARBY_LIVE = "option_hidden_live";
    public static final String SETTING_OPTION_HIDDEN_NEARBY_FEED = "option_hidden_feed";
    public static final String SETTING_OPTION_HIDDEN_NEARBY_USER = "option_hidden_user";
    public static final String SEARCH_HISTORY_UID = "search_history_uid";
    /**
     * Flag letters stored as text. getShowGiftAnim compares the saved gift flag against YES.
     */
    public static final String NO = "N";
    public static final String YES = "Y";

    public static final String HASMB = "hasmb";
    public static final String AUTHOR_LEVEL = "authorlevel";
    public static final String AUTHOR_EXP = "authorexp";
    public static final String USER_QRCODE = "qrcode";
    /**
     * 关注
     */
    public static final String USER_FOCUS = "followings";
    /**
     * 粉丝
     */
    public static final String USER_FANS = "followers";
    public static final String USER_LIVES = "lives";
    public static final String USER_PRAISE = "praises";
    public static final String USER_VERIFIED_RESULT_STATUS = "verifiedresultstatus";
    public static final String USER_VERIFIED_RESULT_URL = "verifiedresulturl";
    public static final String USER_WATCHERS = "watches";
    /**
     * Declared blank and assigned exactly once in the static block below. getUserSite fills its
     * single %s with a uid.
     */
    public static final String USER_SITE_TEMPLATE;

    public static final String USER_PHONE_NUMBER = "phone_number";
    public static final String USER_SOURCE = "source";
    public static final String USER_DESIGNATION_CARD = "designation_card";
    public static final String USER_SEAT_BOX = "seat_box";//底套
    public static final String USER_SEAT_DYNAMIC_BOX = "dynamic_seat_box";//封面底套
    public static final String USER_HASPWD = "haspass";
    public static final String CHARM_LEVEL = "charmlevel";
    public static final String SETTING_FOLLOWED_SIXIN = "option_followed_sixin";
    private static String IS_MODIFY_GENDER = "is_modify_gender";
    public static final String USER_STUDENT_STATUS = "vs_status";// 2已认证
    public static final String USER_STUDENT_SCHOOL = "vs_school";// 若已认证，其中填写认证的学校名
    public static final String USER_STUDENT_VERIFIED = "vs_verified";// 是否已认证
    public static final String TALENT_VERIFIED_URL = "talent_verified_url";
    public static final String TALENT_VERIFIED_DISPLAY = "talent_verified_display";
    public static final String USER_IDEN_SROUCE_INFO = "iden_source";
    public static final String OPEN_AUTHOR_TASK = "is_author_task";
    public static final String OPTION_CHECK_DEVICE = "option_check_device";
    public static final String USER_SHOW_BUBBLE_TIME = "user_show_bubble_time";
    public static final String SHOW_TEEN_MODE_DIALOG = "show_teen_mode_dialog";
    public static final String TEEN_MODE_DIALOG_TYPE = "teen_mode_dialog_type";
    public static final String FBD_START_TIME = "fbd_start_time";
    public static final String FBD_END_TIME = "fbd_end_time";
    public static final String AVL_TIME_LEN = "avl_time_len";
    public static final String AVL_TIME_LEN_MAX = "avl_time_len_max";
    /**
     * These keys are private, so they are written only by the setters and by saveUser in this
     * class.
     */
    private static final String USER_LIVE_STATUS = "live_status";
    private static final String USER_REALNAME_STATUS = "realname_status";
    private static final String USER_REALHEADIMAGE_STATUS = "realheadimage_status";
    private static final String USER_REALNAME_ADULT = "realname_adult";
    private static String USER_DEFAULT_TAGS = "user_default_tags";
    private static String USER_TAG_LIVE = "user_tag_live";
    private static String USER_TAG_OCCUPATION = "user_tag_occupation";
    private static String USER_TAG_MAKINGS_LIST = "user_tag_makings_list";

    private static String USER_TEMP_TAG_LIVE = "user_temp_tag_live";
    private static String USER_TAG_TOPIC_1 = "user_tag_topic_1";

    private static String USER_TAG_TOPIC_2 = "user_tag_topic_2";
    private static String USER_WALFARE = "user_walfare";
    private static String USER_BIND_MOBILE = "user_bind_mobile";
    private static String OPEN_AUTHOR_TASK_LIMIT = "open_author_task_limit";
    private static String OPEN_AUTHOR_TASK_FINISH = "open_author_task_finish";
    private static String SUN_TASK_LIMIT = "sun_task_limit";
    private static String SUN_TASK_FINISH = "sun_task_finish";
    public static String SUN_TASK_SUN = "sun_task_sun";
    private static String MBREGION = "mbregion";
    private static String MBCODE = "mbcode";
    private static String SIGNIN_STATUS = "signin_status";
    private static String SIGNIN_OPENGIFT = "signin_opengift";
    private static String SIGNIN_TOTALDAYS = "signin_totaldays";
    private static String HAD_SIGN_IN = "had_sign_in";
    private static String SIGN_IN_URL = "sign_in_url";
    private static String SINCEREG = "sinceReg";
    private static String FLY_FREE_NUM = "fly_free_num";
    private static String EQUIPMENTS = "equipments";

    private static String HIDDEN_PRICILEGE = "hidden_privilege";

    private static String NOBLE_ID = "noble_id";
    private static String MYSTREY_ID = "mystery_id";
    private static String MYSTREY_ONLINE = "mystery_online";

    public static String OPTION_PENGPENG_FOLLOW = "option_pengpeng_follow";
    public static String SWITCH_NOTICE = "switch_notice";

    /**
     * clearUser removes KEY_PRIVACY_PROTOCOL_REQUEST_TYPE but does not remove
     * KEY_PRIVACY_CONFIRM_REQUEST.
     */
    public static final String KEY_PRIVACY_CONFIRM_REQUEST = "key_privacy_protocol_confirm_request";
    public static final String KEY_PRIVACY_PROTOCOL_REQUEST_TYPE = "key_privacy_protocol_dialog_type";


    static {

        // HttpConstant.DEBUG picks the test share host over the production one. The choice is made
        // once, at class load, and does not follow later changes to the flag.
        if (HttpConstant.DEBUG) {
            USER_SITE_TEMPLATE = "http://h.test.share-site.example/share/index.html?uid=%s";
        } else {
            USER_SITE_TEMPLATE = "http://h.share-site.example/share/index.html?uid=%s";
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private UserUtils() {
    }

    /**
     * synchronized, so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized UserUtils getInstance() {
        if (mUserUtils == null) {
            mUserUtils = new UserUtils();
        }
        return mUserUtils;
    }

    /**
     * Turns the stored gender letter into a number: "F" gives 2 and "M" gives 1. A null gender or
     * any other string, such as "f" or "", gives 0.
     */
    public static int getIntUserGender() {
        String gender = getUserGender();
        int iGender = 0;
        if (gender != null) {
            if ("F".equals(gender)) {
                iGender = 2;
            } else if ("M".equals(gender)) {
                iGender = 1;
            }
        }
        return iGender;
    }

    /**
     * The literal is the receiver of equals, so a null gender returns false instead of throwing.
     */
    public static boolean isFemale() {
        return "F".equals(getUserGender());
    }

    /**
     * Returns "" when no profile is cached or stored; otherwise it returns sign_type as it is,
     * which may itself be null.
     */
    public static String getSignType() {
        AuchorMeBean user = getUser();
        return user == null ? "" : user.sign_type;
    }

    /**
     * True only when a profile exists and its match_switch is exactly 1. A missing profile reads
     * as off.
     */
    public static boolean getPeipeiMatchSwitch() {
        AuchorMeBean user = getUser();
        return user != null && user.match_switch == 1;
    }

    /**
     * Reads the JSON text that saveUser wrote from re.equipments. A missing or empty string gives
     * null, and any other text is parsed by JSONUtils into a new EquipmentsBean on every call.
     */
    public static EquipmentsBean getEquipments(){
        EquipmentsBean equipmentsBean = null;
        String eBeanStr = PreferenceManagerLite.getString(EQUIPMENTS);
        if (!TextUtils.isEmpty(eBeanStr)) {
            equipmentsBean = JSONUtils.fromJson(EquipmentsBean.class,eBeanStr);
        }
        return equipmentsBean;
    }

    /**
     * Same JSON round-trip as getEquipments, for the hidden_privilege object saved by saveUser.
     */
    public static HiddenPrivilegeBean getHiddenPrivilegeBean() {
        HiddenPrivilegeBean bean = null;
        String hBeanStr = PreferenceManagerLite.getString(HIDDEN_PRICILEGE);
        if (!TextUtils.isEmpty(hBeanStr)) {
            bean = JSONUtils.fromJson(HiddenPrivilegeBean.class, hBeanStr);
        }
        return bean;
    }

    public static String getUserDefaultTag() {
        return PreferenceManagerLite.getString(USER_DEFAULT_TAGS);
    }

    public static String getUserTagOccupation() {
        return PreferenceManagerLite.getString(USER_TAG_OCCUPATION);
    }

    /**
     * Splits the ";"-joined text that saveMakingsTagList writes; for example "a;b;c" gives [a, b,
     * c]. With nothing stored the result is an empty list, never null. A fresh ArrayList is
     * returned each time, so callers may change it freely.
     */
    public static List<String> getMakingsTagList() {
        List<String> list = new ArrayList<>();
        String data = PreferenceManagerLite.getString(USER_TAG_MAKINGS_LIST);
        if (!TextUtils.isEmpty(data)) {
            list.addAll(Arrays.asList(data.split(";")));
        }
        return list;
    }

    public static void saveMakingsTagList(List<String> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first three tags are kept. Tracing [a, b, c, d]: i=0 appends "a;", i=1
            // appends "b;", and i=2 appends "c" with no separator because 2 < len-1 fails. The
            // loop stops at 3, so "a;b;c" is stored.
            int len = 3;
            int size = list.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len && i < size; i++) {
                sb.append(list.get(i));
                // The separator is written only when another tag will follow, so no trailing ";"
                // appears. For [a, b], size-1 is 1, so i=1 appends "b" alone and the result is
                // "a;b".
                if (i < len - 1 && i < size - 1) {
                    sb.append(";");
                }
            }
            PreferenceManagerLite.setString(USER_TAG_MAKINGS_LIST, sb.toString());
        } else {
            // A null or empty list removes the key rather than storing "", so getMakingsTagList
            // returns an empty list afterwards.
            PreferenceManagerLite.clearItem(USER_TAG_MAKINGS_LIST);
        }
    }

    public static void setUserDefaultTag(String tagId) {
        PreferenceManagerLite.setString(USER_DEFAULT_TAGS, tagId);
    }

    public static void setUserTagOccupation(String tagId) {
        PreferenceManagerLite.setString(USER_TAG_OCCUPATION, tagId);
    }

    /**
     * status 为 0 时同时清除密码、来源和手机号
     */
    public static void clearUser(int status) {
        // Both caches are dropped first. The next getSaveUserInfo and getWallDetail calls then go
        // to Hawk, whose entries are deleted just below, so they return null until a new login
        // saves data.
        auchorMeBean = null;
        wallDetail = null;
        Hawk.delete(USER_LOGIN_INFO);
        // The "yunxin" entry holds the UserModel that saveUser stores and that saveUserInfo copies
        // onto beans arriving without one.
        Hawk.delete("yunxin");
        Hawk.delete(USER_PHOTO_INFO);
        PreferenceManagerLite.clearItem(IS_TEENAGERS_MODE);
        PreferenceManagerLite.clearItem(USER_IS_SHOW_ADD_SKILL);
        PreferenceManagerLite.clearItem(USER_IS_SKILL_AUTH);
        PreferenceManagerLite.clearItem("my_map_option");
        PreferenceManagerLite.clearItem("uid");
        PreferenceManagerLite.clearItem("uid");
        PreferenceManagerLite.clearItem("display_id");
        PreferenceManagerLite.clearItem("user_diaplay_icon");
        PreferenceManagerLite.clearItem("token");
        PreferenceManagerLite.clearItem("agora_app_id");
        PreferenceManagerLite.clearItem("token_signature");
        PreferenceManagerLite.clearItem("nickname");
        PreferenceManagerLite.clearItem("avatar");
        PreferenceManagerLite.clearItem("avatar_m");
        PreferenceManagerLite.clearItem("avatar_1");
        PreferenceManagerLite.clearItem("signature");
        PreferenceManagerLite.clearItem(USER_LIVES);
        PreferenceManagerLite.clearItem(USER_PRAISE);
        PreferenceManagerLite.clearItem(USER_FOCUS);
        PreferenceManagerLite.clearItem(USER_FANS);
        PreferenceManagerLite.clearItem(USER_WATCHERS);
        PreferenceManagerLite.clearItem(HASMB);
        PreferenceManagerLite.clearItem(USER_DESIGNATION_CARD);
        PreferenceManagerLite.clearItem(USER_SEAT_BOX);
        PreferenceManagerLite.clearItem(USER_SEAT_DYNAMIC_BOX);
        PreferenceManagerLite.clearItem("isnew");
        PreferenceManagerLite.clearItem("newbie");
        PreferenceManagerLite.clearItem("verifiedtype");
        PreferenceManagerLite.clearItem("realname");
        PreferenceManagerLite.clearItem("credentials");
        PreferenceManagerLite.clearItem("gender");
        PreferenceManagerLite.clearItem("location");
        PreferenceManagerLite.clearItem("astro");
        PreferenceManagerLite.clearItem("birthday");
        if (status == 0) {
            PreferenceManagerLite.clearItem(USER_HASPWD);
            PreferenceManagerLite.clearItem(USER_SOURCE);
            PreferenceManagerLite.clearItem(USER_PHONE_NUMBER);
        }
        PreferenceManagerLite.clearItem("verified");
        PreferenceManagerLite.clearItem("verifiedtype");
        PreferenceManagerLite.clearItem("realname");
        PreferenceManagerLite.clearItem("credentials");
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_OFFICIAL);
        PreferenceManagerLite.clearItem(SWITCH_NOTICE);
        PreferenceManagerLite.clearItem(SETTING_REJECT_LINKPK);
        PreferenceManagerLite.clearItem("option_mystery_man");
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_NOTICE);
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_REPLY);
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_NOTROUBLE);
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_FOLLOW);
        PreferenceManagerLite.clearItem(SETTING_NOTIFY_SIXIN);
        PreferenceManagerLite.clearItem(SETTING_FOLLOWED_SIXIN);
        PreferenceManagerLite.clearItem(OPTION_CHECK_DEVICE);
        PreferenceManagerLite.clearItem(SETTING_STUDENT);
        PreferenceManagerLite.clearItem("verified");
        PreferenceManagerLite.clearItem(USER_VERIFIED_RESULT_STATUS);
        PreferenceManagerLite.clearItem(USER_VERIFIED_RESULT_URL);
        PreferenceManagerLite.clearItem(USER_STUDENT_STATUS);
        PreferenceManagerLite.clearItem(USER_STUDENT_SCHOOL);
        PreferenceManagerLite.clearItem(USER_STUDENT_VERIFIED);
        PreferenceManagerLite.clearItem("level");
        PreferenceManagerLite.clearItem("exp");
        PreferenceManagerLite.clearItem(CHARM_LINKED);
        PreferenceManagerLite.clearItem(CHARM_LEVEL);
        PreferenceManagerLite.clearItem(USER_QRCODE);
        YoukeHelper.setYoukeUid(YoukeHelper.getYoukeUid());
        // This removes only the bare SETTING_GROUP_MESSAGE_NOTICE key. setGroupMessageNoticeOption
        // writes keys with a uid appended, and those are not removed here.
        PreferenceManagerLite.clearItem(SETTING_GROUP_MESSAGE_NOTICE);

        PreferenceManagerLite.clearItem(USER_REALNAME_STATUS);
        PreferenceManagerLite.clearItem(USER_LIVE_STATUS);
        PreferenceManagerLite.clearItem(USER_REALNAME_ADULT);
        PreferenceManagerLite.clearItem(USER_DEFAULT_TAGS);
        PreferenceManagerLite.clearItem(USER_TAG_LIVE);
        PreferenceManagerLite.clearItem(USER_TAG_MAKINGS_LIST);
        PreferenceManagerLite.clearItem(USER_TAG_OCCUPATION);
        PreferenceManagerLite.clearItem(AUTHOR_LEVEL);
        PreferenceManagerLite.clearItem(AUTHOR_EXP);
        PreferenceManagerLite.clearItem(OPEN_AUTHOR_TASK);
        PreferenceManagerLite.clearItem(HIDDEN_NEARBY);

        PreferenceManagerLite.clearItem(USER_BIND_MOBILE);
        PreferenceManagerLite.clearItem(OPEN_AUTHOR_TASK_LIMIT);
        PreferenceManagerLite.clearItem(OPEN_AUTHOR_TASK_FINISH);
        PreferenceManagerLite.clearItem(SUN_TASK_LIMIT);
        PreferenceManagerLite.clearItem(SUN_TASK_FINISH);
        PreferenceManagerLite.clearItem(MBREGION);
        PreferenceManagerLite.clearItem(MBCODE);
        PreferenceManagerLite.clearItem(USER_WALFARE);
        PreferenceManagerLite.clearItem(SINCEREG);
        PreferenceManagerLite.clearItem(SIGNIN_STATUS);
        PreferenceManagerLite.clearItem(SIGNIN_OPENGIFT);
        PreferenceManagerLite.clearItem(SIGNIN_TOTALDAYS);
        PreferenceManagerLite.clearItem(EQUIPMENTS);
        PreferenceManagerLite.clearItem(HIDDEN_PRICILEGE);
        PreferenceManagerLite.clearItem("option_hidden_room_access");
        PreferenceManagerLite.clearItem("option_hidden_gift_rank");
        PreferenceManagerLite.clearItem("option_hidden_followings");
        PreferenceManagerLite.clearItem(OPTION_PENGPENG_FOLLOW);
        PreferenceManagerLite.clearItem("option_mystery_man");

        PreferenceManagerLite.clearItem(IS_MODIFY_GENDER);
        PreferenceManagerLite.clearItem(NOBLE_ID);
        PreferenceManagerLite.clearItem(MYSTREY_ID);
        PreferenceManagerLite.clearItem("noble_invisible_dialog_not_show_again");
        PreferenceManagerLite.clearItem(KEY_PRIVACY_PROTOCOL_REQUEST_TYPE);
        PreferenceManagerLite.clearItem(IS_SHOW_BIGGIFTANIM);

        PreferenceManagerLite.clearItem(SEARCH_HISTORY_UID);
        PreferenceManagerLite.clearItem("event_register");
    }

    /**
     * The key is SEARCH_HISTORY_UID followed by the current user id; for uid "1001" that is
     * "search_history_uid1001". Each account on the device therefore keeps its own list.
     */
    public static void saveSearchHistory(List<String> list) {
        PreferenceManagerLite.setList(SEARCH_HISTORY_UID + UserUtilsLite.getUserId(), list);
    }

    /**
     * Uses the same per-user key as saveSearchHistory. classOfT tells
     * PreferenceManagerLite.getList the element type to rebuild.
     */
    public static List<String> getSearchHistory(Class<String> classOfT) {
        return PreferenceManagerLite.getList(SEARCH_HISTORY_UID + UserUtilsLite.getUserId(), classOfT);
    }

    public static boolean hadLianMaiPrivilege() {
        return PreferenceManagerLite.getBoolean(CHARM_LINKED, false);
    }

    /**
     * Builds the share page URL for the signed-in user's id.
     */
    public static String getUserSite() {
        return getUserSite(getUserId());
    }

    /**
     * The display id wins whenever it is non-empty, and the plain uid is the fallback. saveUser
     * clears the display id when the response carries none, so this falls back after such a save.
     */
    public static String getDisplayUidOrUid() {
        String displayid = getUserDisplayId();
        if (!TextUtils.isEmpty(displayid)) {
            return displayid;
        } else {
            return getUserId();
        }
    }

    /**
     * String.format puts uid in place of the template's single %s. A null uid becomes the text
     * "null" inside the URL.
     */
    public static String getUserSite(String uid) {
        return String.format(USER_SITE_TEMPLATE, uid);
    }

    /**
     * re must not be null, because its yunxin field is read on the first line.
     */
    public static void saveUser(AuchorMeBean re) {
        // Putting yunxin into Hawk before saveUserInfo matters. When a later response arrives
        // without yunxin, saveUserInfo copies this stored model onto that bean, so the earlier
        // model is not lost.
        if (re.yunxin != null) {
            Hawk.put("yunxin", re.yunxin);
        }
        // saveUserInfo caches and saves the whole bean. The steps below copy fields into the
        // separate preference keys that the getters of this class and UserUtilsLite read.
        saveUserInfo(re);
        setUserId(re.uid);
        // An empty phone is stored as "" rather than skipped, because setUserPhoneNumber ignores
        // only null. A response without a phone therefore wipes the old number.
        if (TextUtils.isEmpty(re.phone)) {
            setUserPhoneNumber("");
        } else {
            setUserPhoneNumber(re.phone);
        }
        // The event is written only when present, so an earlier value stays when the response has
        // none.
        if (!TextUtils.isEmpty(re.event)) {
            setUserEventRegister(re.event);
        }

        // Both display-id keys are cleared before the check. They are written again only when
        // display_id holds a non-empty id, so an id that is gone from the server does not linger
        // here.
        PreferenceManagerLite.clearItem("display_id");
        PreferenceManagerLite.clearItem("user_diaplay_icon");
        if (re.display_id != null && !TextUtils.isEmpty(re.display_id.display_id)) {
            PreferenceManagerLite.setString("display_id", re.display_id.display_id);
            PreferenceManagerLite.setString("user_diaplay_icon", re.display_id.icon);
        }
        // A teen_mode of 1 turns teen mode on; any other value turns it off.
        setTeenagersMode(re.teen_mode == 1);
        setShowTeenModeDialog(re.show_teen_mode_dialog);
        setTeen_mode_dialog_type(re.teen_mode_dialog_type);
        // 可用时间
        int avl_time_len = re.avl_time_len;
        // Zero or negative time lengths are not written, so the previously stored length stays in
        // effect.
        if (avl_time_len > 0) {
            UserUtils.setAvl_time_len(avl_time_len);
        }
        // 开始时间
        if (!TextUtils.isEmpty(re.fbd_start_time)) {
            UserUtils.setFbd_start_time(re.fbd_start_time);
        }
        // 结束时间
        if (!TextUtils.isEmpty(re.fbd_end_time)) {
            UserUtils.setFbd_end_time(re.fbd_end_time);
        }
        // 总可用时间
        int avl_time_len_max = re.avl_time_len_max;
        if (avl_time_len_max > 0) {
            UserUtils.setAvl_time_len_max(avl_time_len_max);
        }
        // Token, signature, nickname, avatars and the profile strings further down are overwritten
        // only when non-empty, so a partial response keeps the earlier values.
        if (!TextUtils.isEmpty(re.token)) {
            PreferenceManagerLite.setString("token", re.token);
        }
        if (!TextUtils.isEmpty(re.sign)) {
            setUserTokenSignature(re.sign);
        }
        if (!TextUtils.isEmpty(re.nickname)) {
            PreferenceManagerLite.setString("nickname", re.nickname);
        }
        // Unlike most strings here, the seat box, the dynamic seat box and the designation card
        // are cleared when empty. Removing one on the server therefore removes it locally too.
        if (!TextUtils.isEmpty(re.seat_box)) {
            PreferenceManagerLite.setString(USER_SEAT_BOX, re.seat_box);
        } else {
            PreferenceManagerLite.clearItem(USER_SEAT_BOX);
        }
        if (!TextUtils.isEmpty(re.dynamic_seat_box)) {
            PreferenceManagerLite.setString(USER_SEAT_DYNAMIC_BOX, re.dynamic_seat_box);
        } else {
            PreferenceManagerLite.clearItem(USER_SEAT_DYNAMIC_BOX);
        }

        if (!TextUtils.isEmpty(re.designation_card)) {
            PreferenceManagerLite.setString(USER_DESIGNATION_CARD, re.designation_card);
        } else {
            PreferenceManagerLite.clearItem(USER_DESIGNATION_CARD);
        }

        if (!TextUtils.isEmpty(re.avatar)) {
            PreferenceManagerLite.setString("avatar", re.avatar);
        }
        if (!TextUtils.isEmpty(re.avatar_l)) {
            PreferenceManagerLite.setString("avatar_1", re.avatar_l);
        }
        if (!TextUtils.isEmpty(re.signature)) {
            PreferenceManagerLite.setString("signature", re.signature);
        }
        // Counters are written only when non-zero. A real zero sent by the server does not replace
        // a stored non-zero count.
        if (re.lives != 0) {
            PreferenceManagerLite.setInt(USER_LIVES, re.lives);
        }
        if (re.praises != 0) {
            PreferenceManagerLite.setLong(USER_PRAISE, re.praises);
        }
        if (re.followings != 0) {
            PreferenceManagerLite.setInt(USER_FOCUS, re.followings);
        }
        if (re.followers != 0) {
            PreferenceManagerLite.setInt(USER_FANS, re.followers);
        }
        if (re.watches != 0) {
            PreferenceManagerLite.setInt(USER_WATCHERS, re.watches);
        }
        if (!TextUtils.isEmpty(re.source)) {
            PreferenceManagerLite.setString(USER_SOURCE, re.source);
        }
        if (!TextUtils.isEmpty(re.qrcode)) {
            PreferenceManagerLite.setString(USER_QRCODE, re.qrcode);
        }
        if (re.since_reg != 0) {
            PreferenceManagerLite.setLong(SINCEREG, re.since_reg);
        }
        // These flags are written on every save, whatever their value.
        setRealNameVerifiedStatus(re.iscert);
        // Live status is true only when tags exist and tags.anchor_kind is non-empty.
        setLiveStatus(re.tags != null && !TextUtils.isEmpty(re.tags.anchor_kind));
        setRealNameVerifiedAdult(re.isadult);
        PreferenceManagerLite.setBoolean(USER_IS_SHOW_ADD_SKILL, re.show_add_skill);
        PreferenceManagerLite.setBoolean(USER_IS_SKILL_AUTH, re.is_skill_auth);
        // "verified" is written twice with the same value. Together with the flags around it, it
        // is always replaced on each save.
        PreferenceManagerLite.setBoolean("verified", re.verified);
        PreferenceManagerLite.setBoolean(USER_HASPWD, re.haspass);
        PreferenceManagerLite.setBoolean(SHOW_ADD_MOMENT, re.show_add_moment);
        PreferenceManagerLite.setBoolean("verified", re.verified);
        // The profile switches change only when profiles is present; otherwise their previous
        // values stay. The option_mystery_man value written here is replaced later by the
        // hidden_privilege block, which always either writes or clears that key.
        if (re.profiles != null) {
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_FOLLOW, re.profiles.getOptionFollow());
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_NOTROUBLE, re.profiles.getOptionDnd());
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_NOTICE, re.profiles.getOptionNotice());
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_REPLY, re.profiles.getOptionReply());
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_OFFICIAL, re.profiles.getOptionOfficial());
            PreferenceManagerLite.setBoolean(SETTING_REJECT_LINKPK, re.profiles.getRejectLinkPk());
            PreferenceManagerLite.setInt(SETTING_HIDDEN_GUARD_RANK, re.profiles.getOptionHiddenGuardRank());
            PreferenceManagerLite.setBoolean(SETTING_NOTIFY_SIXIN, re.profiles.getOptionSiXin());
            PreferenceManagerLite.setBoolean(OPTION_CHECK_DEVICE, re.profiles.getCheckDevice());
            PreferenceManagerLite.setString("timezone", re.profiles.timezone);
            PreferenceManagerLite.setBoolean(SETTING_FOLLOWED_SIXIN, re.profiles.getOptionFollowedSiXin());
            // SETTING_STUDENT comes from re.isShowSchool rather than from profiles, even though it
            // is set inside this block.
            PreferenceManagerLite.setBoolean(SETTING_STUDENT, re.isShowSchool());
            PreferenceManagerLite.setBoolean(HIDDEN_NEARBY, re.profiles.getOptionHiddenNearby());
            PreferenceManagerLite.setBoolean(SWITCH_NOTICE, re.profiles.getSwitchNotice());
            PreferenceManagerLite.setBoolean("option_mystery_man", re.profiles.getOptionMysteryMan());

            setHiddenNearbyLiving(re.profiles.getOptionHiddenNearbyLive());
            setHiddenNearbyFeed(re.profiles.getOptionHiddenNearbyFeed());
            setHiddenNearbyUser(re.profiles.getOptionHiddenNearbyUser());

            PreferenceManagerLite.setBoolean(OPTION_PENGPENG_FOLLOW, re.profiles.getOptionPengpengFollow());


        }
        // Without verifiedinfo, the type and name still come from the bean's getters, but
        // credentials become "" and official becomes false.
        if (re.verifiedinfo != null) {
            PreferenceManagerLite.setInt("verifiedtype", re.getVerifiedType());
            PreferenceManagerLite.setString("realname", re.getVerifiedName());
            PreferenceManagerLite.setString("credentials", re.getVerifiedDes());
            PreferenceManagerLite.setBoolean("official", re.isOfficial());
        } else {
            PreferenceManagerLite.setInt("verifiedtype", re.getVerifiedType());
            PreferenceManagerLite.setString("realname", re.getVerifiedName());
            PreferenceManagerLite.setString("credentials", "");
            PreferenceManagerLite.setBoolean("official", false);
        }
        // Talent url and display are written only when present. Otherwise the stored ones stay, or
        // the getters' defaults apply if none were ever stored.
        if (re.talent_verification != null) {
            UserUtils.setTalentVerifiedUrl(re.talent_verification.url);
            UserUtils.setTalentVerifiedDisplay(re.talent_verification.display);
        }
        if (!TextUtils.isEmpty(re.gender)) {
            PreferenceManagerLite.setString("gender", re.gender);
        }
        if (!TextUtils.isEmpty(re.astro)) {
            PreferenceManagerLite.setString("astro", re.astro);
        }
        if (!TextUtils.isEmpty(re.birthday)) {
            PreferenceManagerLite.setString("birthday", re.birthday);
        }
        if (!TextUtils.isEmpty(re.location)) {
            PreferenceManagerLite.setString("location", re.location);
        }
        // setUserLevel stores a level of 0 as 1.
        setUserLevel(re.level);

        // The medal level is written only when the bean has a medal list, so the previous
        // "tuhao_medal" value stays otherwise.
        if (re.medal != null) {
            setUserTuHaoMedal(re.getTuHaoMedal());
        }

        setUserExp(re.exp);
        if (re.verifiedresult != null) {
            PreferenceManagerLite.setInt(USER_VERIFIED_RESULT_STATUS, re.verifiedresult.status);
            PreferenceManagerLite.setString(USER_VERIFIED_RESULT_URL, re.verifiedresult.url);
        }

        if (!TextUtils.isEmpty(re.usign)) {
            UserUtils.setUserUsign(re.usign);
        }

        // A vs_status of 2 marks the student as verified; every other value marks them as not
        // verified.
        if (re.vs_status == 2) {
            //已认证
            PreferenceManagerLite.setBoolean(USER_STUDENT_VERIFIED, true);
        } else {
            PreferenceManagerLite.setBoolean(USER_STUDENT_VERIFIED, false);
        }

        PreferenceManagerLite.setInt(USER_STUDENT_STATUS, re.vs_status);
        // The school name is kept only when vs_status is 2 and the name is non-empty; otherwise ""
        // is stored, so getStudentVerifiedSchool never returns a stale school.
        if (re.vs_status == 2 && !TextUtils.isEmpty(re.vs_school)) {
            PreferenceManagerLite.setString(USER_STUDENT_SCHOOL, re.vs_school);
        } else {
            PreferenceManagerLite.setString(USER_STUDENT_SCHOOL, "");
        }
        // A null iden_source is stored as "", so the old value is always replaced.
        if (re.iden_source != null) {
            PreferenceManagerLite.setString(USER_IDEN_SROUCE_INFO, re.iden_source);
        } else {
            PreferenceManagerLite.setString(USER_IDEN_SROUCE_INFO, "");
        }

        // The tag keys are cleared before being rewritten, so tags missing from the response do
        // not survive. Occupation is cleared here and not rewritten; only setUserTagOccupation
        // stores it again.
        PreferenceManagerLite.clearItem(USER_TAG_LIVE);
        PreferenceManagerLite.clearItem(USER_TAG_MAKINGS_LIST);
        PreferenceManagerLite.clearItem(USER_TAG_OCCUPATION);
        if (re.tags != null) {
            // Only the first live tag is stored.
            if (re.tags.live != null && re.tags.live.size() > 0) {
                PreferenceManagerLite.setString(USER_TAG_LIVE, re.tags.live.get(0));
            }
            if (re.tags.makings != null && re.tags.makings.size() > 0) {
                // Makings tags go through saveMakingsTagList, which keeps at most three.
                saveMakingsTagList(re.tags.makings);
            }
        }

        // Host level and host experience are written only when non-zero.
        if (re.authorlevel != 0) {
            setHostLevel(re.authorlevel);
        }
        if (re.authorexp != 0) {
            setHostExp(re.authorexp);
        }

        // The charm link flag is always written. The charm level is written only when non-zero,
        // and setCharmLevel would turn a 0 into 1 anyway.
        setHadLianMaiPrivilege(re.charm_linked);
        if (re.charmlevel != 0) {
            setCharmLevel(re.charmlevel);
        }
        setOpenAuthorTask(re.is_author_task);

        // Stored as the raw int; showWelfare treats only 1 as true.
        PreferenceManagerLite.setInt(USER_WALFARE, re.is_welfare);
        if (re.open_author_task != null) {
            PreferenceManagerLite.setInt(OPEN_AUTHOR_TASK_LIMIT, re.open_author_task.limit);
            PreferenceManagerLite.setInt(OPEN_AUTHOR_TASK_FINISH, re.open_author_task.finish);

        }
        if (re.sun_task != null) {
            PreferenceManagerLite.setInt(SUN_TASK_LIMIT, re.sun_task.limit);
            PreferenceManagerLite.setInt(SUN_TASK_FINISH, re.sun_task.finish);
        }

        // Written without the emptiness check that setMbRegion and setMbCode apply. getMbRegion
        // and getMbCode fall back to the StringUtilsLite defaults when the stored value is empty.
        PreferenceManagerLite.setString(MBREGION, re.mbregion);
        PreferenceManagerLite.setString(MBCODE, re.mbcode);

        // The sign-in status, gift flag and day count are written only when signin is present.
        // had_sign_in and sign_in_url below are written on every save.
        if(re.signin != null) {
            PreferenceManagerLite.setBoolean(SIGNIN_STATUS, re.signin.status);
            PreferenceManagerLite.setBoolean(SIGNIN_OPENGIFT, re.signin.openGift);
            PreferenceManagerLite.setInt(SIGNIN_TOTALDAYS, re.signin.totaldays);
        }

        PreferenceManagerLite.setBoolean(HAD_SIGN_IN,re.had_sign_in);
        PreferenceManagerLite.setString(SIGN_IN_URL, re.sign_in_url);

        // Saved as JSON for getEquipments. If toJson gives empty text, the previously stored
        // string is left in place; a null equipments removes the key.
        if(re.equipments != null) {
            String data = JSONUtils.toJson(re.equipments);
            if (!TextUtils.isEmpty(data)) {
                PreferenceManagerLite.setString(EQUIPMENTS,data);
            }
        } else {
            PreferenceManagerLite.clearItem(EQUIPMENTS);
        }

        // The four hidden flags come from the hidden_profiles map through the getOption* helpers,
        // which match "Y" in any case. For example {"option_mystery_man": "y"} stores true, and a
        // missing map stores false for all four.
        if(re.hidden_privilege != null) {
            String data = JSONUtils.toJson(re.hidden_privilege);
            if (!TextUtils.isEmpty(data)) {
                PreferenceManagerLite.setString(HIDDEN_PRICILEGE,data);
            }

            PreferenceManagerLite.setBoolean("option_hidden_room_access",getOptionHiddenRoomAccess(re.hidden_privilege.hidden_profiles));
            PreferenceManagerLite.setBoolean("option_hidden_gift_rank",getOptionHiddenGiftRank(re.hidden_privilege.hidden_profiles));
            PreferenceManagerLite.setBoolean("option_hidden_followings",getOptionHiddenFollowings(re.hidden_privilege.hidden_profiles));
            PreferenceManagerLite.setBoolean("option_mystery_man",getOptionMysteryman(re.hidden_privilege.hidden_profiles));

        } else {
            // Without hidden_privilege all five related keys are removed, so getOptionMysteryMan
            // then returns its default of true.
            PreferenceManagerLite.clearItem(HIDDEN_PRICILEGE);
            PreferenceManagerLite.clearItem("option_hidden_room_access");
            PreferenceManagerLite.clearItem("option_hidden_gift_rank");
            PreferenceManagerLite.clearItem("option_hidden_followings");
            PreferenceManagerLite.clearItem("option_mystery_man");
        }

        // Always written from the bean. setModifyGenderDisable is the only other writer, and it
        // only ever writes false.
        PreferenceManagerLite.setBoolean(IS_MODIFY_GENDER, re.is_modify_gender);
        // With noble present its ids and online flag are saved. Without it the keys are cleared,
        // so getAuchorBean then builds no NobleBean.
        if (re.noble != null) {
            PreferenceManagerLite.setString(NOBLE_ID, re.noble.id);
            PreferenceManagerLite.setString(MYSTREY_ID,re.noble.mystery_id);
            PreferenceManagerLite.setBoolean(MYSTREY_ONLINE,re.noble.mystery_online);
        } else {
            PreferenceManagerLite.clearItem(NOBLE_ID);
            PreferenceManagerLite.clearItem(MYSTREY_ID);
            PreferenceManagerLite.clearItem(MYSTREY_ONLINE);
        }
    }

    public static void setHadLianMaiPrivilege(boolean hadLianMaiPrivilege) {
        PreferenceManagerLite.setBoolean(CHARM_LINKED, hadLianMaiPrivilege);
    }

    public static void setCharmLevel(int charmlevel) {
        // Only 0 is raised to 1; negative or larger levels are stored as given.
        if (charmlevel == 0) {
            charmlevel = 1;
        }
        PreferenceManagerLite.setInt(CHARM_LEVEL, charmlevel);
    }

    /**
     * Returns 0 only when nothing is stored, since the setter never writes 0.
     */
    public static int getCharmLevel() {
        return PreferenceManagerLite.getInt(CHARM_LEVEL, 0);
    }

    public static void setHostLevel(int level) {
        PreferenceManagerLite.setInt(AUTHOR_LEVEL, level);
    }

    /**
     * The host level, read by key; 0 when unset.
     */
    public static int getHostLevel() {
        return PreferenceManagerLite.getInt(AUTHOR_LEVEL, 0);
    }

    /**
     * Host experience is kept as a long, matching getHostExp.
     */
    public static void setHostExp(long exp) {
        PreferenceManagerLite.setLong(AUTHOR_EXP, exp);
    }

    public static long getHostExp() {
        return PreferenceManagerLite.getLong(AUTHOR_EXP, 0L);
    }

    /**
     * Same rule as setCharmLevel: a level of 0 is stored as 1, other values as given.
     */
    public static void setUserLevel(int level) {
        if (level == 0) {
            level = 1;
        }
        PreferenceManagerLite.setInt("level", level);
    }

    public static void setUserExp(long exp) {
        PreferenceManagerLite.setLong("exp", exp);
    }

    public static void setFollowedSiXin(boolean isFolloedSiXin) {
        PreferenceManagerLite.setBoolean(SETTING_FOLLOWED_SIXIN, isFolloedSiXin);
    }

    /**
     * Defaults to false until saveUser or setFollowedSiXin writes the key.
     */
    public static boolean getFollowedSiXin() {
        return PreferenceManagerLite.getBoolean(SETTING_FOLLOWED_SIXIN, false);
    }

    public static boolean getIsNewUser() {
        return PreferenceManagerLite.getBoolean("isnew", false);
    }

    public static void setIsShowUser2H5(boolean isShowUser2H5) {
        // This key and "isnew2" are not among the keys clearUser removes, so they survive a
        // logout.
        PreferenceManagerLite.setBoolean("show_user_new2_h5", isShowUser2H5);
    }

    public static boolean getIsShowUser2H5(){
        return PreferenceManagerLite.getBoolean("show_user_new2_h5", false);
    }

    public static void setIsNewUser2(boolean isNew2User) {
        PreferenceManagerLite.setBoolean("isnew2", isNew2User);
    }

    public static void setNewUser2H5Url(String url) {
        PreferenceManagerLite.setString("user_new2_h5_url",url);
    }

    public static String getNewUser2H5Url(){
        return PreferenceManagerLite.getString("user_new2_h5_url");
    }

    public static void setUserShowBubbleTime(long time) {
        PreferenceManagerLite.setLong(USER_SHOW_BUBBLE_TIME, time);
    }

    public static long getUserShowBubbleTime() {
        return PreferenceManagerLite.getLong(USER_SHOW_BUBBLE_TIME, 0);
    }

    public static void setIsNewUser(boolean isNewUser) {
        PreferenceManagerLite.setBoolean("isnew", isNewUser);
    }

    public static void setNewbie(boolean isNewbie) {
        PreferenceManagerLite.setBoolean("newbie", isNewbie);
    }

    /**
     * A null event is ignored, so the previously stored event stays. Anything else, even "",
     * replaces it and is logged.
     */
    public static void setUserEventRegister(String event) {
        if (event == null) {
            return;
        }
        LogUtils.d("setUserEventRegister", "Event：Register:" + event);
        PreferenceManagerLite.setString("event_register", event);
    }

    /**
     * True only when the stored event is exactly "register". A missing, empty or different value,
     * including "Register", gives false.
     */
    public static boolean getUserEventRegister() {
        String event = PreferenceManagerLite.getString("event_register");
        if (TextUtils.isEmpty(event)){
            return false;
        }  else {
            if ("register".equals(event)){
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only null is ignored; "" is stored, which is how saveUser wipes the number.
     */
    public static void setUserPhoneNumber(String number) {
        if (number == null) {
            return;
        }
        PreferenceManagerLite.setString(USER_PHONE_NUMBER, number);
    }

    public static String getUserPhoneNumber() {
        return PreferenceManagerLite.getString(USER_PHONE_NUMBER);
    }

    /**
     * Reads the bean through getSaveUserInfo, so a cached or stored profile must exist, otherwise
     * this throws a NullPointerException. The whole bean is then re-saved through saveUser.
     */
    public static void setBindMobile(boolean bindMobile, String number) {
        AuchorMeBean bean = getSaveUserInfo();
        bean.phone = number;
        bean.bindmobile = bindMobile;
        saveUser(bean);
    }

    public static void setUserSource(String source) {
        PreferenceManagerLite.setString(USER_SOURCE, source);
    }

    /**
     * Returns the source stored by saveUser or setUserSource. clearUser removes it only when
     * called with status 0.
     */
    public static String getUserSource() {
        return PreferenceManagerLite.getString(USER_SOURCE);
    }

    public static void setHasPassword(boolean hasPassword) {
        PreferenceManagerLite.setBoolean(USER_HASPWD, hasPassword);
    }

    /**
     * Defaults to false. saveUser always overwrites it from haspass, and clearUser removes it only
     * for status 0.
     */
    public static boolean hasPassword() {
        return PreferenceManagerLite.getBoolean(USER_HASPWD, false);
    }

    public static String getUserVerifiedResultUrl() {
        return PreferenceManagerLite.getString(USER_VERIFIED_RESULT_URL);
    }

    /**
     * 0 when no verification result has been stored.
     */
    public static int getUserVerifiedResultStatus() {
        return PreferenceManagerLite.getInt(USER_VERIFIED_RESULT_STATUS, 0);
    }

    public static void setUserVerifiedResultStatus(int verifiedResultStauts) {
        PreferenceManagerLite.setInt(USER_VERIFIED_RESULT_STATUS, verifiedResultStauts);
    }

    /**
     * A null result is ignored and the stored status and url stay.
     */
    public static void setUserVerifiedResult(VerifiedResultBean verifiedResult) {
        if (verifiedResult != null) {
            PreferenceManagerLite.setInt(USER_VERIFIED_RESULT_STATUS, verifiedResult.status);
            PreferenceManagerLite.setString(USER_VERIFIED_RESULT_URL, verifiedResult.url);
        }
    }

    public static void setDesignationCard(String card) {
        PreferenceManagerLite.setString(USER_DESIGNATION_CARD, card);
    }

    /**
     * Returns "" when unset. saveUser clears this key whenever the response has no card.
     */
    public static String getDesignationCard() {
        return PreferenceManagerLite.getString(USER_DESIGNATION_CARD, "");
    }

    public static void setUserSeatBox(String seatBox) {
        PreferenceManagerLite.setString(USER_SEAT_BOX, seatBox);
    }

    /**
     * Returns "" when unset; the dynamic seat box getter below follows the same rule.
     */
    public static String getUserSeatBox() {
        return PreferenceManagerLite.getString(USER_SEAT_BOX, "");
    }

    public static String getUserDynamicSeatBox() {
        return PreferenceManagerLite.getString(USER_SEAT_DYNAMIC_BOX, "");
    }

    public static boolean getRealNameVerifiedStatus() {
        // Defaults to false. saveUser overwrites it from iscert on every save.
        return PreferenceManagerLite.getBoolean(USER_REALNAME_STATUS, false);
    }

    /** Whether the user's head image passed the avatar check. */
    public static boolean getRealHeadImageVerifiedStatus() {
        return PreferenceManagerLite.getBoolean(USER_REALHEADIMAGE_STATUS, false);
    }

    public static void setRealHeadImageVerifiedStatus(boolean isVerified) {
        // No other method in this class writes this key, and clearUser does not remove it.
        PreferenceManagerLite.setBoolean(USER_REALHEADIMAGE_STATUS, isVerified);
    }

    public static boolean getLiveStatus() {
        // saveUser sets this from tags.anchor_kind, and it defaults to false.
        return PreferenceManagerLite.getBoolean(USER_LIVE_STATUS, false);
    }

    public static void setLiveStatus(boolean isLive) {
        PreferenceManagerLite.setBoolean(USER_LIVE_STATUS, isLive);
    }

    public static void setRealNameVerifiedStatus(boolean isVerified) {
        PreferenceManagerLite.setBoolean(USER_REALNAME_STATUS, isVerified);
    }

    /**
     * Defaults to true, so this reads true until saveUser or the setter stores a value.
     */
    public static boolean isRealNameVerifiedAdult() {
        return PreferenceManagerLite.getBoolean(USER_REALNAME_ADULT, true);
    }

    public static void setRealNameVerifiedAdult(boolean isAdult) {
        PreferenceManagerLite.setBoolean(USER_REALNAME_ADULT, isAdult);
    }

    public static boolean isShowAddSkill() {
        // Written on every save from show_add_skill; false before the first save.
        return PreferenceManagerLite.getBoolean(USER_IS_SHOW_ADD_SKILL, false);
    }

    public static boolean getShowAddMonment() {
        return PreferenceManagerLite.getBoolean(SHOW_ADD_MOMENT, false);
    }

    public static boolean getVerifiedHideRealName() {
        // The two hide flags are written only by their own setters below. clearUser does not
        // remove them, so they survive a logout.
        return PreferenceManagerLite.getBoolean("hide_realname", false);
    }

    public static boolean getVerifiedHideCerdentials() {
        return PreferenceManagerLite.getBoolean("hide_credentials", false);
    }

    public static void setVerifiedHideRealName(boolean hide) {
        PreferenceManagerLite.setBoolean("hide_realname", hide);
    }

    public static void setVerifiedHideCerdentials(boolean hide) {
        PreferenceManagerLite.setBoolean("hide_credentials", hide);
    }

    /**
     * The field is replaced even when re is null. When the new bean has no yunxin, a UserModel
     * found under the "yunxin" key is attached before the bean is handed to Hawk.put under
     * USER_LOGIN_INFO.
     */
    public static void saveUserInfo(AuchorMeBean re) {
        auchorMeBean = re;
        // Fills in the missing model only when re itself carries none. Hawk.get may return null,
        // in which case the bean is saved without one.
        if (re != null && re.yunxin == null) {
            UserModel yunxin = Hawk.get("yunxin");
            if (yunxin != null) {
                auchorMeBean.yunxin = yunxin;
            }
        }
        Hawk.put(USER_LOGIN_INFO, auchorMeBean);
    }

    /**
     * The static field acts as a cache. Hawk.get is consulted only while it is null, and the result
     * may still be null.
     */
    public static AuchorMeBean getSaveUserInfo() {
        if (auchorMeBean == null) {
            // When Hawk also has nothing, the field stays null and the next call checks Hawk
            // again.
            auchorMeBean = Hawk.get(USER_LOGIN_INFO);
        }
        return auchorMeBean;
    }

    public static AuchorMeBean getUser() {
        return getSaveUserInfo();
    }

    /**
     * The cache and Hawk are updated together, so getWallDetail always returns what was last set.
     */
    public static void setWallDetail(ArrayList<WallImage> detail) {
        wallDetail = detail;
        Hawk.put(USER_PHOTO_INFO, wallDetail);
    }

    /**
     * Same caching as getSaveUserInfo: Hawk.get is consulted only while wallDetail is null.
     */
    public static ArrayList<WallImage> getWallDetail() {
        if (wallDetail == null) {
            wallDetail = Hawk.get(USER_PHOTO_INFO);
        }
        return wallDetail;
    }

    public static void copy2Clipboard(String content, String toast) {
        // Empty or null content copies nothing and shows the failure toast.
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cmb = (ClipboardManager) AppEnvLite.getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // The clip label is the resource text user_copyed_content; the clip body is the
            // content as given.
            ClipData mClipData = ClipData.newPlainText(StringUtilsLite.getString(R.string.user_copyed_content), content);
            cmb.setPrimaryClip(mClipData);
            // An empty toast argument falls back to the default success message.
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.showToast(AppEnvLite.getContext(), toast);
            } else {
                ToastUtils.showToast(AppEnvLite.getContext(), R.string.TKN_copy_msg_success);
            }
        } else {
            ToastUtils.showToast(AppEnvLite.getContext(), R.string.TKN_copy_msg_failed);
        }

    }

    /**
     * Same flow as the two-argument version, but with fixed link-copied and link-failed messages.
     */
    public static void copy2Clipboard(String content) {
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cmb = (ClipboardManager) AppEnvLite.getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(StringUtilsLite.getString(R.string.user_copyed_content), content);
            cmb.setPrimaryClip(mClipData);
            ToastUtils.showToast(AppEnvLite.getContext(), R.string.copy_link_msg);
        } else {
            ToastUtils.showToast(AppEnvLite.getContext(), R.string.copy_link_msg_failed);
        }

    }

    /**
     * Location counts as allowed only when it is non-empty and differs from the resource text
     * user_immediately_authentication.
     */
    public static boolean isAllowLocation() {
        String loacationString = UserUtilsLite.getUserLocation();
        return !TextUtils.isEmpty(loacationString) && !StringUtilsLite.getString(R.string.user_immediately_authentication).equals(loacationString);
    }

    public static void setSettingSound(boolean sound) {
        PreferenceManagerLite.setBoolean(SETTING_SOUND, sound);
    }

    public static boolean getSettingSound() {
        // Defaults to true, and clearUser does not remove this key, so the sound setting outlives
        // a logout.
        return PreferenceManagerLite.getBoolean(SETTING_SOUND, true);
    }

    public static void setSettingHiddenGuardRank(int value) {
        PreferenceManagerLite.setInt(SETTING_HIDDEN_GUARD_RANK, value);
    }

    public static int getSettingHiddenGuardRank() {
        // saveUser copies this int from profiles; 0 when unset.
        return PreferenceManagerLite.getInt(SETTING_HIDDEN_GUARD_RANK, 0);
    }

    public static void setGroupMessageNoticeOption(String uid, int value) {
        // The key is SETTING_GROUP_MESSAGE_NOTICE followed by the uid; for uid "42" that is
        // "option_group_message_notice42". Each group or uid gets its own value.
        PreferenceManagerLite.setInt(SETTING_GROUP_MESSAGE_NOTICE + uid, value);
    }

    public static int getGroupMessageNoticeOption(String uid) {
        // Reads the same per-uid key and returns 1 when nothing has been stored for that uid.
        return PreferenceManagerLite.getInt(SETTING_GROUP_MESSAGE_NOTICE + uid, 1);
    }

    /**
     * The notification getters below return true when unset, except getNotifyNotice, which returns
     * false. saveUser overwrites all of them whenever profiles is present.
     */
    public static void setNotifyReply(boolean isOfficial) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_REPLY, isOfficial);
    }

    public static boolean getNotifyReply() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_REPLY, true);
    }

    public static void setNotifyNotice(boolean isNotice) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_NOTICE, isNotice);
    }

    public static boolean getNotifyNotice() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_NOTICE, false);
    }

    public static void setNotifyNoTrouble(boolean isNoTrouble) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_NOTROUBLE, isNoTrouble);
    }

    public static boolean getNotifyNoTrouble() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_NOTROUBLE, true);
    }

    public static void setNotifyFollow(boolean isFollow) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_FOLLOW, isFollow);
    }

    public static boolean getNotifyFollow() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_FOLLOW, true);
    }

    public static void setNotifySiXin(boolean isSiXin) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_SIXIN, isSiXin);
    }

    public static boolean getNotifySiXin() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_SIXIN, true);
    }

    public static void setNotifyOfficial(boolean isOfficial) {
        PreferenceManagerLite.setBoolean(SETTING_NOTIFY_OFFICIAL, isOfficial);
    }

    public static boolean getNotifyOfficial() {
        return PreferenceManagerLite.getBoolean(SETTING_NOTIFY_OFFICIAL, true);
    }

    public static String getIdenSourceInfo() {
        return PreferenceManagerLite.getString(USER_IDEN_SROUCE_INFO, "");
    }

    public static void setRejectLinkPk(boolean rejectLinkPk) {
        PreferenceManagerLite.setBoolean(SETTING_REJECT_LINKPK, rejectLinkPk);
    }

    public static boolean getRejectLinkPk() {
        return PreferenceManagerLite.getBoolean(SETTING_REJECT_LINKPK, false);
    }

    public static void setTodayRejectOrderPk(boolean rejectOrderPk) {
        // Stored as an int, 1 for true and 0 for false; the getter treats only 1 as true.
        PreferenceManagerLite.setInt(SETTING_REJECT_ORDERPK, rejectOrderPk ? 1 : 0);
    }

    public static boolean getTodayRejectOrderPk() {
        return PreferenceManagerLite.getInt(SETTING_REJECT_ORDERPK, 0) == 1 ? true : false;
    }

    public static void setOptionMysteryMan(boolean status) {
        PreferenceManagerLite.setBoolean("option_mystery_man", status);
    }

    public static boolean getOptionMysteryMan() {
        // Defaults to true, and this is also what callers see after saveUser removes the key for a
        // profile without hidden_privilege.
        return PreferenceManagerLite.getBoolean("option_mystery_man", true);
    }

    public static void setStudentOption(boolean isStudent) {
        PreferenceManagerLite.setBoolean(SETTING_STUDENT, isStudent);
    }

    public static void setCheckDevice(boolean isCheckDevice) {
        PreferenceManagerLite.setBoolean(OPTION_CHECK_DEVICE, isCheckDevice);
    }

    public static boolean getStudentOption() {
        // Defaults to true. saveUser writes it from isShowSchool whenever profiles is present.
        return PreferenceManagerLite.getBoolean(SETTING_STUDENT, true);
    }

    public static String getStudentVerifiedSchool() {
        return PreferenceManagerLite.getString(USER_STUDENT_SCHOOL);
    }

    public static int getStudentVerifiedStatus() {
        // 0 when unset; saveUser stores vs_status as sent, and 2 means verified.
        return PreferenceManagerLite.getInt(USER_STUDENT_STATUS, 0);
    }

    public static boolean getSudentVerified() {
        return PreferenceManagerLite.getBoolean(USER_STUDENT_VERIFIED, false);
    }

    /**
     * The profile the sign-up asks for is complete: avatar, nickname, birthday and gender.
     */
    public static boolean hasEnoughInfo() {
        AuchorMeBean user = getUser();
        // The nickname comes from the stored preference, while avatar, birthday and gender are
        // read from the cached bean. A bean saved before a setUserNickname call can therefore pass
        // on the nickname alone.
        return user != null && !TextUtils.isEmpty(user.avatar) && !TextUtils.isEmpty(getUserNickname())
                && !TextUtils.isEmpty(user.birthday) && !TextUtils.isEmpty(user.gender);
    }

    public static String getUserBirthday() {
        return PreferenceManagerLite.getString("birthday");
    }

    public static void setUserBirthday(String birthday) {
        PreferenceManagerLite.setString("birthday", birthday);
    }

    public static void setUserGender(String gender) {
        PreferenceManagerLite.setString("gender", gender);
    }

    public static void setUserLocation(String location) {
        PreferenceManagerLite.setString("location", location);
    }

    public static void setUserNickname(String nickname) {
        PreferenceManagerLite.setString("nickname", nickname);
    }

    public static void setUserUsign(String usign) {
        PreferenceManagerLite.setString("usign", usign);
    }

    public static String getUserUsign() {
        return PreferenceManagerLite.getString("usign");
    }

    public static void setUserSignture(String signature) {
        PreferenceManagerLite.setString("signature", signature);
    }

    public static void setUserAvatar(String avatar) {
        PreferenceManagerLite.setString("avatar", avatar);
    }

    public static void setUserAvatarM(String avatar) {
        PreferenceManagerLite.setString("avatar_m", avatar);
    }

    public static void setUserAvatarL(String avatar) {
        PreferenceManagerLite.setString("avatar_1", avatar);
    }

    public static void setUserAstro(String astro) {
        PreferenceManagerLite.setString("astro", astro);
    }

    public static long getUserSinceReg() {
        // Registration age as saveUser stored it, written only when non-zero; 0 when unset.
        return PreferenceManagerLite.getLong(SINCEREG, 0L);
    }

    public static void setOpenAuthorTask(int isOpen) {
        // Stored as the raw int from is_author_task; isOpenAuthorTask returns it unchanged, with 0
        // when unset.
        PreferenceManagerLite.setInt(OPEN_AUTHOR_TASK, isOpen);
    }

    public static int isOpenAuthorTask(){
        return PreferenceManagerLite.getInt(OPEN_AUTHOR_TASK, 0);
    }

    public static void setOpenAuthorTaskLimit(int limit) {
        // The limit and finish counters are overwritten by saveUser only when open_author_task or
        // sun_task is present. Each defaults to 0.
        PreferenceManagerLite.setInt(OPEN_AUTHOR_TASK_LIMIT, limit);
    }

    public static int getOpenAuthorTaskLimit() {
        return PreferenceManagerLite.getInt(OPEN_AUTHOR_TASK_LIMIT, 0);
    }

    public static void setOpenAuthorTaskFinish(int finish) {
        PreferenceManagerLite.setInt(OPEN_AUTHOR_TASK_FINISH, finish);
    }

    public static int getOpenAuthorTaskFinish() {
        return PreferenceManagerLite.getInt(OPEN_AUTHOR_TASK_FINISH, 0);
    }

    public static void setSunTaskLimit(int limit) {
        PreferenceManagerLite.setInt(SUN_TASK_LIMIT, limit);
    }

    public static int getSunTaskLimit() {
        return PreferenceManagerLite.getInt(SUN_TASK_LIMIT, 0);
    }

    public static void setSunTaskFinish(int finish) {
        PreferenceManagerLite.setInt(SUN_TASK_FINISH, finish);
    }

    public static int getSunTaskFinish() {
        return PreferenceManagerLite.getInt(SUN_TASK_FINISH, 0);
    }

    public static void setSunTaskSun(int sun) {
        // SUN_TASK_SUN is written only by this setter, and clearUser does not remove it.
        PreferenceManagerLite.setInt(SUN_TASK_SUN, sun);
    }

    public static int getSunTaskSun() {
        return PreferenceManagerLite.getInt(SUN_TASK_SUN, 0);
    }

    public static boolean getCheckDevice(){
        return PreferenceManagerLite.getBoolean(OPTION_CHECK_DEVICE,false);
    }

    public static boolean isBindMobile() {
        // Reads the flag from the cached bean, so a saved profile has to exist before this is
        // called. The value is logged each time.
        boolean bindmobile = getUser().bindmobile;
        LogManagerLite.getInstance().log("bindmobile", "bindmobile:" + bindmobile);
        return  bindmobile;
    }

    public String getMbRegion() {
        // An empty or missing stored region falls back to StringUtilsLite's default region name;
        // getMbCode does the same with the default code.
        String mbRegion = PreferenceManagerLite.getString(MBREGION);
        return TextUtils.isEmpty(mbRegion) ? StringUtilsLite.getDefaultMobileLocationName() : mbRegion;
    }

    public String getMbCode() {
        String mbCode = PreferenceManagerLite.getString(MBCODE);
        return TextUtils.isEmpty(mbCode) ? StringUtilsLite.getDefaultMobileLocationCode() : mbCode;
    }

    public void setMbRegion(String mbRegion) {
        // Empty input is ignored, keeping the previous region; setMbCode follows the same rule.
        if (!TextUtils.isEmpty(mbRegion)) {
            PreferenceManagerLite.setString(MBREGION, mbRegion);
        }
    }

    public void setMbCode(String mbCode) {
        if (!TextUtils.isEmpty(mbCode)) {
            PreferenceManagerLite.setString(MBCODE, mbCode);
        }
    }

    public static void setFbd_start_time(String fbd_start_time) {
        // The start and end times are stored as the strings sent by the server; saveUser writes
        // them only when non-empty.
        PreferenceManagerLite.setString(FBD_START_TIME, fbd_start_time);
    }

    public static void setFbd_end_time(String fbd_end_time) {
        PreferenceManagerLite.setString(FBD_END_TIME, fbd_end_time);
    }

    public static void setAvl_time_len_max(int avl_time_len_max) {
        // saveUser writes the maximum and the current length only when positive; both getters
        // return 0 when unset.
        PreferenceManagerLite.setInt(AVL_TIME_LEN_MAX, avl_time_len_max);
    }

    public static int getAvl_time_len_max() {
        return PreferenceManagerLite.getInt(AVL_TIME_LEN_MAX, 0);
    }

    public static String getFbd_start_time() {
        return PreferenceManagerLite.getString(FBD_START_TIME);
    }

    public static String getFbd_end_time() {
        return PreferenceManagerLite.getString(FBD_END_TIME);
    }

    public static void setAvl_time_len(int avl_time_len) {
        PreferenceManagerLite.setInt(AVL_TIME_LEN, avl_time_len);
    }

    public static int getAvl_time_len() {
        return PreferenceManagerLite.getInt(AVL_TIME_LEN, 0);
    }

    public static void setTalentVerifiedUrl(String url) {
        PreferenceManagerLite.setString(TALENT_VERIFIED_URL, url);
    }

    public static String getTalentVerifiedUrl() {
        // Falls back to TALENT_VERIFIED_URL_DEFAULT when nothing is stored.
        return PreferenceManagerLite.getString(TALENT_VERIFIED_URL, TALENT_VERIFIED_URL_DEFAULT);
    }

    /**
     * Default for getTalentVerifiedUrl when saveUser has stored no talent url.
     */
    public static final String TALENT_VERIFIED_URL_DEFAULT = "http://h.author-site.example/static/html/author/index.html";


    public static void setTalentVerifiedDisplay(String display) {
        PreferenceManagerLite.setString(TALENT_VERIFIED_DISPLAY, display);
    }

    public static String getTalentVerifiedDisplay() {
        // Falls back to the resource text user_immediately_authentication, the same text
        // isAllowLocation compares the location against.
        return PreferenceManagerLite.getString(TALENT_VERIFIED_DISPLAY, StringUtilsLite.getString(R.string.user_immediately_authentication));
    }

    public static boolean getUserIsSkillAuth() {
        return PreferenceManagerLite.getBoolean(USER_IS_SKILL_AUTH, false);
    }

    public static void setHideNearbyOption(boolean hide) {
        // Also written by saveUser from profiles, so a later save replaces what this setter
        // stored.
        PreferenceManagerLite.setBoolean(HIDDEN_NEARBY, hide);
    }

    public static boolean getHideNearbyOption() {
        return PreferenceManagerLite.getBoolean(HIDDEN_NEARBY, false);
    }

    public static void setShowTeenModeDialog(int show) {
        PreferenceManagerLite.setInt(SHOW_TEEN_MODE_DIALOG, show);
    }

    public static int getShowTeenModeDialog() {
        // Stores the server's int as sent, as does the dialog type getter below; both return 0
        // when unset.
        return PreferenceManagerLite.getInt(SHOW_TEEN_MODE_DIALOG, 0);
    }

    public static void setTeen_mode_dialog_type(int type) {
        PreferenceManagerLite.setInt(TEEN_MODE_DIALOG_TYPE, type);
    }

    public static int getTeen_mode_dialog_type() {
        return PreferenceManagerLite.getInt(TEEN_MODE_DIALOG_TYPE, 0);
    }

    public static void setTeenagersMode(boolean isTeenagersMode) {
        PreferenceManagerLite.setBoolean(IS_TEENAGERS_MODE, isTeenagersMode);
    }

    public static boolean isTeenagersMode() {
        // saveUser sets this from teen_mode == 1, and clearUser removes it, after which it reads
        // false.
        return PreferenceManagerLite.getBoolean(IS_TEENAGERS_MODE, false);
    }

    /** Whether video-match invitations are pushed to the signed-in user ("N" in its profiles turns them off). */
    public static boolean getVideoMatchPush() {
        AuchorMeBean user = getUser();
        // With no profile or no profiles section this returns true. Only the exact string "N"
        // turns push off, so "n" or null still read as on.
        return user == null || user.profiles == null || !"N".equals(user.profiles.videoMatchPushOpen);
    }

    /** Whether voice-match invitations are pushed to the signed-in user ("N" in its profiles turns them off). */
    public static boolean getVoiceMatchPush() {
        AuchorMeBean user = getUser();
        // Same rule as getVideoMatchPush, applied to voiceMatchPushOpen.
        return user == null || user.profiles == null || !"N".equals(user.profiles.voiceMatchPushOpen);
    }

    /**
     * 存储格式为 "礼物id_Y/N"
     */
    public static boolean getShowGiftAnim(String giftid) {
        String giftSource = PreferenceManagerLite.getString(IS_SHOW_BIGGIFTANIM);
        if (!TextUtils.isEmpty(giftSource)) {
            // Tracing a stored "123_N": the split gives ["123", "N"], the loop finds "123" equal
            // to giftid, and giftInfo[1] "N" is not YES, so the result is false.
            String[] giftInfo = giftSource.split("_");
            if (giftInfo != null && giftInfo.length > 1) {
                for (String gift : giftInfo) {
                    if (gift.equals(giftid)) {
                        return giftInfo[1].equals(YES) ? true : false;
                    }
                }
            }
        }
        // With nothing stored, or a different gift id stored, the animation is shown.
        return true;
    }

    public static void setIsShowBigGiftAnim(String giftId, String yesOrNo) {
        if (!TextUtils.isEmpty(giftId)) {
            // Only one gift's choice is kept, because each call overwrites the single stored
            // "id_flag" string. An empty gift id is ignored.
            PreferenceManagerLite.setString(IS_SHOW_BIGGIFTANIM, giftId + "_" + yesOrNo);
        }
    }

    public static boolean getSigninStatus() {
        // Defaults to false; saveUser writes the sign-in values only when signin is present.
        return PreferenceManagerLite.getBoolean(SIGNIN_STATUS, false);
    }

    public static boolean getSigninOpenGift() {
        // Defaults to true when unset.
        return PreferenceManagerLite.getBoolean(SIGNIN_OPENGIFT, true);
    }

    public static int getSigninTotalDays() {
        return PreferenceManagerLite.getInt(SIGNIN_TOTALDAYS, 0);
    }

    public static void setHideGiftRankOption(boolean hide) {
        // saveUser rewrites or clears this key from hidden_privilege on every save, as it does the
        // followings and room-access keys.
        PreferenceManagerLite.setBoolean("option_hidden_gift_rank", hide);
    }

    public static boolean getHideGiftRankOption() {
        return PreferenceManagerLite.getBoolean("option_hidden_gift_rank", false);
    }

    public static void setHideFollowingsOption(boolean hide) {
        PreferenceManagerLite.setBoolean("option_hidden_followings", hide);
    }

    public static boolean getHideFollowingsOption() {
        return PreferenceManagerLite.getBoolean("option_hidden_followings", false);
    }

    public static boolean getOptionHiddenGiftRank(HashMap<String, String> map) {
        if (map != null) {
            // A null map gives false. The value is compared ignoring case, so "Y" and "y" both
            // give true, and a missing key gives false.
            return "Y".equalsIgnoreCase(map.get("option_hidden_gift_rank"));
        }
        return false;
    }

    public static boolean getOptionHiddenFollowings(HashMap<String, String> map) {
        if (map != null) {
            return "Y".equalsIgnoreCase(map.get("option_hidden_followings"));
        }
        return false;
    }

    public static void setModifyGenderDisable() {
        // Only ever writes false. The value returns to true only through saveUser.
        PreferenceManagerLite.setBoolean(IS_MODIFY_GENDER, false);
    }

    public static boolean isModifyGender() {
        return PreferenceManagerLite.getBoolean(IS_MODIFY_GENDER, false);
    }

    public static boolean showWelfare(){
        // True only when the stored is_welfare value is exactly 1.
        return PreferenceManagerLite.getInt(USER_WALFARE, 0) == 1;
    }

    public static void setHadSignIn(boolean hadSignIn) {
        PreferenceManagerLite.setBoolean(HAD_SIGN_IN, hadSignIn);
    }

    public static boolean hadSignIn() {
        // Written on every save from had_sign_in; false when unset.
        return PreferenceManagerLite.getBoolean(HAD_SIGN_IN, false);
    }

    public static String getSignInUrl() {
        // Returns whatever saveUser stored from sign_in_url, which is written unconditionally.
        return PreferenceManagerLite.getString(SIGN_IN_URL);
    }

    public static int getFlyFreeNum() {
        return 0;
    }

    public static void setFlyFreeNum(int num) {
    }

    public static boolean getOptionHiddenRoomAccess(HashMap<String, String> map) {
        if (map != null) {
            // Same rule as the other hidden-option helpers: null map or a missing value gives
            // false, and "y" or "Y" gives true.
            return "Y".equalsIgnoreCase(map.get("option_hidden_room_access"));
        }
        return false;
    }

    public static void setHideRoomAccessOption(boolean hide) {
        PreferenceManagerLite.setBoolean("option_hidden_room_access", hide);
    }

    public static boolean getHideRoomAccessOption() {
        return PreferenceManagerLite.getBoolean("option_hidden_room_access", false);
    }

    public static boolean getOptionMysteryman(HashMap<String, String> map) {
        if (map != null) {
            // Used by saveUser to replace the option_mystery_man value taken from profiles.
            return "Y".equalsIgnoreCase(map.get("option_mystery_man"));
        }
        return false;
    }

    public static boolean getSwitchNotice() {
        // Defaults to true. saveUser overwrites it whenever profiles is present.
        return PreferenceManagerLite.getBoolean(SWITCH_NOTICE, true);
    }

    public static void setSwitchNotice(boolean switchNotice) {
        PreferenceManagerLite.setBoolean(SWITCH_NOTICE, switchNotice);
    }

    public static String getMysteryId() {
        // Returns the ids saved from noble; they are cleared when the response has no noble.
        return PreferenceManagerLite.getString(MYSTREY_ID);
    }

    public static String getNobleId() {
        return PreferenceManagerLite.getString(NOBLE_ID);
    }

    @Nullable
    public static AuchorBean getAuchorBean() {
        // Builds a new bean from stored preference values rather than returning the cached Hawk
        // bean. It returns null when UserUtilsLite.isLogin reports no login.
        AuchorMeBean bean;
        if (UserUtilsLite.isLogin()) {
            bean = new AuchorMeBean();
            bean.uid = UserUtilsLite.getUserId();
            String displayId = UserUtilsLite.getUserDisplayId();
            if (!TextUtils.isEmpty(displayId)) {
                // The display bean is created only when a display id is stored, keeping display_id
                // null otherwise.
                bean.display_id = new AuchorBean.DisplayBean(displayId, UserUtilsLite.getUserDisplayIcon());
            }
            bean.nickname = UserUtilsLite.getUserNickname();
            bean.avatar = UserUtilsLite.getUserAvatar();
            bean.avatar_m = UserUtilsLite.getUserAvatarM();
            bean.avatar_l = UserUtilsLite.getUserAvatarL();
            bean.signature = UserUtilsLite.getUserSignture();
            bean.vs_status = UserUtils.getStudentVerifiedStatus();
            bean.equipments = UserUtils.getEquipments();
            bean.hidden_privilege = UserUtils.getHiddenPrivilegeBean();
            // Always set to true on the built bean, whatever was saved.
            bean.vehicle_enable = true;
            bean.newbiew = UserUtilsLite.isNewbie();
            // A NobleBean is added only when a noble id is stored. Its online flag is read from
            // option_mystery_man through getOptionMysteryMan, not from the MYSTREY_ONLINE key.
            if (!TextUtils.isEmpty(UserUtils.getNobleId())) {
                NobleBean nobleBean = new NobleBean();
                nobleBean.id = UserUtils.getNobleId();
                nobleBean.mystery_online = UserUtils.getOptionMysteryMan();
                nobleBean.mystery_id = UserUtils.getMysteryId();
                bean.noble = nobleBean;
            }
            // Verification details are attached only when the user is stored as verified.
            if (UserUtilsLite.getVerified()) {
                bean.verifiedinfo = new VerifiedBean();
                bean.verifiedinfo.type = UserUtilsLite.getVerifiedType();
                bean.verifiedinfo.credentials = UserUtilsLite.getUserVerifiedDes();
                bean.verifiedinfo.realname = UserUtilsLite.getUserVerifiedName();
            }
            int medal = UserUtils.getUserTuHaoMedal();
            // A level above 0 becomes a one-item medal list; for example 3 becomes
            // MedalBean("tuhao", "3"). Zero or less leaves medal unset.
            if (medal > 0) {
                ArrayList<MedalBean> medalList = new ArrayList<>();
                medalList.add(new MedalBean("tuhao", String.valueOf(medal)));
                bean.medal = medalList;
            }
            // Copies the modify-gender flag as stored, which is false when unset.
            bean.is_modify_gender = UserUtils.isModifyGender();
        } else {
            bean = null;
        }
        return bean;
    }

    public static int getUserTuHaoMedal() {
        // "tuhao_medal" is not among the keys clearUser removes, so the level outlives a logout.
        return PreferenceManagerLite.getInt("tuhao_medal", 0);
    }

    public static void setUserTuHaoMedal(int level) {
        PreferenceManagerLite.setInt("tuhao_medal", level);
    }

    public static boolean getHiddenNearbyLiving() {
        // These three nearby flags are written by saveUser from profiles and default to false.
        // clearUser does not remove them.
        return PreferenceManagerLite.getBoolean(SETTING_OPTION_HIDDEN_NEARBY_LIVE, false);
    }

    public static void setHiddenNearbyLiving(boolean b) {
        PreferenceManagerLite.setBoolean(SETTING_OPTION_HIDDEN_NEARBY_LIVE, b);
    }

    public static boolean getHiddenNearbyFeed() {
        return PreferenceManagerLite.getBoolean(SETTING_OPTION_HIDDEN_NEARBY_FEED, false);
    }

    public static void setHiddenNearbyFeed(boolean b) {
        PreferenceManagerLite.setBoolean(SETTING_OPTION_HIDDEN_NEARBY_FEED, b);
    }

    public static boolean getHiddenNearbyUser() {
        return PreferenceManagerLite.getBoolean(SETTING_OPTION_HIDDEN_NEARBY_USER, false);
    }

    public static void setHiddenNearbyUser(boolean b) {
        PreferenceManagerLite.setBoolean(SETTING_OPTION_HIDDEN_NEARBY_USER, b);
    }

}
