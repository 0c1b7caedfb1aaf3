/*
 * Holds one user's profile as sent by the server, and carries it between Android components
 * through Parcel. Fields are public and filled from outside, apart from fromJSON, clone and the
 * Parcel constructor. The getters derive display values with fallbacks, such as nickname versus
 * verified real name, sized avatars versus the base avatar, and display id versus uid. They also
 * null-guard nested beans like verifiedinfo, equipments and yunxin. equals and hashCode both rest
 * on getUid(), and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralefen.bean.equipments.EquipmentsBean;
import com.bralefen.bean.equipments.activity.TitleCardBean;
import com.bralefen.bean.feed.IStoreData;
import com.bralefen.bean.feed.ServerData;
import com.elnoro.chat.entity.entity.Tags;
import com.bralefen.lashou.nobilityconfiguration.HiddenPrivilegeBean;
import com.lidroid.xutils.BaseBean;
import com.netease.yunxin.nertc.demo.user.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AuchorBean extends BaseBean implements IStoreData, PageEntity {
    /**
     * Android uses CREATOR to rebuild beans from a Parcel. createFromParcel hands off to the
     * Parcel constructor, so that constructor and writeToParcel must change together.
     */
    public static final Parcelable.Creator<AuchorBean> CREATOR = new Parcelable.Creator<AuchorBean>() {
        @Override
        public AuchorBean createFromParcel(Parcel in) {
            return new AuchorBean(in);
        }

        @Override
        public AuchorBean[] newArray(int size) {
            return new AuchorBean[size];
        }
    };

    /**
     * A day-precision date pattern exposed to callers; no method in this class reads it.
     */
    public static final String BIRTH_DATE_FORMAT = "yyyy-MM-dd";

    @Override
    public String getPageId() {
        return uid;
    }

    /**
     * Gives "" instead of failing when yunxin is null; otherwise the value comes straight from
     * UserModel.
     */
    public String getImToken() {
        if (yunxin == null) {
            return "";
        }
        return yunxin.getImToken();
    }

    /**
     * Result type of getGenderTyle. UNKNOWN covers null and any gender string other than "F" or
     * "M".
     */
    public enum GENDER_TYPE {
        MALE, FEMALE, UNKNOWN
    }

    /**
     * The kind value that getTuHaoMedal looks for among the entries of medal.
     */
    public static final String TUHAO_MEDAL_TOKEN = "tuhao";

    /**
     * Starts as "", so getUid falls back to userid on a bean that was built with the no-arg
     * constructor and never given a uid.
     */
    public String uid = "";// 用户ID
    public String sign_type;
    public int match_switch;// 1: 红娘匹配开启
    /** When the account was registered, "yyyy-MM-dd HH:mm:ss". */
    public String addtime;
    public String userid;
    public String nickname;// 用户昵称
    public String receverUids;
    public String real_nickname;
    public String avatar;
    public String avatar_m;
    public String avatar_l;
    public com.elnoro.chat.entity.user.AvatarFrameEntity avatar_frame;// 头像框
    public String location;
    public boolean followed;
    public String signature;
    public String gender;
    public String astro;
    public String birthday;
    public int feeds;// moving count
    public int lives;// live count
    public int watches;// watched
    public long praises;// likes from others
    public int followings;// followings
    public int user_friends;//家人数量
    public int followers;// followers
    public boolean blocked;//黑名单
    public boolean verified;// 是否加V
    public VerifiedBean verifiedinfo;
    public boolean isYouke; // 该字段用作判断该用户是否是游客用户
    public long rank; // 排行榜排名
    public int level;// 等级数字
    public long exp;
    public boolean notice;
    public List<MedalBean> medal;
    public boolean forbidden;
    public String fieldControlType; // 字段管控类型
    public String living; // 主播状态 0:没有开播
    public int vs_status;// 学生认证状态  0:还未认证 1:认证中 2:认证实名名校
    public String vs_realname;// 学生认证真实姓名
    public String vs_school;// 学生认证真实学校
    public String option_student;// 是否是高校学生选项
    public boolean quanmaiType = false;
    public boolean isCheck = false;
    public int issuperstart;
    public PersonFeed feed;// Latest one moving
    public Tags tags;// tags
    public int authorlevel;
    public long authorexp;

    public int charmlevel;      //魅力等级
    public long charmexp;       //魅力经验值

    public boolean charm_linked;

    public boolean newbiew;
    public boolean selected;//是否被选中
    public String distance;
    public int online;//在线人数
    public String online_duration;//语音时长

    /**
     * Set by storeData and carried through the parcel; it is not copied by clone.
     */
    public ServerData mServerData;

    public ShenjianBean audio;

    public boolean isNewNoble;

    public EquipmentsBean equipments;

    public boolean vehicle_enable;//是否使用全站载具

    /**
     * Leaves every field at its Java default, except the few with initialisers: uid is "" and
     * quanmaiType, isCheck and isMystery are false.
     */
    public AuchorBean() {
        super();
    }

    public DisplayBean display_id;// 小id

    /**
     * Never falls back to uid. It gives "" when display_id is null or holds an empty id.
     */
    public String getDisplayUid() {
        return display_id == null || TextUtils.isEmpty(display_id.display_id) ? "" : display_id.display_id;
    }

    /**
     * Example: with display_id null and uid "123" the result is "123"; with display_id.display_id
     * "88" it is "88". The fallback is the raw uid field, not getUid().
     */
    public String getDisplayUidOrUid() {
        return display_id == null || TextUtils.isEmpty(display_id.display_id) ? uid : display_id.display_id;
    }


    @Keep
    public static class DisplayBean implements Serializable {
        public String display_id;
        public String icon;
        public String icon_android;

        public DisplayBean() {

        }

        public DisplayBean(String s1, String s2) {
            display_id = s1;
            icon = s2;
        }
    }

    public CommonJumpData jump_data;//选项卡跳转实体
    public CommonJumpData location_jump_data;

    public int sign_status;//当前用户签名状态

    public String rrank;//段位 为null时无段位
    public String border_style;//包边地址 为null时无包边
    public GuardBean guards;
    public VipInfoResultBean vipInfo;//会员信息
    public boolean vip;//是否为会员

    public NobleBean noble;
    public HiddenPrivilegeBean hidden_privilege;

    public boolean is_hide;//true:隐藏  false:显示

    public String works;//同城作品

    public long lasttime;//最后在线时间

    public boolean signature_style;//个性签名背景

    public String role_icon;//聊天室角色图标地址 默认为null
    public ClubBean club;//俱乐部信息

    /**
     * Prefers nickname, then the verified real name, and gives "" when both are empty. Newlines
     * are stripped so the name stays on one line; for example, nickname "a\nb" becomes "ab".
     */
    public String getAtNickName() {
        return !TextUtils.isEmpty(nickname) ? nickname.replace("\n", "") :
                (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) ? verifiedinfo.realname.replace("\n", "") : "";
    }

    /**
     * Uses the opposite priority to getAtNickName: the verified real name wins over nickname.
     * Newlines are removed from whichever is chosen, and the result is "" when neither is set.
     */
    public String getVerifiedName() {
        String str = "";
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) {
            str = verifiedinfo.realname;
        } else if (!TextUtils.isEmpty(nickname)) {
            str = nickname;
        }
        return str.replace("\n", "");
    }

    /**
     * Picks the name the same way as getVerifiedName, then cuts it to size characters plus "..."
     * only when it is longer. For example, "abcdef" with size 4 gives "abcd...", and a name of
     * exactly size characters is returned whole. A negative size makes substring throw.
     */
    public String getVerifiedNameSubString(int size) {
        String str = "";
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) {
            str = verifiedinfo.realname;
        } else if (!TextUtils.isEmpty(nickname)) {
            str = nickname;
        }
        str = str.replace("\n", "");
        if (str.length() > size) {
            str = str.substring(0, size) + "...";
        }
        return str;
    }

    /**
     * 身份显示描述，如果没认证，显示签名，如果有认证，显示认证描述
     */
    public String getVerifiedDes() {
        // Unlike the name getters, this keeps newlines, so multi-line credentials or signatures
        // come back intact.
        String str = "";
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.credentials)) {
            str = verifiedinfo.credentials;
        } else if (!TextUtils.isEmpty(signature)) {
            str = signature;
        }
        return str;
    }

    /**
     * 取到认证描述的第一行
     */
    public String getFirstRowDes() {
        String str = "";
        // split takes a regex; "\\n" matches a newline. Splitting "" yields a single empty
        // element, so the result is "" when there is no description. "A\nB" gives "A".
        String[] strDes = getVerifiedDes().split("\\n");
        if (strDes != null && strDes.length > 0) {
            str = strDes[0];
        }
        return str;
    }

    /**
     * Falls back to avatar when avatar_m is null or empty. The result is still null if avatar is
     * unset too.
     */
    public String getAvatarM() {
        return TextUtils.isEmpty(avatar_m) ? avatar : avatar_m;
    }

    /**
     * Matches "F" or "M" ignoring case, so "f" counts as FEMALE. A null gender falls through to
     * UNKNOWN because equalsIgnoreCase(null) is false.
     */
    public GENDER_TYPE getGenderTyle() {
        GENDER_TYPE ret = GENDER_TYPE.UNKNOWN;
        if ("F".equalsIgnoreCase(gender)) {
            ret = GENDER_TYPE.FEMALE;
        } else if ("M".equalsIgnoreCase(gender)) {
            ret = GENDER_TYPE.MALE;
        }
        return ret;
    }

    /**
     * Same fallback as getAvatarM, but for the large avatar.
     */
    public String getAvatarL() {
        return TextUtils.isEmpty(avatar_l) ? avatar : avatar_l;
    }

    public LiveinfoBean liveinfo;
    public boolean is_linking;
    public int is_connect;

    /**
     * Kept from shrinking like DisplayBean. It is held in liveinfo and is not written to the
     * parcel.
     */
    @Keep
    public static class LiveinfoBean implements Serializable {
        public String liveid;
        public String cover;
    }

    public boolean is_regist;
    public int complete_status;//用户完成度

    /*
        ID卡
     */
    public String id_card;

    public int is_like;

    /**
     * Gives "" when yunxin is absent. That covers any bean rebuilt from a Parcel or made by clone,
     * since neither sets yunxin.
     */
    public String getAccId() {
        if (yunxin == null) {
            return "";
        }
        return yunxin.getAccountId();
    }

    public List<MediaBean> medias;
    public List<UserSkillBean> skills;
    public String desc;

    public String address;
    public int age;
    public String college;
    public ConstellationBean constellation;
    public String designation_card;
    public String designation_card_hash;
    public String education;
    public long getLiveBeanCount;
    public GiftWallBean gift_wall;
    public int height;
    public String hometown;
    public String industry;
    public String introduce;
    public boolean isfriend;
    public List<String> purpose;

    @Override
    public String toString() {
        return "AuchorBean{" +
                "uid='" + uid + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", receverUids='" + receverUids + '\'' +
                ", quanmaiType='" + quanmaiType + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_m='" + avatar_m + '\'' +
                ", avatar_l='" + avatar_l + '\'' +
                ", location='" + location + '\'' +
                ", followed=" + followed +
                ", signature='" + signature + '\'' +
                ", gender='" + gender + '\'' +
                ", astro='" + astro + '\'' +
                ", birthday='" + birthday + '\'' +
                ", feeds=" + feeds +
                ", lives=" + lives +
                ", watches=" + watches +
                ", praises=" + praises +
                ", followings=" + followings +
                ", user_friends=" + user_friends +
                ", followers=" + followers +
                ", blocked=" + blocked +
                ", verified=" + verified +
                ", verifiedinfo=" + verifiedinfo +
                ", isYouke=" + isYouke +
                ", rank=" + rank +
                ", level=" + level +
                ", exp=" + exp +
                ", notice=" + notice +
                ", medal=" + medal +
                ", forbidden=" + forbidden +
                ", fieldControlType='" + fieldControlType + '\'' +
                ", living=" + living +
                ", vs_status=" + vs_status +
                ", vs_realname='" + vs_realname + '\'' +
                ", vs_school='" + vs_school + '\'' +
                ", option_student='" + option_student + '\'' +
                ", isCheck=" + isCheck +
                ", issuperstart=" + issuperstart +
                ", feed=" + feed +
                ", tags=" + tags +
                ", authorlevel=" + authorlevel +
                ", authorexp=" + authorexp +
                ", charmlevel=" + charmlevel +
                ", charmexp=" + charmexp +
                ", newbiew=" + newbiew +
                ", selected=" + selected +
                ", distance='" + distance + '\'' +
                ", online=" + online +
                ", online_duration='" + online_duration + '\'' +
                ", mServerData=" + mServerData +
                ", isNewNoble=" + isNewNoble +
                "，lasttime=" + lasttime +
                "，role_icon=" + role_icon +
                ", equipments=" + equipments +
                ", vehicle_enable=" + vehicle_enable +
                ", display_id='" + display_id + '\'' +
                ", rrank='" + rrank + '\'' +
                ", noble=" + noble +
                ", hidden_privilege=" + hidden_privilege +
                ", is_hide=" + is_hide +
                ", works='" + works + '\'' +
                ", lasttime=" + lasttime +
                ", club=" + club +
                ", signature_style=" + signature_style +
                ", charmname=" + charmname +
                ", name=" + name +
                ", border_style=" + border_style +
                '}';
    }

    /**
     * Gives null for null input. Only the keys read here are filled: optString gives "" for a
     * missing key, optInt 0 and optBoolean false, and every other field keeps its default. The
     * instance created is an AuchorMeBean, so callers checking getClass see that subtype, though
     * equals still matches a plain AuchorBean with the same id.
     */
    public static AuchorBean fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        AuchorBean au = new AuchorMeBean();
        au.uid = json.optString("uid");
        au.nickname = json.optString("nickname");
        au.real_nickname = json.optString("real_nickname");
        au.avatar = json.optString("avatar");
        au.location = json.optString("location");
        au.avatar_l = json.optString("avatal_l");
        au.followed = json.optBoolean("followed");
        au.gender = json.optString("gender");
        au.lives = json.optInt("lives");
        au.watches = json.optInt("watches");
        au.praises = json.optInt("praises");
        au.followings = json.optInt("followings");
        au.followers = json.optInt("followers");

        return au;
    }

    /**
     * Only the first label is used. The result is "" when verifiedinfo or its label list is null
     * or empty; a null first element is returned as null.
     */
    public String getVerifiedLabel() {
        String str = "";
        if (verifiedinfo != null && verifiedinfo.label != null && verifiedinfo.label.size() > 0) {
            str = verifiedinfo.label.get(0);
        }
        return str;
    }

    /**
     * True only when the first label is non-empty. Later labels are never checked, so a blank
     * first label hides any that follow.
     */
    public boolean isExistLable() {
        if (verifiedinfo != null && verifiedinfo.label != null && verifiedinfo.label.size() > 0) {
            return !TextUtils.isEmpty(verifiedinfo.label.get(0));
        }
        return false;
    }

    /**
     * False when verifiedinfo is absent; otherwise it mirrors verifiedinfo.official.
     */
    public boolean isOfficial() {
        if (verifiedinfo != null) {
            return verifiedinfo.official;
        }
        return false;
    }

    /**
     * A student-verified user (vs_status 2) always gets a positive type: verifiedinfo.type if it
     * is above 0, else 10. Any other vs_status gives verifiedinfo.type as is, or 0 without
     * verifiedinfo. Examples: vs_status 2 with type 0 gives 10; vs_status 1 with type 3 gives 3.
     */
    public int getVerifiedType() {
        if (vs_status == 2) {
            if (verifiedinfo != null) {
                return verifiedinfo.type > 0 ? verifiedinfo.type : 10;
            }
            return 10;
        } else {
            if (verifiedinfo != null) {
                return verifiedinfo.type;
            }
        }
        return 0;
    }

    /**
     * Walks medal in order and stops at the first entry whose kind equals TUHAO_MEDAL_TOKEN, then
     * parses that entry's medal string. For example, kind "tuhao" with medal "3" gives 3. If that
     * first match fails to parse, the result stays 0, because the break also skips any later
     * match.
     */
    public int getTuHaoMedal() {
        int medalLevel = 0;
        if (medal != null && (medal.size() > 0)) {
            for (MedalBean bean : medal) {
                if (TextUtils.equals(bean.kind, TUHAO_MEDAL_TOKEN)) {
                    try {
                        medalLevel = Integer.parseInt(bean.medal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return medalLevel;
    }

    /**
     * The comparison is case-sensitive and exact, so only "N" hides the school. Null, "" or "n"
     * all show it.
     */
    public boolean isShowSchool() {
        return !TextUtils.equals(option_student, "N");
    }

    /**
     * Same test that getVerifiedType uses to choose its student branch.
     */
    public boolean isStudentVerified() {
        return vs_status == 2;
    }

    /**
     * Gives "" when yunxin is null; otherwise the access token exactly as UserModel returns it.
     */
    public String getAccToken() {
        if (yunxin == null) {
            return "";
        }
        return yunxin.getAccessToken();
    }

    /**
     * Passes yunxin's IM account id through String.valueOf, so the caller always gets a String.
     * The result is "" only when yunxin itself is null.
     */
    public String getImId() {
        if (yunxin == null) {
            return "";
        }
        return String.valueOf(yunxin.getImAccid());
    }

    public LiveinfoBean getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveinfoBean liveinfo) {
        this.liveinfo = liveinfo;
    }

    @Override
    public void storeData(ServerData data) {
        mServerData = data;

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AuchorBean)) {
            return false;
        }
        AuchorBean bean = (AuchorBean) obj;
        return TextUtils.equals(getUid(), bean.getUid());
    }

    @Override
    public int hashCode() {
        String id = getUid();
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Prefers uid and falls back to userid when uid is null or "". Example: uid "" with userid
     * "42" gives "42".
     */
    public String getUid() {
        return TextUtils.isEmpty(uid) ? userid : uid;
    }

    public boolean isMysteryOnline() {
        boolean result = false;
        return result;
    }

    /**
     * Every link from equipments to activity to mounts is null-checked left to right before the id
     * is read. A mount counts only when vehicle_enable is set and its id is non-empty.
     */
    public boolean isEquipmentMountEnable() {
        return (vehicle_enable && equipments != null && equipments.activity != null && equipments.activity.mounts != null
                && !TextUtils.isEmpty(equipments.activity.mounts.id));
    }

    /**
     * Gives either a title card with a non-empty url, or null, so callers need only a null check.
     */
    public TitleCardBean getTitleCardBean() {
        return isTitleCardValid() ? equipments.activity.title : null;
    }

    public boolean isDesignationCardValid() {
        return !TextUtils.isEmpty(designation_card);
    }

    /**
     * True when role_icon is non-empty; role_icon defaults to null, so a bean without a room role
     * gives false.
     */
    public boolean isProomRoleIncoValid() {
        return !TextUtils.isEmpty(role_icon);
    }

    /**
     * Same null chain as isEquipmentMountEnable, but it ends at the title url and does not look at
     * vehicle_enable.
     */
    public boolean isTitleCardValid() {
        return (equipments != null && equipments.activity != null && equipments.activity.title != null
                && !TextUtils.isEmpty(equipments.activity.title.url));
    }

    /**
     * Any non-empty value other than the exact string "0" counts as live. So "1" or "2" give true,
     * while null, "" and "0" give false.
     */
    public boolean isLiving() {
        return living != null && !living.isEmpty() && !(String.valueOf(0).equals(living));
    }

    /**
     * Gives null rather than "" when noble is absent, unlike the string getters above.
     */
    public String getNobleId() {
        return noble == null ? null : noble.id;
    }

    public String purposes() {
        if (purpose.isEmpty()) {
            return "";
        }
        for (int i = 0; i < purpose.size(); i++) {
        }
        return "";
    }

    public HashMap<String, String> channel_box;

    public String dynamic_seat_box;

    public int no_reg_user; // 0：注册用户 1：非注册用户

    public int status;

    //匿名相关字段
    public boolean is_anchor;
    public String cover;
    public String seat_box;

    public int real_name_auth;// 连麦实人认证开关
    /**
     * Source for getImToken, getAccId, getAccToken, getImId and isAccToken. It is neither written
     * to the parcel nor copied by clone, so on such copies those getters return "" or false.
     */
    public UserModel yunxin; // 匿名用户云信相关信息

    public int avl_time_len_max;//最大时长
    public ArrayList<String> user_info_portrait_list;

    public boolean isMystery = false;

    public String real_avatar;


    public int perfection;

    /**
     * Needs both the access token and the account id to be non-empty. The IM token is not checked.
     */
    public boolean isAccToken() {
        return yunxin != null && !TextUtils.isEmpty(yunxin.getAccessToken()) && !TextUtils.isEmpty(yunxin.getAccountId());
    }

    public String real_name;

    public boolean show_add_moment;
    public boolean show_moment_list;

    public String jump_type;
    public String channel_box_h5_url; // 频道内容箱跳转h5地址，为空时不做跳转
    /**
     * 青少年模式（0: 不需要，1: 需要）
     */
    public int teen_mode;

    /**
     * 是否需要弹出青少年模式dialog(0: 不需要，1: 需要)
     */
    public int show_teen_mode_dialog;

    /**
     * 青少年模式dialog机制(1: 本次输入密码后续不再提示, 2: 每次启动app均提示，直至输入密码成功, 3: 本次输入密码后续一直提示)
     */
    public int teen_mode_dialog_type;

    /**
     * 青少年模式每日可使用时长（单位：秒）(0：无限制)
     */
    public int avl_time_len;

    /**
     * 禁止使用时段起始时间(例如：00:00)
     */
    public String fbd_start_time;

    /**
     * 禁止使用时段结束时间(例如：06:00)
     */
    public String fbd_end_time;

    /**
     * 用户名称 马甲相关
     */
    public String name;
    public String charmname;

    /**
     * Only the exact value 1 enables teen mode; any other value, 0 included, counts as off.
     */
    public boolean isTeenMode() {
        return teen_mode == 1;
    }

    @Override
    public AuchorBean clone() {
        AuchorBean auchorBean = new AuchorBean();
        auchorBean.uid = this.uid;
        auchorBean.receverUids = this.receverUids;
        auchorBean.quanmaiType = this.quanmaiType;
        auchorBean.nickname = this.nickname;
        auchorBean.real_nickname = this.real_nickname;
        auchorBean.avatar = this.avatar;
        auchorBean.avatar_l = this.avatar_l;
        auchorBean.location = this.location;
        auchorBean.followed = this.followed;
        auchorBean.signature = this.signature;
        auchorBean.gender = this.gender;
        auchorBean.astro = this.astro;
        auchorBean.lives = this.lives;
        auchorBean.watches = this.watches;
        auchorBean.praises = this.praises;
        auchorBean.followings = this.followings;
        auchorBean.followers = this.followers;
        auchorBean.user_friends = this.user_friends;
        auchorBean.blocked = this.blocked;
        auchorBean.verified = this.verified;
        auchorBean.verifiedinfo = this.verifiedinfo;

        auchorBean.equipments = this.equipments;
        auchorBean.vehicle_enable = this.vehicle_enable;

        auchorBean.display_id = this.display_id;
        auchorBean.rrank = this.rrank;
        auchorBean.lasttime = this.lasttime;
        auchorBean.role_icon = this.role_icon;

        auchorBean.show_add_moment = this.show_add_moment;
        auchorBean.show_moment_list = this.show_moment_list;
        auchorBean.isMystery = this.isMystery;
        return auchorBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeString(this.userid);
        dest.writeString(this.receverUids);
        dest.writeByte(this.quanmaiType ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.real_nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_m);
        dest.writeString(this.avatar_l);
        dest.writeString(this.location);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.signature);
        dest.writeString(this.gender);
        dest.writeString(this.astro);
        dest.writeString(this.birthday);
        dest.writeInt(this.feeds);
        dest.writeInt(this.lives);
        dest.writeInt(this.watches);
        dest.writeLong(this.praises);
        dest.writeInt(this.followings);
        dest.writeInt(this.user_friends);
        dest.writeInt(this.followers);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        // writeParcelable also records the class name, so a null verifiedinfo is allowed and comes
        // back as null.
        dest.writeParcelable(this.verifiedinfo, flags);
        dest.writeByte(this.isYouke ? (byte) 1 : (byte) 0);
        dest.writeLong(this.rank);
        dest.writeInt(this.level);
        dest.writeLong(this.exp);
        dest.writeByte(this.notice ? (byte) 1 : (byte) 0);
        // Pairs with createTypedArrayList(MedalBean.CREATOR) in the constructor; a null list is
        // written as a marker and read back as null.
        dest.writeTypedList(this.medal);
        dest.writeByte(this.forbidden ? (byte) 1 : (byte) 0);
        dest.writeString(this.fieldControlType);
        dest.writeString(this.living);
        dest.writeInt(this.vs_status);
        dest.writeString(this.vs_realname);
        dest.writeString(this.vs_school);
        dest.writeString(this.option_student);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.issuperstart);
        dest.writeParcelable(this.feed, flags);
        dest.writeParcelable(this.tags, flags);
        dest.writeInt(this.authorlevel);
        dest.writeLong(this.authorexp);
        dest.writeInt(this.charmlevel);
        dest.writeLong(this.charmexp);
        dest.writeByte(this.charm_linked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.newbiew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.distance);
        dest.writeInt(this.online);
        dest.writeString(this.online_duration);
        dest.writeParcelable(this.mServerData, flags);
        dest.writeByte(this.isNewNoble ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.equipments, flags);
        dest.writeByte(this.vehicle_enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.rrank);
        dest.writeParcelable(this.noble, flags);
        dest.writeParcelable(this.hidden_privilege, flags);
        dest.writeByte(this.is_hide ? (byte) 1 : (byte) 0);
        dest.writeString(this.works);
        dest.writeLong(this.lasttime);
        dest.writeString(this.role_icon);
        dest.writeParcelable(this.club, flags);
        dest.writeByte(this.show_add_moment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_moment_list ? (byte) 1 : (byte) 0);
        dest.writeString(this.jump_type);
        dest.writeString(this.channel_box_h5_url);
        dest.writeInt(this.teen_mode);
        dest.writeInt(this.show_teen_mode_dialog);
        dest.writeInt(this.teen_mode_dialog_type);
        dest.writeInt(this.avl_time_len);
        dest.writeString(this.fbd_start_time);
        dest.writeString(this.fbd_end_time);
        dest.writeString(this.charmname);
        dest.writeString(this.name);
        // isMystery is the last field written; any new field appended after it must also be read
        // after isMystery in the constructor.
        dest.writeByte(this.isMystery ? (byte) 1 : (byte) 0);
    }


    public AuchorBean(Parcel in) {
        // The superclass consumes its part of the parcel first, which puts the read position where
        // writeToParcel started writing this class's fields.
        super(in);
        this.quanmaiType = false;
        this.isCheck = false;
        this.uid = in.readString();
        this.userid = in.readString();
        this.receverUids = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        this.quanmaiType = in.readByte() != 0;
        this.nickname = in.readString();
        this.real_nickname = in.readString();
        this.avatar = in.readString();
        this.avatar_m = in.readString();
        this.avatar_l = in.readString();
        this.location = in.readString();
        this.followed = in.readByte() != 0;
        this.signature = in.readString();
        this.gender = in.readString();
        this.astro = in.readString();
        this.birthday = in.readString();
        this.feeds = in.readInt();
        this.lives = in.readInt();
        this.watches = in.readInt();
        this.praises = in.readLong();
        this.followings = in.readInt();
        this.user_friends = in.readInt();
        this.followers = in.readInt();
        this.blocked = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        // The same pattern applies to each nested bean below.
        this.verifiedinfo = in.readParcelable(VerifiedBean.class.getClassLoader());
        this.isYouke = in.readByte() != 0;
        this.rank = in.readLong();
        this.level = in.readInt();
        this.exp = in.readLong();
        this.notice = in.readByte() != 0;
        // Uses MedalBean.CREATOR to rebuild each element, and gives null when a null list was
        // written.
        this.medal = in.createTypedArrayList(MedalBean.CREATOR);
        this.forbidden = in.readByte() != 0;
        this.fieldControlType = in.readString();
        this.living = in.readString();
        this.vs_status = in.readInt();
        this.vs_realname = in.readString();
        this.vs_school = in.readString();
        this.option_student = in.readString();
        this.isCheck = in.readByte() != 0;
        this.issuperstart = in.readInt();
        this.feed = in.readParcelable(PersonFeed.class.getClassLoader());
        this.tags = in.readParcelable(Tags.class.getClassLoader());
        this.authorlevel = in.readInt();
        this.authorexp = in.readLong();
        this.charmlevel = in.readInt();
        this.charmexp = in.readLong();
        this.charm_linked = in.readByte() != 0;
        this.newbiew = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.distance = in.readString();
        this.online = in.readInt();
        this.online_duration = in.readString();
        this.mServerData = in.readParcelable(ServerData.class.getClassLoader());
        this.isNewNoble = in.readByte() != 0;
        this.equipments = in.readParcelable(EquipmentsBean.class.getClassLoader());
        this.vehicle_enable = in.readByte() != 0;
        this.rrank = in.readString();
        this.noble = in.readParcelable(NobleBean.class.getClassLoader());
        this.hidden_privilege = in.readParcelable(HiddenPrivilegeBean.class.getClassLoader());
        this.is_hide = in.readByte() != 0;
        this.works = in.readString();
        this.lasttime = in.readLong();
        this.role_icon = in.readString();
        this.club = in.readParcelable(ClubBean.class.getClassLoader());
        this.show_add_moment = in.readByte() != 0;
        this.show_moment_list = in.readByte() != 0;
        this.jump_type = in.readString();
        this.channel_box_h5_url = in.readString();
        this.teen_mode = in.readInt();
        this.show_teen_mode_dialog = in.readInt();
        this.teen_mode_dialog_type = in.readInt();
        this.avl_time_len = in.readInt();
        this.fbd_start_time = in.readString();
        this.fbd_end_time = in.readString();
        this.charmname = in.readString();
        this.name = in.readString();
        // Last read; the count and order of reads above must stay equal to the writes in
        // writeToParcel.
        this.isMystery = in.readByte() != 0;
    }

}
