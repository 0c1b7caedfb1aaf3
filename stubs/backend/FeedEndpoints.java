/*
 * The local backend's home feed: the tag categories of the home tabs
 * (/titlecategory/GetMyCategory) and, for each, its page of live rooms (/feed/GetCategoryLive),
 * served from the rooms that are live on this backend; the follows of each user (/follow/add,
 * /follow/cancel) and the live rooms of the followed anchors (/live/v1/focus); the search of
 * users and rooms by name (/live/SearchKeyword); the live list in pages (/live/v1/list); the day's recommended users (/dayRecommendUsers)
 * and the greetings sent to them (/privateChat/recommendUsersSayHi).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FeedEndpoints {

    /** A live room as the feeds show it. */
    public static final class LiveRoom {
        public final String liveId;
        public final String roomId;
        public final String title;
        public final String cover;
        public final String tag;
        public final String anchorUid;
        public final String anchorNickname;
        public final String pullUrl;
        public volatile long watches;

        public LiveRoom(String liveId, String roomId, String title, String cover, String tag,
                        String anchorUid, String anchorNickname, String pullUrl) {
            this.liveId = liveId;
            this.roomId = roomId;
            this.title = title;
            this.cover = cover;
            this.tag = tag;
            this.anchorUid = anchorUid;
            this.anchorNickname = anchorNickname;
            this.pullUrl = pullUrl;
        }
    }

    /** The home tabs: display name and the rank_name a room is tagged with (热门 holds all). */
    static final String[][] CATEGORIES = {{"热门", "热门"}, {"女神", "tag_女神"}, {"新秀", "tag_新秀"}};

    private final List<LiveRoom> rooms = new CopyOnWriteArrayList<>();
    /** The uids each uid follows, in the order followed. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final LocalBackend backend;

    private FeedEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static FeedEndpoints add(LocalBackend backend) {
        FeedEndpoints feeds = new FeedEndpoints(backend);
        backend.on("/titlecategory/GetMyCategory", c -> feeds.categories());
        backend.on("/feed/GetCategoryLive", c -> feeds.page(c.param("name"), c.param("offset"), c.param("num")));
        backend.on("/follow/add", c -> feeds.follow(c.user().uid, c.require("uid"), true));
        backend.on("/follow/cancel", c -> feeds.follow(c.user().uid, c.require("uid"), false));
        backend.on("/live/v1/focus", c -> feeds.focus(c.user().uid, c.param("type")));
        backend.on("/live/SearchKeyword", c -> feeds.search(c.user().uid, c.require("keyword")));
        backend.on("/live/v1/list", c -> feeds.liveList(c.param("pageNum"), c.param("pageSize")));
        backend.on("/dayRecommendUsers", c -> feeds.dayRecommendUsers(c.user().uid));
        backend.on("/privateChat/recommendUsersSayHi", c -> feeds.sayHi(c.user().uid, c.require("uids")));
        return feeds;
    }

    /** The live rooms, newest first, page pageNum (from 1) of pageSize (20 if absent). */
    private Map<String, Object> liveList(String pageNum, String pageSize) {
        int size = Math.max(parse(pageSize, 20), 1);
        int from = Math.min((Math.max(parse(pageNum, 1), 1) - 1) * size, rooms.size());
        int to = Math.min(from + size, rooms.size());
        List<Object> feeds = new ArrayList<>();
        for (LiveRoom room : rooms.subList(from, to)) {
            feeds.add(feed(room));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("feeds", feeds);
        data.put("more", to < rooms.size());
        data.put("offset", to);
        return data;
    }

    /** The uids each uid greeted from the day's recommendation, in the order sent. */
    private final Map<String, List<String>> greetings = new ConcurrentHashMap<>();

    public List<String> greeted(String uid) {
        return greetings.getOrDefault(uid, Collections.emptyList());
    }

    /** The live anchors and the other accounts, those uid already follows left out, at most 9. */
    private Map<String, Object> dayRecommendUsers(String uid) {
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        for (LiveRoom room : rooms) {
            users.putIfAbsent(room.anchorUid, recommended(room.anchorUid, room.anchorNickname));
        }
        for (LocalBackend.User user : backend.usersByUid.values()) {
            users.putIfAbsent(user.uid, recommended(user.uid, user.nickname));
        }
        users.remove(uid);
        users.keySet().removeAll(followings(uid));
        List<Object> list = new ArrayList<Object>(users.values()).subList(0, Math.min(9, users.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(list));
        return data;
    }

    private static Map<String, Object> recommended(String uid, String nickname) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickname", nickname);
        user.put("avatar", "");
        user.put("is_same_city", false);
        return user;
    }

    private Object sayHi(String uid, String uids) {
        List<String> sent = greetings.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        for (String to : uids.split(",")) {
            if (!to.isEmpty()) {
                sent.add(to);
            }
        }
        return null;
    }

    /** The uids that uid follows. */
    public Set<String> followings(String uid) {
        return follows.getOrDefault(uid, Collections.emptySet());
    }

    private Object follow(String uid, String target, boolean follow) throws LocalBackend.ApiError {
        if (uid.equals(target)) {
            throw new LocalBackend.ApiError(1301, "cannot follow yourself");
        }
        Set<String> set = follows.computeIfAbsent(uid, k -> new CopyOnWriteArraySet<>());
        if (follow) {
            set.add(target);
        } else {
            set.remove(target);
        }
        return null;
    }

    /** Type "1": the live rooms of the anchors uid follows; type "2" (followed rooms): none kept here. */
    private Map<String, Object> focus(String uid, String type) {
        List<Object> list = new ArrayList<>();
        if (!"2".equals(type)) {
            for (LiveRoom room : rooms) {
                if (followings(uid).contains(room.anchorUid)) {
                    list.add(feed(room));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("offset", String.valueOf(list.size()));
        data.put("more", false);
        return data;
    }

    /**
     * Users whose nickname holds the keyword or whose uid is the keyword (accounts and live
     * anchors), and the live rooms whose title or anchor nickname holds it.
     */
    private Map<String, Object> search(String uid, String keyword) {
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        for (LiveRoom room : rooms) {
            if (matches(keyword, room.anchorUid, room.anchorNickname)) {
                users.put(room.anchorUid, user(uid, room.anchorUid, room.anchorNickname, room.liveId));
            }
        }
        for (LocalBackend.User user : backend.usersByUid.values()) {
            if (!users.containsKey(user.uid) && matches(keyword, user.uid, user.nickname)) {
                users.put(user.uid, user(uid, user.uid, user.nickname, ""));
            }
        }
        List<Object> feeds = new ArrayList<>();
        for (LiveRoom room : rooms) {
            if (room.title.contains(keyword) || room.anchorNickname.contains(keyword)) {
                feeds.add(feed(room));
            }
        }
        Map<String, Object> userPart = new LinkedHashMap<>();
        userPart.put("more", false);
        userPart.put("list", new ArrayList<>(users.values()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", userPart);
        data.put("feed", feeds);
        return data;
    }

    private static boolean matches(String keyword, String uid, String nickname) {
        return uid.equals(keyword) || (nickname != null && nickname.contains(keyword));
    }

    private Map<String, Object> user(String viewer, String uid, String nickname, String liveId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("nickname", nickname);
        user.put("liveid", liveId);
        user.put("is_followed", followings(viewer).contains(uid));
        return user;
    }

    /** A room goes live: it shows first in 热门 and in its tag's page. */
    public void startLive(LiveRoom room) {
        rooms.add(0, room);
    }

    public void endLive(String liveId) {
        rooms.removeIf(r -> r.liveId.equals(liveId));
    }

    private Map<String, Object> categories() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("name", CATEGORIES[i][0]);
            category.put("rank_name", CATEGORIES[i][1]);
            category.put("display", 1);
            category.put("position", i + 1);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("category", category);
            entry.put("sub", Collections.emptyList());
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categories", list);
        return data;
    }

    /** offset is the index of the page's first room ("" for 0), num the page size (20 if absent). */
    Map<String, Object> page(String rankName, String offset, String num) {
        List<LiveRoom> matching = new ArrayList<>();
        for (LiveRoom room : rooms) {
            if (rankName.equals(CATEGORIES[0][1]) || rankName.equals("RANK_HOT") || rankName.equals(room.tag)) {
                matching.add(room);
            }
        }
        int from = Math.min(parse(offset, 0), matching.size());
        int to = Math.min(from + Math.max(parse(num, 20), 1), matching.size());
        List<Object> feeds = new ArrayList<>();
        for (LiveRoom room : matching.subList(from, to)) {
            feeds.add(feed(room));
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("name", rankName);
        section.put("feeds", feeds);
        section.put("banners", "[]");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", rankName);
        data.put("total", matching.size());
        data.put("offset", String.valueOf(to));
        data.put("more", to < matching.size());
        data.put("sections", Collections.singletonList(section));
        return data;
    }

    private static Map<String, Object> feed(LiveRoom room) {
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("uid", room.anchorUid);
        author.put("nickname", room.anchorNickname);
        Map<String, Object> chatroom = new LinkedHashMap<>();
        chatroom.put("roomid", room.roomId);
        Map<String, Object> yunXin = new LinkedHashMap<>();
        yunXin.put("chatroom", chatroom);
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("pull_url", room.pullUrl);
        Map<String, Object> agora = new LinkedHashMap<>();
        agora.put("stream", stream);
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("relateid", room.liveId);
        feed.put("liveid", room.liveId);
        feed.put("title", room.title);
        feed.put("image", room.cover);
        feed.put("watches", room.watches);
        feed.put("yun_xin", yunXin);
        feed.put("agora", agora);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", 1);
        entry.put("author", author);
        entry.put("feed", feed);
        return entry;
    }

    private static int parse(String s, int fallback) {
        try {
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
