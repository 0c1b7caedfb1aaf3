/*
 * The local backend's gifts and wallets: gift lists with their versions per platform
 * (/wallet/GiftGetVersion, /wallet/GiftGetList), balances and incomes (/wallet/GetWallet) and
 * sending a gift in a room (/proom/sendGift*): the sender pays price x number for each receiver,
 * each receiver's income grows by price x number and the gift goes on its wall, and a sender who is short gets errno 2202 with
 * the missing amount as price_spread. Red packets in chat (/wallet/REDPACKET_*): the sender pays
 * the amount when sending (errno 2202 when short), only the target opens it, once (errno 4502
 * after that, 4503 for anyone else), and the amount becomes the target's income; the chat gets the
 * red packet message (13105) when sent and the claimed tip (13110) when opened. The recharge
 * amounts offered (/wallet/WalletMenus). Each user's backpack (/wallet/GetBackpackList): item
 * cards that stand for a gift, with how many the user holds and the gift's property; sending a card
 * (/wallet/SendBackpackToAll*) gives num of them to each receiver, whose income grows by the
 * gift's price x num, and errno 2601 when the user holds too few (an item set to ask first answers
 * a send without its verify_code with the question, use_result 2); several cards at once to one
 * receiver (/wallet/ClusterSendBackpackItem, item_list of item_id and num). Red packets in a live
 * room (/live/redPacket/send): the sender pays the amount (errno 2202 when short) for num shares
 * (the amount split evenly, the last share taking the rest), grabbable after delay seconds; the
 * room's packets not yet emptied reach it through /sync/multiSync under live_red_packet
 * (redPacketSection); each user grabs one share of a packet once (/live/redPacket/grab: errno
 * 4502 when grabbed before, 4504 when empty, 4505 before its time, 4506 with a wrong secret),
 * the share going to the grabber's balance; /live/redPacket/records lists who grabbed what.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class GiftEndpoints {
    private final LocalBackend backend;
    /** Gifts by platform, in panel order: id -> gift fields. */
    private final Map<Integer, Map<String, Map<String, Object>>> gifts = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> versions = new ConcurrentHashMap<>();
    private final Map<Integer, AtomicInteger> listRequests = new ConcurrentHashMap<>();
    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private final Map<String, Long> incomes = new ConcurrentHashMap<>();
    /** Red packets by id: sender, target, amount, title and when opened (0: not yet). */
    private final Map<String, Map<String, Object>> redPackets = new ConcurrentHashMap<>();
    private final AtomicInteger nextRedPacket = new AtomicInteger(1);
    /** Recharge amounts offered, in order: pack id, price in yuan and coins. */
    private final List<Map<String, Object>> chargeOptions = new ArrayList<>();
    /** Backpacks by user: item id -> item card fields (user_property.free_num is the count held). */
    private final Map<String, Map<String, Map<String, Object>>> backpacks = new ConcurrentHashMap<>();
    private String lastNoAlert;
    /** Room red packets by code: the packet's fields, its secret and its grabs (uid -> share). */
    private final Map<String, RoomRedPacket> roomRedPackets = new LinkedHashMap<>();
    /** Each live room's red packet version, growing with every change. */
    private final Map<String, Long> roomRedPacketVersions = new ConcurrentHashMap<>();

    private static final class RoomRedPacket {
        final Map<String, Object> fields = new LinkedHashMap<>();
        String secret;
        final Map<String, Long> grabs = new LinkedHashMap<>();
    }

    private GiftEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static GiftEndpoints add(LocalBackend backend) {
        GiftEndpoints g = new GiftEndpoints(backend);
        backend.on("/wallet/GiftGetVersion", c -> g.versionList());
        backend.on("/wallet/GiftGetList", c -> g.list(Integer.parseInt(c.require("platform"))));
        backend.on("/wallet/GetWallet", c -> g.wallet(c.user().uid));
        backend.on("/proom/sendGift", g::send);
        backend.on("/proom/sendGift_proom", g::send);
        backend.on("/wallet/REDPACKET_SINGLECREATE", g::createRedPacket);
        backend.on("/wallet/REDPACKET_SINGLEOPEN", g::openRedPacket);
        backend.on("/wallet/WalletMenus", c -> g.chargeMenus());
        backend.on("/wallet/GetBackpackList", c -> g.backpack(c.user().uid));
        backend.on("/wallet/SendBackpackToAll", g::sendBackpackItem);
        backend.on("/wallet/SendBackpackToAll_proom", g::sendBackpackItem);
        backend.on("/wallet/ClusterSendBackpackItem", g::clusterSend);
        backend.on("/wallet/REDPACKET_INFO", c -> g.redPacketInfo(c.require("red_packet_id")));
        backend.on("/live/redPacket/send", g::sendRoomRedPacket);
        backend.on("/live/redPacket/grab", g::grabRoomRedPacket);
        backend.on("/live/redPacket/records", c -> g.roomRedPacketRecords(c.require("code")));
        return g;
    }

    /** Puts a gift on a platform's list; the list's version changes. */
    public synchronized void addGift(int platform, String giftId, String name, long price) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("giftid", giftId);
        gift.put("giftname", name);
        gift.put("amount", price);
        gift.put("subtype", 2);
        gift.put("category_id", 1);
        gift.put("is_show", true);
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("repeatGift", 1);
        gift.put("property", property);
        gifts.computeIfAbsent(platform, p -> new LinkedHashMap<>()).put(giftId, gift);
        versions.merge(platform, 1, Integer::sum);
    }

    /** Gives a listed gift its big show: the zip at url holding a webm (or else an mp4) effect of version ver. */
    @SuppressWarnings("unchecked")
    public synchronized void setEffect(String giftId, String url, String ver, boolean webm) {
        Map<String, Object> effect = new LinkedHashMap<>();
        effect.put("ext", "zip");
        effect.put("url", url);
        effect.put("ver", ver);
        for (Map.Entry<Integer, Map<String, Map<String, Object>>> list : gifts.entrySet()) {
            Map<String, Object> gift = list.getValue().get(giftId);
            if (gift == null) continue;
            Map<String, Object> property = (Map<String, Object>) gift.get("property");
            property.put("effectWebmGift", webm ? 1 : 0);
            property.put(webm ? "effectWebm" : "effect", java.util.Collections.singletonList(effect));
            versions.merge(list.getKey(), 1, Integer::sum);
        }
    }

    /** Offers a recharge amount: coins for a price in yuan. */
    public synchronized void addChargeOption(String packId, String rmb, int coins) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("pack_id", packId);
        option.put("pack_name", coins + "金币");
        option.put("amount", coins);
        option.put("rmb", rmb);
        chargeOptions.add(option);
    }

    /** Puts count cards of a gift into a user's backpack. */
    public synchronized void addBackpackItem(String uid, long itemId, String giftId, String name, int count) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", (int) itemId);
        item.put("item_id", itemId);
        item.put("gift_id", giftId);
        item.put("name", name);
        item.put("use_type", 0);
        item.put("cd", 0);
        item.put("end_time", System.currentTimeMillis() / 1000 + 86400);
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("free_num", count);
        item.put("user_property", property);
        backpacks.computeIfAbsent(uid, u -> new LinkedHashMap<>()).put(String.valueOf(itemId), item);
    }

    /** Puts count cards of an item that is used on a web page (use_type 1, at useSchema) into a user's backpack. */
    public synchronized void addBackpackPageItem(String uid, long itemId, String name, String useSchema, int count) {
        addBackpackItem(uid, itemId, "", name, count);
        Map<String, Object> item = backpacks.get(uid).get(String.valueOf(itemId));
        item.put("use_type", 1);
        item.put("use_schema", useSchema);
    }

    /** Makes sending an item of a user's backpack ask for a confirmation with msg first (use_result 2 and a verify_code to send back). */
    public synchronized void askToConfirm(String uid, long itemId, String msg) {
        backpacks.get(uid).get(String.valueOf(itemId)).put("confirm", msg);
    }

    /** The no_alert flag of the last card send carried out. */
    public synchronized String lastNoAlert() {
        return lastNoAlert;
    }

    /** How many cards of an item a user holds. */
    @SuppressWarnings("unchecked")
    public synchronized int backpackCount(String uid, long itemId) {
        Map<String, Object> item = backpacks.getOrDefault(uid, new LinkedHashMap<>()).get(String.valueOf(itemId));
        return item == null ? 0 : (Integer) ((Map<String, Object>) item.get("user_property")).get("free_num");
    }

    /** A listed gift's fields, or null. */
    public synchronized Map<String, Object> gift(String giftId) {
        for (Map<String, Map<String, Object>> onList : gifts.values()) {
            if (onList.containsKey(giftId)) return onList.get(giftId);
        }
        return null;
    }

    /** How many times a platform's list was fetched. */
    public int listRequests(int platform) {
        AtomicInteger n = listRequests.get(platform);
        return n == null ? 0 : n.get();
    }

    public void setBalance(String uid, long balance) {
        balances.put(uid, balance);
    }

    public long balance(String uid) {
        return balances.getOrDefault(uid, 0L);
    }

    public long income(String uid) {
        return incomes.getOrDefault(uid, 0L);
    }

    /** The ids of the red packets sent so far. */
    public java.util.Set<String> redPacketIds() {
        return redPackets.keySet();
    }

    private synchronized Object versionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : versions.entrySet()) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("platform", e.getKey());
            v.put("version", String.valueOf(e.getValue()));
            list.add(v);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private synchronized Object list(int platform) {
        listRequests.computeIfAbsent(platform, p -> new AtomicInteger()).incrementAndGet();
        Map<String, Map<String, Object>> onList = gifts.getOrDefault(platform, new LinkedHashMap<>());
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("category_id", "1");
        category.put("name", "礼物");
        category.put("gift", new ArrayList<>(onList.keySet()));
        List<Object> categories = new ArrayList<>();
        categories.add(category);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("platform", platform);
        data.put("version", String.valueOf(versions.getOrDefault(platform, 0)));
        data.put("category", categories);
        data.put("gift", onList);
        return data;
    }

    private synchronized Object chargeMenus() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("voice_bean", new ArrayList<>(chargeOptions));
        return data;
    }

    private synchronized Object backpack(String uid) {
        Map<String, Map<String, Object>> items = backpacks.getOrDefault(uid, new LinkedHashMap<>());
        for (Map<String, Object> item : items.values()) {
            // The card's property is its gift's, as the gift list gives it (empty for a card of no listed gift).
            Map<String, Object> gift = gift(String.valueOf(item.get("gift_id")));
            item.put("property", gift == null ? new LinkedHashMap<>() : gift.get("property"));
        }
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("category_id", 1);
        category.put("name", "道具");
        category.put("item", new ArrayList<>(items.keySet()));
        List<Object> categories = new ArrayList<>();
        categories.add(category);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalnum", items.size());
        data.put("max_num", 100);
        data.put("category", categories);
        data.put("item_list", items);
        data.put("time", System.currentTimeMillis() / 1000);
        return data;
    }

    @SuppressWarnings("unchecked")
    private synchronized Object sendBackpackItem(LocalBackend.Call c) throws LocalBackend.ApiError {
        String sender = c.user().uid;
        Map<String, Object> item = backpacks.getOrDefault(sender, new LinkedHashMap<>()).get(c.require("item_id"));
        int num = Integer.parseInt(c.require("num"));
        String[] receivers = c.require("user_ids").split(",");
        Map<String, Object> property = item == null ? null : (Map<String, Object>) item.get("user_property");
        int held = property == null ? 0 : (Integer) property.get("free_num");
        if (item != null && item.containsKey("confirm") && c.param("verify_code").isEmpty()) {
            Map<String, Object> ask = new LinkedHashMap<>();
            ask.put("use_result", 2);
            ask.put("verify_code", "v" + item.get("item_id"));
            ask.put("dialog", java.util.Collections.singletonMap("msg", item.get("confirm")));
            return ask;
        }
        lastNoAlert = c.param("no_alert");
        if (held < num * receivers.length) {
            throw new LocalBackend.ApiError(2601, "not enough items");
        }
        property.put("free_num", held - num * receivers.length);
        long price = 0;
        for (Map<String, Map<String, Object>> onList : gifts.values()) {
            Map<String, Object> gift = onList.get(String.valueOf(item.get("gift_id")));
            if (gift != null) {
                price = (Long) gift.get("amount");
            }
        }
        for (String receiver : receivers) {
            incomes.merge(receiver, price * num, Long::sum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("use_result", 0);
        data.put("success_toast", "赠送成功");
        return data;
    }

    @SuppressWarnings("unchecked")
    private synchronized Object clusterSend(LocalBackend.Call c) throws LocalBackend.ApiError {
        String sender = c.user().uid;
        String receiver = c.require("user_id");
        Map<String, Map<String, Object>> items = backpacks.getOrDefault(sender, new LinkedHashMap<>());
        com.google.gson.JsonArray list = JsonParser.parseString(c.require("item_list")).getAsJsonArray();
        for (com.google.gson.JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> item = items.get(o.get("item_id").getAsString());
            int held = item == null ? 0 : (Integer) ((Map<String, Object>) item.get("user_property")).get("free_num");
            if (held < o.get("num").getAsInt()) {
                throw new LocalBackend.ApiError(2601, "not enough items");
            }
        }
        List<Object> used = new ArrayList<>();
        List<String> giftIds = new ArrayList<>();
        for (com.google.gson.JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> item = items.get(o.get("item_id").getAsString());
            Map<String, Object> property = (Map<String, Object>) item.get("user_property");
            int num = o.get("num").getAsInt();
            property.put("free_num", (Integer) property.get("free_num") - num);
            String giftId = String.valueOf(item.get("gift_id"));
            for (Map<String, Map<String, Object>> onList : gifts.values()) {
                Map<String, Object> gift = onList.get(giftId);
                if (gift != null) {
                    incomes.merge(receiver, (Long) gift.get("amount") * num, Long::sum);
                    break;
                }
            }
            Map<String, Object> usedItem = new LinkedHashMap<>();
            usedItem.put("item_id", item.get("item_id"));
            usedItem.put("num", num);
            usedItem.put("gift_id", giftId);
            used.add(usedItem);
            giftIds.add(giftId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("use_result", 0);
        data.put("used_item_list", used);
        data.put("gift_ids", giftIds);
        return data;
    }

    private Object wallet(String uid) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("uid", uid);
        account.put("balance", balance(uid));
        account.put("income", income(uid));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", account);
        return data;
    }

    private synchronized Object send(LocalBackend.Call c) throws LocalBackend.ApiError {
        String sender = c.user().uid;
        Map<String, Object> gift = null;
        for (Map<String, Map<String, Object>> onList : gifts.values()) {
            if (onList.containsKey(c.require("giftid"))) {
                gift = onList.get(c.require("giftid"));
            }
        }
        if (gift == null) {
            throw new LocalBackend.ApiError(2201, "no such gift");
        }
        long number = 1;
        String giftJson = c.param("giftjson");
        if (!giftJson.isEmpty()) {
            JsonObject json = JsonParser.parseString(giftJson).getAsJsonObject();
            if (json.has("customRepeat") && json.getAsJsonObject("customRepeat").has("number")) {
                number = json.getAsJsonObject("customRepeat").get("number").getAsLong();
            }
        }
        String[] receivers = c.require("receiver").split(",");
        long each = (Long) gift.get("amount") * number;
        long total = each * receivers.length;
        long balance = balance(sender);
        if (balance < total) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(total - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        for (String receiver : receivers) {
            incomes.merge(receiver, each, Long::sum);
            backend.profile.received(receiver, String.valueOf(gift.get("giftid")), String.valueOf(gift.get("giftname")), "", (int) number);
            backend.wishes.giftReceived(receiver, String.valueOf(gift.get("giftid")), number);
        }
        balances.put(sender, balance - total);
        backend.audience.giftSent(c.param("feedid"), sender, receivers, String.valueOf(gift.get("giftid")), String.valueOf(gift.get("giftname")), each, number);
        if (receivers.length == 1 && receivers[0].equals(c.param("feedid"))) {
            // a gift sent in a chat (its feed is the other user): the chat gets a gift message
            JsonObject entity = new JsonObject();
            entity.addProperty("giftid", String.valueOf(gift.get("giftid")));
            entity.addProperty("giftname", String.valueOf(gift.get("giftname")));
            entity.addProperty("amount", String.valueOf(gift.get("amount")));
            entity.addProperty("num", String.valueOf(number));
            JsonObject message = new JsonObject();
            message.addProperty("type", 13106);
            message.add("data", entity);
            com.netease.nimlib.sdk.msg.LocalIm.INSTANCE.sendCustomFromServer(sender, receivers[0], message.toString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", balance - total);
        return data;
    }

    private synchronized Object createRedPacket(LocalBackend.Call c) throws LocalBackend.ApiError {
        String sender = c.user().uid;
        long amount = Long.parseLong(c.require("amount"));
        long balance = balance(sender);
        if (balance < amount) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(amount - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        balances.put(sender, balance - amount);
        String id = "rp" + nextRedPacket.getAndIncrement();
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("red_packet_id", id);
        packet.put("uid", Integer.parseInt(sender));
        packet.put("target_uid", c.require("target_uid"));
        packet.put("amount", amount);
        packet.put("title", c.param("title"));
        packet.put("num", 1);
        packet.put("rest_num", 1);
        packet.put("grabbed_at", 0L);
        redPackets.put(id, packet);
        // the chat gets the red packet message (13105)
        chatRedPacketMessage(13105, packet, sender, (String) packet.get("target_uid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("red_packet_id", id);
        return data;
    }

    private synchronized Object openRedPacket(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Map<String, Object> packet = redPackets.get(c.require("red_packet_id"));
        if (packet == null || !uid.equals(packet.get("target_uid"))) {
            throw new LocalBackend.ApiError(4503, "not your red packet");
        }
        if ((Integer) packet.get("rest_num") == 0) {
            throw new LocalBackend.ApiError(4502, "red packet already opened");
        }
        packet.put("rest_num", 0);
        packet.put("grabbed_at", System.currentTimeMillis() / 1000);
        incomes.merge(uid, (Long) packet.get("amount"), Long::sum);
        // the chat gets the claimed tip (13110), in the sender's name as the red packet was
        chatRedPacketMessage(13110, packet, String.valueOf(packet.get("uid")), uid);
        return null;
    }

    private void chatRedPacketMessage(int type, Map<String, Object> packet, String from, String to) {
        JsonObject bean = new JsonObject();
        bean.addProperty("red_packet_id", (String) packet.get("red_packet_id"));
        bean.addProperty("title", (String) packet.get("title"));
        bean.addProperty("amount", (Long) packet.get("amount"));
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("data", bean);
        com.netease.nimlib.sdk.msg.LocalIm.INSTANCE.sendCustomFromServer(from, to, message.toString());
    }

    private synchronized Object redPacketInfo(String id) throws LocalBackend.ApiError {
        Map<String, Object> packet = redPackets.get(id);
        if (packet == null) {
            throw new LocalBackend.ApiError(4503, "no such red packet");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("red_packet_info", packet);
        return data;
    }

    private synchronized Object sendRoomRedPacket(LocalBackend.Call c) throws LocalBackend.ApiError {
        String sender = c.user().uid;
        String liveId = c.require("live_id");
        long amount = Long.parseLong(c.require("amount"));
        int num = Integer.parseInt(c.require("num"));
        long balance = balance(sender);
        if (balance < amount) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(amount - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        balances.put(sender, balance - amount);
        String code = "lrp" + nextRedPacket.getAndIncrement();
        LocalBackend.User user = backend.userOf(sender);
        RoomRedPacket packet = new RoomRedPacket();
        packet.secret = c.param("secret");
        packet.fields.put("red_packet_id", code);
        packet.fields.put("code", code);
        packet.fields.put("live_id", Integer.parseInt(liveId));
        packet.fields.put("uid", Integer.parseInt(sender));
        packet.fields.put("nickname", user == null ? "" : user.nickname);
        packet.fields.put("avatar", user == null ? "" : user.avatar);
        packet.fields.put("amount", amount);
        packet.fields.put("num", num);
        packet.fields.put("rest_num", num);
        packet.fields.put("title", packet.secret);
        packet.fields.put("need_follow", c.param("follow_uid"));
        packet.fields.put("need_reward", c.param("fans_uid"));
        packet.fields.put("user_level", c.param("level").isEmpty() ? 0 : Integer.parseInt(c.param("level")));
        packet.fields.put("countdown", c.param("delay").isEmpty() ? 0 : Integer.parseInt(c.param("delay")));
        packet.fields.put("sync_time", System.currentTimeMillis() / 1000);
        packet.fields.put("empty_at", 0L);
        roomRedPackets.put(code, packet);
        roomRedPacketVersions.merge(liveId, 1L, Long::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("red_packet_info", packet.fields);
        return data;
    }

    private synchronized Object grabRoomRedPacket(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        RoomRedPacket packet = roomRedPackets.get(c.require("code"));
        if (packet == null) {
            throw new LocalBackend.ApiError(4503, "no such red packet");
        }
        if (packet.grabs.containsKey(uid)) {
            throw new LocalBackend.ApiError(4502, "您已经抢过这个红包了");
        }
        int rest = (Integer) packet.fields.get("rest_num");
        if (rest == 0) {
            throw new LocalBackend.ApiError(4504, "红包已经被抢完了");
        }
        long opensAt = (Long) packet.fields.get("sync_time") + (Integer) packet.fields.get("countdown");
        if (System.currentTimeMillis() / 1000 < opensAt) {
            throw new LocalBackend.ApiError(4505, "红包还没到开抢时间");
        }
        if (packet.secret != null && !packet.secret.isEmpty() && !packet.secret.equals(c.param("secret"))) {
            throw new LocalBackend.ApiError(4506, "红包口令不对");
        }
        long amount = (Long) packet.fields.get("amount");
        int num = (Integer) packet.fields.get("num");
        long grabbed = 0;
        for (long share : packet.grabs.values()) grabbed += share;
        long share = rest == 1 ? amount - grabbed : amount / num;
        packet.grabs.put(uid, share);
        packet.fields.put("rest_num", rest - 1);
        if (rest == 1) packet.fields.put("empty_at", System.currentTimeMillis() / 1000);
        balances.merge(uid, share, Long::sum);
        roomRedPacketVersions.merge(String.valueOf(packet.fields.get("live_id")), 1L, Long::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", share);
        data.put("uid", Integer.parseInt(uid));
        data.put("has_grabbed", true);
        return data;
    }

    private synchronized Object roomRedPacketRecords(String code) throws LocalBackend.ApiError {
        RoomRedPacket packet = roomRedPackets.get(code);
        if (packet == null) {
            throw new LocalBackend.ApiError(4503, "no such red packet");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> grab : packet.grabs.entrySet()) {
            LocalBackend.User user = backend.userOf(grab.getKey());
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("red_packet_id", code + "_" + grab.getKey());
            record.put("uid", Integer.parseInt(grab.getKey()));
            record.put("nickname", user == null ? "" : user.nickname);
            record.put("avatar", user == null ? "" : user.avatar);
            record.put("amount", grab.getValue());
            list.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("red_packet_info", packet.fields);
        return data;
    }

    /** A live room's red packets not yet emptied as a /sync/multiSync section's data, with its version; null if it never had any. */
    public synchronized Object[] redPacketSection(String liveId) {
        Long version = roomRedPacketVersions.get(liveId);
        if (version == null) return null;
        List<Object> open = new ArrayList<>();
        for (RoomRedPacket packet : roomRedPackets.values()) {
            if (liveId.equals(String.valueOf(packet.fields.get("live_id"))) && (Integer) packet.fields.get("rest_num") > 0) {
                open.add(packet.fields);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("red_packets", open);
        return new Object[]{version, data};
    }

    /** What a user grabbed of a room red packet, or null. */
    public synchronized Long roomRedPacketGrab(String code, String uid) {
        RoomRedPacket packet = roomRedPackets.get(code);
        return packet == null ? null : packet.grabs.get(uid);
    }

    /** The codes of the room red packets sent so far, in order. */
    public synchronized List<String> roomRedPacketCodes() {
        return new ArrayList<>(roomRedPackets.keySet());
    }
}
