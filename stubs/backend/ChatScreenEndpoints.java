/*
 * The local backend's side of the chat screen: the intimacy of the two users of a chat
 * (/intimacy/getInfo, built by their calls), the chat partner's card in the header
 * (/intimacy/userInfo: name, avatar, the remark the user gave it (/privateChat/setNameComment), whether the
 * user follows it, intimacy, the 1v1 guard either way) and each user's voice quick messages
 * (/privateChat/getUserAudioQuickMsgs, /privateChat/updateUserAudioQuickMsg: the whole list is
 * replaced; new clips wait for review, status 1, the ones already passed keep status 2).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatScreenEndpoints {
    private static final Gson GSON = new Gson();
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() { }.getType();
    private final LocalBackend backend;
    /** Each user's voice quick messages as saved: row_id, url, duration, name, status. */
    private final Map<String, List<Map<String, Object>>> voiceMsgs = new ConcurrentHashMap<>();
    private final AtomicLong nextRow = new AtomicLong(1);
    /** Remarks each user gave others: "user:other" -> remark. */
    private final Map<String, String> remarks = new ConcurrentHashMap<>();
    /** 1v1 guards, as "guardian:guarded" pairs. */
    private final java.util.Set<String> guards = ConcurrentHashMap.newKeySet();

    private ChatScreenEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static ChatScreenEndpoints add(LocalBackend backend) {
        ChatScreenEndpoints c = new ChatScreenEndpoints(backend);
        backend.on("/intimacy/getInfo", call -> c.intimacy(call.user().uid, call.require("rid")));
        backend.on("/intimacy/userInfo", call -> c.userCard(call.user().uid, call.require("rid")));
        backend.on("/privateChat/setNameComment", call -> {
            c.remarks.put(call.user().uid + ":" + call.require("target_uid"), call.require("name_comment"));
            return null;
        });
        backend.on("/privateChat/getUserAudioQuickMsgs", call -> c.voiceMsgs(call.user().uid));
        backend.on("/privateChat/updateUserAudioQuickMsg", call -> c.updateVoiceMsgs(call.user().uid, call.require("quick_msgs")));
        return c;
    }

    private Object intimacy(String uid, String rid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("intimacy", (double) backend.calls.intimacyOf(uid, rid));
        return data;
    }

    /** The guardian becomes the guarded user's 1v1 guard. */
    public void setGuard(String guardian, String guarded) {
        guards.add(guardian + ":" + guarded);
    }

    private Object userCard(String uid, String rid) throws LocalBackend.ApiError {
        LocalBackend.User user = backend.usersByUid.get(rid);
        if (user == null) {
            throw new LocalBackend.ApiError(1201, "no such user");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("nickname", user.profiles.getOrDefault("nickname", user.nickname));
        data.put("avatar", user.avatar);
        data.put("alias", remarks.getOrDefault(uid + ":" + rid, ""));
        data.put("followed", backend.feeds.followings(uid).contains(rid));
        data.put("intimacy", String.valueOf(backend.calls.intimacyOf(uid, rid)));
        data.put("guard", guardStatus(uid, rid));
        data.put("my_guard", guardStatus(rid, uid));
        return data;
    }

    private Map<String, Object> guardStatus(String guardian, String guarded) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", guards.contains(guardian + ":" + guarded) ? "1" : "0");
        return status;
    }

    public List<Map<String, Object>> voiceMsgsOf(String uid) {
        return voiceMsgs.getOrDefault(uid, new ArrayList<>());
    }

    /** The review passes the user's voice quick messages (status 2). */
    public void passReview(String uid) {
        for (Map<String, Object> m : voiceMsgsOf(uid)) m.put("status", 2);
    }

    private Object voiceMsgs(String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", voiceMsgsOf(uid));
        return data;
    }

    private Object updateVoiceMsgs(String uid, String json) {
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Map<String, Object> m : GSON.<List<Map<String, Object>>>fromJson(json, LIST)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            Object row = m.get("row_id");
            boolean known = row != null && voiceMsgsOf(uid).stream().anyMatch(o -> o.get("row_id").equals(row)
                    && Integer.valueOf(2).equals(o.get("status")));
            entry.put("row_id", row == null ? String.valueOf(nextRow.getAndIncrement()) : String.valueOf(row));
            entry.put("user_id", uid);
            entry.put("url", m.get("url"));
            entry.put("duration", m.get("duration") == null ? 0 : ((Number) m.get("duration")).intValue());
            entry.put("name", m.get("name"));
            entry.put("status", known ? 2 : 1);
            saved.add(entry);
        }
        voiceMsgs.put(uid, saved);
        return new LinkedHashMap<>();
    }
}
