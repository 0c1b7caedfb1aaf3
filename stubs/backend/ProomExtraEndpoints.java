/*
 * The local backend's voice room games beyond the seats. VIP seat: the room's owner opens it at a
 * price (/publicRoom/games/vipSeat/start, a game id), changes the price (/editPrice) and closes it
 * (/end); what each user gives in gifts in the room while it is open is their contribution; a user
 * takes the empty seat once they gave the price, and an occupied one once they gave more than the
 * one on it (/seize; errno 3101 with how much is missing in /info), and leaves it (/leave). Voice PK
 * between rooms: once an invitation is accepted the PK runs for the inviting room's length; each
 * room's score is the beans given in gifts in it since then, with its top three givers. The rooms'
 * games are read through /sync/multiSync under p_game (by prid), a PK's scores under p_voice_pk
 * (by game id), an open VIP seat under p_vip_seat (by game id: its sitter, price and what they gave),
 * each with a version that grows with each change.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ProomExtraEndpoints {
    /** A room's open VIP seat: its price, who sits on it, and what each user gave since it opened. */
    public static final class VipSeat {
        public final String gameId;
        public final String prid;
        public volatile long price;
        public volatile String holder;
        volatile long sitAt;
        final String startedAt = now();
        public final Map<String, Long> given = new ConcurrentHashMap<>();
        volatile long version = 1;

        VipSeat(String gameId, String prid, long price) {
            this.gameId = gameId;
            this.prid = prid;
            this.price = price;
        }

        long given(String uid) {
            return uid == null ? 0 : given.getOrDefault(uid, 0L);
        }

        /** What uid still has to give to sit: the price on an empty seat, one more than the sitter gave on a taken one. */
        long missing(String uid) {
            if (uid.equals(holder)) return 0;
            long needed = holder == null ? price : Math.max(price, given(holder) + 1);
            return Math.max(0, needed - given(uid));
        }
    }

    /** A voice PK between two rooms: the beans given in each, by giver. */
    public static final class Battle {
        public final String gameId;
        public final String[] prids;
        final int minutes;
        final String startedAt = now();
        public final Map<String, Map<String, Long>> given = new ConcurrentHashMap<>();
        volatile long version = 1;

        Battle(String gameId, String[] prids, int minutes) {
            this.gameId = gameId;
            this.prids = prids;
            this.minutes = minutes;
            for (String prid : prids) given.put(prid, new ConcurrentHashMap<>());
        }

        public long score(String prid) {
            long sum = 0;
            for (long beans : given.get(prid).values()) sum += beans;
            return sum;
        }
    }

    private final LocalBackend backend;
    private final Map<String, VipSeat> vipSeats = new ConcurrentHashMap<>();
    private final Map<String, Battle> battles = new ConcurrentHashMap<>();
    private final Map<String, Long> gameVersions = new ConcurrentHashMap<>();
    private final AtomicLong nextGame = new AtomicLong(1);

    private ProomExtraEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static ProomExtraEndpoints add(LocalBackend backend) {
        ProomExtraEndpoints p = new ProomExtraEndpoints(backend);
        backend.on("/publicRoom/games/vipSeat/start", p::vipStart);
        backend.on("/publicRoom/games/vipSeat/info", p::vipInfo);
        backend.on("/publicRoom/games/vipSeat/seize", p::vipSeize);
        backend.on("/publicRoom/games/vipSeat/leave", p::vipLeave);
        backend.on("/publicRoom/games/vipSeat/end", p::vipEnd);
        backend.on("/publicRoom/games/vipSeat/editPrice", p::vipPrice);
        return p;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    public VipSeat vipSeat(String prid) {
        return vipSeats.get(prid);
    }

    public Battle battleOf(String prid) {
        for (Battle battle : battles.values()) {
            if (battle.prids[0].equals(prid) || battle.prids[1].equals(prid)) return battle;
        }
        return null;
    }

    void gamesChanged(String prid) {
        gameVersions.merge(prid, 1L, Long::sum);
    }

    /** A gift of beans in all given by sender in room prid: their VIP seat contribution and the room's PK score. */
    public synchronized void gift(String prid, String sender, long beans) {
        VipSeat seat = vipSeats.get(prid);
        if (seat != null) {
            seat.given.merge(sender, beans, Long::sum);
            seat.version++;
        }
        Battle battle = battleOf(prid);
        if (battle != null) {
            battle.given.get(prid).merge(sender, beans, Long::sum);
            battle.version++;
        }
    }

    /** An accepted invitation starts the two rooms' voice PK. */
    synchronized void startBattle(String fromPrid, String toPrid, int minutes) {
        String gameId = "vpk" + nextGame.getAndIncrement();
        battles.put(gameId, new Battle(gameId, new String[]{fromPrid, toPrid}, minutes));
        gamesChanged(fromPrid);
        gamesChanged(toPrid);
    }

    private VipSeat vipSeat(LocalBackend.Call c) throws LocalBackend.ApiError {
        VipSeat seat = vipSeats.get(c.require("prid"));
        if (seat == null || !seat.gameId.equals(c.param("game_id"))) {
            throw new LocalBackend.ApiError(3102, "贵宾位未开启");
        }
        return seat;
    }

    private void requireOwner(LocalBackend.Call c) throws LocalBackend.ApiError {
        if (!backend.lives.voiceRoomOf(c.require("prid")).owner.equals(c.user().uid)) {
            throw new LocalBackend.ApiError(3301, "not your voice room");
        }
    }

    private synchronized Object vipStart(LocalBackend.Call c) throws LocalBackend.ApiError {
        requireOwner(c);
        String prid = c.require("prid");
        VipSeat seat = vipSeats.get(prid);
        if (seat == null) {
            seat = new VipSeat("vip" + nextGame.getAndIncrement(), prid, Long.parseLong(c.require("price")));
            vipSeats.put(prid, seat);
            gamesChanged(prid);
        }
        return java.util.Collections.singletonMap("game_id", seat.gameId);
    }

    private synchronized Object vipPrice(LocalBackend.Call c) throws LocalBackend.ApiError {
        requireOwner(c);
        VipSeat seat = vipSeat(c);
        seat.price = Long.parseLong(c.require("price"));
        seat.version++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("game_id", seat.gameId);
        data.put("price", seat.price);
        return data;
    }

    private synchronized Object vipEnd(LocalBackend.Call c) throws LocalBackend.ApiError {
        requireOwner(c);
        VipSeat seat = vipSeat(c);
        vipSeats.remove(seat.prid);
        gamesChanged(seat.prid);
        return null;
    }

    private Map<String, Object> vipSeatInfo(VipSeat seat, String uid, Integer result) {
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("price", seat.price);
        vip.put("sit_at", seat.sitAt);
        if (seat.holder != null) {
            LocalBackend.User holder = backend.userOf(seat.holder);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("avatar", holder.avatar);
            user.put("uid", holder.uid);
            user.put("nickname", holder.nickname);
            vip.put("user_info", user);
        }
        vip.put("contribute", seat.given(seat.holder));
        vip.put("need_contribute", seat.missing(uid));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vip_seat", vip);
        data.put("mine", java.util.Collections.singletonMap("contribute", seat.given(uid)));
        if (result != null) data.put("result", result);
        return data;
    }

    private Object vipInfo(LocalBackend.Call c) throws LocalBackend.ApiError {
        return vipSeatInfo(vipSeat(c), c.user().uid, null);
    }

    /** Takes the seat; 3101 when the caller has not given enough. */
    private synchronized Object vipSeize(LocalBackend.Call c) throws LocalBackend.ApiError {
        VipSeat seat = vipSeat(c);
        String uid = c.user().uid;
        if (seat.missing(uid) > 0) {
            throw new LocalBackend.ApiError(3101, "贡献不足");
        }
        seat.holder = uid;
        seat.sitAt = System.currentTimeMillis() / 1000;
        seat.version++;
        gamesChanged(seat.prid);
        return vipSeatInfo(seat, uid, 1);
    }

    private synchronized Object vipLeave(LocalBackend.Call c) throws LocalBackend.ApiError {
        VipSeat seat = vipSeat(c);
        if (!c.user().uid.equals(seat.holder)) {
            throw new LocalBackend.ApiError(3103, "不在贵宾位上");
        }
        seat.holder = null;
        seat.version++;
        gamesChanged(seat.prid);
        return null;
    }

    /** The sync section of key for id, as {version, data}, or null when it is none of these games'. */
    synchronized Object[] section(String key, String id) throws LocalBackend.ApiError {
        if ("p_game".equals(key)) {
            List<Object> games = new ArrayList<>();
            VipSeat seat = vipSeats.get(id);
            if (seat != null) games.add(game("p_vip_seat", seat.gameId, seat.startedAt, null));
            Battle battle = battleOf(id);
            if (battle != null) {
                Map<String, Object> extend = new LinkedHashMap<>();
                extend.put("invite_id", battle.gameId);
                extend.put("minute", battle.minutes);
                extend.put("prids", java.util.Arrays.asList(battle.prids));
                games.add(game("p_voice_pk", battle.gameId, battle.startedAt, extend));
            }
            games.addAll(backend.pkSyncs.roomGames(id));
            return new Object[]{gameVersions.getOrDefault(id, 0L) + 1, java.util.Collections.singletonMap("game_list", games)};
        }
        if ("p_vip_seat".equals(key)) {
            for (VipSeat seat : vipSeats.values()) {
                if (!seat.gameId.equals(id)) continue;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", seat.gameId);
                data.put("prid", seat.prid);
                data.put("vip_seat", vipSeatInfo(seat, seat.holder == null ? "" : seat.holder, null).get("vip_seat"));
                return new Object[]{seat.version, data};
            }
            return null;
        }
        Battle battle = battles.get(id);
        if (!"p_voice_pk".equals(key) || battle == null) return null;
        List<Object> list = new ArrayList<>();
        for (String prid : battle.prids) {
            LiveEndpoints.VoiceRoom room = backend.lives.voiceRoomOf(prid);
            List<Map.Entry<String, Long>> givers = new ArrayList<>(battle.given.get(prid).entrySet());
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Object> ranks = new ArrayList<>();
            for (Map.Entry<String, Long> giver : givers.subList(0, Math.min(3, givers.size()))) {
                LocalBackend.User user = backend.userOf(giver.getKey());
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("rank", ranks.size() + 1);
                rank.put("nickname", user.nickname);
                rank.put("avatar", user.avatar);
                rank.put("score", giver.getValue());
                ranks.add(rank);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("prid", prid);
            item.put("prname", room.prname);
            item.put("cover", room.cover);
            item.put("rank_count", battle.score(prid));
            item.put("rank_list", ranks);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", battle.gameId);
        data.put("win_prid", "0");
        data.put("list", list);
        return new Object[]{battle.version, data};
    }

    static Map<String, Object> game(String key, String id, String startedAt, Object extend) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("name", key);
        game.put("key", key);
        game.put("id", id);
        game.put("started_at", startedAt);
        if (extend != null) game.put("extends", extend);
        return game;
    }
}
