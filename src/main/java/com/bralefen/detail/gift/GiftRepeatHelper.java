/*
 * Builds combo-send ids by joining user id, gift id, receiver uids, current millis and four random
 * digits with no separator. For example, "7", "12", "9", 1000 and "0385" give "712910000385".
 */
package com.bralefen.detail.gift;

import com.bralefen.user.UserUtilsLite;

public class GiftRepeatHelper {

    //同屏连击计数
    private int singleRepeatCount = 0;
    //连击间隔时间
    public static final int BURSTS_TIME = 3000;

    public static String generateRepeatId(String giftId, String receiverUids) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            s.append((int) (Math.random() * 10));
        }
        return new StringBuilder().append(UserUtilsLite.getUserId()).append(giftId).append(receiverUids).append(System.currentTimeMillis()).append(s.toString()).toString();
    }
}
