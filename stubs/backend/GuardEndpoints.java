/*
 * The local backend's room guards: the two guard types of a host (真爱守护, 超级守护), each with its
 * price gears (/guard/priceGears: the gears, the asking viewer's guard of that type and the gear
 * chosen for its renewal), buying or renewing a guard for a gear's price from the wallet's balance
 * (/guard/openGuard: the guard's days grow by the gear's; errno 2202 with the missing amount as
 * price_spread when short), the host's guards, latest expiry first (/guard/guardList), and the
 * renewal choice of a guard (/guard/modAutoGuard: isAuto "1" renews with the gear id, "0" stops).
 * A viewer entering a live room learns whether they guard its host (isGuard of /live/v2/enter).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GuardEndpoints {
    static final String LOVE = "真爱守护";
    static final String SPECIAL = "超级守护";
    static final long DAY = 86_400_000L;

    /** One price gear: its id, days and price in beans. */
    static final class Gear {
        final String id;
        final int days;
        final long price;

        Gear(String id, int days, long price) {
            this.id = id;
            this.days = days;
            this.price = price;
        }
    }

    static final Map<String, List<Gear>> GEARS = new LinkedHashMap<>();

    static {
        GEARS.put(LOVE, List.of(new Gear("1", 7, 100), new Gear("2", 30, 380)));
        GEARS.put(SPECIAL, List.of(new Gear("3", 7, 500), new Gear("4", 30, 1800)));
    }

    /** One viewer's guard of a host: its type, when it ends and the gear of its renewal. */
    static final class Guard {
        final String uid;
        final String guardName;
        long expire;
        String renewId = "";

        Guard(String uid, String guardName) {
            this.uid = uid;
            this.guardName = guardName;
        }
    }

    private final LocalBackend backend;
    /** Guards by host, then by viewer and type. */
    private final Map<String, Map<String, Guard>> guards = new ConcurrentHashMap<>();

    private GuardEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static GuardEndpoints add(LocalBackend backend) {
        GuardEndpoints g = new GuardEndpoints(backend);
        backend.on("/guard/priceGears", c -> g.priceGears(c.user().uid, c.require("uid"), c.require("guardName")));
        backend.on("/guard/openGuard", c -> g.open(c.user().uid, c.require("uid"), c.require("guardName"), c.require("id")));
        backend.on("/guard/guardList", c -> g.guardList(c.require("uid")));
        backend.on("/guard/modAutoGuard", c -> g.modAuto(c.user().uid, c.require("uid"), c.require("guardName"),
                c.param("id"), c.param("isAuto")));
        return g;
    }

    private Map<String, Guard> of(String anchorUid) {
        return guards.computeIfAbsent(anchorUid, k -> new ConcurrentHashMap<>());
    }

    private static List<Gear> gears(String guardName) throws LocalBackend.ApiError {
        List<Gear> list = GEARS.get(guardName);
        if (list == null) {
            throw new LocalBackend.ApiError(2701, "没有这种守护");
        }
        return list;
    }

    private static String expireDay(Guard guard) {
        long left = guard.expire - System.currentTimeMillis();
        return String.valueOf(left <= 0 ? 0 : (left + DAY - 1) / DAY);
    }

    private Guard active(String anchorUid, String uid, String guardName) {
        Guard g = of(anchorUid).get(uid + "/" + guardName);
        return g != null && g.expire > System.currentTimeMillis() ? g : null;
    }

    /** Whether uid guards the host anchorUid now, with a guard of either type. */
    boolean isGuard(String uid, String anchorUid) {
        for (String guardName : GEARS.keySet()) {
            if (active(anchorUid, uid, guardName) != null) return true;
        }
        return false;
    }

    /** The viewer whose guard of the host anchorUid lasts longest (the first of /guard/guardList), or null. */
    synchronized String longestGuard(String anchorUid) {
        Guard longest = null;
        for (Guard g : of(anchorUid).values()) {
            if (g.expire > System.currentTimeMillis() && (longest == null || g.expire > longest.expire)) longest = g;
        }
        return longest == null ? null : longest.uid;
    }

    private Map<String, Object> priceGears(String uid, String anchorUid, String guardName) throws LocalBackend.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Gear gear : gears(guardName)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", gear.id);
            row.put("day", String.valueOf(gear.days));
            row.put("price", String.valueOf(gear.price));
            row.put("title", gear.days + "天");
            row.put("guardName", guardName);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("guardName", guardName);
        Guard g = active(anchorUid, uid, guardName);
        mine.put("status", g == null ? "0" : "1");
        if (g != null) {
            mine.put("expireDay", expireDay(g));
            data.put("selectId", g.renewId);
        }
        data.put("guard", mine);
        return data;
    }

    private Object open(String uid, String anchorUid, String guardName, String id) throws LocalBackend.ApiError {
        if (uid.equals(anchorUid)) {
            throw new LocalBackend.ApiError(2702, "不能守护自己");
        }
        Gear gear = null;
        for (Gear each : gears(guardName)) {
            if (each.id.equals(id)) {
                gear = each;
            }
        }
        if (gear == null) {
            throw new LocalBackend.ApiError(2703, "没有这个档位");
        }
        Guard g;
        synchronized (this) {
            long balance = backend.gifts.balance(uid);
            if (balance < gear.price) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("price_spread", String.valueOf(gear.price - balance));
                throw new LocalBackend.ApiError(2202, "balance not enough", data);
            }
            backend.gifts.setBalance(uid, balance - gear.price);
            g = of(anchorUid).computeIfAbsent(uid + "/" + guardName, k -> new Guard(uid, guardName));
            g.expire = Math.max(g.expire, System.currentTimeMillis()) + gear.days * DAY;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expireDay", expireDay(g));
        return data;
    }

    private Map<String, Object> guardList(String anchorUid) {
        List<Guard> all = new ArrayList<>();
        for (Guard g : of(anchorUid).values()) {
            if (g.expire > System.currentTimeMillis()) {
                all.add(g);
            }
        }
        all.sort((a, b) -> Long.compare(b.expire, a.expire));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Guard g : all) {
            LocalBackend.User u = backend.userOf(g.uid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", g.uid);
            row.put("nickName", u == null ? "user" + g.uid : u.nickname);
            row.put("avatar", u == null ? "" : u.avatar);
            row.put("guardName", g.guardName);
            row.put("expireDay", expireDay(g));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("more", false);
        data.put("offset", list.size());
        return data;
    }

    private Object modAuto(String uid, String anchorUid, String guardName, String id, String isAuto) throws LocalBackend.ApiError {
        Guard g = active(anchorUid, uid, guardName);
        if (g == null) {
            throw new LocalBackend.ApiError(2704, "未开通守护");
        }
        g.renewId = "1".equals(isAuto) ? id : "";
        return new LinkedHashMap<>();
    }
}
