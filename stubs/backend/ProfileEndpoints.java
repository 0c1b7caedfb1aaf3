/*
 * The local backend's side of a user's page: blocking and unblocking from the page (/blocked/add,
 * /blocked/cancel, the same block list as the settings' black list), how complete the signed-in
 * user's profile is (/user/getInfoCompleteRate: the share of the profile items filled in), and the
 * active-match cards a user holds (/peiPei/getActiveMatchCards; /peiPei/useActiveMatchCards spends
 * one on the user shown, errno 1401 when none is left), and a user's gift wall
 * (/wallet/giftWallList: the gifts received, each with its count), the texts offered for reading a
 * voice signature (/userAudioSign/getTemplates, as set in templates) and the voice signature a user
 * uploaded, waiting for review (/userAudioSign/upload: its url and seconds). Nothing in the app
 * grants cards: a test gives them with cards(); gifts reach the wall through received().
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProfileEndpoints {
    /** The profile items counted by the completion rate. */
    static final String[] PROFILE_ITEMS = {"nickname", "avatar", "birthday", "gender", "wall", "height_weight", "hometown", "school", "education"};

    /** The gifts each uid received, by gift id: id, name, picture and count. */
    private final Map<String, Map<String, Map<String, Object>>> walls = new ConcurrentHashMap<>();

    /** The texts offered for reading a voice signature. */
    public final java.util.List<String> templates = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Each uid's uploaded voice signature: url, duration and status (1 waiting for review). */
    private final Map<String, Map<String, Object>> audioSigns = new ConcurrentHashMap<>();

    /** Active-match cards by owner uid. */
    private final Map<String, AtomicInteger> cards = new ConcurrentHashMap<>();

    static ProfileEndpoints add(LocalBackend backend) {
        ProfileEndpoints profile = new ProfileEndpoints();
        backend.on("/blocked/add", c -> {
            LocalBackend.User user = backend.usersByUid.get(c.require("uid"));
            if (user == null) {
                throw new LocalBackend.ApiError(1201, "no such user");
            }
            if (user.uid.equals(c.user().uid)) {
                throw new LocalBackend.ApiError(1301, "can't block yourself");
            }
            backend.mine.blocked(c.user().uid).add(user.uid);
            return null;
        });
        backend.on("/blocked/cancel", c -> {
            if (!backend.mine.blocked(c.user().uid).remove(c.require("uid"))) {
                throw new LocalBackend.ApiError(1302, "not blocked");
            }
            return null;
        });
        backend.on("/user/getInfoCompleteRate", c -> {
            Map<String, Object> user = backend.userData(c.user());
            Object tags = user.get("tags");
            int filled = 0;
            for (String item : PROFILE_ITEMS) {
                Object value = user.containsKey(item) ? user.get(item) : tags instanceof Map ? ((Map<?, ?>) tags).get(item) : null;
                if (value != null && !value.toString().isEmpty() && !"[]".equals(value.toString())) {
                    filled++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info_complete_rate", filled * 100f / PROFILE_ITEMS.length);
            return data;
        });
        backend.on("/peiPei/getActiveMatchCards", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("valid_cards", profile.cards(c.user().uid).get());
            return data;
        });
        backend.on("/peiPei/useActiveMatchCards", c -> {
            c.require("target_uid");
            if (profile.cards(c.user().uid).getAndUpdate(n -> n > 0 ? n - 1 : n) <= 0) {
                throw new LocalBackend.ApiError(1401, "no active-match card left");
            }
            return null;
        });
        backend.on("/wallet/giftWallList", c -> {
            c.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("received_list", new java.util.ArrayList<>(profile.walls.getOrDefault(c.require("user_id"), Map.of()).values()));
            data.put("unreceived_list", java.util.List.of());
            return data;
        });
        backend.on("/userAudioSign/getTemplates", c -> Map.of("list", java.util.List.copyOf(profile.templates)));
        backend.on("/userAudioSign/upload", c -> {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("url", c.require("url"));
            sign.put("duration", Integer.parseInt(c.require("duration")));
            sign.put("status", 1);
            profile.audioSigns.put(c.user().uid, sign);
            return null;
        });
        return profile;
    }

    /** The user's uploaded voice signature, or null. */
    public Map<String, Object> audioSign(String uid) {
        return audioSigns.get(uid);
    }

    /** Puts [count] of the gift on the receiver's gift wall. */
    public synchronized void received(String uid, String giftId, String name, String pic, int count) {
        Map<String, Object> gift = walls.computeIfAbsent(uid, k -> new ConcurrentHashMap<>())
            .computeIfAbsent(giftId, k -> new ConcurrentHashMap<>(Map.of("gift_id", giftId, "gift_name", name, "gift_pic", pic, "count_num", 0)));
        gift.put("count_num", (Integer) gift.get("count_num") + count);
    }

    /** The active-match cards the user holds. */
    public AtomicInteger cards(String uid) {
        return cards.computeIfAbsent(uid, k -> new AtomicInteger());
    }
}
