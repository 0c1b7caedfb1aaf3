/*
 * The local backend's PKs as a live room's viewers follow them: the room's PK through
 * /sync/multiSync under live_pk (by live id: the PK's id; its version grows whenever the room's PK
 * changes, and once the room has none the key no longer exists) and the PK's info under pk_info (by
 * PK id: the two hosts, when it started, its length and the punishment time after it, and whether
 * it is still fought, CONNECT, or over, FINISH). After a PK the hosts may play another round
 * (/pk/linkPk/again) while both rooms are still open. A voice room's owner starts a team PK of a
 * chosen length in seconds (/publicRoom/games/teamPk/start, one at a time) and ends it
 * (/teamPk/end by its game id), and switches the hat game on (/publicRoom/games/hatChampion/start)
 * and off again (/hatChampion/end by its game id), and so the heart live game (/heartLive/start,
 * /heartLive/end). The running games are read with the room's other
 * games under p_game: a team PK with its length and the entry effect the server has set for team
 * PKs, the hat game with its rules (from which score a seat wears which hat), the heart live game.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PkEndpoints {
    /** A PK's length and the punishment time after it, in seconds. */
    public static final long PK_TIME = 300;
    public static final long PUNISH_TIME = 60;

    private final LocalBackend backend;
    /** The PK each room was last seen in ("" for none) and that key's version. */
    private final Map<String, String> roomPk = new ConcurrentHashMap<>();
    private final Map<String, Long> roomVersion = new ConcurrentHashMap<>();
    /** A voice room's running team PK and hat game, by prid. */
    private final Map<String, Game> teamPks = new ConcurrentHashMap<>();
    private final Map<String, Game> hatGames = new ConcurrentHashMap<>();
    private final Map<String, Game> heartLives = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextGame = new java.util.concurrent.atomic.AtomicLong(1);

    /** The team PKs' entry effect (an effect file's url, or null for none) and the hat game's rules: score, hat. */
    public volatile String teamPkEffect;
    public final Map<Integer, String> hatRules = new java.util.TreeMap<>();

    /** A voice room game: its id, and for a team PK its length in seconds. */
    public static final class Game {
        public final String gameId;
        public final int duration;
        final String startedAt = ProomExtraEndpoints.now();

        Game(String gameId, int duration) {
            this.gameId = gameId;
            this.duration = duration;
        }
    }

    private PkEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static PkEndpoints add(LocalBackend backend) {
        PkEndpoints p = new PkEndpoints(backend);
        backend.on("/pk/linkPk/again", p::again);
        backend.on("/publicRoom/games/teamPk/start", c -> p.startGame(c, p.teamPks, Integer.parseInt(c.require("duration"))));
        backend.on("/publicRoom/games/teamPk/end", c -> p.endGame(c, p.teamPks));
        backend.on("/publicRoom/games/hatChampion/start", c -> p.startGame(c, p.hatGames, 0));
        backend.on("/publicRoom/games/hatChampion/end", c -> p.endGame(c, p.hatGames));
        backend.on("/publicRoom/games/heartLive/start", c -> p.startGame(c, p.heartLives, 0));
        backend.on("/publicRoom/games/heartLive/end", c -> p.endGame(c, p.heartLives));
        return p;
    }

    /** One key's answer in /sync/multiSync. */
    static Map<String, Object> section(String id, long v, boolean exists, Object data) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("callfreq", 500);
        section.put("exists", exists);
        section.put("id", id);
        section.put("v", v);
        section.put("data", data);
        return section;
    }

    /** The live_pk section of room liveId, whose PK now is pk (null for none); null if it never had one. */
    synchronized Map<String, Object> livePkSection(String liveId, LiveEndpoints.Pk pk) {
        String now = pk == null ? "" : pk.pkId;
        String before = roomPk.get(liveId);
        if (before == null && pk == null) {
            return null;
        }
        if (!now.equals(before)) {
            roomPk.put(liveId, now);
            roomVersion.merge(liveId, 1L, Long::sum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (pk != null) {
            data.put("pk_id", pk.pkId);
        }
        return section(liveId, roomVersion.get(liveId), pk != null, data);
    }

    /** The pk_info section of pk: version 1 while it is fought, 2 once it is over. */
    Map<String, Object> pkInfoSection(LiveEndpoints.Pk pk) {
        boolean finished = System.currentTimeMillis() / 1000 >= pk.startedAt + PK_TIME;
        Map<String, Object> members = new LinkedHashMap<>();
        for (LiveEndpoints.Live live : new LiveEndpoints.Live[]{pk.inviter, pk.invitee}) {
            LocalBackend.User host = backend.userOf(live.anchor);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", live.anchor);
            member.put("avatar", host == null ? "" : host.avatar);
            member.put("nickname", host == null ? "" : host.nickname);
            members.put(live.anchor, member);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("sponsor", pk.inviter.anchor);
        info.put("sponsorLiveId", pk.inviter.liveId);
        info.put("receivers", pk.invitee.anchor);
        info.put("linkPkId", pk.pkId);
        info.put("pkStatus", finished ? "FINISH" : "CONNECT");
        info.put("pkStartTime", pk.startedAt);
        info.put("time", PK_TIME);
        info.put("punishTime", PUNISH_TIME);
        info.put("members", members);
        return section(pk.pkId, finished ? 2 : 1, true, info);
    }

    /** Whether the two hosts of PK link_room_id may play again: both rooms are still open. */
    private Object again(LocalBackend.Call c) throws LocalBackend.ApiError {
        c.user();
        LiveEndpoints.Pk pk = backend.lives.pk(c.require("link_room_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", pk != null && "pushing".equals(pk.inviter.state) && "pushing".equals(pk.invitee.state));
        return data;
    }

    /** The voice room's running team PK, or null. */
    public Game teamPkOf(String prid) {
        return teamPks.get(prid);
    }

    /** The voice room's running heart live game, or null. */
    public Game heartLiveOf(String prid) {
        return heartLives.get(prid);
    }

    /** The voice room's running hat game, or null. */
    public Game hatGameOf(String prid) {
        return hatGames.get(prid);
    }

    /** Room prid's running team PK and hat game, as p_game lists them. */
    synchronized java.util.List<Object> roomGames(String prid) {
        java.util.List<Object> games = new java.util.ArrayList<>();
        Game pk = teamPks.get(prid);
        if (pk != null) {
            Map<String, Object> extend = new LinkedHashMap<>();
            extend.put("duration", pk.duration);
            if (teamPkEffect != null) {
                Map<String, Object> webm = new LinkedHashMap<>();
                webm.put("ext", "zip");
                webm.put("url", teamPkEffect);
                webm.put("ver", "1");
                extend.put("entry_effect", java.util.Collections.singletonMap("property",
                        java.util.Collections.singletonMap("effectWebm", java.util.Collections.singletonList(webm))));
            }
            Map<String, Object> game = ProomExtraEndpoints.game("p_team_pk", pk.gameId, pk.startedAt, extend);
            game.put("status", 1);
            games.add(game);
        }
        Game hat = hatGames.get(prid);
        if (hat != null) {
            java.util.List<Object> rules = new java.util.ArrayList<>();
            synchronized (hatRules) {
                for (Map.Entry<Integer, String> rule : hatRules.entrySet()) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("score", rule.getKey());
                    r.put("hat", rule.getValue());
                    rules.add(r);
                }
            }
            games.add(ProomExtraEndpoints.game("p_hat_champion", hat.gameId, hat.startedAt, java.util.Collections.singletonMap("rules", rules)));
        }
        Game heart = heartLives.get(prid);
        if (heart != null) {
            Map<String, Object> game = ProomExtraEndpoints.game("p_heart_live", heart.gameId, heart.startedAt, null);
            game.put("status", 1);
            games.add(game);
        }
        return games;
    }

    /** The owner starts a game in their voice room: errno 3401 while one of its kind runs. */
    private synchronized Object startGame(LocalBackend.Call c, Map<String, Game> games, int duration) throws LocalBackend.ApiError {
        LiveEndpoints.VoiceRoom room = backend.lives.ownVoiceRoom(c);
        if (games.containsKey(room.prid)) {
            throw new LocalBackend.ApiError(3401, "游戏进行中");
        }
        Game game = new Game("g" + nextGame.getAndIncrement(), duration);
        games.put(room.prid, game);
        backend.proomExtra.gamesChanged(room.prid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("game_id", game.gameId);
        return data;
    }

    /** The owner ends the game game_id of their voice room: errno 3402 when it is not the running one. */
    private synchronized Object endGame(LocalBackend.Call c, Map<String, Game> games) throws LocalBackend.ApiError {
        LiveEndpoints.VoiceRoom room = backend.lives.ownVoiceRoom(c);
        Game game = games.get(room.prid);
        if (game == null || !game.gameId.equals(c.require("game_id"))) {
            throw new LocalBackend.ApiError(3402, "no such game");
        }
        games.remove(room.prid);
        backend.proomExtra.gamesChanged(room.prid);
        return new LinkedHashMap<>();
    }
}
