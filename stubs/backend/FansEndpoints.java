/*
 * The local backend's fans clubs: each host's club (/fansClub/info: the club, its host and the
 * asking user's membership), joining it for the join fee paid from the wallet's balance
 * (/fansClub/join; errno 2202 with the missing amount as price_spread when short), quitting it
 * (/fansClub/quit), its members in order of joining, paged by offset (/fansClub/members), the
 * clubs a user is in (/fansClub/myList), lighting the member's nameplate for the light fee
 * (/fansClub/lightOn, 2202 when short), the nameplate's auto light, which only a lit member may
 * switch on (/fansClub/setAutoLight), and the host renaming its club (/fansClub/edit).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FansEndpoints {
    static final int FEE_JOIN = 10;
    static final int FEE_LIGHT_ON = 10;
    static final int MEMBERS_PAGE = 20;

    /** One member of a club. */
    static final class Member {
        final String uid;
        final long joinedAt;
        boolean active = true;
        boolean autoLight;

        Member(String uid, long joinedAt) {
            this.uid = uid;
            this.joinedAt = joinedAt;
        }
    }

    /** A host's club: its name (empty: the default) and its members in order of joining. */
    static final class Club {
        String name = "";
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final LocalBackend backend;
    private final Map<String, Club> clubs = new ConcurrentHashMap<>();

    private FansEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static FansEndpoints add(LocalBackend backend) {
        FansEndpoints f = new FansEndpoints(backend);
        backend.on("/fansClub/info", c -> f.info(c.user().uid, c.require("anchor_uid")));
        backend.on("/fansClub/join", c -> f.join(c.user().uid, c.require("anchor_uid")));
        backend.on("/fansClub/quit", c -> f.quit(c.user().uid, c.require("anchor_uid")));
        backend.on("/fansClub/members", c -> f.members(c.require("anchor_uid"), c.param("offset")));
        backend.on("/fansClub/myList", c -> f.myList(c.user().uid, c.param("anchor_uid")));
        backend.on("/fansClub/lightOn", c -> f.lightOn(c.user().uid, c.require("anchor_uid")));
        backend.on("/fansClub/setAutoLight", c -> f.setAutoLight(c.user().uid, c.require("anchor_uid"),
                "1".equals(c.param("auto_light"))));
        backend.on("/fansClub/edit", c -> f.edit(c.user().uid, c.require("uid"), c.require("name")));
        return f;
    }

    private Club club(String anchorUid) {
        return clubs.computeIfAbsent(anchorUid, k -> new Club());
    }

    /** Whether the user is a member of the host's club. */
    public boolean isMember(String anchorUid, String uid) {
        Club club = clubs.get(anchorUid);
        return club != null && club.members.containsKey(uid);
    }

    /** Puts the member's nameplate out, as a day without tasks does. */
    public void putOut(String anchorUid, String uid) {
        Member m = club(anchorUid).members.get(uid);
        if (m != null) {
            m.active = false;
            m.autoLight = false;
        }
    }

    private Map<String, Object> userInfo(String uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        LocalBackend.User u = backend.userOf(uid);
        user.put("uid", uid);
        user.put("nickname", u == null ? "user" + uid : u.nickname);
        user.put("avatar", u == null ? "" : u.avatar);
        return user;
    }

    private Map<String, Object> clubInfo(String anchorUid) {
        Club club = club(anchorUid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("anchor_uid", anchorUid);
        info.put("name", club.name);
        info.put("members", club.members.size());
        info.put("fee_join", FEE_JOIN);
        info.put("fee_light_on", FEE_LIGHT_ON);
        return info;
    }

    private Map<String, Object> fansInfo(String anchorUid, Member m) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("anchor_uid", anchorUid);
        info.put("uid", Integer.parseInt(m.uid));
        info.put("is_active", m.active);
        info.put("auto_light", m.autoLight);
        long days = (System.currentTimeMillis() - m.joinedAt) / 86_400_000L + 1;
        info.put("joined_days", String.valueOf(days));
        Map<String, Object> nameplate = new LinkedHashMap<>();
        nameplate.put("level", 1);
        nameplate.put("text", club(anchorUid).name);
        info.put("nameplate", nameplate);
        return info;
    }

    private Map<String, Object> info(String uid, String anchorUid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("club_info", clubInfo(anchorUid));
        data.put("anchor_info", userInfo(anchorUid));
        Member m = club(anchorUid).members.get(uid);
        if (m != null) {
            data.put("fans_info", fansInfo(anchorUid, m));
        }
        return data;
    }

    /** Takes the fee from the user's balance, or answers 2202 with what is missing. */
    private void pay(String uid, long fee) throws LocalBackend.ApiError {
        long balance = backend.gifts.balance(uid);
        if (balance < fee) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(fee - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        backend.gifts.setBalance(uid, balance - fee);
    }

    private Object join(String uid, String anchorUid) throws LocalBackend.ApiError {
        if (uid.equals(anchorUid)) {
            throw new LocalBackend.ApiError(2301, "不能加入自己的粉丝团");
        }
        Club club = club(anchorUid);
        synchronized (club) {
            if (club.members.containsKey(uid)) {
                throw new LocalBackend.ApiError(2302, "已经是粉丝团成员");
            }
            pay(uid, FEE_JOIN);
            club.members.put(uid, new Member(uid, System.currentTimeMillis()));
        }
        return new LinkedHashMap<>();
    }

    private Object quit(String uid, String anchorUid) throws LocalBackend.ApiError {
        Club club = club(anchorUid);
        synchronized (club) {
            if (club.members.remove(uid) == null) {
                throw new LocalBackend.ApiError(2303, "不是粉丝团成员");
            }
        }
        return new LinkedHashMap<>();
    }

    private Map<String, Object> members(String anchorUid, String offsetParam) {
        int offset = offsetParam.isEmpty() ? 0 : Integer.parseInt(offsetParam);
        List<Member> all;
        Club club = club(anchorUid);
        synchronized (club) {
            all = new ArrayList<>(club.members.values());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int end = Math.min(all.size(), offset + MEMBERS_PAGE);
        for (int i = offset; i < end; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_info", userInfo(all.get(i).uid));
            row.put("fans_info", fansInfo(anchorUid, all.get(i)));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("more", end < all.size());
        data.put("offset", end);
        return data;
    }

    /** The clubs the user is in, but for the given host's (which its page shows apart). */
    private Map<String, Object> myList(String uid, String exceptAnchor) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Club> e : clubs.entrySet()) {
            Member m = e.getValue().members.get(uid);
            if (m == null || e.getKey().equals(exceptAnchor)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("anchor_uid", userInfo(e.getKey()));
            row.put("club_info", clubInfo(e.getKey()));
            row.put("fans_info", fansInfo(e.getKey(), m));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("more", false);
        data.put("offset", list.size());
        return data;
    }

    private Member member(String uid, String anchorUid) throws LocalBackend.ApiError {
        Member m = club(anchorUid).members.get(uid);
        if (m == null) {
            throw new LocalBackend.ApiError(2303, "不是粉丝团成员");
        }
        return m;
    }

    private Object lightOn(String uid, String anchorUid) throws LocalBackend.ApiError {
        Member m = member(uid, anchorUid);
        if (!m.active) {
            pay(uid, FEE_LIGHT_ON);
            m.active = true;
        }
        return new LinkedHashMap<>();
    }

    private Map<String, Object> setAutoLight(String uid, String anchorUid, boolean on) throws LocalBackend.ApiError {
        Member m = member(uid, anchorUid);
        if (on && !m.active) {
            throw new LocalBackend.ApiError(2304, "铭牌未点亮");
        }
        m.autoLight = on;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auto_light", m.autoLight);
        return data;
    }

    private Object edit(String uid, String anchorUid, String name) throws LocalBackend.ApiError {
        if (!uid.equals(anchorUid)) {
            throw new LocalBackend.ApiError(2305, "只有主播可以修改团名");
        }
        club(anchorUid).name = name;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        return data;
    }
}
