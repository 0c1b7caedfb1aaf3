/*
 * The local backend's say-hi gifts of the photo wall (/privateChat/pickupGift): the free box gifts
 * a user can send with a hello, handed out in turn, and the gifts each user picked up.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhotoWallEndpoints {
    /** The box gifts in the order they are handed out: gift_id, name, pic, price. */
    private final List<String[]> boxGifts = new CopyOnWriteArrayList<>();
    /** The gift ids each uid picked up, oldest first. */
    private final Map<String, List<String>> pickups = new ConcurrentHashMap<>();

    private PhotoWallEndpoints() {
    }

    static PhotoWallEndpoints add(LocalBackend backend) {
        PhotoWallEndpoints wall = new PhotoWallEndpoints();
        backend.on("/privateChat/pickupGift", c -> wall.pickup(c.user().uid));
        return wall;
    }

    public void addBoxGift(String giftId, String name, String pic, int price) {
        boxGifts.add(new String[]{giftId, name, pic, String.valueOf(price)});
    }

    /** The gift ids uid picked up, oldest first. */
    public List<String> pickups(String uid) {
        return new ArrayList<>(pickups.getOrDefault(uid, List.of()));
    }

    /** The next box gift for uid: each user goes through the gifts in turn. */
    private Map<String, Object> pickup(String uid) throws LocalBackend.ApiError {
        if (boxGifts.isEmpty()) {
            throw new LocalBackend.ApiError(1001, "暂无礼物");
        }
        List<String> mine = pickups.computeIfAbsent(uid, u -> new CopyOnWriteArrayList<>());
        String[] gift = boxGifts.get(mine.size() % boxGifts.size());
        mine.add(gift[0]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gift_id", gift[0]);
        data.put("name", gift[1]);
        data.put("pic", gift[2]);
        data.put("price", Integer.parseInt(gift[3]));
        data.put("sender_text", "送出" + gift[1]);
        data.put("receiver_text", "收到" + gift[1]);
        return data;
    }
}
