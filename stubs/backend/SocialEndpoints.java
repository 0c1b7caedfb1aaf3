/*
 * The local backend's social pages: the home tabs' label config (/home/labelsConfig) and the
 * photo wall (/picWall/getList), a list of profiles filtered by same city, certification, online
 * state and age, paged by score; and the blind boxes: a user delivers one (/blindBox/pack), others
 * open boxes of other users up to a daily limit (/blindBox/unpack, /blindBox/states; the latest opens: /blindBox/recent), raise a
 * sender's score by viewing, following or chatting (/blindBox/active) and say hi
 * to the sender, who gets the hello in its chat (/blindBox/sayHi); and the free-girlfriend pop-up's
 * profiles (/freeGirlFriend/recommend) and the contacts made from it (/freeGirlFriend/contact); the
 * voice lovers of each voice-lover sub-label, paged by offset (/voiceLover/getList); the day's
 * charge offer and the first-charge offer, with the pages the reminders show for them
 * (/everyday_award/charge_num, /activity/first-charge/first-charge-popup); the server's "open an
 * H5 dialog" IM command (pushDialogWeb).
 */
package backend;

import com.netease.nimlib.sdk.msg.LocalIm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocialEndpoints {

    /** A profile on the photo wall. */
    public static final class WallProfile {
        public final String uid;
        public final String nickname;
        public final int age;
        public final String city;
        public final boolean online;
        public final boolean cert;
        public final long score;

        public WallProfile(String uid, String nickname, int age, String city, boolean online, boolean cert, long score) {
            this.uid = uid;
            this.nickname = nickname;
            this.age = age;
            this.city = city;
            this.online = online;
            this.cert = cert;
            this.score = score;
        }
    }

    static final int WALL_PAGE = 10;

    /** The home tabs in order: type and name. */
    private final List<String[]> labels = new CopyOnWriteArrayList<>();
    private final List<WallProfile> wall = new CopyOnWriteArrayList<>();
    /** The city each user is in, by uid. */
    private final Map<String, String> cities = new ConcurrentHashMap<>();

    /** A blind box a user delivered (/blindBox/pack). */
    public static final class Box {
        public final String id;
        public final String ownerUid;
        public final String type;
        public final String text;
        public final String url;
        public final int duration;

        Box(String id, String ownerUid, String type, String text, String url, int duration) {
            this.id = id;
            this.ownerUid = ownerUid;
            this.type = type;
            this.text = text;
            this.url = url;
            this.duration = duration;
        }
    }

    /** A profile offered by the free-girlfriend pop-up (/freeGirlFriend/recommend). */
    public static final class FreeFriend {
        public final String uid;
        public final String nickname;
        public final int age;
        public final String city;
        public final String astro;
        public final List<String> wall;

        public FreeFriend(String uid, String nickname, int age, String city, String astro, List<String> wall) {
            this.uid = uid;
            this.nickname = nickname;
            this.age = age;
            this.city = city;
            this.astro = astro;
            this.wall = wall;
        }
    }

    private final List<FreeFriend> freeFriends = new CopyOnWriteArrayList<>();
    /** Per uid: the free friends it contacted, in order. */
    private final Map<String, List<String>> freeFriendContacts = new ConcurrentHashMap<>();

    /** Per box sender: the interactions (viewer/scene) that raised its score (/blindBox/active). */
    private final Map<String, List<String>> scores = new ConcurrentHashMap<>();

    /** Boxes a user may open each day. */
    static final int DAILY_OPENS = 5;
    /** How many days a delivered box stays in the pool. */
    static final int BOX_EXPIRE_DAYS = 3;

    private final LocalBackend backend;
    private final List<Box> boxes = new CopyOnWriteArrayList<>();
    /** Per uid: the ids of the boxes it opened. */
    private final Map<String, Set<String>> opened = new ConcurrentHashMap<>();
    /** The latest opens, newest last: opener uid and box type (/blindBox/recent). */
    private final List<String[]> recentOpens = new CopyOnWriteArrayList<>();
    /** Per uid and day ("uid/yyyy-MM-dd"): how many boxes it opened. */
    private final Map<String, Integer> opensOfDay = new ConcurrentHashMap<>();

    private SocialEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static SocialEndpoints add(LocalBackend backend) {
        SocialEndpoints social = new SocialEndpoints(backend);
        backend.on("/blindBox/pack", c -> social.pack(c.user().uid, c.require("type_name"), c.param("text"),
                c.param("url"), c.param("duration")));
        backend.on("/blindBox/unpack", c -> social.unpack(c.user().uid, c.param("except[]")));
        backend.on("/blindBox/active", c -> social.active(c.user().uid, c.require("id"), c.require("scene")));
        backend.on("/blindBox/states", c -> social.states(c.user().uid));
        backend.on("/blindBox/recent", c -> social.recent());
        backend.on("/freeGirlFriend/recommend", c -> social.freeFriendFor(c.user().uid));
        backend.on("/freeGirlFriend/contact", c -> social.contactFreeFriend(c.user().uid, c.require("target_uid")));
        backend.on("/blindBox/sayHi", c -> social.sayHi(c.user(), c.require("target_uid"), c.require("blind_box_id")));
        backend.on("/home/labelsConfig", c -> social.labelsConfig());
        backend.on("/everyday_award/charge_num", c -> social.todayCharge(c.user()));
        backend.on("/activity/first-charge/first-charge-popup", c -> social.firstChargePopup(c.user()));
        backend.on("/voiceLover/getList", c -> social.voiceLovers(c.user().uid, c.require("type_id"), c.param("offset")));
        backend.on("/picWall/getList", c -> social.wallPage(c.user().uid, c.param("max_score"),
                c.param("same_city"), c.param("iscert"), c.param("online"), c.param("min_age"), c.param("max_age")));
        return social;
    }

    /** The H5 page of the day's charge offer, which the app shows once a day. */
    public static final String DAILY_CHARGE_PAGE = "https://www.mainsite.example/2022/dailyCharge/index.html";
    /** The H5 page of the first-charge offer. */
    public static final String FIRST_CHARGE_PAGE = "https://www.mainsite.example/2022/firstCharge/index.html";

    /** The day's charge offer: price_rmb above 0 once the user has charged. */
    private Map<String, Object> todayCharge(LocalBackend.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price_rmb", user.charged ? 6 : 0);
        data.put("times", System.currentTimeMillis() / 1000);
        data.put("icon", "");
        data.put("url", DAILY_CHARGE_PAGE);
        data.put("dialog_url", DAILY_CHARGE_PAGE);
        return data;
    }

    /** The first-charge offer: flag true while the user has never charged. */
    private Map<String, Object> firstChargePopup(LocalBackend.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flag", !user.charged);
        data.put("icon", "");
        data.put("chrage_banner", "");
        data.put("chrage_target_url", FIRST_CHARGE_PAGE);
        return data;
    }

    /** The IM command the app takes as "open an H5 dialog" (its COMMAND_DIALOG_WEB). */
    static final int COMMAND_DIALOG_WEB = 13100;

    /**
     * Pushes the H5 dialog command to the user: the page, its businessType (charge_popup or
     * return_activity), priority and expiry ("yyyy-MM-dd HH:mm:ss", GMT+8).
     */
    public void pushDialogWeb(String uid, String url, String businessType, int priority, String expireAt) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("url", url);
        payload.put("businessType", businessType);
        payload.put("priority", priority);
        payload.put("expire_at", expireAt);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", COMMAND_DIALOG_WEB);
        content.put("extends", payload);
        com.netease.nimlib.sdk.msg.model.CustomNotification notification = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        notification.setSessionId("system");
        notification.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P);
        notification.setContent(new com.google.gson.Gson().toJson(content));
        LocalIm.INSTANCE.pushNotification(uid, notification);
    }

    /** Replaces the home tabs; each label is {type, name} then its sub-labels as id, title pairs. */
    public void setLabels(List<String[]> newLabels) {
        labels.clear();
        labels.addAll(newLabels);
    }

    /** A voice lover of a sub-label: a profile with a voice sign and the price of a voice call. */
    public static final class VoiceLover {
        public final String typeId;
        public final String uid;
        public final String nickname;
        public final String audioUrl;
        public final int duration;
        public final int price;
        public final boolean online;

        public VoiceLover(String typeId, String uid, String nickname, String audioUrl, int duration, int price,
                          boolean online) {
            this.typeId = typeId;
            this.uid = uid;
            this.nickname = nickname;
            this.audioUrl = audioUrl;
            this.duration = duration;
            this.price = price;
            this.online = online;
        }
    }

    static final int VOICE_PAGE = 10;
    private final List<VoiceLover> voiceLovers = new CopyOnWriteArrayList<>();
    /** Per uid: the free voice-call cards it holds. */
    private final Map<String, Integer> voiceCards = new ConcurrentHashMap<>();

    public void addVoiceLover(VoiceLover lover) {
        voiceLovers.add(lover);
    }

    public void setVoiceCards(String uid, int cards) {
        voiceCards.put(uid, cards);
    }

    /** The sub-label's voice lovers from offset (0 if empty), VOICE_PAGE at a time, the viewer left out. */
    private Map<String, Object> voiceLovers(String viewer, String typeId, String offset) {
        List<VoiceLover> matches = new ArrayList<>();
        for (VoiceLover v : voiceLovers) {
            if (v.typeId.equals(typeId) && !v.uid.equals(viewer)) {
                matches.add(v);
            }
        }
        int from = Math.min(offset.isEmpty() ? 0 : Integer.parseInt(offset), matches.size());
        int to = Math.min(from + VOICE_PAGE, matches.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (VoiceLover v : matches.subList(from, to)) {
            Map<String, Object> audio = new LinkedHashMap<>();
            audio.put("content", v.audioUrl);
            audio.put("duration", v.duration);
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("is_voice_lover", true);
            voice.put("audio", audio);
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", v.typeId);
            type.put("title", subLabelTitle(v.typeId));
            voice.put("type_list", Collections.singletonList(type));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", v.uid);
            item.put("nickname", v.nickname);
            item.put("online", v.online);
            LocalBackend.User lover = backend.userOf(v.uid);
            item.put("gender", lover == null ? null : lover.profiles.get("gender"));
            // no 1v1 call is kept here, so no lover is in one
            item.put("is_1v1_calling", false);
            item.put("audio_call_price", v.price);
            item.put("voice_lover", voice);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("more", to < matches.size());
        data.put("next_offset", String.valueOf(to));
        data.put("valid_card_num", voiceCards.getOrDefault(viewer, 0));
        return data;
    }

    /** The title of the voice-lover sub-label [typeId] among the home tabs, else the id itself. */
    private String subLabelTitle(String typeId) {
        for (String[] label : labels) {
            for (int i = 2; i + 1 < label.length; i += 2) {
                if (label[i].equals(typeId)) return label[i + 1];
            }
        }
        return typeId;
    }

    public void setCity(String uid, String city) {
        cities.put(uid, city);
    }

    public void addToWall(WallProfile profile) {
        wall.add(profile);
        setCity(profile.uid, profile.city);
    }

    private Map<String, Object> labelsConfig() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] label : labels) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", label[0]);
            item.put("name", label[1]);
            List<Map<String, Object>> subLabels = new ArrayList<>();
            for (int i = 2; i + 1 < label.length; i += 2) {
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("id", label[i]);
                sub.put("title", label[i + 1]);
                subLabels.add(sub);
            }
            item.put("sub_labels", subLabels);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("labels", list);
        return data;
    }

    private Map<String, Object> wallPage(String viewer, String maxScore, String sameCity, String cert,
                                         String online, String minAge, String maxAge) {
        String city = cities.get(viewer);
        long below = maxScore.isEmpty() ? Long.MAX_VALUE : Long.parseLong(maxScore);
        List<WallProfile> matches = new ArrayList<>();
        int onlineNum = 0;
        for (WallProfile p : wall) {
            if (p.uid.equals(viewer)
                    || ("1".equals(sameCity) && (city == null || !city.equals(p.city)))
                    || ("1".equals(cert) && !p.cert)
                    || ("1".equals(online) && !p.online)
                    || (!minAge.isEmpty() && p.age < Integer.parseInt(minAge))
                    || (!maxAge.isEmpty() && p.age > Integer.parseInt(maxAge))) {
                continue;
            }
            if (p.online) {
                onlineNum++;
            }
            if (p.score < below) {
                matches.add(p);
            }
        }
        matches.sort((a, b) -> Long.compare(b.score, a.score));
        List<Map<String, Object>> list = new ArrayList<>();
        for (WallProfile p : matches.subList(0, Math.min(WALL_PAGE, matches.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", p.uid);
            item.put("nickname", p.nickname);
            item.put("age", p.age);
            item.put("location", p.city);
            item.put("online", p.online);
            item.put("iscert", p.cert);
            item.put("is_same_city", city != null && city.equals(p.city));
            item.put("contact_method", 1);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("next_max_score", list.isEmpty() ? "" : String.valueOf(matches.get(list.size() - 1).score));
        data.put("onlineNum", onlineNum);
        return data;
    }

    public List<Box> boxesOf(String uid) {
        List<Box> list = new ArrayList<>();
        for (Box box : boxes) {
            if (box.ownerUid.equals(uid)) {
                list.add(box);
            }
        }
        return list;
    }

    private Map<String, Object> pack(String uid, String type, String text, String url, String duration)
            throws LocalBackend.ApiError {
        if ("text".equals(type) ? text.trim().isEmpty() : url.isEmpty()) {
            throw new LocalBackend.ApiError(1001, "盲盒内容为空");
        }
        boxes.add(new Box(String.valueOf(boxes.size() + 1), uid, type, text, url,
                duration.isEmpty() ? 0 : Integer.parseInt(duration)));
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("expire_day", BOX_EXPIRE_DAYS);
        box.put("result", "");
        box.put("type_name", type);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("blind_box", box);
        return data;
    }

    private String dayKey(String uid) {
        return uid + "/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private Map<String, Object> states(String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_count", DAILY_OPENS);
        data.put("rest_count", DAILY_OPENS - opensOfDay.getOrDefault(dayKey(uid), 0));
        data.put("inf_count", false);
        return data;
    }

    /** A box of another user that uid has not opened yet and whose owner is not in except; errno 4102 when none is left today. */
    private Map<String, Object> unpack(String uid, String except) throws LocalBackend.ApiError {
        String day = dayKey(uid);
        if (opensOfDay.getOrDefault(day, 0) >= DAILY_OPENS) {
            throw new LocalBackend.ApiError(4102, "今天的盲盒已经开完了");
        }
        Set<String> seen = opened.computeIfAbsent(uid, k -> new HashSet<>());
        Box found = null;
        for (Box box : boxes) {
            if (!box.ownerUid.equals(uid) && !seen.contains(box.id) && !box.ownerUid.equals(except)) {
                found = box;
                break;
            }
        }
        if (found == null) {
            throw new LocalBackend.ApiError(4103, "暂时没有盲盒了");
        }
        seen.add(found.id);
        opensOfDay.merge(day, 1, Integer::sum);
        recentOpens.add(new String[]{uid, found.type});
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("url", found.url);
        content.put("text", found.text);
        content.put("duration", found.duration);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("id", found.id);
        box.put("type_name", found.type);
        box.put("content", content);
        LocalBackend.User owner = backend.userOf(found.ownerUid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", found.ownerUid);
        user.put("nickname", owner == null ? "" : owner.nickname);
        user.put("avatar", "");
        user.put("location", cities.getOrDefault(found.ownerUid, ""));
        user.put("online", 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("blind_box", box);
        data.put("user_info", user);
        return data;
    }

    /** The ten latest opens, newest first, as the open page's flying lines. */
    private Map<String, Object> recent() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = recentOpens.size() - 1; i >= 0 && list.size() < 10; i--) {
            LocalBackend.User opener = backend.userOf(recentOpens.get(i)[0]);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("avatar", "");
            item.put("text", (opener == null ? "" : opener.nickname) + "开到了一个" + TYPE_NAMES.getOrDefault(recentOpens.get(i)[1], "") + "盲盒");
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static final Map<String, String> TYPE_NAMES = Map.of("text", "纸条", "image", "图片", "video", "视频", "audio", "语音");

    /** uid greets the owner of a box it opened: the owner gets the hello in its chat with uid. */
    private Object sayHi(LocalBackend.User user, String target, String boxId) throws LocalBackend.ApiError {
        if (!opened.getOrDefault(user.uid, new HashSet<>()).contains(boxId)) {
            throw new LocalBackend.ApiError(1001, "盲盒不存在");
        }
        LocalIm.INSTANCE.sendFromServer(user.uid, target, "我打开了你的盲盒，来打个招呼~");
        return null;
    }

    public void addFreeFriend(FreeFriend friend) {
        freeFriends.add(friend);
    }

    public List<String> freeFriendsContacted(String uid) {
        return freeFriendContacts.getOrDefault(uid, new ArrayList<>());
    }

    /** The first free friend uid has not contacted yet; errno 1001 when there is none. */
    private Map<String, Object> freeFriendFor(String uid) throws LocalBackend.ApiError {
        for (FreeFriend friend : freeFriends) {
            if (friend.uid.equals(uid) || freeFriendsContacted(uid).contains(friend.uid)) {
                continue;
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", friend.uid);
            user.put("nickname", friend.nickname);
            user.put("avatar", "");
            user.put("gender", "F");
            user.put("age", friend.age);
            user.put("astro", friend.astro);
            user.put("location", friend.city);
            List<Map<String, Object>> wall = new ArrayList<>();
            for (String img : friend.wall) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("img", img);
                wall.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "限时免费女友");
            data.put("subtitle", "和" + friend.nickname + "免费聊天");
            data.put("intimacy_user_info", user);
            data.put("user_wall", wall);
            return data;
        }
        throw new LocalBackend.ApiError(1001, "暂无推荐");
    }

    private Object contactFreeFriend(String uid, String target) throws LocalBackend.ApiError {
        boolean offered = false;
        for (FreeFriend friend : freeFriends) {
            offered |= friend.uid.equals(target);
        }
        if (!offered) {
            throw new LocalBackend.ApiError(1001, "对方不是免费女友");
        }
        freeFriendContacts.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(target);
        return null;
    }

    /** The interactions that raised uid's blind-box score, each "viewer/scene". */
    public List<String> scoresOf(String uid) {
        return scores.getOrDefault(uid, new ArrayList<>());
    }

    /** A viewer looked at the profile of, followed or chatted with a box sender (scene info|follow|chat). */
    private Object active(String viewer, String target, String scene) throws LocalBackend.ApiError {
        if (!scene.equals("info") && !scene.equals("follow") && !scene.equals("chat")) {
            throw new LocalBackend.ApiError(1001, "unknown scene " + scene);
        }
        scores.computeIfAbsent(target, k -> new CopyOnWriteArrayList<>()).add(viewer + "/" + scene);
        return null;
    }
}
