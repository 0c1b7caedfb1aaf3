package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in for the matching notice (/callMatchPool/getCanMatchInfo): when the user asks
 * for voice matches (isvoice=1) and others wait in the random voice pool, the answer is a voice
 * match with those users and how many wait; otherwise an answer with no match type (nothing to
 * show). The pool is the one /voiceMatch/matchV2 fills.
 */
final class EasyMatchEndpoints {
    private EasyMatchEndpoints() {
    }

    static void add(LocalBackend backend) {
        backend.on("/callMatchPool/getCanMatchInfo", c -> canMatchInfo(backend, c.user().uid, "1".equals(c.param("isvoice"))));
    }

    private static Map<String, Object> canMatchInfo(LocalBackend backend, String uid, boolean voice) {
        List<Map<String, Object>> users = new ArrayList<>();
        if (voice) {
            for (String waiting : backend.calls.voiceWaiting()) {
                if (waiting.equals(uid)) {
                    continue;
                }
                LocalBackend.User user = backend.userOf(waiting);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("uid", waiting);
                info.put("nickname", user == null ? waiting : user.nickname);
                info.put("avatar", user == null ? "" : user.avatar);
                users.add(info);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stop_push", 0);
        data.put("tab", "0");
        if (!users.isEmpty()) {
            data.put("media_type", "match_audio");
            data.put("title", users.size() + "人正在等待语音匹配");
            data.put("usersInfo", users);
        }
        return data;
    }
}
