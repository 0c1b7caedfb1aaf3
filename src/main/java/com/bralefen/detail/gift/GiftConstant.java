/*
 * Shared constants for the gift feature: source tags for gift-list requests, server error codes
 * with their user messages, mic targeting modes, and a few mutable static fields.
 */
package com.bralefen.detail.gift;

import java.util.HashMap;
import java.util.Map;

public class GiftConstant {

    public interface GetGiftListFrom{
        String live = "live";
        String start = "start";
        String video = "video";
        String backend = "backend";
        String lottery="lottery";
        String gift_pannel = "gift_pannel";
    }

    /**
     * The static block fills this once with five code-to-message pairs. Codes such as 2202, 4203,
     * 4401 and 2212 have no entry, so get() returns null for them.
     */
    public static final Map<Integer, String> errnoToMsgMap = new HashMap<Integer, String>();
    public static final int GIFT_ERROR_CODE_NO_ENOUGH_MONEY = 2202;
    public static final int GIFT_ERROR_CODE_SAFETY_BLOCK = 2210;
    public static final int GIFT_ERROR_CODE_NO_FANS = 4203;//不是粉丝
    public static final int GIFT_ERROR_CODE_NO_GUARD = 4401;
    /**
     * Boxed, so it keys the map directly. A lookup with the int 5405 autoboxes to an equal
     * Integer.
     */
    private static final Integer GIT_ERROR_NOBLE_FAIL = 5405;

    public static final int GIFT_ERROR_TOKEN_INVALIDATE = 1104;

    /**
     * 一个直播间只能有一个人气红包
     */
    public static final int GIFT_ERROR_CODE_ONE_REDPACKET = 2908;

    private static final String Gift_Error_MSG_SHOW_NOBLE_OUTDATE_MSG = "";

    public static final String GIFT_ERROR_MSG_TOKEN_INVALIDATE = "";

    /**
     * 一个直播间只能有一个人气红包
     */
    public static final String GIFT_ERROR_MSG_ONE_REDPACKET = "一个直播间只能有一个人气红包";
    public static final int FLY_ERROR_CODE_NO_ENOUGH_MONEY = 2212;//飞屏余额不足

    public static final int GIFT_ERROR_CODE_LOCK = 2211;
    public static final String GIFT_ERROR_MSG_LOCK = "对方账号异常，礼物发送失败";

    public static final String RED_PACKET_ERROR_MSG_COMMON = "发送失败，请稍后重试";

    public static final String GIFT_ERROR_MSG_SAFETY_BLOCK = "";
    /**
     * Mutable statics shared across the process, starting at 0.
     */
    public static long gift_day = 0l;
    public static long proom_gift_day = 0l;
    public static final String lastLaunchTime = "lastLaunchTime";

    public static int MIC_TYPE_SINGLE = 1;//指定人的麦
    public static int MIC_TYPE_MULTIPLE = 2;//指定多个人的麦 指定到麦上
    public static int MIC_TYPE_ALL = 0;//全部人的麦


    static {
        errnoToMsgMap.put(GIFT_ERROR_CODE_SAFETY_BLOCK, GIFT_ERROR_MSG_SAFETY_BLOCK);
        errnoToMsgMap.put(GIFT_ERROR_CODE_ONE_REDPACKET, GIFT_ERROR_MSG_ONE_REDPACKET);
        errnoToMsgMap.put(GIFT_ERROR_CODE_LOCK, GIFT_ERROR_MSG_LOCK);
        errnoToMsgMap.put(GIFT_ERROR_TOKEN_INVALIDATE, GIFT_ERROR_MSG_TOKEN_INVALIDATE);
        errnoToMsgMap.put(GIT_ERROR_NOBLE_FAIL, Gift_Error_MSG_SHOW_NOBLE_OUTDATE_MSG);
    }
}
