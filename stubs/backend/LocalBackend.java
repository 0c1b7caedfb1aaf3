/*
 * Stand-in for the app's servers, which can't be had: a small HTTP server on this machine
 * (127.0.0.1) with in-memory state. start() sets the setting HttpConstant.BACKEND_SETTING, which
 * sends every app host to it. It answers in the app's envelope {errno, errmsg, data, time, consume,
 * md5}, reads the common parameters and the token cookie, and decodes/encodes the SecurityPost
 * bodies (text/plain, see HttpEncryptUtils). Endpoints are added with on(path, endpoint); this
 * file serves the login and start ones, other parts add theirs next to them.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalBackend {
    public static final String BACKEND_SETTING = "app.backend";

    /** One endpoint: returns the envelope's data, or throws ApiError for a non-zero errno. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    public static final class ApiError extends Exception {
        public final int errno;
        /** The envelope's data for this error, or null. */
        public final Object data;

        public ApiError(int errno, String msg) {
            this(errno, msg, null);
        }

        public ApiError(int errno, String msg, Object data) {
            super(msg);
            this.errno = errno;
            this.data = data;
        }
    }

    /** A user account. */
    public static final class User {
        public final String uid;
        public String mobile;
        public String nickname;
        public String passwordHash;
        public String token;
        /** The IM account's password, new with each sign-in. */
        public String imToken;
        public boolean isNew = true;
        /** A new account's avatar is the stock robot picture until the user sets one. */
        public String avatar = "https://client.app.example/img_robot/touxiang.png";
        /** Whether the user has paid a charge; the first-charge offer is for those who have not. */
        public boolean charged;
        /** The user's level, 0 for none; the user data gives it as level and its name ("Lv" + level) as name. */
        public volatile int level;
        /** The profile switches (/profile/sync), "Y"/"N" by key. */
        public final Map<String, String> profiles = new ConcurrentHashMap<>();
        /** When the account was registered, "yyyy-MM-dd HH:mm:ss". */
        public String addtime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());

        User(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
            this.nickname = "user" + uid;
        }
    }

    /** One request as the endpoints see it. */
    public final class Call {
        public final String method;
        public final String path;
        /** Query, form and decoded SecurityPost parameters together. */
        public final Map<String, String> params = new HashMap<>();
        public final String token;
        /** The request body as sent (a JSON body is not taken into params). */
        public String body = "";

        Call(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String require(String name) throws ApiError {
            String v = param(name);
            if (v.isEmpty()) {
                throw new ApiError(1001, "missing " + name);
            }
            return v;
        }

        /** The signed-in user of the token cookie (or token parameter); errno 1104 logs out. */
        public User user() throws ApiError {
            String t = token.isEmpty() ? param("token") : token;
            User user = t.isEmpty() ? null : usersByToken.get(t);
            if (user == null) {
                throw new ApiError(1104, "login expired");
            }
            return user;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(10001);
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, User> usersByUid = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Sms codes by mobile, as the phone would receive them. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The tickets given for changing a phone, with the phone each was given for. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** Values of /config/multi by module key. */
    private final Map<String, Object> config = new ConcurrentHashMap<>();
    private volatile Map<String, Object> release;
    /** The home feed's live rooms. */
    public final FeedEndpoints feeds;
    /** The home tabs' labels and the photo wall. */
    public final SocialEndpoints social;
    /** Gift lists, balances and gift sending. */
    public final GiftEndpoints gifts;
    /** The mine tab's user relations. */
    public final MineEndpoints mine;
    /** A user's page: blocks from it, profile completion, active-match cards. */
    public final ProfileEndpoints profile;
    /** The sign-up profile: purposes, personality labels. */
    public final LoginEndpoints login;
    public final ChatEndpoints chat;
    /** One-to-one calls, their records and the intimacy they build. */
    public final CallEndpoints calls;
    /** The rooms viewers enter, their viewers, likes and hour ranks. */
    public final AudienceEndpoints audience;
    /** Live rooms as their hosts run them. */
    public final LiveEndpoints lives;
    public final PkEndpoints pkSyncs;
    /** Links between live rooms (two hosts in a PK), as their viewers follow them. */
    public final RoomLinkEndpoints roomLinks;
    /** The chat screen: intimacy of a chat's two users, voice quick messages. */
    public final ChatScreenEndpoints chatScreen;
    /** The hosts' fans clubs and their members. */
    public final FansEndpoints fans;
    /** The hosts' room guards and their price gears. */
    public final GuardEndpoints guards;
    /** The hosts' wishes and the gifts that count toward them. */
    public final WishEndpoints wishes;
    /** Voice room games: the VIP seat and the voice PK between rooms. */
    public final ProomExtraEndpoints proomExtra;
    /** The anchor video page's RTC tokens. */
    public final FxEndpoints fx;
    /** The photo wall's say-hi box gifts. */
    public final PhotoWallEndpoints photoWall;
    /** The dance countdowns in live rooms. */
    public final DanceEndpoints dances;
    /** A live room's hour rank sync and alerts, as its viewers get them. */
    public final RoomStateEndpoints roomState;
    /** The host tools' paid fly messages. */
    public final ToolsEndpoints tools;
    /** The greetings voice room viewers send their rooms' owners. */
    public final SayHiEndpoints sayHi;
    /** The location client's server: the places tests register. */
    public final PlaceEndpoints places;
    /** Online-time reports as received: uid, duration (s), timestamp (s), active. */
    private final java.util.List<Map<String, String>> onlineReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Recharge orders by id: the owner's uid and amount; paid only when a test says so. */
    private final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private final java.util.Set<String> paidOrders = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final AtomicLong nextOrder = new AtomicLong(1);

    private LocalBackend(HttpServer server) {
        this.server = server;
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
        addLoginEndpoints();
        addStartEndpoints();
        addPaymentEndpoints();
        feeds = FeedEndpoints.add(this);
        social = SocialEndpoints.add(this);
        gifts = GiftEndpoints.add(this);
        mine = MineEndpoints.add(this);
        login = LoginEndpoints.add(this);
        chat = ChatEndpoints.add(this);
        calls = CallEndpoints.add(this);
        audience = AudienceEndpoints.add(this);
        lives = LiveEndpoints.add(this);
        chatScreen = ChatScreenEndpoints.add(this);
        fans = FansEndpoints.add(this);
        guards = GuardEndpoints.add(this);
        proomExtra = ProomExtraEndpoints.add(this);
        profile = ProfileEndpoints.add(this);
        wishes = WishEndpoints.add(this);
        EasyMatchEndpoints.add(this);
        pkSyncs = PkEndpoints.add(this);
        roomLinks = RoomLinkEndpoints.add(this);
        fx = FxEndpoints.add(this);
        photoWall = PhotoWallEndpoints.add(this);
        dances = DanceEndpoints.add(this);
        ProomLinkEndpoints.add(this);
        roomState = RoomStateEndpoints.add(this);
        tools = ToolsEndpoints.add(this);
        sayHi = SayHiEndpoints.add(this);
        places = PlaceEndpoints.add(this);
        addAppServiceEndpoints();
    }

    /** Starts on the port (0: any free one) and points the app's hosts at it. */
    public static LocalBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalBackend backend = new LocalBackend(server);
        server.start();
        System.setProperty(BACKEND_SETTING, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(BACKEND_SETTING);
        com.netease.nimlib.sdk.msg.LocalIm.serverCallback = null;
        server.stop(0);
        calls.stop();
    }

    /** A handler that answers raw HTTP under the path prefix, outside the app's envelope. */
    void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The last sms code sent to the mobile, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The phone a phone-change ticket was given for, or null. */
    public String phoneOfTicket(String ticket) {
        return tickets.get(ticket);
    }

    /** Registers the mobile (once) and returns its account's uid. */
    public String signUp(String mobile) {
        return usersByMobile.computeIfAbsent(mobile, m -> {
            User u = new User(String.valueOf(nextUid.getAndIncrement()), m);
            usersByUid.put(u.uid, u);
            return u;
        }).uid;
    }

    /** Registers an account with no phone, as a sign-in without one leaves it, and returns its uid. */
    public String signUpWithoutPhone() {
        User u = new User(String.valueOf(nextUid.getAndIncrement()), null);
        usersByUid.put(u.uid, u);
        return u.uid;
    }

    /** The account of the uid, or null. */
    public User userOf(String uid) {
        return usersByUid.get(uid);
    }

    /** Signs the account in as a login would and returns its new token. */
    public String issueToken(String uid) {
        User user = usersByUid.get(uid);
        signIn(user);
        return user.token;
    }

    /** Gives the account of the uid a login password, as /user/setPwd would. */
    public void setPassword(String uid, String password) {
        usersByUid.get(uid).passwordHash = hash(password);
    }

    public void setConfig(String key, Object value) {
        config.put(key, value);
    }

    /** Publishes an app version that /upgrade/check offers to older clients. */
    public void publishRelease(String version, String url, String md5, String content, boolean forcible) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("dst_ver", version);
        r.put("url", url);
        r.put("pkg_md5", md5);
        r.put("content", content);
        r.put("is_forcible", forcible ? 1 : 0);
        release = r;
    }

    private void addLoginEndpoints() {
        on("/login/sendCode", c -> {
            String mobile = mobile(c.require("mobile"));
            smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
            return null;
        });
        on("/login/verifyCode", c -> {
            checkCode(mobile(c.require("mobile")), c.require("code"), false);
            // A checked code of the phone to give up (type unbind) gives a ticket for binding another.
            if ("unbind".equals(c.param("type"))) {
                String ticket = java.util.UUID.randomUUID().toString();
                tickets.put(ticket, mobile(c.require("mobile")));
                return Map.of("ticket_code", ticket);
            }
            return null;
        });
        on("/login/Active", c -> {
            String mobile = mobile(c.require("rid"));
            checkCode(mobile, c.require("code"), true);
            return signIn(usersByUid.get(signUp(mobile)));
        });
        on("/user/pwdLogin", c -> {
            User user = usersByMobile.get(mobile(c.require("mobile")));
            if (user == null) {
                throw new ApiError(1187, "not registered");
            }
            if (user.passwordHash == null || !user.passwordHash.equals(hash(c.require("password")))) {
                throw new ApiError(1188, "wrong password");
            }
            return signIn(user);
        });
        on("/user/setPwd", c -> {
            c.user().passwordHash = hash(c.require("password"));
            return null;
        });
        on("/login/GetMe", c -> userData(c.user()));
        on("/login/Bind", c -> {
            bindMobile(c.user(), mobile(c.require("rid")), c.require("code"));
            return null;
        });
        on("/login/ChangeMobile", c -> {
            bindMobile(c.user(), mobile(c.require("mobile")), c.require("code"));
            return null;
        });
        on("/user/getUserInfo", c -> {
            User user = usersByUid.get(c.require("uid"));
            if (user == null) {
                throw new ApiError(1201, "no such user");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.uid);
            data.put("nickname", user.nickname);
            putProfile(user, data);
            mine.relation(c, user.uid, data);
            return data;
        });
    }

    private void addStartEndpoints() {
        on("/config/multi", c -> {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String key : c.param("module").split(",")) {
                if (config.containsKey(key.trim())) {
                    values.put(key.trim(), config.get(key.trim()));
                }
            }
            return values;
        });
        on("/upgrade/check", c -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> r = release;
            boolean newer = r != null && compareVersions((String) r.get("dst_ver"), c.param("version")) > 0;
            answer.put("need_upgrade", newer ? 1 : 0);
            if (newer) {
                answer.put("upgrade_data", r);
            }
            return answer;
        });
    }

    private void addPaymentEndpoints() {
        on("/activity/first-charge/get-user-frist-item", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", !c.user().charged);
            return data;
        });
    }

    /** The online-time reports received so far, oldest first. */
    public java.util.List<Map<String, String>> onlineReports() {
        return onlineReports;
    }

    /** The recharge orders created so far, by id. */
    public java.util.Set<String> orderIds() {
        return orders.keySet();
    }

    /** The price in yuan an order was created for. */
    public String orderPrice(String orderId) {
        return orders.get(orderId)[1];
    }

    /** For tests: the payment service confirms the order as paid. Orders are otherwise unpaid. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    private void addAppServiceEndpoints() {
        // Billing stand-in: orders are created, but no payment ever reaches them, so confirming
        // answers "not paid" (errno 2301) unless a test marked the order paid.
        on("/wallet/CreateOrder", c -> {
            String uid = c.user().uid;
            String orderId = "order" + nextOrder.getAndIncrement();
            orders.put(orderId, new String[]{uid, c.require("price_rmb")});
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "local");
            wx.put("partnerid", "local");
            wx.put("prepayid", orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", orderId);
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("order_id", orderId);
            res.put("cdo", "28".equals(c.param("source")) ? gson.toJson(wx) : "order_id=" + orderId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("res", res);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hbxt_info", info);
            return answer;
        });
        on("/wallet/Confirm", c -> {
            String[] order = orders.get(c.require("order_id"));
            if (order == null || !order[0].equals(c.user().uid)) {
                throw new ApiError(2300, "no such order");
            }
            if (!paidOrders.contains(c.require("order_id"))) {
                throw new ApiError(2301, "order not paid");
            }
            return null;
        });
        on("/report/onlineTime", c -> {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("uid", c.user().uid);
            report.put("duration", c.require("duration"));
            report.put("timestamp", c.require("timestamp"));
            report.put("active", c.require("active"));
            onlineReports.add(report);
            return null;
        });
    }

    private static String mobile(String mobile) throws ApiError {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(1101, "invalid mobile");
        }
        return mobile;
    }

    /** Gives the signed-in user the mobile its code was sent to; errno 1116 when another account has it. */
    private void bindMobile(User user, String mobile, String code) throws ApiError {
        checkCode(mobile, code, true);
        User owner = usersByMobile.get(mobile);
        if (owner != null && owner != user) {
            throw new ApiError(1116, "该手机已绑定其他账号");
        }
        if (user.mobile != null) {
            usersByMobile.remove(user.mobile);
        }
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
    }

    private void checkCode(String mobile, String code, boolean consume) throws ApiError {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(1110, "wrong code");
        }
        if (consume) {
            smsCodes.remove(mobile);
        }
    }

    private Map<String, Object> signIn(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder sb = new StringBuilder();
        for (byte b : t) {
            sb.append(String.format("%02x", b));
        }
        user.token = sb.toString();
        random.nextBytes(t);
        user.imToken = new java.math.BigInteger(1, t).toString(16);
        usersByToken.put(user.token, user);
        Map<String, Object> data = userData(user);
        user.isNew = false;
        return data;
    }

    Map<String, Object> userData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("nickname", user.nickname);
        data.put("phone", user.mobile);
        data.put("bindmobile", user.mobile != null);
        data.put("token", user.token);
        data.put("isnew", user.isNew);
        data.put("haspass", user.passwordHash != null);
        data.put("profiles", user.profiles);
        data.put("vipInfo", mine.vipInfo(user.uid));
        putProfile(user, data);
        data.put("followings", feeds.followings(user.uid).size());
        data.put("followers", usersByUid.keySet().stream().filter(u -> feeds.followings(u).contains(user.uid)).count());
        mine.profile(user.uid, data);
        Map<String, Object> yunxin = new LinkedHashMap<>();
        yunxin.put("accountId", String.valueOf(user.uid));
        yunxin.put("accessToken", user.imToken);
        yunxin.put("imAccid", String.valueOf(user.uid));
        yunxin.put("imToken", user.imToken);
        data.put("yunxin", yunxin);
        return data;
    }

    /**
     * The profile the user filled in: avatar, and the birthday and gender it synced (/profile/sync
     * keeps them among its profiles; the nickname it syncs is the user's one name).
     */
    private static void putProfile(User user, Map<String, Object> data) {
        data.put("real_nickname", data.get("nickname"));
        data.put("avatar", user.avatar);
        data.put("birthday", user.profiles.get("birthday"));
        data.put("gender", user.profiles.get("gender"));
        if (user.level > 0) {
            data.put("level", user.level);
            data.put("name", "Lv" + user.level);
        }
    }

    /** Compares dotted versions numerically: "1.10" > "1.9"; an empty version is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return x.length - y.length;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        long start = System.currentTimeMillis();
        try {
            Endpoint endpoint = endpoints.get(ex.getRequestURI().getPath());
            if (endpoint == null) {
                send(ex, 404, "not found", false);
                return;
            }
            Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), cookieToken(ex));
            parseForm(ex.getRequestURI().getRawQuery(), call.params);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            call.body = body;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            boolean secure = type.startsWith("text/plain");
            if (secure && !body.isEmpty()) {
                String json = HttpCodec.decode(body);
                if (!json.isEmpty()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        call.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, call.params);
            }
            JsonObject envelope = new JsonObject();
            try {
                Object data;
                // One request at a time: the endpoints lock themselves and call one another in
                // either order (a room's sync reads the gifts while a gift sent updates the room).
                synchronized (endpoints) {
                    data = endpoint.handle(call);
                }
                envelope.addProperty("errno", 0);
                envelope.addProperty("errmsg", "");
                envelope.add("data", data == null ? new JsonObject() : gson.toJsonTree(data));
            } catch (ApiError e) {
                envelope.addProperty("errno", e.errno);
                envelope.addProperty("errmsg", e.getMessage());
                if (e.data != null) {
                    envelope.add("data", gson.toJsonTree(e.data));
                }
            }
            envelope.addProperty("time", System.currentTimeMillis() / 1000);
            envelope.addProperty("consume", System.currentTimeMillis() - start);
            envelope.addProperty("md5", "");
            String text = envelope.toString();
            send(ex, 200, secure ? HttpCodec.encode(text) : text, !secure);
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e), false);
        }
    }

    private static String cookieToken(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("token") && !kv[1].equals("null")) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text, boolean json) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", json ? "application/json;charset=utf-8" : "text/plain;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
