/*
 * The local backend's sign-up profile: the purposes a new user chooses from (/profile/getPurpose,
 * /profile/setUserPurpose), the personality labels by group and each user's choice of them
 * (personalityLabel/list, personalityLabel/save), and the avatar set through the photo wall
 * (/userWall/sync: its first picture becomes the user's avatar, an empty picture being none; the wall is kept with the mine
 * part's base info, where /userWall/wallImgData reads it); the lives a new user is shown once the
 * profile is saved (/feed/registerRecommend: the hot lives now on).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginEndpoints {
    /** The purposes offered: labelId to its jump key. */
    private static final Map<Integer, String> PURPOSES = new LinkedHashMap<>();
    /** The label groups offered: group name to its labels (id to name). */
    private static final Map<String, Map<Integer, String>> LABELS = new LinkedHashMap<>();

    static {
        PURPOSES.put(1, "chat");
        PURPOSES.put(2, "friend");
        PURPOSES.put(3, "live");
        Map<Integer, String> character = new LinkedHashMap<>();
        character.put(101, "温柔");
        character.put(102, "幽默");
        character.put(103, "安静");
        LABELS.put("性格", character);
        Map<Integer, String> hobby = new LinkedHashMap<>();
        hobby.put(201, "唱歌");
        hobby.put(202, "旅行");
        hobby.put(203, "美食");
        LABELS.put("爱好", hobby);
    }

    /** The chosen purpose by uid. */
    private final Map<String, Integer> purposes = new ConcurrentHashMap<>();
    /** The chosen label ids by uid. */
    private final Map<String, Set<Integer>> labels = new ConcurrentHashMap<>();

    static LoginEndpoints add(LocalBackend backend) {
        LoginEndpoints login = new LoginEndpoints();
        backend.on("/feed/registerRecommend", c -> backend.feeds.page("RANK_HOT", c.param("offset"), c.param("num")));
        backend.on("/profile/getPurpose", c -> {
            c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> p : PURPOSES.entrySet()) {
                list.add(purpose(p.getKey(), p.getValue()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        backend.on("/profile/setUserPurpose", c -> {
            LocalBackend.User user = c.user();
            int labelId = parse(c.require("labelId"));
            if (!PURPOSES.containsKey(labelId)) {
                throw new LocalBackend.ApiError(1401, "请选择交友目标");
            }
            login.purposes.put(user.uid, labelId);
            return purpose(labelId, PURPOSES.get(labelId));
        });
        backend.on("/personalityLabel/list", c -> {
            Set<Integer> mine = login.labels(c.user().uid);
            List<Map<String, Object>> category = new ArrayList<>();
            for (Map.Entry<String, Map<Integer, String>> group : LABELS.entrySet()) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, String> l : group.getValue().entrySet()) {
                    Map<String, Object> label = label(l.getKey(), l.getValue());
                    label.put("selected", mine.contains(l.getKey()) ? 1 : 0);
                    list.add(label);
                }
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", group.getKey());
                g.put("list", list);
                category.add(g);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("category", category);
            return data;
        });
        backend.on("/personalityLabel/save", c -> {
            LocalBackend.User user = c.user();
            Set<Integer> chosen = new LinkedHashSet<>();
            for (String id : c.require("label_ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    int labelId = parse(id.trim());
                    if (name(labelId) == null) {
                        throw new LocalBackend.ApiError(1402, "no such label " + labelId);
                    }
                    chosen.add(labelId);
                }
            }
            login.labels.put(user.uid, chosen);
            List<Map<String, Object>> saved = new ArrayList<>();
            for (int id : chosen) {
                saved.add(label(id, name(id)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("personality_label", saved);
            return data;
        });
        backend.on("/userWall/sync", c -> {
            LocalBackend.User user = c.user();
            JsonObject profiles = JsonParser.parseString(c.require("profiles")).getAsJsonObject();
            List<Map<String, Object>> wall = new ArrayList<>();
            for (JsonElement img : profiles.getAsJsonArray("wall")) {
                // An empty picture is no picture.
                if (img.getAsString().isEmpty()) {
                    continue;
                }
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("img", img.getAsString());
                wall.add(w);
            }
            // A wall of empty pictures only leaves the wall and the avatar as they were.
            if (wall.isEmpty() && profiles.getAsJsonArray("wall").size() > 0) {
                return java.util.Collections.singletonMap("wallDetail", backend.mine.base(user.uid).getOrDefault("wall", wall));
            }
            if (!wall.isEmpty()) {
                user.avatar = (String) wall.get(0).get("img");
            }
            backend.mine.base(user.uid).put("wall", wall);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wallDetail", wall);
            return data;
        });
        return login;
    }

    /** The purpose the user chose, or null. */
    public Integer purposeOf(String uid) {
        return purposes.get(uid);
    }

    /** The label ids the user chose. */
    public Set<Integer> labels(String uid) {
        return labels.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private static Map<String, Object> purpose(int labelId, String jump) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("labelId", labelId);
        p.put("jump", jump);
        p.put("pic", "https://cdn.example/purpose/" + labelId + ".png");
        p.put("seltedpic", "https://cdn.example/purpose/" + labelId + "_on.png");
        return p;
    }

    private static Map<String, Object> label(int id, String name) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("label_id", id);
        l.put("name", name);
        return l;
    }

    private static String name(int labelId) {
        for (Map<Integer, String> group : LABELS.values()) {
            if (group.containsKey(labelId)) {
                return group.get(labelId);
            }
        }
        return null;
    }

    private static int parse(String n) throws LocalBackend.ApiError {
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            throw new LocalBackend.ApiError(1001, "bad number " + n);
        }
    }
}
