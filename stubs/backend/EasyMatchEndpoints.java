package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in for the matching notice (/callMatchPool/getCanMatchInfo): when the user asks
 * for full-screen video invites (isfull=1) and someone with a video sign (profile video_sign_url)
 * waits in the random video pool, the answer is a full video match (tab "1") with those users;
 * else, when the user asks for video (isvideo=1) or voice (isvoice=1) matches and others wait in
 * that random pool, the answer is that match with those users and how many wait; otherwise an
 * answer with no match type (nothing to show). The pools are the ones /videoMatch/match and
 * /voiceMatch/matchV2 fill.
 */
final class EasyMatchEndpoints {
    private EasyMatchEndpoints() {
    }

    static void add(LocalBackend backend) {
        backend.on("/callMatchPool/getCanMatchInfo", c -> canMatchInfo(backend, c.user().uid,
                "1".equals(c.param("isfull")), "1".equals(c.param("isvideo")), "1".equals(c.param("isvoice"))));
    }

    private static Map<String, Object> canMatchInfo(LocalBackend backend, String uid, boolean full, boolean video, boolean voice) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stop_push", 0);
        data.put("tab", "0");
        List<Map<String, Object>> signed = new ArrayList<>();
        for (Map<String, Object> info : waitingUsers(backend, backend.calls.videoWaiting(), uid)) {
            if (!"".equals(info.get("video_sign_url"))) {
                signed.add(info);
            }
        }
        List<Map<String, Object>> users;
        if (full && !signed.isEmpty()) {
            data.put("tab", "1");
            data.put("media_type", "match_video");
            data.put("usersInfo", signed);
        } else if (video && !(users = waitingUsers(backend, backend.calls.videoWaiting(), uid)).isEmpty()) {
            data.put("media_type", "match_video");
            data.put("title", users.size() + "人正在等待视频匹配");
            data.put("usersInfo", users);
        } else if (voice && !(users = waitingUsers(backend, backend.calls.voiceWaiting(), uid)).isEmpty()) {
            data.put("media_type", "match_audio");
            data.put("title", users.size() + "人正在等待语音匹配");
            data.put("usersInfo", users);
        }
        return data;
    }

    private static List<Map<String, Object>> waitingUsers(LocalBackend backend, List<String> pool, String uid) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (String waiting : pool) {
            if (waiting.equals(uid)) {
                continue;
            }
            LocalBackend.User user = backend.userOf(waiting);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", waiting);
            info.put("nickname", user == null ? waiting : user.nickname);
            info.put("avatar", user == null ? "" : user.avatar);
            String sign = user == null ? null : user.profiles.get("video_sign_url");
            info.put("video_sign_url", sign == null ? "" : sign);
            users.add(info);
        }
        return users;
    }
}
