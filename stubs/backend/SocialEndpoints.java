/*
 * The local backend's social pages: the home tabs' label config (/home/labelsConfig) and the
 * photo wall (/picWall/getList), a list of profiles filtered by same city, certification, online
 * state and age, paged by score.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocialEndpoints {

    /** A profile on the photo wall. */
    public static final class WallProfile {
        public final String uid;
        public final String nickname;
        public final int age;
        public final String city;
        public final boolean online;
        public final boolean cert;
        public final long score;

        public WallProfile(String uid, String nickname, int age, String city, boolean online, boolean cert, long score) {
            this.uid = uid;
            this.nickname = nickname;
            this.age = age;
            this.city = city;
            this.online = online;
            this.cert = cert;
            this.score = score;
        }
    }

    static final int WALL_PAGE = 10;

    /** The home tabs in order: type and name. */
    private final List<String[]> labels = new CopyOnWriteArrayList<>();
    private final List<WallProfile> wall = new CopyOnWriteArrayList<>();
    /** The city each user is in, by uid. */
    private final Map<String, String> cities = new ConcurrentHashMap<>();

    static SocialEndpoints add(LocalBackend backend) {
        SocialEndpoints social = new SocialEndpoints();
        backend.on("/home/labelsConfig", c -> social.labelsConfig());
        backend.on("/picWall/getList", c -> social.wallPage(c.user().uid, c.param("max_score"),
                c.param("same_city"), c.param("iscert"), c.param("online"), c.param("min_age"), c.param("max_age")));
        return social;
    }

    /** Replaces the home tabs; each label is {type, name}. */
    public void setLabels(List<String[]> newLabels) {
        labels.clear();
        labels.addAll(newLabels);
    }

    public void setCity(String uid, String city) {
        cities.put(uid, city);
    }

    public void addToWall(WallProfile profile) {
        wall.add(profile);
        setCity(profile.uid, profile.city);
    }

    private Map<String, Object> labelsConfig() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] label : labels) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", label[0]);
            item.put("name", label[1]);
            item.put("sub_labels", new ArrayList<>());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("labels", list);
        return data;
    }

    private Map<String, Object> wallPage(String viewer, String maxScore, String sameCity, String cert,
                                         String online, String minAge, String maxAge) {
        String city = cities.get(viewer);
        long below = maxScore.isEmpty() ? Long.MAX_VALUE : Long.parseLong(maxScore);
        List<WallProfile> matches = new ArrayList<>();
        int onlineNum = 0;
        for (WallProfile p : wall) {
            if (p.uid.equals(viewer)
                    || ("1".equals(sameCity) && (city == null || !city.equals(p.city)))
                    || ("1".equals(cert) && !p.cert)
                    || ("1".equals(online) && !p.online)
                    || (!minAge.isEmpty() && p.age < Integer.parseInt(minAge))
                    || (!maxAge.isEmpty() && p.age > Integer.parseInt(maxAge))) {
                continue;
            }
            if (p.online) {
                onlineNum++;
            }
            if (p.score < below) {
                matches.add(p);
            }
        }
        matches.sort((a, b) -> Long.compare(b.score, a.score));
        List<Map<String, Object>> list = new ArrayList<>();
        for (WallProfile p : matches.subList(0, Math.min(WALL_PAGE, matches.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", p.uid);
            item.put("nickname", p.nickname);
            item.put("age", p.age);
            item.put("location", p.city);
            item.put("online", p.online);
            item.put("iscert", p.cert);
            item.put("is_same_city", city != null && city.equals(p.city));
            item.put("contact_method", 1);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("next_max_score", list.isEmpty() ? "" : String.valueOf(matches.get(list.size() - 1).score));
        data.put("onlineNum", onlineNum);
        return data;
    }
}
