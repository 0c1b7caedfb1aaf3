/*
 * Holds integer event codes as public constants, grouped loosely by feature such as linking mic,
 * room login, refresh, naming and layout sync.
 */
package com.bralefen.proom.event;

public class ProomEvent {
    public static final int REQUEST_MAIN_DATA=1;
    //连麦
    public static final int LINK_MIC=2;
    public static final int PROOM_PERMISSION=3;
    //proom登录
    public static final int PROOM_LOGIN=5;
    //房间刷新
    public static final int PROOM_REFRESH_EVENT = 8;

    /**
     * 同步拉去h5插件
     */
    public static final int SYNC_PULL_H5 = 13;
    /**
     * 获取自定义消息
     */
    public static final int SYNC_PULL_ROOM_NOTICE_CUSTOM_MSG = 14;

    public static final int GET_MINI_GAMES = 15;
    /**
     * 连麦相关
     */
    public static final int LINK_START   = 21;
    public static final int LINK_END     = 22;
    public static final int LINK_APPLY   = 23;
    public static final int LINK_APPLY_CANCEL   = 24;

    //开始其它业务
    public static final int PROOM_START_BUSSINESS = 31;
    public static final int PROOM_NAMING = 32;
    public static final int PROOM_RECENT_MSG = 33;

    /**
     * The values are neither contiguous nor in declaration order: 43 here sits between 33 and 41,
     * so check for clashes by value, not by position, when adding a code.
     */
    public static final int KEY_LIVE_STATE = 43;

    public static final int P_LAYOUT     = 41;
    public static final int P_USER       = 42;
    public static final int P_ROOM_GIFT_TAGS = 44;
    public static final int P_MULTISYNC  = 50;

}
