/*
 * The local backend's live rooms as their hosts run them: creating a room (/live/v2/create keeps
 * the city the host shows and gives the live id, the stream's sn and push/pull urls and the room's chat room), starting the push
 * (/live/v2/pushStart, only the host with the room's sn), reading the stream (/live/v2/pubStream)
 * and closing it (/live/v2/close: the room's watches, the beans its host received while it was
 * open, its duration and new followers). A live room is one of the audience endpoints' rooms (one registry of
 * rooms); once the push starts viewers can enter it and the home feeds list it (a gift sent in it is told in its chat room, type 60), closing it ends it there too and takes it off the feeds, and its watches are
 * the viewers in it then; the host kicks a user out of the open room (/live/kick):
 * they leave its viewers and its chat room. A host has at most one open room: creating again gives
 * the open one back. Random PK: a host switches matching on (/pk/linkPk/syncRandomPkStatus
 * switch=1, off with 2); two waiting hosts are paired into a PK, which each joins
 * (/pk/linkPk/joinRandomPk) and reads (/pk/getPkInfo by room). The PK's scores are the gift
 * beans each host received since it started, served by /sync/multiSync under the key pk_scores
 * with a version that grows whenever they change, finished once the PK's length (PkEndpoints.PK_TIME) has passed. Invited PK: a live host invites another
 * (/pk/linkPk/invite, command 11003 to them), who accepts (/pk/linkPk/accept: the PK starts,
 * command 11005 to the inviter) or refuses (/pk/linkPk/refuse, command 11006); the inviter takes an
 * unanswered invitation back (/pk/linkPk/cancel, command 11004); the PK panel lists the other
 * open hosts not in a PK, followed ones (/pk/linkPk/friendList) or the rest (/recommendList). Voice rooms: their owner renames them, sets the
 * cover, background and help, and locks or unlocks them (/voiceroom/update*); everyone reads the
 * room's info through /sync/multiSync under p_room, its version growing with each change.
 * Voice room seats: a viewer asks for one (/linkRoom/apply; the owner is told how many wait by
 * command 163), the owner lists who asks (/linkRoom/applyList) and takes them on
 * (/linkRoom/accept by user, /linkRoom/assignApply by application: a link whose id is the sn of the stream they push), the owner or the member
 * closes or opens the microphone (/linkRoom/mute), the link ends when the member leaves or the
 * owner takes them off (/voiceroom/linkEnd), and the owner puts a user out of the room
 * (/voiceroom/kickOutRoom, out of its chat room too); a gift to a member on a seat adds its beans to their heart value, which the
 * owner clears (/voiceroom/clearHeartValue) and everyone reads through /sync/multiSync under
 * public_room_heart_value; the seats reach everyone through /sync/multiSync under link_room (the
 * room's link room id), its version growing with each change. Voice PK between rooms: an owner
 * picks another voice room from the others (/publicRoom/games/voicePk/pkList) and invites it
 * (/publicRoom/games/voicePk/invite; not a room whose owner turned invitations off, its
 * settings being read and set with /confList and /edit), whose owner hears of it by IM
 * command 11036 and accepts (/accept) or refuses; either side closes a pending invitation
 * (/close, type 1 taken back, 2 refused), the other side hearing of it by command 11037; an accepted one
 * starts the voice PK (ProomExtraEndpoints). The prepare page reads the host's
 * last cover, the room labels and their voice room's background (/live/prepare), and the voice
 * backgrounds on offer (/live/voiceBg/list, /live/voiceBg/default).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LiveEndpoints {
    /** One live room: the room viewers enter (open to them once its push starts) with what its host set up. */
    public static final class Live extends AudienceEndpoints.Room {
        public final String anchor;
        public final String sn;
        public final String title;
        public final int type;
        /** The city the host showed when creating the room ("" for none). */
        public volatile String city = "";
        /** The cover and label the host chose ("" for none). */
        public volatile String cover = "";
        public volatile String category = "";
        /** created, pushing or closed. */
        public volatile String state = "created";
        volatile long startedAt;
        /** The host's gift income when the push started; the room's beans are what came after. */
        volatile long incomeAtStart;
        public final java.util.Set<String> watchers = ConcurrentHashMap.newKeySet();
        public final java.util.Set<String> kicked = ConcurrentHashMap.newKeySet();

        Live(String liveId, String anchor, String anchorNickname, String sn, String chatRoomId, String pullUrl, String title, int type) {
            super(liveId, chatRoomId, anchor, anchorNickname, pullUrl, "", "");
            this.anchor = anchor;
            this.sn = sn;
            this.title = title;
            this.type = type;
            live = false;
        }
    }

    /** A PK between two rooms. */
    public static final class Pk {
        public final String pkId;
        public final Live inviter;
        public final Live invitee;
        final long inviterIncomeAtStart;
        final long inviteeIncomeAtStart;
        public final java.util.Set<String> joined = ConcurrentHashMap.newKeySet();
        long version;
        String lastScores = "";
        /** When the PK started, in seconds. */
        public volatile long startedAt = System.currentTimeMillis() / 1000;

        Pk(String pkId, Live inviter, Live invitee, long inviterIncome, long inviteeIncome) {
            this.pkId = pkId;
            this.inviter = inviter;
            this.invitee = invitee;
            this.inviterIncomeAtStart = inviterIncome;
            this.inviteeIncomeAtStart = inviteeIncome;
        }
    }

    /** A member on a voice room's seats: their link (the stream they push) and microphone. */
    public static final class Seat {
        public final String uid;
        public final String linkId;
        public volatile boolean mic = true;
        /** The heart value: gift beans the member got while on the seat, until the owner clears it. */
        public volatile long heart;
        volatile long heartAt;

        Seat(String uid, String linkId) {
            this.uid = uid;
            this.linkId = linkId;
        }
    }

    /** A voice room's invitation of another to a voice PK: pending, accepted, or closed. */
    public static final class BattleInvite {
        public final String inviteId;
        public final VoiceRoom from;
        public final VoiceRoom to;
        public volatile String state = "pending";

        BattleInvite(String inviteId, VoiceRoom from, VoiceRoom to) {
            this.inviteId = inviteId;
            this.from = from;
            this.to = to;
        }
    }

    /** A voice room's settings. */
    public static final class VoiceRoom {
        public final String prid;
        public final String owner;
        public volatile String prname;
        public volatile String cover = "";
        public volatile String bgImg = "";
        volatile String helpTitle = "";
        volatile String helpContent = "";
        public volatile boolean locked;
        volatile long version = 1;
        /** Who asked for a seat, in order. */
        public final java.util.Set<String> applicants = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        /** The room's anchors: asking for a seat puts them on it at once. */
        public final java.util.Set<String> anchors = ConcurrentHashMap.newKeySet();
        /** The members on the seats by uid, in the order they came, each with their link. */
        public final Map<String, Seat> seats = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        /** The uids the owner put out of the room. */
        public final java.util.Set<String> kicked = ConcurrentHashMap.newKeySet();
        volatile long linkVersion = 1;
        volatile long heartVersion = 1;
        /** Its voice PKs' length in minutes, and whether it turns invitations away. */
        public volatile int battleMinutes = 15;
        public volatile boolean battleClosed;

        /** The room's link room: its seats' sync id and RTC channel. */
        public String linkRoomId() {
            return "lr" + prid;
        }

        VoiceRoom(String prid, String owner, String prname) {
            this.prid = prid;
            this.owner = owner;
            this.prname = prname;
        }
    }

    private final LocalBackend backend;
    private final Map<String, VoiceRoom> voiceRooms = new ConcurrentHashMap<>();
    private final AtomicLong nextLive = new AtomicLong(5001);
    private final Map<String, Pk> pks = new ConcurrentHashMap<>();
    private final AtomicLong nextPk = new AtomicLong(1);
    private final AtomicLong prLinkIds = new AtomicLong(1);
    private final Map<String, BattleInvite> battleInvites = new ConcurrentHashMap<>();
    /** Seat applications by id, in the order made: the room's prid and the user who asked. */
    private final Map<String, String[]> applications = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicLong nextApplication = new AtomicLong(1);
    private final AtomicLong nextBattleInvite = new AtomicLong(1);
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    /** Rooms waiting for a random PK, in the order they switched matching on. */
    private final List<String> waiting = new ArrayList<>();
    /** Invited PKs not answered yet, by link PK id: the inviting and the invited live room. */
    private final Map<String, Live[]> pkInvites = new ConcurrentHashMap<>();

    private LiveEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static LiveEndpoints add(LocalBackend backend) {
        LiveEndpoints l = new LiveEndpoints(backend);
        backend.on("/live/v2/create", l::create);
        backend.on("/live/v2/pushStart", l::pushStart);
        backend.on("/live/v2/pubStream", l::pubStream);
        backend.on("/live/v2/close", l::close);
        backend.on("/live/kick", l::kick);
        backend.on("/live/prepare", l::prepare);
        backend.on("/live/voiceBg/default", c -> java.util.Collections.singletonMap("url", l.defaultVoiceBg()));
        backend.on("/live/voiceBg/list", c -> java.util.Collections.singletonMap("list", l.voiceBgs()));
        backend.on("/pk/linkPk/syncRandomPkStatus", l::randomSwitch);
        backend.on("/pk/linkPk/joinRandomPk", l::joinPk);
        backend.on("/pk/getPkInfo", l::pkInfo);
        backend.on("/pk/linkPk/invite", l::pkInvite);
        backend.on("/pk/linkPk/accept", c -> l.pkAnswer(c, true));
        backend.on("/pk/linkPk/refuse", c -> l.pkAnswer(c, false));
        backend.on("/pk/linkPk/cancel", l::pkCancel);
        backend.on("/pk/linkPk/friendList", c -> l.pkAnchors(c, true));
        backend.on("/pk/linkPk/recommendList", c -> l.pkAnchors(c, false));
        backend.on("/sync/multiSync", l::multiSync);
        backend.on("/voiceroom/updateName", c -> l.updateVoiceRoom(c, r -> r.prname = c.require("prname")));
        backend.on("/voiceroom/updateCover", c -> l.updateVoiceRoom(c, r -> r.cover = c.require("cover")));
        backend.on("/voiceroom/updateBackground", c -> l.updateVoiceRoom(c, r -> r.bgImg = c.require("bg_img")));
        backend.on("/voiceroom/updateHelp", c -> l.updateVoiceRoom(c, r -> {
            r.helpTitle = c.param("help_title");
            r.helpContent = c.param("help_content");
        }));
        backend.on("/publicRoom/games/voicePk/pkList", l::battleList);
        backend.on("/publicRoom/games/voicePk/confList", l::battleSettings);
        backend.on("/publicRoom/games/voicePk/edit", l::editBattleSettings);
        backend.on("/publicRoom/games/voicePk/invite", l::battleInvite);
        backend.on("/publicRoom/games/voicePk/accept", l::battleAccept);
        backend.on("/publicRoom/games/voicePk/close", l::battleClose);
        backend.on("/linkRoom/apply", l::applySeat);
        backend.on("/linkRoom/accept", l::acceptSeat);
        backend.on("/linkRoom/applyList", l::applyList);
        backend.on("/linkRoom/assignApply", l::assignApply);
        backend.on("/linkRoom/mute", l::muteSeat);
        backend.on("/voiceroom/linkEnd", l::linkEnd);
        backend.on("/voiceroom/kickOutRoom", l::kickOutVoiceRoom);
        backend.on("/voiceroom/clearHeartValue", l::clearHeart);
        backend.on("/voiceroom/updateProomLock", c -> l.updateVoiceRoom(c, r -> r.locked = true));
        backend.on("/voiceroom/updateProomUnlock", c -> l.updateVoiceRoom(c, r -> r.locked = false));
        return l;
    }

    /** The labels a host files a room under. */
    static final String[] CATEGORIES = {"聊天", "唱歌", "游戏", "户外", "才艺", "交友"};

    /**
     * The prepare page's data: the cover of the host's latest room, the labels, and their voice
     * room's background.
     */
    private Object prepare(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        String lastCover = "";
        long latest = -1;
        for (Live live : lives()) {
            long id = Long.parseLong(live.liveId);
            if (live.anchor.equals(uid) && id > latest && !live.cover.isEmpty()) {
                latest = id;
                lastCover = live.cover;
            }
        }
        String backdrop = "";
        for (VoiceRoom room : voiceRooms.values()) {
            if (room.owner.equals(uid)) {
                backdrop = room.bgImg;
            }
        }
        Map<String, Object> coverInfo = new LinkedHashMap<>();
        coverInfo.put("lastCover", lastCover);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : CATEGORIES) {
            list.add(java.util.Collections.singletonMap("cname", name));
        }
        Map<String, Object> tagInfo = new LinkedHashMap<>();
        tagInfo.put("toptext", "");
        tagInfo.put("list", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cover_info", coverInfo);
        data.put("tag_info", tagInfo);
        data.put("audio_mode_info", java.util.Collections.singletonMap("backdrop_url", backdrop));
        return data;
    }

    /** The background of a voice room whose host chose none. */
    String defaultVoiceBg() {
        return backend.url() + "/voicebg/default.png";
    }

    /** The backgrounds a host may pick for a voice room, the default first. */
    List<String> voiceBgs() {
        List<String> list = new ArrayList<>();
        list.add(defaultVoiceBg());
        for (int i = 1; i <= 5; i++) {
            list.add(backend.url() + "/voicebg/" + i + ".png");
        }
        return list;
    }

    public Live live(String liveId) {
        AudienceEndpoints.Room room = backend.audience.roomOf(liveId);
        return room instanceof Live ? (Live) room : null;
    }

    /** The live rooms, kept with the other rooms in the audience endpoints' registry. */
    private List<Live> lives() {
        List<Live> list = new ArrayList<>();
        for (AudienceEndpoints.Room room : backend.audience.rooms()) {
            if (room instanceof Live) list.add((Live) room);
        }
        return list;
    }

    /** The host's open (not closed) room, or null. */
    public Live openLiveOf(String uid) {
        for (Live live : lives()) {
            if (live.anchor.equals(uid) && !"closed".equals(live.state)) {
                return live;
            }
        }
        return null;
    }

    private synchronized Object create(LocalBackend.Call c) throws LocalBackend.ApiError {
        LocalBackend.User user = c.user();
        Live live = openLiveOf(user.uid);
        if (live == null) {
            String id = String.valueOf(nextLive.getAndIncrement());
            int type = c.param("type").isEmpty() ? 0 : Integer.parseInt(c.param("type"));
            live = new Live(id, user.uid, user.nickname, "sn" + id, "cr" + id, backend.url() + "/stream/pull/sn" + id, c.param("title"), type);
            live.city = c.param("city");
            live.cover = c.param("cover");
            live.category = c.param("category");
            backend.audience.open(live);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("liveid", live.liveId);
        info.put("sn", live.sn);
        Map<String, Object> yunxin = new LinkedHashMap<>();
        yunxin.put("imAccid", user.uid);
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("uid", user.uid);
        anchor.put("nickname", user.nickname);
        anchor.put("yunxin", yunxin);
        Map<String, Object> chatroom = new LinkedHashMap<>();
        chatroom.put("roomid", live.chatRoomId);
        Map<String, Object> yunXinRoom = new LinkedHashMap<>();
        yunXinRoom.put("chatroom", chatroom);
        Map<String, Object> agora = new LinkedHashMap<>();
        agora.put("stream", stream(live));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live", info);
        data.put("agora", agora);
        data.put("anchor", anchor);
        data.put("yun_xin", yunXinRoom);
        data.put("type", live.type);
        return data;
    }

    private Map<String, Object> stream(Live live) {
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("push_url", backend.url() + "/stream/push/" + live.sn);
        stream.put("pull_url", backend.url() + "/stream/pull/" + live.sn);
        stream.put("app_id", "local");
        return stream;
    }

    /** The caller's room by live_id and sn: errno 3101 when it is not theirs or is closed. */
    private Live ownLive(LocalBackend.Call c, boolean checkSn) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Live live = live(c.require("live_id"));
        if (live == null || !live.anchor.equals(uid) || "closed".equals(live.state)
                || (checkSn && !live.sn.equals(c.require("sn")))) {
            throw new LocalBackend.ApiError(3101, "no such live room");
        }
        return live;
    }

    private synchronized Object pushStart(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, true);
        if (!"pushing".equals(live.state)) {
            live.state = "pushing";
            live.startedAt = System.currentTimeMillis();
            live.incomeAtStart = backend.gifts.income(live.anchor);
            live.live = true;
            backend.feeds.startLive(new FeedEndpoints.LiveRoom(live.liveId, live.chatRoomId, live.title, live.cover, live.category, live.anchor, live.anchorNickname, live.pullUrl));
        }
        return new LinkedHashMap<>();
    }

    private Object pubStream(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", stream(live));
        return data;
    }

    private synchronized Object close(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, false);
        long beans = live.startedAt == 0 ? 0 : backend.gifts.income(live.anchor) - live.incomeAtStart;
        long seconds = live.startedAt == 0 ? 0 : (System.currentTimeMillis() - live.startedAt) / 1000;
        if (live.live) {
            live.watchers.addAll(live.viewers);
            backend.audience.close(live.liveId);
            backend.feeds.endLive(live.liveId);
        }
        backend.roomLinks.closing(live);
        live.state = "closed";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("watches", String.valueOf(live.watchers.size()));
        data.put("beans", String.valueOf(beans));
        data.put("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.put("followers", "0");
        return data;
    }

    private Object kick(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, false);
        String target = c.require("target_user_id");
        if (target.equals(live.anchor)) {
            throw new LocalBackend.ApiError(3102, "the host cannot be kicked");
        }
        live.watchers.remove(target);
        live.kicked.add(target);
        live.viewers.remove(target);
        com.netease.nimlib.sdk.chatroom.LocalChatRoom.INSTANCE.kickOut(live.chatRoomId, target);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", target);
        return data;
    }

    /** Opens the owner's voice room under prid. */
    public VoiceRoom openVoiceRoom(String owner, String prid, String prname) {
        VoiceRoom room = new VoiceRoom(prid, owner, prname);
        voiceRooms.put(prid, room);
        return room;
    }

    /** The voice room of prid: errno 3301 when there is none. */
    public VoiceRoom voiceRoomOf(String prid) throws LocalBackend.ApiError {
        return voiceRoom(prid);
    }

    private VoiceRoom voiceRoom(String prid) throws LocalBackend.ApiError {
        VoiceRoom room = voiceRooms.get(prid);
        if (room == null) {
            throw new LocalBackend.ApiError(3301, "no such voice room");
        }
        return room;
    }

    /** The caller's own voice room by prid: errno 3301 when it is not theirs. */
    VoiceRoom ownVoiceRoom(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = voiceRoom(c.require("prid"));
        if (!room.owner.equals(c.user().uid)) {
            throw new LocalBackend.ApiError(3301, "not your voice room");
        }
        return room;
    }

    public BattleInvite battleInvite(String inviteId) {
        return battleInvites.get(inviteId);
    }

    /** Sends IM command [type] with its payload to [uid], if signed in to the IM now. */
    void command(String uid, int type, Object payload) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", type);
        content.put("extends", payload);
        com.netease.nimlib.sdk.msg.model.CustomNotification notification = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        notification.setSessionId("system");
        notification.setSessionType(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P);
        notification.setContent(gson.toJson(content));
        com.netease.nimlib.sdk.msg.LocalIm.INSTANCE.pushNotification(uid, notification);
    }

    /**
     * The owner of voice room prid invites voice room to_prid to a voice PK: its owner is told
     * (command 11036) and has 30 seconds to answer. 3307 for a room inviting itself.
     */
    private synchronized Object battleInvite(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom from = ownVoiceRoom(c);
        VoiceRoom to = voiceRoom(c.require("to_prid"));
        if (to == from) {
            throw new LocalBackend.ApiError(3307, "a room cannot invite itself");
        }
        if (to.battleClosed) {
            throw new LocalBackend.ApiError(3309, "对方房间未开启PK");
        }
        BattleInvite invite = new BattleInvite("bi" + nextBattleInvite.getAndIncrement(), from, to);
        battleInvites.put(invite.inviteId, invite);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("invite_id", invite.inviteId);
        msg.put("prid", from.prid);
        msg.put("prname", from.prname);
        msg.put("time", 30);
        command(to.owner, 11036, msg);
        return java.util.Collections.singletonMap("invite_id", invite.inviteId);
    }

    /** A voice room's voice PK settings: the lengths on offer and its own (is_close 1: invitations turned away). */
    private Object battleSettings(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = voiceRoom(c.require("prid"));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("prid", room.prid);
        config.put("time", room.battleMinutes);
        config.put("is_close", room.battleClosed ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time_list", java.util.Arrays.asList(15, 30, 45, 60));
        data.put("config", config);
        return data;
    }

    /** The owner sets the voice PK length (15, 30, 45 or 60 minutes; else 3310) and the switch. */
    private synchronized Object editBattleSettings(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = ownVoiceRoom(c);
        int minutes = Integer.parseInt(c.require("minute"));
        if (minutes != 15 && minutes != 30 && minutes != 45 && minutes != 60) {
            throw new LocalBackend.ApiError(3310, "no such length");
        }
        room.battleMinutes = minutes;
        room.battleClosed = "1".equals(c.require("is_close"));
        return null;
    }

    /** The voice rooms the caller's rooms may invite: every other owner's, with how many are in each. */
    private Object battleList(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        List<Object> list = new ArrayList<>();
        for (VoiceRoom room : voiceRooms.values()) {
            if (room.owner.equals(uid)) {
                continue;
            }
            AudienceEndpoints.Room viewers = backend.audience.roomOf(room.prid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("prid", room.prid);
            item.put("prname", room.prname);
            item.put("cover", room.cover);
            item.put("fire_num", viewers == null ? 0 : viewers.viewers.size());
            list.add(item);
        }
        return java.util.Collections.singletonMap("list", list);
    }

    /** The invited room's owner, or its inviter, by invite_id: 3308 when it is neither's or no longer pending. */
    private BattleInvite pendingInvite(LocalBackend.Call c, boolean invited) throws LocalBackend.ApiError {
        BattleInvite invite = battleInvites.get(c.require("invite_id"));
        String uid = c.user().uid;
        if (invite == null || !"pending".equals(invite.state)
                || !(invited ? invite.to.owner : invite.from.owner).equals(uid)) {
            throw new LocalBackend.ApiError(3308, "no such invitation");
        }
        return invite;
    }

    /** The invited room's owner accepts. */
    private synchronized Object battleAccept(LocalBackend.Call c) throws LocalBackend.ApiError {
        BattleInvite invite = pendingInvite(c, true);
        invite.state = "accepted";
        backend.proomExtra.startBattle(invite.from.prid, invite.to.prid, invite.from.battleMinutes);
        return null;
    }

    /**
     * An invitation closes: type 1 its inviter takes it back, type 2 the invited owner refuses;
     * the other side is told (command 11037 with the type).
     */
    private synchronized Object battleClose(LocalBackend.Call c) throws LocalBackend.ApiError {
        boolean refuse = "2".equals(c.require("type"));
        BattleInvite invite = pendingInvite(c, refuse);
        invite.state = refuse ? "refused" : "canceled";
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("invite_id", invite.inviteId);
        msg.put("type", refuse ? 2 : 1);
        command(refuse ? invite.from.owner : invite.to.owner, 11037, msg);
        return null;
    }

    /** A viewer asks for a seat: 3303 for the owner or one already seated. */
    private synchronized Object applySeat(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        VoiceRoom room = voiceRoom(c.require("prid"));
        if (room.owner.equals(uid) || room.seats.containsKey(uid)) {
            throw new LocalBackend.ApiError(3303, "already on a seat");
        }
        if (room.anchors.contains(uid)) {
            room.applicants.add(uid);
            takeOn(room, uid);
            return java.util.Collections.singletonMap("apply_count", room.applicants.size());
        }
        if (room.applicants.add(uid)) {
            applications.values().removeIf(a -> a[0].equals(room.prid) && a[1].equals(uid));
            applications.put("ap" + nextApplication.getAndIncrement(), new String[]{room.prid, uid});
        }
        applyCountChanged(room);
        return java.util.Collections.singletonMap("apply_count", room.applicants.size());
    }

    /** Tells the owner how many wait for a seat (command 163). */
    private void applyCountChanged(VoiceRoom room) {
        command(room.owner, 163, java.util.Collections.singletonMap("total_applies", room.applicants.size()));
    }

    private Map<String, Object> applicant(String linkId, String uid) {
        LocalBackend.User user = backend.userOf(uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("author", uid);
        row.put("nickname", user.nickname);
        row.put("avatar", user.avatar);
        row.put("linkid", linkId);
        return row;
    }

    /** The owner's list of who waits for a seat, in the order they asked, after application last_id ("" from the first). */
    private synchronized Object applyList(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = ownVoiceRoom(c);
        String lastId = c.param("last_id");
        List<Object> list = new ArrayList<>();
        boolean after = lastId == null || lastId.isEmpty();
        for (Map.Entry<String, String[]> application : applications.entrySet()) {
            if (!application.getValue()[0].equals(room.prid) || !room.applicants.contains(application.getValue()[1])) continue;
            if (after) list.add(applicant(application.getKey(), application.getValue()[1]));
            after = after || application.getKey().equals(lastId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", room.applicants.size());
        data.put("list", list);
        return data;
    }

    /** The owner takes application link_id on: its user goes onto a seat, answered with their link. */
    private synchronized Object assignApply(LocalBackend.Call c) throws LocalBackend.ApiError {
        String[] application = applications.get(c.require("link_id"));
        if (application == null) {
            throw new LocalBackend.ApiError(3304, "no such application");
        }
        VoiceRoom room = voiceRoom(application[0]);
        if (!room.owner.equals(c.user().uid)) {
            throw new LocalBackend.ApiError(3301, "not your voice room");
        }
        Seat seat = takeOn(room, application[1]);
        applications.remove(c.require("link_id"));
        return applicant(seat.linkId, seat.uid);
    }

    /** The owner takes one who asked onto a seat (3304 when they did not ask; 3305 when all 8 are taken). */
    private synchronized Object acceptSeat(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = ownVoiceRoom(c);
        return java.util.Collections.singletonMap("link_id", takeOn(room, c.require("uid")).linkId);
    }

    /** Puts uid, who asked, onto a seat of room (3304 when they did not ask; 3305 when all 8 are taken). */
    private Seat takeOn(VoiceRoom room, String uid) throws LocalBackend.ApiError {
        if (!room.applicants.contains(uid)) {
            throw new LocalBackend.ApiError(3304, "no such application");
        }
        if (room.seats.size() >= 8) {
            throw new LocalBackend.ApiError(3305, "the seats are full");
        }
        room.applicants.remove(uid);
        Seat seat = new Seat(uid, "lk" + prLinkIds.getAndIncrement());
        room.seats.put(uid, seat);
        room.linkVersion++;
        applyCountChanged(room);
        return seat;
    }

    /** The owner, or the member themselves, closes (mute=1) or opens a seat's microphone. */
    private synchronized Object muteSeat(LocalBackend.Call c) throws LocalBackend.ApiError {
        String caller = c.user().uid;
        VoiceRoom room = voiceRoom(c.require("prid"));
        String uid = c.require("uid");
        if (!room.owner.equals(caller) && !uid.equals(caller)) {
            throw new LocalBackend.ApiError(3301, "not your voice room");
        }
        Seat seat = room.seats.get(uid);
        if (seat == null) {
            throw new LocalBackend.ApiError(3306, "not on a seat");
        }
        boolean mic = !"1".equals(c.require("mute"));
        if (seat.mic != mic) {
            seat.mic = mic;
            room.linkVersion++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        data.put("mic", mic);
        return data;
    }

    /** A gift of beans in voice room prid: the receivers on its seats get them as heart value. */
    public synchronized void seatGifts(String prid, String[] receivers, long beans) {
        VoiceRoom room = voiceRooms.get(prid);
        if (room == null) return;
        for (String receiver : receivers) {
            Seat seat = room.seats.get(receiver);
            if (seat != null) {
                seat.heart += beans;
                seat.heartAt = System.currentTimeMillis();
                room.heartVersion++;
            }
        }
    }

    /** The room's owner clears the heart value of the seat whose link is link_id. */
    private synchronized Object clearHeart(LocalBackend.Call c) throws LocalBackend.ApiError {
        String linkId = c.require("link_id");
        for (VoiceRoom room : voiceRooms.values()) {
            for (Seat seat : room.seats.values()) {
                if (seat.linkId.equals(linkId)) {
                    if (!room.owner.equals(c.user().uid)) {
                        throw new LocalBackend.ApiError(3301, "not your voice room");
                    }
                    seat.heart = 0;
                    seat.heartAt = System.currentTimeMillis();
                    room.heartVersion++;
                    return null;
                }
            }
        }
        throw new LocalBackend.ApiError(3306, "not on a seat");
    }

    /** A link ends: its member leaves the seats, or the room's owner takes them off. */
    private synchronized Object linkEnd(LocalBackend.Call c) throws LocalBackend.ApiError {
        String caller = c.user().uid;
        String linkId = c.require("link_id");
        for (VoiceRoom room : voiceRooms.values()) {
            for (Seat seat : new ArrayList<>(room.seats.values())) {
                if (seat.linkId.equals(linkId)) {
                    if (!seat.uid.equals(caller) && !room.owner.equals(caller)) {
                        throw new LocalBackend.ApiError(3301, "not your voice room");
                    }
                    room.seats.remove(seat.uid);
                    room.linkVersion++;
                    return new LinkedHashMap<>();
                }
            }
        }
        throw new LocalBackend.ApiError(3306, "no such link");
    }

    /** The owner puts a user out of the voice room: off the seats, and out of its viewers. */
    private synchronized Object kickOutVoiceRoom(LocalBackend.Call c) throws LocalBackend.ApiError {
        VoiceRoom room = ownVoiceRoom(c);
        String target = c.require("target_user_id");
        if (target.equals(room.owner)) {
            throw new LocalBackend.ApiError(3102, "the owner cannot be kicked");
        }
        room.kicked.add(target);
        room.applicants.remove(target);
        if (room.seats.remove(target) != null) {
            room.linkVersion++;
        }
        AudienceEndpoints.Room viewers = backend.audience.roomOf(room.prid);
        if (viewers != null) {
            viewers.viewers.remove(target);
            com.netease.nimlib.sdk.chatroom.LocalChatRoom.INSTANCE.kickOut(viewers.chatRoomId, target);
        }
        return java.util.Collections.singletonMap("uid", target);
    }

    /** The link_room sync of a voice room's link room: its seats' members, their streams and microphones. */
    private Map<String, Object> linkRoom(VoiceRoom room) {
        List<Object> members = new ArrayList<>();
        synchronized (room.seats) {
            for (Seat seat : room.seats.values()) {
                LocalBackend.User user = backend.userOf(seat.uid);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", Long.parseLong(seat.uid));
                u.put("nickname", user == null ? "" : user.nickname);
                u.put("avatar", user == null ? "" : user.avatar);
                Map<String, Object> stream = new LinkedHashMap<>();
                stream.put("mic", seat.mic);
                stream.put("sn", seat.linkId);
                Map<String, Object> setting = new LinkedHashMap<>();
                setting.put("member_settings", new ArrayList<>());
                setting.put("stream", stream);
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("uid", Long.parseLong(seat.uid));
                member.put("user", u);
                member.put("setting", setting);
                members.add(member);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("link_room_id", room.linkRoomId());
        data.put("members", members);
        data.put("stream", java.util.Collections.singletonMap("channel_name", room.linkRoomId()));
        return data;
    }

    private interface RoomChange {
        void apply(VoiceRoom room) throws LocalBackend.ApiError;
    }

    /** Changes the caller's voice room; errno 3301 when it is not theirs. */
    private synchronized Object updateVoiceRoom(LocalBackend.Call c, RoomChange change) throws LocalBackend.ApiError {
        VoiceRoom room = voiceRooms.get(c.require("prid"));
        if (room == null || !room.owner.equals(c.user().uid)) {
            throw new LocalBackend.ApiError(3301, "not your voice room");
        }
        change.apply(room);
        room.version++;
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> section(String id, long v, Object data) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("callfreq", 500);
        section.put("exists", true);
        section.put("id", id);
        section.put("v", v);
        section.put("data", data);
        return section;
    }

    /** The PK pkId, or null. */
    public Pk pk(String pkId) {
        return pks.get(pkId);
    }

    /** The room's current PK, or null. */
    public Pk pkOf(String liveId) {
        for (Pk pk : pks.values()) {
            if (pk.inviter.liveId.equals(liveId) || pk.invitee.liveId.equals(liveId)) {
                return pk;
            }
        }
        return null;
    }

    /** Whether the room waits to be paired into a random PK. */
    public synchronized boolean waitingForRandomPk(String liveId) {
        return waiting.contains(liveId);
    }

    /** Switches the host's random PK matching on (1) or off (2); two waiting rooms are paired. */
    private synchronized Object randomSwitch(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, false);
        waiting.remove(live.liveId);
        if ("1".equals(c.require("switch")) && pkOf(live.liveId) == null) {
            if (waiting.isEmpty()) {
                waiting.add(live.liveId);
            } else {
                Live inviter = live(waiting.remove(0));
                String id = "pk" + nextPk.getAndIncrement();
                pks.put(id, new Pk(id, inviter, live, backend.gifts.income(inviter.anchor), backend.gifts.income(live.anchor)));
                backend.roomLinks.prepare(pks.get(id));
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * A live host invites another live host (receiver) to a PK: the receiver hears of it by IM
     * command 11003. 3202 when either is already in a PK, 3203 for the host inviting themselves.
     */
    private synchronized Object pkInvite(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live from = ownLive(c, false);
        Live to = openLiveOf(c.require("receiver"));
        if (to == null) {
            throw new LocalBackend.ApiError(3101, "对方未在直播");
        }
        if (to == from) {
            throw new LocalBackend.ApiError(3203, "a host cannot invite themselves");
        }
        if (pkOf(from.liveId) != null || pkOf(to.liveId) != null) {
            throw new LocalBackend.ApiError(3202, "对方正在PK中");
        }
        String id = "lp" + nextPk.getAndIncrement();
        pkInvites.put(id, new Live[]{from, to});
        Map<String, Object> sponsor = new LinkedHashMap<>();
        sponsor.put("uid", from.anchor);
        sponsor.put("nickname", backend.userOf(from.anchor).nickname);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("sponsor", sponsor);
        msg.put("sponsorLiveId", from.liveId);
        msg.put("receivers", to.anchor);
        msg.put("linkPkId", id);
        msg.put("linkPkStatus", "INVITE");
        msg.put("duration", 30);
        command(to.anchor, 11003, msg);
        return java.util.Collections.singletonMap("link_pk_id", id);
    }

    /**
     * The hosts the PK panel offers: open rooms of other hosts not in a PK, the ones the asking
     * host follows ([friends]) or the others.
     */
    private Object pkAnchors(LocalBackend.Call c, boolean friends) throws LocalBackend.ApiError {
        Live own = ownLive(c, false);
        java.util.Set<String> followed = backend.feeds.followings(own.anchor);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Live live : lives()) {
            if (live == own || "closed".equals(live.state) || pkOf(live.liveId) != null
                    || followed.contains(live.anchor) != friends) {
                continue;
            }
            LocalBackend.User user = backend.userOf(live.anchor);
            Map<String, Object> anchor = new LinkedHashMap<>();
            anchor.put("uid", live.anchor);
            anchor.put("nickname", user.nickname);
            anchor.put("avatar", user.avatar);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("auchor", anchor);
            item.put("watches", String.valueOf(live.viewers.size()));
            item.put("liveId", live.liveId);
            list.add(item);
        }
        return java.util.Collections.singletonMap("list", list);
    }

    /**
     * The invited host accepts (the PK starts, its scores counting gifts from now) or refuses; the
     * inviter hears of it by command 11005 or 11006.
     */
    private synchronized Object pkAnswer(LocalBackend.Call c, boolean accept) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        String id = c.require("link_pk_id");
        Live[] invite = pkInvites.get(id);
        if (invite == null || !invite[1].anchor.equals(uid)) {
            throw new LocalBackend.ApiError(3201, "no such pk invitation");
        }
        pkInvites.remove(id);
        Live from = invite[0];
        Live to = invite[1];
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("sponsor", from.anchor);
        msg.put("sponsorLiveId", from.liveId);
        msg.put("receiver", to.anchor);
        msg.put("linkPkId", id);
        if (accept) {
            pks.put(id, new Pk(id, from, to, backend.gifts.income(from.anchor), backend.gifts.income(to.anchor)));
            backend.roomLinks.prepare(pks.get(id));
            msg.put("linkPkStatus", "CONNECT");
        } else {
            msg.put("linkPkStatus", "REFUSE");
        }
        command(from.anchor, accept ? 11005 : 11006, msg);
        return new LinkedHashMap<>();
    }

    /** The inviter takes an unanswered invitation back; the invited host hears of it by command 11004. */
    private synchronized Object pkCancel(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        String id = c.require("link_pk_id");
        Live[] invite = pkInvites.get(id);
        if (invite == null || !invite[0].anchor.equals(uid)) {
            throw new LocalBackend.ApiError(3201, "no such pk invitation");
        }
        pkInvites.remove(id);
        command(invite[1].anchor, 11004, java.util.Collections.singletonMap("linkPkId", id));
        return new LinkedHashMap<>();
    }

    private synchronized Object joinPk(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, false);
        Pk pk = pks.get(c.require("pk_id"));
        if (pk == null || (pk.inviter != live && pk.invitee != live)) {
            throw new LocalBackend.ApiError(3201, "no such pk");
        }
        pk.joined.add(live.liveId);
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> side(Live live) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accountId", live.anchor);
        user.put("roomId", live.liveId);
        return user;
    }

    private Object pkInfo(LocalBackend.Call c) throws LocalBackend.ApiError {
        c.user();
        Pk pk = pkOf(c.require("room_id"));
        if (pk == null) {
            throw new LocalBackend.ApiError(3201, "no pk in this room");
        }
        Map<String, Object> yunxin = new LinkedHashMap<>();
        yunxin.put("pkId", pk.pkId);
        yunxin.put("inviter", side(pk.inviter));
        yunxin.put("invitee", side(pk.invitee));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("yunxin", yunxin);
        return data;
    }

    private Map<String, Object> rank(Live live, long score) {
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("live_id", live.liveId);
        rank.put("room_id", live.liveId);
        rank.put("chat_room_id", live.chatRoomId);
        rank.put("user_id", live.anchor);
        rank.put("account_id", live.anchor);
        rank.put("im_accid", live.anchor);
        rank.put("score", score);
        rank.put("top_reward", new ArrayList<>());
        return rank;
    }

    /** The pk_scores sections asked for by id (the PK's id), each with its current version. */
    private synchronized Object multiSync(LocalBackend.Call c) throws LocalBackend.ApiError {
        c.user();
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(c.body).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject key = e.getAsJsonObject();
            Object[] game = backend.proomExtra.section(key.get("key").getAsString(), key.get("id").getAsString());
            if (game == null) game = backend.roomState.section(key.get("key").getAsString(), key.get("id").getAsString());
            if (game != null) {
                data.put(key.get("key").getAsString(), section(key.get("id").getAsString(), (Long) game[0], game[1]));
                continue;
            }
            Object[] dance = backend.dances.section(key.get("key").getAsString(), key.get("id").getAsString());
            if (dance != null) {
                data.put("live_dance_timer", section(key.get("id").getAsString(), (Long) dance[0], dance[1]));
                continue;
            }
            Map<String, Object> roomLink = backend.roomLinks.section(key.get("key").getAsString(), key.get("id").getAsString());
            if (roomLink != null) {
                data.put(key.get("key").getAsString(), roomLink);
                continue;
            }
            if ("link_room".equals(key.get("key").getAsString())) {
                for (VoiceRoom linked : voiceRooms.values()) {
                    if (linked.linkRoomId().equals(key.get("id").getAsString())) {
                        data.put("link_room", section(linked.linkRoomId(), linked.linkVersion, linkRoom(linked)));
                    }
                }
                Map<String, Object> callLink = backend.calls.linkRoomSection(key.get("id").getAsString());
                if (callLink != null) data.put("link_room", callLink);
                continue;
            }
            if ("live_red_packet".equals(key.get("key").getAsString())) {
                Object[] red = backend.gifts.redPacketSection(key.get("id").getAsString());
                if (red != null) data.put("live_red_packet", section(key.get("id").getAsString(), (Long) red[0], red[1]));
                continue;
            }
            if ("user_wish_finish".equals(key.get("key").getAsString())) {
                Object[] wish = backend.wishes.syncSection(key.get("id").getAsString());
                if (wish != null) data.put("user_wish_finish", section(key.get("id").getAsString(), (Long) wish[0], wish[1]));
                continue;
            }
            VoiceRoom room = voiceRooms.get(key.get("id").getAsString());
            if ("public_room_heart_value".equals(key.get("key").getAsString()) && room != null) {
                List<Object> hearts = new ArrayList<>();
                for (Seat seat : room.seats.values()) {
                    Map<String, Object> heart = new LinkedHashMap<>();
                    heart.put("link_id", seat.linkId);
                    heart.put("score", seat.heart);
                    heart.put("updated_at", seat.heartAt);
                    hearts.add(heart);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("prid", room.prid);
                info.put("heart_value", hearts);
                data.put("public_room_heart_value", section(room.prid, room.heartVersion, info));
                continue;
            }
            if ("p_room".equals(key.get("key").getAsString()) && room != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("prid", room.prid);
                info.put("bg_img", room.bgImg);
                info.put("prname", room.prname);
                info.put("help_title", room.helpTitle);
                info.put("help_content", room.helpContent);
                info.put("is_lock", room.locked ? "1" : "0");
                info.put("is_set_pwd", "0");
                data.put("p_room", section(room.prid, room.version, info));
                continue;
            }
            if ("live_pk".equals(key.get("key").getAsString())) {
                Map<String, Object> livePk = backend.pkSyncs.livePkSection(key.get("id").getAsString(), pkOf(key.get("id").getAsString()));
                if (livePk != null) data.put("live_pk", livePk);
                continue;
            }
            if ("pk_info".equals(key.get("key").getAsString()) && pks.get(key.get("id").getAsString()) != null) {
                data.put("pk_info", backend.pkSyncs.pkInfoSection(pks.get(key.get("id").getAsString())));
                continue;
            }
            Pk pk = pks.get(key.get("id").getAsString());
            if (!"pk_scores".equals(key.get("key").getAsString()) || pk == null) {
                continue;
            }
            long inviterScore = backend.gifts.income(pk.inviter.anchor) - pk.inviterIncomeAtStart;
            long inviteeScore = backend.gifts.income(pk.invitee.anchor) - pk.inviteeIncomeAtStart;
            boolean finished = System.currentTimeMillis() / 1000 >= pk.startedAt + PkEndpoints.PK_TIME;
            String scores = inviterScore + "/" + inviteeScore + "/" + finished;
            if (!scores.equals(pk.lastScores)) {
                pk.lastScores = scores;
                pk.version++;
            }
            List<Object> ranks = new ArrayList<>();
            ranks.add(rank(pk.inviter, inviterScore));
            ranks.add(rank(pk.invitee, inviteeScore));
            Map<String, Object> scoresData = new LinkedHashMap<>();
            scoresData.put("pk_record_id", pk.pkId);
            scoresData.put("is_finished", finished);
            scoresData.put("ranks", ranks);
            data.put("pk_scores", section(pk.pkId, pk.version, scoresData));
        }
        return data;
    }
}
