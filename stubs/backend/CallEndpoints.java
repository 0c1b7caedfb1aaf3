/*
 * The local backend's one-to-one calls: a call (/call/audioCall, /call/videoCall) is offered to
 * the callee as IM command 13001, who accepts (/call/accept) or rejects (/call/reject, command
 * 13004 to the caller); the caller may cancel before an answer (/call/cancel, command 13006 to the
 * callee) and either may quit a call being talked (/call/quit); a call nobody answers within the
 * ring time (60 s unless set) times out, command 13003 to both. The caller pays a per-minute price
 * from their balance (the gifts' wallet), started minutes rounded up; a caller who cannot pay one
 * minute gets errno 2202. Once accepted, both members are told to prepare the link (command 11001
 * with the link room and its stream) and join the call's link room (/linkRoom/join), whose members
 * reach both through /sync/multiSync under link_room (a video call's members with their video
 * stream, camera on); a member quitting ends the link for the
 * other (command 11002); as a member joins the link, the call's chat room tells how long the payer's
 * balance lasts (type 13007, rest_seconds) once both are in. Each ended call becomes both users' latest record with the other
 * (/call/latestRecords, /call/deleteLatestRecord), and each started minute talked adds one degree
 * to the two users' intimacy (/intimateFriends/list). Random voice matching (voiceMatch/matchV2)
 * pairs a user with the one waiting longest: the waiting user gets the call as command 13001 and
 * both are talking at once, paying as the caller; with nobody waiting the user waits until
 * paired or cancelled (/voiceMatch/cancel). Random video matching (/videoMatch/match) does the same
 * over its own pool at the video price, pairing first with the user named as prior_uid if waiting.
 * A user with a video sign (profile video_sign_url) who starts waiting for a video match is offered
 * to every man (profile gender M) not in a call nor waiting, as a full-screen invite: command 13001
 * of a match video call whose call room carries her sign as pre_video, ringing count_down_time
 * (30 s). The man who accepts pays and talks with her (she leaves the pool and gets the call as
 * command 13001, the other invites are cancelled, command 13006); a man turning it down
 * (/call/reject) or letting it time out ends only his invite, leaving no record, and her
 * cancelling the match or being paired otherwise cancels them all.
 */
package backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.LocalChatRoom;
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage;
import com.netease.nimlib.sdk.msg.LocalIm;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallEndpoints {

    /** One call between a caller and a callee. */
    public static final class Call {
        public final int callId;
        public final String media;
        public final String caller;
        public final String callee;
        public final int price;
        /** Who pays the minutes: the caller, or the man taking a full-screen invite. */
        public String payer;
        /** The caller's video sign shown full screen with an invite, else null. */
        String preVideo;
        /** Accept time in ms, 0 while ringing. */
        public long acceptedAt;
        /** Whether the call is over (rejected, cancelled or quit). */
        public boolean ended;
        /** The members who joined the call's link room, and the room's version for the sync. */
        final List<String> linked = new ArrayList<>();
        long linkVersion;

        Call(int callId, String media, String caller, String callee, int price) {
            this.callId = callId;
            this.media = media;
            this.caller = caller;
            this.callee = callee;
            this.price = price;
            this.payer = caller;
        }

        int memberId(String uid) {
            return callId * 10 + (uid.equals(caller) ? 1 : 2);
        }
    }

    private final LocalBackend backend;
    private final Gson gson = new Gson();
    private final AtomicInteger nextCallId = new AtomicInteger(31);
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    /** Per-minute prices by media ("audio", "video"). */
    private final Map<String, Integer> prices = new ConcurrentHashMap<>();
    /** Each user's latest call record with each other user, by the other's uid, newest last. */
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> records = new ConcurrentHashMap<>();
    /** Users waiting for a random voice match, first come first paired. */
    private final List<String> voicePool = new ArrayList<>();
    /** Users waiting for a random video match, first come first paired. */
    private final List<String> videoPool = new ArrayList<>();
    /** Intimacy of each pair of users, by "uidA:uidB" with the smaller uid first. */
    private final Map<String, Integer> intimacy = new ConcurrentHashMap<>();

    /** How long a call rings unanswered before it times out. */
    public volatile long ringMillis = 60_000;
    private final ScheduledExecutorService ringTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "call-ring");
        thread.setDaemon(true);
        return thread;
    });

    private CallEndpoints(LocalBackend backend) {
        this.backend = backend;
        prices.put("audio", 10);
        prices.put("video", 30);
    }

    static CallEndpoints add(LocalBackend backend) {
        CallEndpoints calls = new CallEndpoints(backend);
        backend.on("/call/audioCall", c -> calls.start(c.user().uid, c.require("target_uid"), "audio"));
        backend.on("/call/videoCall", c -> calls.start(c.user().uid, c.require("target_uid"), "video"));
        backend.on("/call/accept", c -> calls.accept(c.user().uid, c.require("call_id")));
        backend.on("/call/reject", c -> calls.reject(c.user().uid, c.require("call_id")));
        backend.on("/call/cancel", c -> calls.cancel(c.user().uid, c.require("call_id")));
        backend.on("/call/quit", c -> calls.quit(c.user().uid, c.require("call_id")));
        backend.on("/linkRoom/join", c -> calls.joinLink(c.user().uid, c.require("link_room_id")));
        backend.on("/voiceMatch/matchV2", c -> calls.voiceMatch(c.user().uid));
        backend.on("/videoMatch/match", c -> calls.videoMatch(c.user().uid, c.param("prior_uid")));
        backend.on("/voiceMatch/cancel", c -> calls.cancelMatch(c.user().uid));
        backend.on("/call/latestRecords", c -> calls.latestRecords(c.user().uid));
        backend.on("/call/deleteLatestRecord", c -> calls.deleteRecord(c.user().uid, c.require("rid")));
        backend.on("/intimateFriends/list", c -> calls.intimateFriends(c.user().uid, c.param("offset"), c.param("num")));
        return calls;
    }

    public void setPrice(String media, int perMinute) {
        prices.put(media, perMinute);
    }

    public Call call(int callId) {
        return calls.get(callId);
    }

    private Call require(String uid, String callId) throws LocalBackend.ApiError {
        Call call = null;
        try {
            call = calls.get(Integer.parseInt(callId));
        } catch (NumberFormatException ignored) {
        }
        if (call == null || !(uid.equals(call.caller) || uid.equals(call.callee))) {
            throw new LocalBackend.ApiError(4101, "通话不存在");
        }
        if (call.ended) {
            throw new LocalBackend.ApiError(4102, "通话已结束");
        }
        return call;
    }

    private Map<String, Object> userInfo(String uid) {
        LocalBackend.User user = backend.userOf(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("nickname", user == null ? uid : user.nickname);
        info.put("avatar", "");
        return info;
    }

    /** The call as CallMsgEntity: media, caller, room, both members, payer and price. */
    private Map<String, Object> callMsg(Call call) {
        Map<String, Object> from = userInfo(call.caller);
        from.put("member_id", call.memberId(call.caller));
        Map<String, Object> chatroom = new LinkedHashMap<>();
        chatroom.put("roomid", "call_room_" + call.callId);
        Map<String, Object> yunXin = new LinkedHashMap<>();
        yunXin.put("chatroom", chatroom);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("call_id", call.callId);
        room.put("link_room_id", call.callId);
        room.put("yun_xin", yunXin);
        List<Map<String, Object>> members = new ArrayList<>();
        for (String uid : new String[]{call.caller, call.callee}) {
            Map<String, Object> member = userInfo(uid);
            member.put("uid", Integer.parseInt(uid));
            member.put("member_id", call.memberId(uid));
            members.add(member);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("media_type", call.media);
        msg.put("call_from", from);
        msg.put("call_room", room);
        msg.put("members", members);
        msg.put("payer", call.payer);
        if (call.preVideo != null) {
            Map<String, Object> preVideo = new LinkedHashMap<>();
            preVideo.put("use_call_card", 0);
            preVideo.put("url", call.preVideo);
            room.put("payload", java.util.Collections.singletonMap("pre_video", preVideo));
            msg.put("count_down_time", 30);
        }
        msg.put("call_price", call.price);
        msg.put("rest_seconds", restSeconds(call));
        return msg;
    }

    /** How long the payer's balance lasts at the call's price. */
    public long restSeconds(Call call) {
        return call.price <= 0 ? 0 : backend.gifts.balance(call.payer) * 60 / call.price;
    }

    /** Sends IM command [type] with its payload to [uid], if signed in to the IM now. */
    private void command(String uid, int type, Object payload) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", type);
        content.put("extends", payload);
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("system");
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(gson.toJson(content));
        LocalIm.INSTANCE.pushNotification(uid, notification);
    }

    public synchronized Object voiceMatch(String uid) throws LocalBackend.ApiError {
        return match(uid, voicePool, "audio", "");
    }

    public synchronized Object videoMatch(String uid, String priorUid) throws LocalBackend.ApiError {
        return match(uid, videoPool, "video", priorUid);
    }

    /** Pairs [uid] with the user waiting in [pool] ([priorUid] first, else the longest waiting), or lets them wait. */
    private Object match(String uid, List<String> pool, String media, String priorUid) throws LocalBackend.ApiError {
        int price = prices.getOrDefault(media, 0);
        if (backend.gifts.balance(uid) < price) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "当前余额不足");
            data.put("desc", "充值后即可匹配");
            throw new LocalBackend.ApiError(2202, "余额不足", data);
        }
        pool.remove(uid);
        if (pool.isEmpty()) {
            pool.add(uid);
            if (pool == videoPool) {
                invite(uid, price);
            }
            Map<String, Object> waiting = new LinkedHashMap<>();
            waiting.put("media_type", "match_" + media);
            waiting.put("members", new ArrayList<>());
            return waiting;
        }
        String waiting = pool.remove(pool.contains(priorUid) ? pool.indexOf(priorUid) : 0);
        cancelInvites(waiting, null);
        Call call = new Call(nextCallId.getAndIncrement(), "match_" + media, waiting, uid, price);
        call.acceptedAt = System.currentTimeMillis();
        calls.put(call.callId, call);
        Map<String, Object> msg = callMsg(call);
        command(waiting, 13001, msg);
        prepareLink(call);
        return msg;
    }

    /** Offers a user with a video sign, now waiting, to the men free to talk as full-screen invites. */
    private void invite(String uid, int price) {
        String sign = backend.userOf(uid).profiles.get("video_sign_url");
        if (sign == null || sign.isEmpty()) {
            return;
        }
        for (LocalBackend.User man : backend.usersByUid.values()) {
            if (man.uid.equals(uid) || !"M".equals(man.profiles.get("gender")) || isBusy(man.uid)
                    || voicePool.contains(man.uid) || videoPool.contains(man.uid)) {
                continue;
            }
            Call call = new Call(nextCallId.getAndIncrement(), "match_video", uid, man.uid, price);
            call.payer = man.uid;
            call.preVideo = sign;
            calls.put(call.callId, call);
            command(man.uid, 13001, callMsg(call));
            ringTimer.schedule(() -> timeOut(call), 30_000, TimeUnit.MILLISECONDS);
        }
    }

    private boolean isBusy(String uid) {
        for (Call other : calls.values()) {
            if (!other.ended && (uid.equals(other.caller) || uid.equals(other.callee))) {
                return true;
            }
        }
        return false;
    }

    /** Ends the full-screen invites of [uid] still ringing, but [kept]: their men hear of it (command 13006). */
    private void cancelInvites(String uid, Call kept) {
        for (Call call : calls.values()) {
            if (call != kept && call.preVideo != null && !call.ended && call.acceptedAt == 0 && uid.equals(call.caller)) {
                call.ended = true;
                Map<String, Object> cancel = new LinkedHashMap<>();
                cancel.put("call_id", call.callId);
                cancel.put("cancel_from", userInfo(uid));
                command(call.callee, 13006, cancel);
            }
        }
    }

    /** The users now waiting for a random voice match, first come first. */
    public synchronized List<String> voiceWaiting() {
        return new ArrayList<>(voicePool);
    }

    /** The users now waiting for a random video match, first come first. */
    public synchronized List<String> videoWaiting() {
        return new ArrayList<>(videoPool);
    }

    public synchronized Object cancelMatch(String uid) {
        voicePool.remove(uid);
        videoPool.remove(uid);
        cancelInvites(uid, null);
        return null;
    }

    public synchronized boolean isWaitingForMatch(String uid) {
        return voicePool.contains(uid) || videoPool.contains(uid);
    }

    /** A member of an accepted call joins its link room (the link room id is the call id). */
    public synchronized Object joinLink(String uid, String linkRoomId) throws LocalBackend.ApiError {
        Call call = require(uid, linkRoomId);
        if (call.acceptedAt == 0) {
            throw new LocalBackend.ApiError(4107, "通话未接通");
        }
        if (!call.linked.contains(uid)) {
            call.linked.add(uid);
            call.linkVersion++;
            if (call.linked.size() == 2) {
                tellRestSeconds(call);
            }
        }
        return null;
    }

    /** The call's chat room tells how long the payer's balance lasts (type 13007, rest_seconds). */
    private void tellRestSeconds(Call call) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 13007);
        body.put("extends", java.util.Collections.singletonMap("rest_seconds", restSeconds(call)));
        String json = gson.toJson(body);
        LocalChatRoomMessage message = new LocalChatRoomMessage("call_room_" + call.callId, MsgTypeEnum.custom);
        message.setAttachment((MsgAttachment) send -> json);
        message.sentBy("server");
        LocalChatRoom.INSTANCE.deliver(message);
    }

    /** Tells both members to join the call's link: its room (the call id) and stream channel. */
    private void prepareLink(Call call) {
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("subscribe", true);
        stream.put("publish", true);
        stream.put("push_url", "");
        stream.put("rtcAppID", "");
        stream.put("rtcToken", "call_token_" + call.callId);
        stream.put("channel_name", "call_" + call.callId);
        Map<String, Object> prepare = new LinkedHashMap<>();
        prepare.put("link_room_id", String.valueOf(call.callId));
        prepare.put("room_name", "call_room_" + call.callId);
        prepare.put("stream", stream);
        command(call.caller, 11001, prepare);
        command(call.callee, 11001, prepare);
    }

    /** The link room of a call being talked as a /sync/multiSync section, or null if none. */
    public synchronized Map<String, Object> linkRoomSection(String linkRoomId) {
        Call call = null;
        try {
            call = calls.get(Integer.parseInt(linkRoomId));
        } catch (NumberFormatException ignored) {
        }
        if (call == null || call.ended || call.linkVersion == 0) {
            return null;
        }
        List<Object> members = new ArrayList<>();
        for (String uid : call.linked) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", Long.parseLong(uid));
            member.put("pull_url", "");
            member.put("user", userInfo(uid));
            // A video call's members publish video: their camera is on.
            Map<String, Object> stream = new LinkedHashMap<>();
            stream.put("mic", true);
            if (call.media.endsWith("video")) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("width", 540);
                video.put("height", 960);
                video.put("fps", 15);
                video.put("rate", 800);
                stream.put("video", video);
            }
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("member_settings", new ArrayList<>());
            setting.put("stream", stream);
            member.put("setting", setting);
            members.add(member);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("link_room_id", linkRoomId);
        data.put("members", members);
        data.put("stream", java.util.Collections.singletonMap("channel_name", "call_" + call.callId));
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("callfreq", 500);
        section.put("exists", true);
        section.put("id", linkRoomId);
        section.put("v", call.linkVersion);
        section.put("data", data);
        return section;
    }

    public Object start(String caller, String callee, String media) throws LocalBackend.ApiError {
        if (caller.equals(callee) || backend.userOf(callee) == null) {
            throw new LocalBackend.ApiError(4100, "用户不存在");
        }
        if (isBusy(callee)) {
            throw new LocalBackend.ApiError(4105, "对方正在通话中");
        }
        int price = prices.getOrDefault(media, 0);
        if (backend.gifts.balance(caller) < price) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "当前余额不足");
            data.put("desc", "充值后即可发起通话");
            throw new LocalBackend.ApiError(2202, "余额不足", data);
        }
        Call call = new Call(nextCallId.getAndIncrement(), media, caller, callee, price);
        calls.put(call.callId, call);
        Map<String, Object> msg = callMsg(call);
        command(callee, 13001, msg);
        ringTimer.schedule(() -> timeOut(call), ringMillis, TimeUnit.MILLISECONDS);
        return msg;
    }

    /** A call still ringing ends unanswered: both sides hear of it (command 13003). */
    private synchronized void timeOut(Call call) {
        if (call.ended || call.acceptedAt != 0) {
            return;
        }
        end(call, System.currentTimeMillis());
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("uid", call.callee);
        member.put("member_id", call.memberId(call.callee));
        Map<String, Object> timeOut = new LinkedHashMap<>();
        timeOut.put("call_id", call.callId);
        timeOut.put("mediaType", call.media);
        timeOut.put("time_out_member", member);
        if (call.preVideo == null) {
            command(call.caller, 13003, timeOut);
        }
        command(call.callee, 13003, timeOut);
    }

    void stop() {
        ringTimer.shutdownNow();
    }

    public synchronized Object accept(String uid, String callId) throws LocalBackend.ApiError {
        Call call = require(uid, callId);
        if (!uid.equals(call.callee) || call.acceptedAt != 0) {
            throw new LocalBackend.ApiError(4103, "无法接听");
        }
        if (call.preVideo != null) {
            if (!videoPool.remove(call.caller)) {
                throw new LocalBackend.ApiError(4103, "无法接听");
            }
            if (backend.gifts.balance(uid) < call.price) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("title", "当前余额不足");
                data.put("desc", "充值后即可接听");
                throw new LocalBackend.ApiError(2202, "余额不足", data);
            }
            cancelInvites(call.caller, call);
        }
        call.acceptedAt = System.currentTimeMillis();
        if (call.preVideo != null) {
            command(call.caller, 13001, callMsg(call));
        }
        prepareLink(call);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "");
        data.put("desc", "");
        return data;
    }

    public synchronized Object reject(String uid, String callId) throws LocalBackend.ApiError {
        Call call = require(uid, callId);
        if (!uid.equals(call.callee) || call.acceptedAt != 0) {
            throw new LocalBackend.ApiError(4103, "无法拒绝");
        }
        long now = System.currentTimeMillis();
        end(call, now);
        Map<String, Object> reject = new LinkedHashMap<>();
        reject.put("call_id", call.callId);
        reject.put("media_type", call.media);
        reject.put("reject_from", userInfo(uid));
        if (call.preVideo == null) {
            command(call.caller, 13004, reject);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("call_id", call.callId);
        data.put("call_time", 0);
        data.put("reject_time", now / 1000);
        return data;
    }

    public synchronized Object cancel(String uid, String callId) throws LocalBackend.ApiError {
        Call call = require(uid, callId);
        if (call.acceptedAt != 0) {
            return quit(uid, callId);
        }
        end(call, System.currentTimeMillis());
        Map<String, Object> cancel = new LinkedHashMap<>();
        cancel.put("call_id", call.callId);
        cancel.put("cancel_from", userInfo(uid));
        command(uid.equals(call.caller) ? call.callee : call.caller, 13006, cancel);
        return null;
    }

    private Object quit(String uid, String callId) throws LocalBackend.ApiError {
        Call call = require(uid, callId);
        end(call, System.currentTimeMillis());
        command(uid.equals(call.caller) ? call.callee : call.caller, 11002,
                java.util.Collections.singletonMap("link_room_id", String.valueOf(call.callId)));
        return null;
    }

    /** Ends the call: the caller pays the started minutes talked, both get the record. */
    private synchronized void end(Call call, long now) {
        call.ended = true;
        if (call.preVideo != null && call.acceptedAt == 0) {
            // A full-screen invite not taken leaves no record: she is still waiting.
            return;
        }
        long talked = call.acceptedAt == 0 ? 0 : Math.max(1, now - call.acceptedAt);
        long seconds = talked / 1000;
        if (talked > 0) {
            long minutes = (talked + 59999) / 60000;
            long balance = backend.gifts.balance(call.payer);
            backend.gifts.setBalance(call.payer, Math.max(0, balance - minutes * call.price));
            String pair = call.caller.compareTo(call.callee) < 0 ? call.caller + ":" + call.callee : call.callee + ":" + call.caller;
            intimacy.merge(pair, (int) minutes, Integer::sum);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String endAt = format.format(new Date(now));
        String callAt = format.format(new Date(call.acceptedAt == 0 ? now : call.acceptedAt));
        for (String[] pair : new String[][]{{call.caller, call.callee}, {call.callee, call.caller}}) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("user_info", userInfo(pair[1]));
            record.put("media", call.media.replace("match_", ""));
            record.put("call_at", callAt);
            record.put("end_at", endAt);
            record.put("duration", String.valueOf(seconds));
            LinkedHashMap<String, Map<String, Object>> mine = records.computeIfAbsent(pair[0], k -> new LinkedHashMap<>());
            synchronized (mine) {
                mine.remove(pair[1]);
                mine.put(pair[1], record);
            }
        }
    }

    private Object latestRecords(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        LinkedHashMap<String, Map<String, Object>> mine = records.get(uid);
        if (mine != null) {
            synchronized (mine) {
                list.addAll(mine.values());
            }
        }
        java.util.Collections.reverse(list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private Object deleteRecord(String uid, String rid) throws LocalBackend.ApiError {
        LinkedHashMap<String, Map<String, Object>> mine = records.get(uid);
        boolean removed;
        if (mine == null) {
            removed = false;
        } else {
            synchronized (mine) {
                removed = mine.remove(rid) != null;
            }
        }
        if (!removed) {
            throw new LocalBackend.ApiError(4104, "记录不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rid", rid);
        return data;
    }

    /** The intimacy two users built by their calls (minutes talked). */
    public int intimacyOf(String a, String b) {
        return intimacy.getOrDefault(a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a, 0);
    }

    /** The users [uid] has talked with, closest first, paged by offset. */
    private Object intimateFriends(String uid, String offsetParam, String numParam) {
        List<Map.Entry<String, Integer>> friends = new ArrayList<>();
        for (Map.Entry<String, Integer> e : intimacy.entrySet()) {
            String[] pair = e.getKey().split(":");
            if (pair[0].equals(uid)) friends.add(Map.entry(pair[1], e.getValue()));
            else if (pair[1].equals(uid)) friends.add(Map.entry(pair[0], e.getValue()));
        }
        friends.sort((a, b) -> b.getValue() - a.getValue());
        int offset = offsetParam.isEmpty() ? 0 : Integer.parseInt(offsetParam);
        int num = numParam.isEmpty() ? 20 : Integer.parseInt(numParam);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = offset; i < Math.min(friends.size(), offset + num); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_info", userInfo(friends.get(i).getKey()));
            item.put("intimacy", friends.get(i).getValue());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offset", offset + list.size());
        data.put("more", offset + list.size() < friends.size());
        data.put("list", list);
        return data;
    }
}
