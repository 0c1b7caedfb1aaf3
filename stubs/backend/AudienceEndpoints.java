/*
 * The local backend's rooms as a viewer meets them: live rooms and password voice rooms, who is in
 * each (/live/v2/enter, /PublicRoom/VoiceRoom/entry, /live/v2/quit), the watch reports (/Live/watch),
 * shares (/Live/shareRoom), likes (/live/praise), the hour rank of gift beans (/live/hourRank) and
 * the cards shown in rooms (/card/getCards), the voice rooms each viewer collected
 * (/PublicRoom/VoiceRoom/favorite, /unfavorite) and the rooms recommended on the end page
 * (/feed/finishLivesRecommend); a room's viewers (/live/audiences, /PublicRoom/VoiceRoom/audiences),
 * the anchor's givers over 1, 7 or 30 days (/live/contributeList) and the week's star gifts with
 * the anchors who got the most of each (/live/weekGifts, /live/weekGiftRank), and the games of the
 * rooms' more panel (/live/games).
 * A gift sent to a live room's anchor is shown in the room (its big show when the gift has one)
 * and counted in the hour rank; a user with a mount rides into rooms on it. The effect files of
 * the shows and mounts are served under /res/, and each fetch is recorded. The heartbeat game's
 * shows (a pair matched, a date) go to the room as one message (11028, an invented type), and so
 * do the messages for the room's H5 overlay (11029, invented).
 * What the server says in a room (who came in, likes, fly messages, the end of the live) goes into the room's chat room of
 * the IM stand-in.
 */
package backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.LocalChatRoom;
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AudienceEndpoints {

    /** A room viewers can enter: a live room, or a voice room (prid set) with an optional password. */
    public static class Room {
        public final String liveId;
        public final String chatRoomId;
        public final String anchorUid;
        public final String anchorNickname;
        public final String pullUrl;
        public final String prid;
        public final String password;
        public volatile boolean live = true;
        /** The viewers in the room now, in the order they came. */
        public final Set<String> viewers = java.util.Collections.synchronizedSet(new LinkedHashSet<>());
        /** Gift beans given to the anchor this hour, by uid. */
        public final Map<String, Long> hourBeans = new ConcurrentHashMap<>();
        /** Every gift to the anchor in this room: uid, beans, when (ms). */
        public final List<Object[]> gifts = new java.util.concurrent.CopyOnWriteArrayList<>();
        public volatile long likes;
        public volatile int watchReports;
        public volatile int shares;
        /** The uids that collected this voice room. */
        public final Set<String> favoredBy = java.util.Collections.synchronizedSet(new LinkedHashSet<>());

        public Room(String liveId, String chatRoomId, String anchorUid, String anchorNickname, String pullUrl,
                    String prid, String password) {
            this.liveId = liveId;
            this.chatRoomId = chatRoomId;
            this.anchorUid = anchorUid;
            this.anchorNickname = anchorNickname;
            this.pullUrl = pullUrl;
            this.prid = prid;
            this.password = password;
        }
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** The cards (title, image, target) shown at each position, e.g. live_banner. */
    private final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private final LocalBackend backend;
    /** This week's star gifts (giftid to name), and how many of each every anchor got (giftid to anchor to count). */
    private final Map<String, String> weekStars = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Map<String, Long>> weekStarCounts = new ConcurrentHashMap<>();
    /** The games (title, icon, url) the rooms' more panel offers. */
    private final List<Map<String, Object>> games = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The effect files (zips) under /res/, by name, and the names fetched, in order. */
    private final Map<String, byte[]> resources = new ConcurrentHashMap<>();
    public final List<String> fetched = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The big show of each gift that has one (giftid to the gift's Android property). */
    private final Map<String, Map<String, Object>> giftShows = new ConcurrentHashMap<>();
    /** The gifts told on the world channel of every live room, and for how many seconds (giftid to seconds). */
    private final Map<String, Integer> worldGifts = new ConcurrentHashMap<>();
    /** The mount each user rides into rooms on. */
    private final Map<String, Map<String, Object>> mounts = new ConcurrentHashMap<>();

    private AudienceEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static AudienceEndpoints add(LocalBackend backend) {
        AudienceEndpoints a = new AudienceEndpoints(backend);
        backend.raw("/res/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/res/".length());
            a.fetched.add(name);
            byte[] body = a.resources.get(name);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        backend.on("/live/v2/enter", c -> a.enter(c.user(), a.room(c.require("live_id"))));
        backend.on("/live/v2/quit", c -> a.quit(c.user().uid, a.room(c.require("live_id"))));
        backend.on("/live/v2/info", c -> a.info(c.user(), a.room(c.require("live_id"))));
        backend.on("/PublicRoom/VoiceRoom/entry", c -> a.voiceEntry(c.user(), c.require("prid"), c.param("passwd")));
        backend.on("/Live/watch", c -> {
            Room room = a.room(c.require("liveId"));
            room.watchReports++;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", Integer.parseInt(c.require("minutes")));
            data.put("limit", 0);
            return data;
        });
        backend.on("/Live/shareRoom", c -> {
            a.room(c.require("liveId")).shares++;
            return null;
        });
        backend.on("/live/praise", c -> a.praise(c.user(), a.room(c.require("live_id")), c.require("count")));
        backend.on("/PublicRoom/VoiceRoom/favorite", c -> {
            a.room(c.require("prid")).favoredBy.add(c.user().uid);
            return null;
        });
        backend.on("/PublicRoom/VoiceRoom/unfavorite", c -> {
            a.room(c.require("prid")).favoredBy.remove(c.user().uid);
            return null;
        });
        backend.on("/feed/finishLivesRecommend", c -> a.recommend(c.require("live_id"), c.param("num")));
        backend.on("/live/hourRank", c -> a.hourRank(c.user().uid, c.require("anchorId")));
        backend.on("/live/audiences", c -> a.page(new ArrayList<>(a.users(a.room(c.require("live_id")).viewers)), c));
        backend.on("/PublicRoom/VoiceRoom/audiences", c -> a.page(new ArrayList<>(a.users(a.room(c.require("prid")).viewers)), c));
        backend.on("/live/contributeList", c -> a.contributions(c.require("anchorId"), Integer.parseInt(c.require("days"))));
        backend.on("/live/weekGifts", c -> {
            List<Object> list = new ArrayList<>();
            synchronized (a.weekStars) {
                for (Map.Entry<String, String> e : a.weekStars.entrySet()) {
                    Map<String, Object> gift = new LinkedHashMap<>();
                    gift.put("giftid", e.getKey());
                    gift.put("giftname", e.getValue());
                    list.add(gift);
                }
            }
            return java.util.Collections.singletonMap("list", list);
        });
        backend.on("/live/weekGiftRank", c -> a.weekStarRank(c.require("anchorId"), c.require("giftid")));
        backend.on("/live/games", c -> java.util.Collections.singletonMap("list", a.games));
        backend.on("/card/getCards", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cards", a.cards.getOrDefault(c.require("position"), new ArrayList<>()));
            return data;
        });
        return a;
    }

    /** Shows a card at the position (live_banner: the rooms' game banner). */
    public void addCard(String position, String title, String image, String target) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("title", title);
        card.put("image", image);
        card.put("target", target);
        cards.computeIfAbsent(position, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(card);
    }

    /** Serves an effect file at /res/name; its address. */
    public String putResource(String name, byte[] body) {
        resources.put(name, body);
        return backend.url() + "/res/" + name;
    }

    /** Gives the gift a big show: the zip at url holding a webm (or else an mp4) effect of version ver. */
    public void setGiftShow(String giftId, String url, String ver, boolean webm) {
        Map<String, Object> effect = new LinkedHashMap<>();
        effect.put("ext", "zip");
        effect.put("url", url);
        effect.put("ver", ver);
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("effectWebmGift", webm ? 1 : 0);
        android.put(webm ? "effectWebm" : "effect", effect);
        giftShows.put(giftId, android);
    }

    /** The mount uid rides into rooms on: its name, greeting and the zip of its webm effect. */
    public void setMount(String uid, String name, String entryMessage, String url, String ver) {
        Map<String, Object> effect = new LinkedHashMap<>();
        effect.put("ext", "zip");
        effect.put("url", url);
        effect.put("ver", ver);
        Map<String, Object> mount = new LinkedHashMap<>();
        mount.put("name", name);
        mount.put("entry_message", entryMessage);
        mount.put("resources", java.util.Collections.singletonMap("effectWebm", effect));
        mounts.put(uid, mount);
    }

    /**
     * A gift (number of it, beans in all to each receiver) sent in the live room feedId: the
     * room's chat room gets the gift message (60) for each receiver, and the anchor's hour rank
     * counts it. Gifts sent elsewhere (feedId not a live room) are not shown.
     */
    public void giftSent(String feedId, String sender, String[] receivers, String giftId, String giftName, long beans, long number) {
        backend.lives.seatGifts(feedId, receivers, beans);
        backend.proomExtra.gift(feedId, sender, beans * receivers.length);
        Room room = rooms.get(feedId);
        if (room == null || !room.live || !room.prid.isEmpty()) return;
        for (String receiver : receivers) {
            if (receiver.equals(room.anchorUid)) giveBeans(feedId, sender, beans);
            backend.roomState.giftSent(room, receiver, giftId, number);
            Map<String, Object> property = new LinkedHashMap<>();
            Map<String, Object> android = giftShows.get(giftId);
            if (android != null) property.put("property_android", android);
            Map<String, Object> relative = new LinkedHashMap<>();
            relative.put("repeat_style", "[]");
            relative.put("customRepeat", java.util.Collections.singletonMap("number", number));
            relative.put("property", property);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("giftid", giftId);
            gift.put("giftname", giftName);
            gift.put("relativeInfo", relative);
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("liveid", room.liveId);
            ext.put("sender", user(sender));
            Map<String, Object> to = user(receiver);
            if (receiver.equals(room.anchorUid)) to.put("nickname", room.anchorNickname);
            ext.put("receiver", to);
            ext.put("giftinfo", gift);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("type", 60);
            body.put("extends", ext);
            deliver(room, body);
            Integer seconds = worldGifts.get(giftId);
            if (seconds == null) continue;
            // The world channel (10008): every live room hears of the gift and of the room it was sent in.
            Map<String, Object> worldAndroid = new LinkedHashMap<>();
            if (android != null) worldAndroid.putAll(android);
            worldAndroid.put("worldDuration", String.valueOf(seconds));
            Map<String, Object> worldProperty = new LinkedHashMap<>(property);
            worldProperty.put("property_android", worldAndroid);
            Map<String, Object> worldRelative = new LinkedHashMap<>(relative);
            worldRelative.put("property", worldProperty);
            Map<String, Object> worldGift = new LinkedHashMap<>(gift);
            worldGift.put("relativeInfo", worldRelative);
            Map<String, Object> worldExt = new LinkedHashMap<>(ext);
            worldExt.put("giftinfo", worldGift);
            Map<String, Object> world = new LinkedHashMap<>();
            world.put("type", 10008);
            world.put("extends", worldExt);
            for (Room other : rooms.values()) {
                if (other.live && other.prid.isEmpty()) deliver(other, world);
            }
        }
    }

    /** A gift the world channel tells every live room of when sent, its banner shown for seconds. */
    public void setWorldGift(String giftId, int seconds) {
        worldGifts.put(giftId, seconds);
    }

    /** A dialog (title, text, the confirm button's text) the room id's members are asked to see (11026). */
    public void dialog(String id, String title, String content, String button) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("title", title);
        ext.put("content", content);
        ext.put("confirm_btn_text", button);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 11026);
        body.put("extends", ext);
        deliver(rooms.get(id), body);
    }

    /**
     * A message of the server (its type and extends) into room id's chat room, as the room's own
     * events send them: system messages (10005), users' behaviours (10004), the anchor's notice
     * (119), game headlines (11015).
     */
    public void tell(String id, int type, Map<String, Object> ext) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("extends", ext);
        deliver(rooms.get(id), body);
    }

    /** The heartbeat game of room id shows a type ("match", "level_up") of the users, with the effect zip at url. */
    public void heartbeatShow(String id, String type, List<String> uids, String url, String ver) {
        Room room = rooms.get(id);
        Map<String, Object> effect = new LinkedHashMap<>();
        effect.put("ver", ver);
        effect.put("ext", "zip");
        effect.put("url", url);
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("type", type);
        List<Object> users = new ArrayList<>();
        for (String uid : uids) users.add(user(uid));
        show.put("cp_users", users);
        show.put("effect", effect);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 11028);
        body.put("extends", java.util.Collections.singletonList(show));
        deliver(room, body);
    }

    /** A message of room id for its H5 overlay: the page receives the whole message (event and data). */
    public void webMessage(String id, String event, Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 11029);
        body.put("event", event);
        body.put("data", data);
        deliver(rooms.get(id), body);
    }

    /** Keeps a room; viewers can enter it while it is live. */
    public void open(Room room) {
        rooms.put(room.prid.isEmpty() ? room.liveId : room.prid, room);
    }

    public Room roomOf(String id) {
        return rooms.get(id);
    }

    /** Every room, live rooms (LiveEndpoints.Live) among them. */
    public java.util.Collection<Room> rooms() {
        return rooms.values();
    }

    /** The anchor ends the live: the room says so in its chat room, and no one can enter any more. */
    public void close(String id) {
        Room room = rooms.get(id);
        room.live = false;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 3);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("live_id", room.liveId);
        ext.put("reason", "主播已下播");
        body.put("extends", ext);
        deliver(room, body);
    }

    /** A gift of beans to the room's anchor from uid, counted in the hour rank. */
    public void giveBeans(String id, String uid, long beans) {
        giveBeans(id, uid, beans, System.currentTimeMillis());
    }

    /** A gift of beans given at the time [at] (ms); only a gift of this hour counts in the hour rank. */
    public void giveBeans(String id, String uid, long beans, long at) {
        Room room = rooms.get(id);
        if (System.currentTimeMillis() - at < 3600_000L) room.hourBeans.merge(uid, beans, Long::sum);
        room.gifts.add(new Object[]{uid, beans, at});
    }

    /** A game the rooms' more panel offers. */
    public void addGame(String title, String icon, String url) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("title", title);
        game.put("icon", icon);
        game.put("url", url);
        games.add(game);
    }

    /** Makes giftId one of this week's star gifts. */
    public void addWeekStar(String giftId, String name) {
        weekStars.put(giftId, name);
    }

    /** count of the star gift giftId received by the anchor this week. */
    public void giveWeekStar(String anchorUid, String giftId, long count) {
        weekStarCounts.computeIfAbsent(giftId, k -> new ConcurrentHashMap<>()).merge(anchorUid, count, Long::sum);
    }

    /** The givers to anchorId over the last days days, most beans first. */
    private Map<String, Object> contributions(String anchorId, int days) {
        long since = System.currentTimeMillis() - days * 86_400_000L;
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Room room : rooms.values()) {
            if (!room.anchorUid.equals(anchorId)) continue;
            for (Object[] g : room.gifts) {
                if ((Long) g[2] >= since) sums.merge((String) g[0], (Long) g[1], Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) {
            Map<String, Object> u = user(e.getKey());
            u.put("rewards", e.getValue());
            list.add(u);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return data;
    }

    /** The anchors who got the most of the star gift giftId this week, and anchorId's own place. */
    private Map<String, Object> weekStarRank(String anchorId, String giftId) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(weekStarCounts.getOrDefault(giftId, new LinkedHashMap<>()).entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Object> list = new ArrayList<>();
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("rank", "0");
        mine.put("nums", "0");
        for (int i = 0; i < sorted.size(); i++) {
            Map<String, Object> u = user(sorted.get(i).getKey());
            u.put("nums", String.valueOf(sorted.get(i).getValue()));
            list.add(u);
            if (sorted.get(i).getKey().equals(anchorId)) {
                mine = user(anchorId);
                mine.put("rank", String.valueOf(i + 1));
                mine.put("nums", String.valueOf(sorted.get(i).getValue()));
                mine.put("distance", String.valueOf(i == 0 ? 0 : sorted.get(i - 1).getValue() - sorted.get(i).getValue()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("user", mine);
        return data;
    }

    /** num entries of list from offset, with whether more follow. */
    private Map<String, Object> page(List<Object> list, LocalBackend.Call c) {
        int offset = Integer.parseInt(c.param("offset").isEmpty() ? "0" : c.param("offset"));
        int num = Integer.parseInt(c.param("num").isEmpty() ? "50" : c.param("num"));
        int end = Math.min(list.size(), offset + num);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", offset < end ? list.subList(offset, end) : new ArrayList<>());
        data.put("total", list.size());
        data.put("offset", end);
        data.put("more", end < list.size());
        return data;
    }

    /** A fly message (type 10001) of uid across the room: its members see it fly by. */
    public void fly(String id, String uid, String text) {
        Map<String, Object> ext = user(uid);
        ext.put("name", ext.remove("nickname"));
        ext.put("userLevel", 1);
        ext.put("level_name", "");
        ext.put("isAnchor", uid.equals(rooms.get(id).anchorUid));
        ext.put("text", text);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 10001);
        body.put("extends", ext);
        deliver(rooms.get(id), body);
    }

    private Room room(String id) throws LocalBackend.ApiError {
        Room room = rooms.get(id);
        if (room == null || !room.live) {
            throw new LocalBackend.ApiError(1505, "直播已结束");
        }
        return room;
    }

    private Map<String, Object> enter(LocalBackend.User user, Room room) {
        room.viewers.add(user.uid);
        announceEntry(room, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live_id", room.liveId);
        data.put("roomid", room.chatRoomId);
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("uid", room.anchorUid);
        anchor.put("nickname", room.anchorNickname);
        anchor.put("followed", backend.feeds.followings(user.uid).contains(room.anchorUid));
        data.put("author", anchor);
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("pull_url", room.pullUrl);
        Map<String, Object> agora = new LinkedHashMap<>();
        agora.put("stream", stream);
        data.put("agora", agora);
        data.put("viewers", users(room.viewers));
        data.put("isGuard", backend.guards.isGuard(user.uid, room.anchorUid) ? "1" : "0");
        return data;
    }

    /** A room as a viewer about to watch it sees it, without entering it; a voice room also names its prid and channel. */
    private Map<String, Object> info(LocalBackend.User user, Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live_id", room.liveId);
        data.put("roomid", room.chatRoomId);
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("uid", room.anchorUid);
        anchor.put("nickname", room.anchorNickname);
        anchor.put("followed", backend.feeds.followings(user.uid).contains(room.anchorUid));
        data.put("author", anchor);
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("pull_url", room.pullUrl);
        Map<String, Object> agora = new LinkedHashMap<>();
        agora.put("stream", stream);
        data.put("agora", agora);
        data.put("prid", room.prid);
        data.put("channel", room.chatRoomId);
        return data;
    }

    /** The other live rooms (at most num, 10 if absent) as live feeds, for the end page of liveId. */
    private Map<String, Object> recommend(String liveId, String num) {
        int max = num.isEmpty() ? 10 : Integer.parseInt(num);
        List<Object> feeds = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (feeds.size() >= max) break;
            if (!room.live || room.prid.length() > 0 || room.liveId.equals(liveId)) continue;
            Map<String, Object> author = new LinkedHashMap<>();
            author.put("uid", room.anchorUid);
            author.put("nickname", room.anchorNickname);
            Map<String, Object> chatroom = new LinkedHashMap<>();
            chatroom.put("roomid", room.chatRoomId);
            Map<String, Object> yunXin = new LinkedHashMap<>();
            yunXin.put("chatroom", chatroom);
            Map<String, Object> feed = new LinkedHashMap<>();
            feed.put("relateid", room.liveId);
            feed.put("liveid", room.liveId);
            feed.put("title", "");
            feed.put("yun_xin", yunXin);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", 1);
            entry.put("author", author);
            entry.put("feed", feed);
            feeds.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("feeds", feeds);
        return data;
    }

    private Object quit(String uid, Room room) {
        room.viewers.remove(uid);
        return null;
    }

    private Map<String, Object> voiceEntry(LocalBackend.User user, String prid, String passwd) throws LocalBackend.ApiError {
        Room room = room(prid);
        if (!room.password.isEmpty() && !room.password.equals(passwd)) {
            throw new LocalBackend.ApiError(1403, "房间密码错误");
        }
        room.viewers.add(user.uid);
        announceEntry(room, user);
        Map<String, Object> publicRoom = new LinkedHashMap<>();
        publicRoom.put("cover", "");
        publicRoom.put("prname", room.anchorNickname + "的房间");
        publicRoom.put("prid", room.prid);
        publicRoom.put("link_room_id", room.chatRoomId);
        publicRoom.put("out_id", room.prid);
        publicRoom.put("is_set_passwd", room.password.isEmpty() ? "0" : "1");
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("channel_name", room.chatRoomId);
        stream.put("rtcToken", "");
        Map<String, Object> link = new LinkedHashMap<>();
        // The link room whose members sit on the room's seats.
        String linkRoomId = room.chatRoomId;
        try {
            LiveEndpoints.VoiceRoom voiceRoom = backend.lives.voiceRoomOf(prid);
            linkRoomId = voiceRoom.linkRoomId();
            // The room's game as its owner tells it (its title and rules).
            publicRoom.put("help_title", voiceRoom.helpTitle);
            publicRoom.put("help_content", voiceRoom.helpContent);
        } catch (LocalBackend.ApiError noVoiceRoom) {
            // A room nobody runs as a voice room has no seats to sync.
        }
        link.put("id", linkRoomId);
        link.put("stream", stream);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("public_room", publicRoom);
        data.put("link_room_info", link);
        data.put("my_favorite", room.favoredBy.contains(user.uid));
        data.put("fire_num", String.valueOf(room.viewers.size()));
        // The room's owner runs it: an admin and its anchor.
        data.put("roles", user.uid.equals(room.anchorUid) ? java.util.Arrays.asList("admin", "anchor") : new ArrayList<>());
        return data;
    }

    private Object praise(LocalBackend.User user, Room room, String count) {
        int times = Integer.parseInt(count);
        room.likes += times;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 11021);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("times", times);
        ext.put("userid", user.uid);
        ext.put("nickname", user.nickname);
        ext.put("text", "点赞了主播");
        body.put("extends", ext);
        deliver(room, body);
        return null;
    }

    /** The anchor's givers of this hour, most beans first, and the asking viewer's own place. */
    private Map<String, Object> hourRank(String uid, String anchorId) {
        Room room = null;
        for (Room r : rooms.values()) {
            if (r.anchorUid.equals(anchorId) && r.live) room = r;
        }
        List<Map.Entry<String, Long>> sorted = room == null ? new ArrayList<>() : new ArrayList<>(room.hourBeans.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> infos = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < sorted.size(); i++) {
            Map<String, Object> u = user(sorted.get(i).getKey());
            u.put("score", String.valueOf(sorted.get(i).getValue()));
            u.put("sort", String.valueOf(i + 1));
            infos.add(u);
            if (sorted.get(i).getKey().equals(uid)) mine = u;
        }
        if (mine == null) {
            mine = user(uid);
            mine.put("score", "0");
            mine.put("sort", "0");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rankInfos", infos);
        data.put("myInfo", mine);
        return data;
    }

    private List<Object> users(Set<String> uids) {
        List<Object> list = new ArrayList<>();
        synchronized (uids) {
            for (String uid : uids) list.add(user(uid));
        }
        return list;
    }

    private Map<String, Object> user(String uid) {
        LocalBackend.User u = backend.userOf(uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", uid);
        m.put("nickname", u == null ? "user" + uid : u.nickname);
        m.put("avatar", "");
        return m;
    }

    /** Tells the room who came in (its members see the newcomer's greeting). */
    private void announceEntry(Room room, LocalBackend.User user) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 304);
        body.put("roomid", room.chatRoomId);
        body.put("live_id", room.liveId);
        body.put("text", "来了");
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("level", 1);
        ext.put("level_name", "");
        ext.put("uid", user.uid);
        ext.put("nickname", user.nickname);
        if (mounts.containsKey(user.uid)) {
            // A user riding a mount flies on the room's screen as they come in.
            ext.put("mount", mounts.get(user.uid));
            ext.put("fly_screen", true);
        }
        body.put("extends", ext);
        deliver(room, body);
    }

    /** The server's message into the room's chat room, as its members receive it. */
    void deliver(Room room, Map<String, Object> body) {
        String json = new Gson().toJson(body);
        LocalChatRoomMessage message = new LocalChatRoomMessage(room.chatRoomId, MsgTypeEnum.custom);
        message.setAttachment(new ServerAttachment(json));
        message.sentBy("server");
        LocalChatRoom.INSTANCE.deliver(message);
    }

    /** The JSON body of a server message, parsed into the app's attachment on receipt. */
    private static final class ServerAttachment implements MsgAttachment {
        private final String json;

        ServerAttachment(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }
}
