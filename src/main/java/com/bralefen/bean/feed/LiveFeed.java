/*
 * Models a live-room feed entry. parseSubJSON takes the outer content object and the feed object:
 * room fields come from the feed object, and viewer-side data (follow state, author, relay,
 * setting, UI switches, recommend list) comes from content. Ten string flags holding "Y" are
 * packed into the int server_st as bits 0 to 9, with bit 10 for auto-link. The is/has methods and
 * the setters read and change those bits, and createFeedJSON turns them back into "Y" strings.
 * Part of the fields also travel through Parcel, where the read order and the write order must
 * stay aligned.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.gson.Ignore;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.PrivacyInfo;
import com.bralefen.bean.RedPacketInfo;
import com.bralefen.bean.Relay;
import com.bralefen.kmusic.bean.control.Setting;
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo;
import com.netease.yunxin.lib_live_room_service.bean.AudioModel;
import com.netease.yunxin.lib_live_room_service.bean.YunXinList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFeed extends BaseFocusFeed {

    // bit flags stored in server_st
    private static final int ALL_LINK = 16;
    /**
     * Each value equals the shift used by the matching accessor: for example, IS_PRIVACY 2 is 0x01
     * << 1 and IS_AUTO_LINK 1024 is 0x01 << 10.
     */
    private static final int IS_AUTO_LINK = 1024;
    private static final int IS_FACEU = 4;
    private static final int IS_GAME = 64;
    private static final int IS_INTERACTIVE = 8;
    private static final int IS_OUTDOORS = 128;
    private static final int IS_PRIVACY = 2;
    private static final int IS_SONG = 32;
    private static final int IS_VR = 1;
    private static final int PAUSED = 512;
    private static final int SHARE_REDPACKET = 256;

    //是否关注过用户
    public boolean is_followed;
    public String anchor_name; //主播名
    public int owner_bean_count; // 主播的鲜花数量
    public int duration; //视频的秒数

    public LiveFeed feed;
    public String cover;  //视频展示封面
    public String status;
    public String liveid;
    public String out_id;
    public YunXinList yun_xin;
    public AgoraLiveInfo agora;

    public String feedid;
    public int layout_type;
    public int link_num;

    public LiveMode mode;
    public String sub_title = "";
    public String label_icon = "";

    public String seat_box;

    /**
     * This field starts false, but parseSubJSON sets it to true when the key is absent.
     */
    public boolean today_sent = false;
    public String send_gift_icon = "";

    public boolean is_dynamic_layout = false;
    public boolean show_gift_record = false;

    public int replay_status;
    public String corner_text;

    //弹幕相关
    public boolean is_show_notice;
    public boolean is_show_rank;
    public boolean is_show_emoticon;

    public NoticeData notice;

    public ArrayList<RecommendBean> recommend;

    /**
     * Not read from JSON; it is carried only through cloneFeed and the Parcel.
     */
    public int positionInList;
    private String sn_ext;
    public boolean isRedPacket;
    public boolean hasRedPacket;
    public int special_room;
    /**
     * The default of 2 holds only until parseSubJSON runs, which stores 0 when the key is missing
     * and so turns off both gift checks.
     */
    public int feature_level = 2;
    public RedPacketInfo redpacket_info;
    public PrivacyInfo privacy_info;

    /**
     * A bit set of room flags; parseStr2Bit shows which key sets which bit.
     */
    public int server_st = 0;
    public String is_flow_card;
    public boolean isSimpleUI;

    /**
     * Parsing sets this to true when publicroominfo parses or publicroom is non-empty, and never
     * sets it back to false.
     */
    public boolean isPRoom=false;
    public PRoomBean publicroominfo;//是否公共直播间 null 不是
    public String publicroom;//是否公共直播间
    public String prid;

    public String mark;
    public int audio_scenario;
    public int audio_profile;

    @Ignore
    public Relay relay;
    @Ignore
    public Setting setting;

    public String hot_score;
    public String beans;
    public String device;
    public String network;
    private String sn;

    public int pr_mode;
    public int pr_layout;

    public static String STATUS_LIVING = "1";
    public String live_status;
    public String is_lock;

    public static final Parcelable.Creator<LiveFeed> CREATOR = new Parcelable.Creator<LiveFeed>() {
        @Override
        public LiveFeed createFromParcel(Parcel source) {
            // One int is read ahead of the fields and passed to the base constructor as its second
            // argument.
            return new LiveFeed(source, source.readInt());
        }

        @Override
        public LiveFeed[] newArray(int size) {
            return new LiveFeed[size];
        }
    };

    public LiveFeed() {
        // The type code for entries built with the no-arg constructor, as fromJSON and cloneFeed
        // do; cloneFeed then copies type from the source.
        type = 1;
    }

    public String getSn() {
        // A non-empty sn_ext wins: sn "a" with sn_ext "b" gives "b", and sn "a" with sn_ext ""
        // gives "a".
        return TextUtils.isEmpty(sn_ext) ? sn : sn_ext;
    }

    private boolean support(int bit) {
        // Every bit of the mask must be set; with one-bit masks this is a plain bit test. For
        // example, server_st 5 (binary 101) gives true for 1 and for 4, and false for 2.
        return (server_st & bit) == bit;
    }

    public boolean isVR() {
        // This tests bit 0; the accessors below test bits 1 to 10 in the same way.
        return support(0x01);
    }

    public boolean isPrivacy() {
        return support(0x01 << 1);
    }

    public boolean isFaceU() {
        return support(0x01 << 2);
    }

    public boolean isSpecial() {
        // Only the exact value 1 counts; any other special_room value is false.
        return special_room == 1;
    }

    public boolean isInteractive() {
        return support(0x01 << 3);
    }

    public boolean isSupport3DGift() {
        // feature_level 2 passes both this check and isSupportTuyaGift, 1 passes only
        // isSupportTuyaGift, and 0 passes neither.
        return feature_level > 1;
    }

    public boolean isSupportTuyaGift() {
        return feature_level > 0;
    }

    public boolean allLink() {
        return support(0x01 << 4);
    }

    public void setAutoLink(boolean isAutoLink) {
        if (isAutoLink) {
            // Turning the flag on ORs in bit 10 and leaves every other flag as it was, so repeated
            // calls change nothing further.
            server_st |= (0x01 << 10);
        } else {
            // 0xfbff has bit 10 clear, so the AND drops auto-link: 1025 & 0xfbff = 1.
            server_st &= 0xfbff;
        }
    }

    public boolean isAutoLink() {
        return support(0x01 << 10);
    }

    public boolean isSong() {
        return support(0x01 << 5);
    }

    public boolean isGame() {
        return support(0x01 << 6);
    }

    public boolean isOutdoors() {
        return support(0x01 << 7);
    }

    public void setPause(boolean isPaused) {
        if (isPaused) {
            // Pausing ORs in bit 9, the same bit that parseStr2Bit sets for paused "Y".
            server_st |= (0x01 << 9);
        } else {
            // 0xfdff has bit 9 clear, so 514 & 0xfdff = 2, which keeps the bit-1 privacy flag.
            server_st &= 0xfdff;
        }
    }

    public boolean isPaused() {
        return support(0x01 << 9);
    }

    public boolean hasShareRedpacket() {
        return support(0x01 << 8);
    }

    public void setSn(String sn_ext){
        // This writes sn_ext, not sn, so getSn returns this value whenever it is non-empty.
        this.sn_ext = sn_ext;
    }

    @Override
    public String getListId() {
        // The list identity is relateid, which parseSubJSON reads from the feed object.
        return relateid;
    }

    @Override
    public void parseSubJSON(JSONObject content, JSONObject json) {
        // is_followed comes from the outer content object, while most fields below come from the
        // feed object.
        is_followed = content.optBoolean("is_followed");
        anchor_name = json.optString("anchor_name");
        owner_bean_count = json.optInt("owner_bean_count");
        duration = json.optInt("duration");
        seat_box = json.optString("seat_box");
        layout_type = json.optInt("layout_type");
        out_id = json.optString("out_id");
        link_num = json.optInt("link_num");
        sub_title = json.optString("sub_title");
        label_icon = json.optString("label_icon");
        device = json.optString("device");
        network = json.optString("network");
        sn = json.optString("sn");
        // The guard makes a missing key keep the current value instead of the 0 that optInt would
        // return.
        if(json.has("pr_layout")) {
            pr_layout = json.optInt("pr_layout");
        }
        sn_ext = json.optString("sn_ext");
        cover = json.optString("cover");
        mark = json.optString("mark");
        // The stored mark ends up as the url of the first "marks" entry, or empty when there is
        // none.
        mark = parseMark(json);
        hot_score = json.optString("hot_score");
        beans = json.optString("beans");
        relateid = json.optString("relateid");
        feedid = json.optString("feedid");
        liveid = json.optString("liveid");
        author = AuchorBean.fromJSON(content.optJSONObject("author"));

        // yun_xin, agora and mode are built from sub-objects of the feed object, while relay and
        // setting further down come from content.
        yun_xin = YunXinList.CREATOR.fromJSON(json.optJSONObject("yun_xin"));
        agora = AgoraLiveInfo.Companion.fromJSON(json.optJSONObject("agora"));
        mode = LiveMode.fromJson(json.optJSONObject("mode"));
        special_room = json.optInt("special_room");
        feature_level = json.optInt("feature_level");
        // This replaces all of server_st; the auto-link bit is ORed in further down and would be
        // lost if that were done before this line.
        server_st = parseStr2Bit(json);
        redpacket_info = RedPacketInfo.fromJSON(json.optJSONObject("redpacket_info"));
        privacy_info = PrivacyInfo.fromJSON(json.optJSONObject("privacy_info"));
        if(json.has("pr_mode")) {
            pr_mode = json.optInt("pr_mode");
        }
        replay_status = json.optInt("replay_status");
        relay = Relay.fromJSON(content.optJSONObject("relay"));
        setting = Setting.fromJSON(content.optJSONObject("setting"));

        corner_text = json.optString("corner_text");
        is_flow_card = json.optString("is_flow_card");
        publicroominfo = PRoomBean.fromJSON(json.optJSONObject("publicroominfo"));
        publicroom = json.optString("publicroom");
        if (publicroominfo != null || !TextUtils.isEmpty(publicroom)) {
            isPRoom = true;
        }

        // These UI and audio switches are read from content; a missing boolean gives false and a
        // missing int gives 0.
        isSimpleUI = content.optBoolean("isSimpleUI");
        is_show_notice = content.optBoolean("is_show_notice");
        is_show_rank = content.optBoolean("is_show_rank");
        is_show_emoticon = content.optBoolean("is_show_emoticon");
        audio_scenario = content.optInt("audio_scenario");
        audio_profile = content.optInt("audio_profile");
        live_status = content.optString("live_status");

        // A missing today_sent defaults to true, and the other three default to false or empty.
        today_sent = content.optBoolean("today_sent", true);
        is_dynamic_layout = content.optBoolean("is_dynamic_layout", false);
        show_gift_record = content.optBoolean("show_gift_record", false);
        send_gift_icon = content.optString("send_gift_icon", "");

        //auto_link
        boolean is_auto_link = content.optBoolean("is_auto_link");
        if (is_auto_link) {
            server_st |= (0x01 << 10);
        }

        JSONArray recommend_arr = content.optJSONArray("recommend");
        // An absent or empty array leaves recommend unchanged, and entries that fail to parse are
        // skipped.
        if (recommend_arr != null && recommend_arr.length() > 0) {
            recommend = new ArrayList<>();
            int size = recommend_arr.length();
            for (int i = 0; i < size; i++) {
                RecommendBean rb = RecommendBean.fromJSON(recommend_arr.optJSONObject(i));
                if (rb != null) {
                    recommend.add(rb);
                }
            }
        }
    }

    /**
     * Only the first element counts: marks [{url:x},{url:y}] yields x, and a non-object first
     * element or a missing url yields an empty string.
     */
    static String parseMark(JSONObject json) {
        JSONArray marksJSON = json.optJSONArray("marks");
        if (marksJSON != null && marksJSON.length() > 0) {
            JSONObject markJSON = marksJSON.optJSONObject(0);
            if (markJSON != null) {
                return markJSON.optString("url", "");
            }
        }
        return "";
    }

    private static int parseStr2Bit(JSONObject json) {
        // Each key whose value is "Y", in any letter case, sets its own bit; any other value, or
        // no key, leaves that bit 0. For example, is_vr "y" and paused "Y" give 1 | 512 = 513.
        int is_st = 0;
        if ("Y".equalsIgnoreCase(json.optString("is_vr"))) {
            is_st |= 0x01;
        }

        if ("Y".equalsIgnoreCase(json.optString("is_privacy"))) {
            is_st |= (0x01 << 1);
        }

        if ("Y".equalsIgnoreCase(json.optString("is_faceu"))) {
            is_st |= (0x01 << 2);
        }

        if ("Y".equalsIgnoreCase(json.optString("is_interactive"))) {
            is_st |= (0x01 << 3);
        }

        if ("Y".equalsIgnoreCase(json.optString("all_link"))) {
            is_st |= (0x01 << 4);
        }

        if ("Y".equalsIgnoreCase(json.optString("is_song"))) {
            is_st |= (0x01 << 5);
        }

        if ("Y".equalsIgnoreCase(json.optString("is_game"))) {
            is_st |= (0x01 << 6);
        }

        if ("Y".equalsIgnoreCase(json.optString("is_outdoors"))) {
            is_st |= (0x01 << 7);
        }

        if ("Y".equalsIgnoreCase(json.optString("share_redpacket"))) {
            is_st |= (0x01 << 8);
        }

        if ("Y".equalsIgnoreCase(json.optString("paused"))) {
            is_st |= (0x01 << 9);
        }

        //next bit right shift 10

        return is_st;
    }

    @Override
    public JSONObject createFeedJSON() {
        JSONObject feed = super.createFeedJSON();
        try {
            // Most values go back under the keys that parseSubJSON reads, but mark is written as a
            // plain string under "mark", whereas parsing reads it from the "marks" array.
            feed.put("device", device);
            feed.put("network", network);
            feed.put("sn", sn);
            feed.put("pr_layout", pr_layout);
            feed.put("sn_ext", sn_ext);
            feed.put("cover", cover);
            feed.put("mark", mark);
            feed.put("hot_score", hot_score);
            feed.put("beans", beans);
            feed.put("special_room", special_room);
            feed.put("feature_level", feature_level);
            // Flags are written as "Y" only when set, using the keys that parseStr2Bit reads; bit
            // 10 has no key here.
            if (isPrivacy()) {
                feed.put("is_privacy", "Y");
            }
            if (isVR()) {
                feed.put("is_vr", "Y");
            }

            if (isFaceU()) {
                feed.put("is_faceu", "Y");
            }

            if (isInteractive()) {
                feed.put("is_interactive", "Y");
            }

            if(allLink()){
                feed.put("all_link","Y");
            }
            if(isSong()){
                feed.put("is_song", "Y");
            }
            if(isGame()){
                feed.put("is_game", "Y");
            }
            if(isOutdoors()){
                feed.put("is_outdoors", "Y");
            }
            if (hasShareRedpacket()) {
                feed.put("share_redpacket", "Y");
            }
            if (isPaused()) {
                feed.put("paused", "Y");
            }
            if (redpacket_info != null) {
                feed.put("redpacket_info", JSONUtils.toJson(redpacket_info));
            }
            if (privacy_info != null) {
                feed.put("privacy_info", JSONUtils.toJson(privacy_info));
            }
        } catch (JSONException e) {
            // After a failed put the remaining keys are skipped and the partly filled object is
            // returned.
            e.printStackTrace();
        }

        return feed;
    }

    @Override
    public JSONObject toJSON() {
        // relay and setting are added to the outer object, the same level that parseSubJSON reads
        // them from.
        JSONObject json = super.toJSON();
        try {
            if (relay != null) {
                json.put("relay", JSONUtils.toJson(relay));
            }
            if (setting != null) {
                json.put("setting", JSONUtils.toJson(setting));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public LiveFeed cloneFeed() {
        // This is a shallow copy: object fields such as author, recommend, setting and relay are
        // shared with the source, so changing them through either instance affects both. Fields
        // not assigned below, such as liveid, feedid, mode and agora, keep their defaults in the
        // copy.
        LiveFeed lf=new LiveFeed();
        lf.type=type;
        lf.relateid=relateid;
        lf.creatime=creatime;
        lf.author=author;

        lf.lat=lat;
        lf.lng=lng;
        lf.show_type=show_type;
        lf.distance=distance;
        lf.title=title;

        lf.image=image;
        lf.praises=praises;
        lf.watches=watches;
        lf.reposts=reposts;
        lf.replies=replies;

        lf.favorited=favorited;
        lf.publishtime=publishtime;
        lf.location=location;
        lf.width=width;

        lf.height=height;
        lf.ss_width=ss_width;
        lf.ss_height=ss_height;
        lf.sign=sign;
        lf.corner_big=corner_big;
        lf.corner_small=corner_small;
        lf.corner_full=corner_full;
        lf.corner_full_big=corner_full_big;
        lf.extra_tag=extra_tag;
        lf.live_cate=live_cate;
        lf.cate_icon=cate_icon;
        lf.recommend=recommend;
        lf.school=school;
        lf.pointType=pointType;
        lf.showDistance=showDistance;
        lf.is_hide=is_hide;

        lf.device = device;
        lf.network = network;
        lf.sn=sn;
        lf.sn_ext=sn_ext;
        lf.special_room = special_room;
        lf.feature_level = feature_level;
        lf.redpacket_info = redpacket_info;
        lf.privacy_info = privacy_info;
        lf.positionInList=positionInList;
        lf.isRedPacket=isRedPacket;
        lf.server_st = server_st;
        lf.setting = setting;
        lf.relay = relay;
        lf.publicroominfo = publicroominfo;
        lf.author = author;
        lf.yun_xin = yun_xin;
        lf.replay_status = replay_status;
        lf.corner_text = corner_text;
        lf.tjdot=tjdot;
        lf.is_flow_card = is_flow_card;

        lf.isSimpleUI = isSimpleUI;
        lf.isPRoom = isPRoom;
        lf.publicroom = publicroom;
        return lf;
    }

    public static LiveFeed fromJSON(JSONObject json) {
        // Null input or a missing "feed" object gives null rather than an empty feed.
        if (json == null) {
            return null;
        }
        JSONObject feedJSON = json.optJSONObject("feed");
        if (feedJSON == null) {
            return null;
        }
        LiveFeed feed = new LiveFeed();
        feed.parseJSON(json, feedJSON);
        return feed;
    }

    public LiveFeed(Parcel in, int int1) {
        // Reads must follow writeToParcel field by field and in the same order; adding a field in
        // one place but not the other shifts every later read.
        super(in, int1);

        device = in.readString();
        network = in.readString();
        sn = in.readString();
        sn_ext = in.readString();
        cover = in.readString();
        mark = in.readString();
        hot_score = in.readString();
        beans = in.readString();
        special_room = in.readInt();
        feature_level = in.readInt();
        // Each nested object is read with its own class's loader, so its creator can be found when
        // it is rebuilt.
        redpacket_info = in.readParcelable(RedPacketInfo.class.getClassLoader());
        privacy_info = in.readParcelable(PrivacyInfo.class.getClassLoader());
        positionInList = in.readInt();
        // Booleans travel as one byte, with non-zero meaning true.
        isRedPacket = in.readByte() != 0;
        server_st = in.readInt();
        setting = in.readParcelable(Setting.class.getClassLoader());
        relay = in.readParcelable(Relay.class.getClassLoader());
        publicroominfo = in.readParcelable(PRoomBean.class.getClassLoader());
        author = in.readParcelable(AuchorBean.class.getClassLoader());
        yun_xin = in.readParcelable(YunXinList.class.getClassLoader());
        replay_status = in.readInt();
        corner_text = in.readString();
        tjdot = in.readString();
        is_flow_card = in.readString();
        isSimpleUI = in.readByte() != 0;
        isPRoom = in.readByte() != 0;
        publicroom = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order after the base fields is the contract with the Parcel constructor.
        dest.writeString(this.device);
        dest.writeString(this.network);
        dest.writeString(this.sn);
        dest.writeString(this.sn_ext);
        dest.writeString(this.cover);
        dest.writeString(this.mark);
        dest.writeString(this.hot_score);
        dest.writeString(this.beans);
        dest.writeInt(this.special_room);
        dest.writeInt(this.feature_level);
        dest.writeParcelable(this.redpacket_info, flags);
        dest.writeParcelable(this.privacy_info, flags);
        dest.writeInt(this.positionInList);
        dest.writeByte(this.isRedPacket ? (byte) 1 : (byte) 0);
        dest.writeInt(this.server_st);
        dest.writeParcelable(this.setting, flags);
        dest.writeParcelable(this.relay, flags);
        dest.writeParcelable(this.publicroominfo, flags);
        dest.writeParcelable(this.author, flags);
        dest.writeParcelable(this.yun_xin, flags);
        dest.writeInt(this.replay_status);
        dest.writeString(this.corner_text);
        dest.writeString(this.tjdot);
        dest.writeString(this.is_flow_card);
        dest.writeByte(this.isSimpleUI ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPRoom ? (byte) 1 : (byte) 0);
        dest.writeString(this.publicroom);
    }

    /**
     * The room's media mode, built only from a "mode" object; a null mode makes isVoice return
     * false.
     */
    public static class LiveMode implements Serializable {

        public static final int TYPE_VIDEO = 0;  //默认是 视频
        public final static int TYPE_VOICE = 1;  //音频
        public final static int TYPE_PC = 2;  //PC模式

        public AudioModel audioModel;
        public int type = TYPE_VIDEO;

        public static LiveMode fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            LiveMode mode = new LiveMode();
            // A missing type key keeps TYPE_VIDEO.
            mode.type = json.optInt("type", TYPE_VIDEO);
            mode.audioModel = AudioModel.Companion.fromJson(json.optJSONObject("audio_mode"));
            return mode;
        }
    }


    public boolean isVoice() {
        return (mode != null && mode.type == LiveMode.TYPE_VOICE);
    }
    public boolean isNotLive() {
        // Matches "not" in any letter case; a null live_status gives false.
        return "not".equalsIgnoreCase(live_status);
    }
}
