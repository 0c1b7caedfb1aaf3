/*
 * The local backend's user relations for the mine tab: each signed-in user's blacklist
 * (/login/BlackUser, /login/BlackCancelUser, /login/BlackList: its users a page at a time by offset, all its bids), profile switches (/profile/sync; its nickname is the user's one name), and
 * the uploaded files (PUT then GET under /oss/, as the OSS uploader's stand-in stores them), and
 * the games the mine tab offers (/user/gameList), and the profile the editor changes: base info
 * (/login/ModifyBaseInfo: birthday, location, gender), tags (/tags/setMy: height/weight, hometown, city, school, education)
 * and the photo wall (saved by /userWall/sync, read by /userWall/wallImgData), all given back with the user (see profile()); the logs the
 * about page uploads (/other/uploadLog); the reports on users (/report/add); the privacy page's match
 * switch (/peiPei/setMatchSwitch) and who is a matchmaker's special male (/user/isMatchmakerSpecialMale);
 * the price a user asks per private message, out of the prices offered (/privateChat/getUserMsgPriceList,
 * /privateChat/setUserMsgPrice; the chat's paid messages charge it); the social accounts bound
 * (/login/GetBinds, /login/BindSocial with the sign-in code, /login/UnbindSocial); destroying an
 * account (/login/userDestroyCheck: refused while beans are left, else the account is marked); the
 * certify ids the face check asks with the device's meta info (/realNameAuth/getCertifyIdNew); the
 * real-name checks (/login/getCertifyId: name, ID card number and meta info; their result,
 * /realNameAuth/authResultQueryNew, is always refused: the face stand-in verifies no one); the signed anchors (sign_type); the
 * user's rooms (/voiceroom/myRooms, a path of our own: the voice rooms the user owns, then those
 * they collected, a page at a time); the video introductions uploaded, waiting for review
 * (/userVideoSign/upload: url and seconds; the user data gives it as videoSign); the heartbeat
 * gifts offered (/user/heartbeatGiftList, a path of our own).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

public final class MineEndpoints {
    /** Blocked uids by the blocking user's uid, in the order they were blocked. */
    private final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    private LocalBackend backend;
    /** The games offered on the mine tab: url, icon and title each. */
    public final List<Map<String, String>> games = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Each user's base info (birthday, location) and tags, by uid. */
    private final Map<String, Map<String, Object>> base = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tags = new ConcurrentHashMap<>();
    /** The reports: reporter, reported uid and reason each, in the order they came. */
    public final List<String[]> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The logs uploaded, in the order they came. */
    public final List<String> logs = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The users whose match switch is on. */
    private final Set<String> matchOn = new CopyOnWriteArraySet<>();
    /** The users the matchmaker treats as special males. */
    public final Set<String> specialMales = new CopyOnWriteArraySet<>();
    /** The prices per private message a user may ask (beans), 0 being free. */
    public final List<Integer> msgPrices = new java.util.concurrent.CopyOnWriteArrayList<>(List.of(0, 10, 20, 50));
    /** The price per private message each user asks. */
    private final Map<String, Integer> msgPrice = new ConcurrentHashMap<>();
    /** The social accounts bound, by uid: the source ("wx", "qq") and the name shown for it. */
    private final Map<String, Map<String, String>> socials = new ConcurrentHashMap<>();
    /** The accounts given up for destroying. */
    public final Set<String> destroyed = new CopyOnWriteArraySet<>();
    /** The members (VIP), by uid: the membership's name, icon url and the day it expires. */
    public final Map<String, Map<String, Object>> vips = new ConcurrentHashMap<>();
    /** The face checks asked for, by certify id: the user and the device meta info sent. */
    public final Map<String, String[]> certifies = new ConcurrentHashMap<>();
    /** The users who passed the real-name check (adults), and those whose head image waits on a manual review. */
    /** The real-name face checks asked for, by certify id: uid, name, ID card number and device meta info. */
    public final Map<String, String[]> realNameChecks = new ConcurrentHashMap<>();
    public final Set<String> realNamed = new CopyOnWriteArraySet<>();
    /** The users signed as anchors (their profile's guard row shows). */
    public final Set<String> anchors = new CopyOnWriteArraySet<>();
    public final Set<String> avatarsInReview = new CopyOnWriteArraySet<>();
    /** Each user's video introduction: url, duration (s) and review status (1 waiting). */
    public final Map<String, Map<String, Object>> videoSigns = new ConcurrentHashMap<>();
    /** The heartbeat gifts offered: giftid, giftname, icon, amount (beans) and giftheart each. */
    public final List<Map<String, Object>> heartbeatGifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Uploaded files by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The user's membership as the user data gives it: status 1 with its name, url and expiry for a member, else status 0. */
    Map<String, Object> vipInfo(String uid) {
        Map<String, Object> info = new LinkedHashMap<>(vips.getOrDefault(uid, Map.of()));
        info.put("status", vips.containsKey(uid) ? 1 : 0);
        return info;
    }

    static MineEndpoints add(LocalBackend backend) {
        MineEndpoints mine = new MineEndpoints();
        mine.backend = backend;
        backend.on("/login/BlackUser", c -> {
            String uid = existing(backend, c.require("uid")).uid;
            if (uid.equals(c.user().uid)) {
                throw new LocalBackend.ApiError(1301, "can't block yourself");
            }
            mine.blocked(c.user().uid).add(uid);
            return null;
        });
        backend.on("/login/BlackCancelUser", c -> {
            if (!mine.blocked(c.user().uid).remove(c.require("uid"))) {
                throw new LocalBackend.ApiError(1302, "not blocked");
            }
            return null;
        });
        backend.on("/login/BlackList", c -> {
            List<String> bids = new ArrayList<>(mine.blocked(c.user().uid));
            Map<String, Object> data = mine.page(c, bids);
            data.put("bids", bids);
            return data;
        });
        backend.on("/login/GetUserFollowings", c -> mine.page(c, new ArrayList<>(backend.feeds.followings(existing(backend, c.require("uid")).uid))));
        backend.on("/login/GetUserFollowers", c -> {
            String uid = existing(backend, c.require("uid")).uid;
            return mine.page(c, backend.usersByUid.keySet().stream().filter(u -> backend.feeds.followings(u).contains(uid)).collect(Collectors.toList()));
        });
        backend.on("/user/GetFriends", c -> {
            String uid = existing(backend, c.require("uid")).uid;
            return mine.page(c, backend.feeds.followings(uid).stream().filter(u -> backend.feeds.followings(u).contains(uid)).collect(Collectors.toList()));
        });
        backend.on("/profile/sync", c -> {
            LocalBackend.User user = c.user();
            com.google.gson.JsonObject profiles = com.google.gson.JsonParser.parseString(c.require("profiles")).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : profiles.entrySet()) {
                if ("nickname".equals(e.getKey())) {
                    user.nickname = e.getValue().getAsString();
                } else {
                    user.profiles.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return null;
        });
        backend.on("/user/gameList", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", mine.games);
            return data;
        });
        backend.on("/login/ModifyBaseInfo", c -> {
            com.google.gson.JsonObject info = com.google.gson.JsonParser.parseString(c.require("info")).getAsJsonObject();
            for (String key : new String[] {"birthday", "location"}) {
                if (info.has(key)) {
                    mine.base(c.user().uid).put(key, info.get(key).getAsString());
                }
            }
            if (info.has("gender")) {
                c.user().profiles.put("gender", info.get("gender").getAsString());
            }
            return null;
        });
        backend.on("/tags/setMy", c -> {
            LocalBackend.User user = c.user();
            for (String key : new String[] {"height_weight", "hometown", "city_name", "school", "education"}) {
                if (c.params.containsKey(key)) {
                    mine.tags.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>()).put(key, c.param(key));
                }
            }
            return backend.userData(user);
        });
        backend.on("/userWall/wallImgData", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wallDetail", mine.base(c.require("uid")).getOrDefault("wall", List.of()));
            return data;
        });
        backend.on("/peiPei/setMatchSwitch", c -> {
            if ("1".equals(c.require("switch"))) {
                mine.matchOn.add(c.user().uid);
            } else {
                mine.matchOn.remove(c.user().uid);
            }
            return null;
        });
        backend.on("/user/isMatchmakerSpecialMale", c -> Map.of("is_special_male", mine.specialMales.contains(c.user().uid)));
        backend.on("/privateChat/getUserMsgPriceList", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int price : mine.msgPrices) {
                list.add(Map.of("title", price == 0 ? "免费" : price + "龙豆/条", "value", price));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("private_chat_price", mine.msgPrice.getOrDefault(c.user().uid, 0));
            data.put("list", list);
            return data;
        });
        backend.on("/privateChat/setUserMsgPrice", c -> {
            int price = Integer.parseInt(c.require("price"));
            if (!mine.msgPrices.contains(price)) {
                throw new LocalBackend.ApiError(1401, "price not offered");
            }
            mine.msgPrice.put(c.user().uid, price);
            backend.chat.setMessagePrice(c.user().uid, price);
            return null;
        });
        backend.on("/login/GetBinds", c -> {
            List<Map<String, String>> binds = new ArrayList<>();
            mine.socials(c.user().uid).forEach((source, name) -> binds.add(Map.of("source", source, "name", name)));
            return Map.of("binds", binds);
        });
        backend.on("/login/BindSocial", c -> {
            String source = c.require("source");
            // The account behind a sign-in code is named after it.
            mine.socials(c.user().uid).put(source, source + "_" + c.require("code"));
            return null;
        });
        backend.on("/login/UnbindSocial", c -> {
            if (mine.socials(c.user().uid).remove(c.require("source")) == null) {
                throw new LocalBackend.ApiError(1303, "not bound");
            }
            return null;
        });
        backend.on("/login/userDestroyCheck", c -> {
            if (backend.gifts.balance(c.user().uid) > 0) {
                throw new LocalBackend.ApiError(1304, "账户内还有龙豆，无法注销");
            }
            mine.destroyed.add(c.user().uid);
            return null;
        });
        backend.on("/report/add", c -> {
            String uid = existing(backend, c.require("uid")).uid;
            mine.reports.add(new String[] {c.user().uid, uid, c.require("reason")});
            return null;
        });
        backend.on("/login/getCertifyId", c -> {
            String certifyId = java.util.UUID.randomUUID().toString().replace("-", "");
            mine.realNameChecks.put(certifyId, new String[] {c.user().uid, c.require("realname"), c.require("idcard"), c.require("meta_info")});
            return Map.of("certify_id", certifyId);
        });
        backend.on("/realNameAuth/authResultQueryNew", c -> {
            // The face check behind every certify id is the face service's stand-in, which verifies no one.
            throw new LocalBackend.ApiError(1401, "认证失败");
        });
        backend.on("/realNameAuth/getCertifyIdNew", c -> {
            String certifyId = java.util.UUID.randomUUID().toString().replace("-", "");
            mine.certifies.put(certifyId, new String[] {c.user().uid, c.require("meta_info")});
            return Map.of("certify_id", certifyId);
        });
        backend.on("/voiceroom/myRooms", c -> {
            String uid = c.user().uid;
            List<AudienceEndpoints.Room> rooms = new ArrayList<>();
            backend.audience.rooms().stream().filter(r -> !r.prid.isEmpty() && r.anchorUid.equals(uid)).forEach(rooms::add);
            backend.audience.rooms().stream().filter(r -> !r.prid.isEmpty() && !r.anchorUid.equals(uid) && r.favoredBy.contains(uid)).forEach(rooms::add);
            int from = Math.min(rooms.size(), Integer.parseInt(c.param("offset").isEmpty() ? "0" : c.param("offset")));
            int to = Math.min(rooms.size(), from + Integer.parseInt(c.param("num").isEmpty() ? "20" : c.param("num")));
            List<Map<String, Object>> feeds = new ArrayList<>();
            List<Map<String, Object>> favorites = new ArrayList<>();
            for (AudienceEndpoints.Room r : rooms.subList(from, to)) {
                Map<String, Object> feed = new LinkedHashMap<>();
                feed.put("relateid", r.prid);
                feed.put("title", r.anchorNickname + "的房间");
                feed.put("image", "");
                feed.put("link_room_id", r.chatRoomId);
                feed.put("roomid", r.chatRoomId);
                feed.put("stream", Map.of("channel_name", r.chatRoomId));
                feed.put("watches", r.viewers.size());
                feed.put("is_lock", r.password.isEmpty() ? "0" : "1");
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("feed", feed);
                entry.put("author", Map.of("uid", r.anchorUid, "nickname", r.anchorNickname));
                (r.anchorUid.equals(uid) ? feeds : favorites).add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("feeds", feeds);
            data.put("favorites", favorites);
            data.put("more", to < rooms.size());
            data.put("offset", String.valueOf(to));
            return data;
        });
        backend.on("/user/heartbeatGiftList", c -> Map.of("list", mine.heartbeatGifts));
        backend.on("/userVideoSign/upload", c -> {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("url", c.require("url"));
            sign.put("duration", Integer.parseInt(c.require("duration")));
            sign.put("status", 1);
            mine.videoSigns.put(c.user().uid, sign);
            return null;
        });
        backend.on("/other/uploadLog", c -> {
            mine.logs.add(c.param("log"));
            return null;
        });
        backend.raw("/oss/", ex -> {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            byte[] body = new byte[0];
            if ("PUT".equals(ex.getRequestMethod())) {
                mine.files.put(path, ex.getRequestBody().readAllBytes());
            } else if (mine.files.containsKey(path)) {
                body = mine.files.get(path);
            } else {
                status = 404;
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        return mine;
    }

    /** The bytes uploaded to the path (e.g. /oss/10001/x.jpg), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** Adds the user's base info and tags to the user data given to the app. */
    void profile(String uid, Map<String, Object> data) {
        data.putAll(base(uid));
        data.put("tags", tags.getOrDefault(uid, Map.of()));
        data.put("match_switch", matchOn.contains(uid) ? 1 : 0);
        data.put("addtime", backend.usersByUid.get(uid).addtime);
        data.put("iscert", realNamed.contains(uid));
        data.put("isadult", realNamed.contains(uid));
        data.put("real_artificial_examine", avatarsInReview.contains(uid) ? 1 : 0);
        if (videoSigns.containsKey(uid)) {
            data.put("videoSign", videoSigns.get(uid));
        }
    }

    /** Adds to another user's data how the caller (if signed in) relates to them, their follow counts and whether they are a signed anchor. */
    void relation(LocalBackend.Call c, String uid, Map<String, Object> data) {
        data.put("sign_type", anchors.contains(uid) ? "person_anchor" : "");
        data.put("followings", backend.feeds.followings(uid).size());
        data.put("followers", backend.usersByUid.keySet().stream().filter(u -> backend.feeds.followings(u).contains(uid)).count());
        try {
            String me = c.user().uid;
            data.put("followed", backend.feeds.followings(me).contains(uid));
            data.put("blocked", blocked(me).contains(uid));
        } catch (LocalBackend.ApiError signedOut) {
            data.put("followed", false);
        }
    }

    /** The user's base info: birthday, location and the photo wall, as saved. */
    public Map<String, Object> base(String uid) {
        return base.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** The user's tags as saved: height/weight, hometown, city, school, education. */
    public Map<String, Object> tags(String uid) {
        return tags.getOrDefault(uid, Map.of());
    }

    private Map<String, String> socials(String uid) {
        return socials.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** The uids the user has blocked. */
    public Set<String> blocked(String uid) {
        return blocks.computeIfAbsent(uid, k -> new CopyOnWriteArraySet<>());
    }

    /** One page (offset, num) of the users named by uids, each with uid and nickname. */
    private Map<String, Object> page(LocalBackend.Call c, List<String> uids) {
        int offset = Integer.parseInt(c.param("offset").isEmpty() ? "0" : c.param("offset"));
        int end = Math.min(uids.size(), offset + Integer.parseInt(c.param("num").isEmpty() ? "20" : c.param("num")));
        List<Map<String, Object>> users = new ArrayList<>();
        for (String uid : uids.subList(Math.min(offset, end), end)) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", uid);
            user.put("nickname", backend.usersByUid.get(uid).nickname);
            users.add(user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("users", users);
        data.put("more", end < uids.size());
        data.put("offset", String.valueOf(end));
        return data;
    }

    private static LocalBackend.User existing(LocalBackend backend, String uid) throws LocalBackend.ApiError {
        LocalBackend.User user = backend.usersByUid.get(uid);
        if (user == null) {
            throw new LocalBackend.ApiError(1201, "no such user");
        }
        return user;
    }
}
