/*
 * The local backend's host wishes: the gifts a host may wish for, in tabs (/wish/giftList, with the
 * counts offered, what opening a wish costs, which wish of the day the next one is and the host's
 * balance); the host opens a wish for num of one gift (/wish/open; without giftid the last wish
 * again), paying the cost (errno 2202 when short, price_spread the missing amount) and using one of
 * the day's wishes (errno 2203 when none is left); the host reads the wish going on and the wishes
 * left (/wish/status) and takes it back (/wish/cancel, status 2). Each of that gift a viewer sends
 * the host (GiftEndpoints' /proom/sendGift) counts toward the wish; when as many came as wished it
 * is done (status 4). Host and viewers read the wish through /sync/multiSync under
 * user_wish_finish (id: the host's uid or their live room's id), its version growing with every change.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WishEndpoints {
    /** One host's wish: the gift, how many were wished and have come, its status and version. */
    public static final class Wish {
        public String giftId;
        public String giftName;
        public long amount;
        public int wishNum;
        public int presentNum;
        public int status;
        public long version;
    }

    private final LocalBackend backend;
    /** The tabs of wishable gifts, in order: tab title -> gift ids. */
    private final Map<String, List<String>> tabs = new LinkedHashMap<>();
    /** Each host's latest wish. */
    private final Map<String, Wish> wishes = new ConcurrentHashMap<>();
    /** How many wishes each host opened today. */
    private final Map<String, Integer> used = new ConcurrentHashMap<>();
    /** What opening a wish costs, in beans. */
    public volatile long openCost = 0;
    /** How many wishes a host may open a day. */
    public volatile int wishesPerDay = 3;

    private WishEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static WishEndpoints add(LocalBackend backend) {
        WishEndpoints w = new WishEndpoints(backend);
        backend.on("/wish/giftList", c -> w.giftList(c.user().uid));
        backend.on("/wish/open", w::open);
        backend.on("/wish/status", c -> w.status(c.require("anchor")));
        backend.on("/wish/cancel", w::cancel);
        return w;
    }

    /** Offers a listed gift (GiftEndpoints) for wishing, under a tab. */
    public synchronized void addWishGift(String tab, String giftId) {
        tabs.computeIfAbsent(tab, t -> new ArrayList<>()).add(giftId);
    }

    public Wish wishOf(String anchor) {
        return wishes.get(anchor);
    }

    private int left(String anchor) {
        return wishesPerDay - used.getOrDefault(anchor, 0);
    }

    private synchronized Object giftList(String uid) {
        List<Object> tabList = new ArrayList<>();
        for (Map.Entry<String, List<String>> tab : tabs.entrySet()) {
            List<Object> gifts = new ArrayList<>();
            for (String giftId : tab.getValue()) {
                Map<String, Object> gift = backend.gifts.gift(giftId);
                if (gift == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftid", giftId);
                item.put("giftname", gift.get("giftname"));
                item.put("amount", gift.get("amount"));
                item.put("icon", "");
                gifts.add(item);
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("title", tab.getKey());
            t.put("gifts", gifts);
            tabList.add(t);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tabs", tabList);
        data.put("nums", new int[]{1, 10, 66, 99, 0});
        data.put("open_cost", openCost);
        data.put("wish_times", used.getOrDefault(uid, 0) + 1);
        data.put("balance", backend.gifts.balance(uid));
        return data;
    }

    private synchronized Object open(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Wish last = wishes.get(uid);
        String giftId = c.param("giftid").isEmpty() && last != null ? last.giftId : c.require("giftid");
        int num = c.param("num").isEmpty() && last != null ? last.wishNum : Integer.parseInt(c.require("num"));
        Map<String, Object> gift = backend.gifts.gift(giftId);
        if (gift == null || num <= 0) {
            throw new LocalBackend.ApiError(2201, "no such gift");
        }
        if (last != null && last.status == 1) {
            throw new LocalBackend.ApiError(2204, "心愿进行中");
        }
        if (left(uid) <= 0) {
            throw new LocalBackend.ApiError(2203, "今日心愿已用完");
        }
        long balance = backend.gifts.balance(uid);
        if (balance < openCost) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(openCost - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        backend.gifts.setBalance(uid, balance - openCost);
        used.merge(uid, 1, Integer::sum);
        Wish wish = new Wish();
        wish.giftId = giftId;
        wish.giftName = String.valueOf(gift.get("giftname"));
        wish.amount = (Long) gift.get("amount");
        wish.wishNum = num;
        wish.status = 1;
        wish.version = last == null ? 1 : last.version + 1;
        wishes.put(uid, wish);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wish", bean(uid, wish));
        data.put("left", left(uid));
        data.put("wish_times", used.get(uid) + 1);
        data.put("balance", balance - openCost);
        return data;
    }

    /** The wish going on (none once it is done or taken back) and the wishes left today. */
    private synchronized Object status(String anchor) {
        Wish wish = wishes.get(anchor);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wish", wish != null && wish.status == 1 ? bean(anchor, wish) : null);
        data.put("left", left(anchor));
        return data;
    }

    private synchronized Object cancel(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Wish wish = wishes.get(uid);
        if (wish == null || wish.status != 1) {
            throw new LocalBackend.ApiError(2205, "没有进行中的心愿");
        }
        wish.status = 2;
        wish.version++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wish", bean(uid, wish));
        data.put("left", left(uid));
        return data;
    }

    /** A gift came to receiver: num of the wished gift count toward their wish going on. */
    synchronized void giftReceived(String receiver, String giftId, long num) {
        Wish wish = wishes.get(receiver);
        if (wish == null || wish.status != 1 || !wish.giftId.equals(giftId)) return;
        wish.presentNum = (int) Math.min(wish.wishNum, wish.presentNum + num);
        if (wish.presentNum >= wish.wishNum) wish.status = 4;
        wish.version++;
    }

    /** The user_wish_finish section of a host (by uid or by their live room's id): its version and data, or null. */
    synchronized Object[] syncSection(String id) {
        String anchor = id;
        if (!wishes.containsKey(anchor)) {
            LiveEndpoints.Live live = backend.lives.live(id);
            anchor = live == null ? null : live.anchor;
        }
        Wish wish = anchor == null ? null : wishes.get(anchor);
        if (wish == null) return null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_wish_finish", bean(anchor, wish));
        return new Object[]{wish.version, data};
    }

    private Map<String, Object> bean(String anchor, Wish wish) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("giftid", wish.giftId);
        bean.put("type", 1);
        bean.put("status", wish.status);
        bean.put("uid", anchor);
        bean.put("present_num", wish.presentNum);
        bean.put("wish_num", wish.wishNum);
        bean.put("surplus_num", wish.wishNum - wish.presentNum);
        bean.put("amount", wish.amount);
        bean.put("repeat", 0);
        bean.put("icon", "");
        bean.put("giftname", wish.giftName);
        bean.put("wish_count", "今日第" + used.getOrDefault(anchor, 0) + "次心愿");
        bean.put("wish_count_win", wish.status == 4 ? "，已达成" : "");
        return bean;
    }
}
