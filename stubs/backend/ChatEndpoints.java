// Stand-in for the app's servers (not to be had): the one-to-one chat side. It charges each
// message the IM stand-in carries, as the app's server does through the IM callback: a receiver who
// set a price per message is paid it from the sender's wallet; a sender who is short gets 2202, a
// sender the receiver blocked gets 6004. The answer becomes the message's callbackExtension.
// It also keeps each user's guard sign-in reminder switch per other user (/PrivateGuard/*GuardLoginSwitch).
package backend;

import com.netease.nimlib.sdk.msg.LocalIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatEndpoints {
    private static final Gson GSON = new Gson();
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() { }.getType();
    private final LocalBackend backend;
    /** Price per message (beans) set by the receiver's uid. */
    private final Map<String, Long> prices = new ConcurrentHashMap<>();
    /** Each user's quick messages as saved, in order: row_id, content, status (1 in review, 2 passed). */
    private final Map<String, List<Map<String, Object>>> quickMsgs = new ConcurrentHashMap<>();
    /** The GIF catalogue: id, origin (url, gif) and the keyword it is found by. */
    private final List<Map<String, Object>> expressions = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The anti-spam (YiDun) business ids by message kind: text, picture, audio, video. */
    private final Map<String, String> yiDunBids = new ConcurrentHashMap<>();
    /** Beans earned from paid messages, by uid. */
    private final Map<String, Long> incomes = new ConcurrentHashMap<>();
    /** Guard sign-in reminders switched on, as "user:other" pairs (the user is told when the other signs in). */
    private final java.util.Set<String> guardLoginTips = ConcurrentHashMap.newKeySet();

    private ChatEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static ChatEndpoints add(LocalBackend backend) {
        ChatEndpoints c = new ChatEndpoints(backend);
        LocalIm.serverCallback = c::charge;
        backend.on("/privateChat/getUserQuickMsgsV1", call -> c.quickMsgs(call.user().uid));
        backend.on("/yiDunBid", call -> new LinkedHashMap<>(c.yiDunBids));
        backend.on("/PrivateGuard/getGuardLoginSwitch", call -> c.guardLoginSwitch(call.user().uid, call.require("uid")));
        backend.on("/PrivateGuard/setGuardLoginSwitch", call -> c.setGuardLoginSwitch(call.user().uid, call.require("uid"), call.require("switch")));
        backend.on("/privateChat/updateUserQuickMsgsV1", call -> c.updateQuickMsgs(call.user().uid, call.require("quick_msgs")));
        // The GIF search service of the expressions answers outside the app's envelope.
        backend.raw("/1.0/search", ex -> {
            String query = ex.getRequestURI().getQuery();
            String keyword = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("keyword=")) {
                    keyword = java.net.URLDecoder.decode(pair.substring(8), "UTF-8");
                }
            }
            byte[] body = GSON.toJson(c.search(keyword)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        return c;
    }

    /** Puts an expression in the GIF catalogue, found by searches for any part of its keyword. */
    public void addExpression(String keyword, String id, String gifUrl) {
        Map<String, Object> origin = new LinkedHashMap<>();
        origin.put("url", gifUrl);
        origin.put("gif", gifUrl);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", id);
        entry.put("origin", origin);
        entry.put("keyword", keyword);
        expressions.add(entry);
    }

    private Map<String, Object> search(String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : expressions) {
            if (!keyword.isEmpty() && String.valueOf(e.get("keyword")).contains(keyword)) found.add(e);
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("status", 0);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", found);
        answer.put("meta", meta);
        return answer;
    }

    /** Sets the anti-spam business id the app attaches to messages of a kind (text, picture, audio, video). */
    public void setYiDunBid(String kind, String bid) {
        yiDunBids.put(kind, bid);
    }

    public void setMessagePrice(String uid, long price) {
        prices.put(uid, price);
    }

    /** The saved quick messages of the user. */
    public List<Map<String, Object>> quickMsgsOf(String uid) {
        return quickMsgs.getOrDefault(uid, new ArrayList<>());
    }

    /** The review passes the user's quick messages (status 2). */
    public void passReview(String uid) {
        for (Map<String, Object> m : quickMsgsOf(uid)) m.put("status", 2);
    }

    private Object quickMsgs(String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", quickMsgsOf(uid));
        return data;
    }

    /** The whole list is replaced; new or changed texts go back to review. */
    private Object updateQuickMsgs(String uid, String json) {
        List<Map<String, Object>> old = quickMsgsOf(uid);
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Map<String, Object> m : GSON.<List<Map<String, Object>>>fromJson(json, LIST)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("row_id", String.valueOf(m.get("row_id")));
            entry.put("content", String.valueOf(m.get("content")));
            boolean unchanged = old.stream().anyMatch(o -> o.get("row_id").equals(entry.get("row_id"))
                    && o.get("content").equals(entry.get("content")) && Integer.valueOf(2).equals(o.get("status")));
            entry.put("status", unchanged ? 2 : 1);
            saved.add(entry);
        }
        quickMsgs.put(uid, saved);
        return null;
    }

    /** "1" when the user has the other's guard sign-in reminder on, else "2". */
    private Object guardLoginSwitch(String uid, String other) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("guard_login_tips_switch", guardLoginTips.contains(uid + ":" + other) ? "1" : "2");
        return data;
    }

    /** "1" switches the reminder on, "2" off. */
    private Object setGuardLoginSwitch(String uid, String other, String value) {
        if ("1".equals(value)) guardLoginTips.add(uid + ":" + other);
        else guardLoginTips.remove(uid + ":" + other);
        return null;
    }

    public long income(String uid) {
        return incomes.getOrDefault(uid, 0L);
    }

    private synchronized String charge(IMMessage message) {
        try {
            return answer(message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String answer(IMMessage message) throws JSONException {
        JSONObject answer = new JSONObject();
        if (message.getSessionType() != SessionTypeEnum.P2P) {
            return answer.put("code", 0).toString();
        }
        String from = message.getFromAccount();
        String to = message.getSessionId();
        if (backend.mine.blocked(to).contains(from)) {
            return answer.put("code", 6004).put("data", new JSONObject()
                    .put("title", "系统消息").put("content", "对方已将你拉黑，暂时无法发送消息")).toString();
        }
        long price = prices.getOrDefault(to, 0L);
        if (price <= 0) {
            return answer.put("code", 0).put("data", new JSONObject()).toString();
        }
        long balance = backend.gifts.balance(from);
        if (balance < price) {
            return answer.put("code", 2202).put("msg", "余额不足").toString();
        }
        backend.gifts.setBalance(from, balance - price);
        incomes.merge(to, price, Long::sum);
        return answer.put("code", 1).put("data", new JSONObject()
                .put("pay_status", 1).put("pay_amount", price).put("pay_real_amount", price)).toString();
    }
}
