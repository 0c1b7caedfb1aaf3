package com.bralefen.push;

/**
 * Fields in these interfaces are implicitly public static final constants. Java inlines them into
 * callers, so changing a value requires recompiling every user.
 */
public interface ChatState {

    interface Error {
        /**
         * Kept apart from ChatType, and 10001 matches no ChatType value.
         */
        int ERROR_STATE_JOIN = 10001;
    }

    /**
     * Codes are sparse and include negatives, such as -101 and -102. Use them for equality or
     * switch checks, never as array indices.
     */
    interface ChatType {

        //服务端透传消息
        int TYPE_CUSTOM_MSG = 99998;

        //自定义 taggeruid
        int TYPE_TAKE_TAG = 99999;

        //默认为0未知
        int TYPE_UNKNOW = 0;

        //用户说话
        int TYPE_CHAT = 9;

        //direct用户点赞
        int TYPE_PRAISE = 8;

        //用户关注（主播）
        int TYPE_FOCUS = 17;

        //禁言通知
        int TYPE_FORBID_COMMENT = 18;

        //主播下播
        int TYPE_LIVE_FINISH = 3;

        int TYPE_MEMBER_JOIN = 10;

        //游客加入房间消息
        int TYPE_YOUKE_JOIN = 12;

        //贡献榜改变
        int TYPE_PEOPLE_UP = 11;

        //用户离开聊天室（主播）
        int TYPE_MEMBER_QUIT = 16;

        int TYPE_JOIN = 14;

        //送礼物
        int TYPE_GIFT = 60;

        //微信本地分享红包
        int TYPE_SHARE_WECHAT_FRIEND = 200;

        //连麦通知
        int TYPE_LIANMAI_APPLY_CONNECT = 55;// 上麦
        int TYPE_LIANMAI_INVITE_CONNECT = 103;// 邀请上麦
        int TYPE_LIANMAI_SWITCHSTREAM = 98;
        int TYPE_LIANMAI_KICK = 57;//连麦踢下麦
        int TYPE_LIANMAI_QUIT = 58;//连麦下麦
        int TYPE_LIANMAI_ZHUBO_OFFLINE = 62;//连麦主播下播
        int TYPE_LINK_MIC_CONNECT = 168;//连麦开始通知
        int TYPE_LINK_MIC_END = 170;//连麦结束通知
        int TYPE_LINK_MIC_MODE_CHANGE = 171;//连麦模式切换通知
        int TYPE_LINK_MIC_LAYOUT_CONTENT_CHANGE = 172;//连麦布局变化通知
        int TYPE_H5_PK_STATUS = 174;//connect的H5的连麦状态
        int TYPE_BATTLE_STATUS = 182;//connect的PK状态
        int TYPE_AUTHOR_RANK_CHANGE = 80; //主播端贡献榜

        //gonggao 公告通知 互动区
        int TYPE_GONGMU = 31;

        //主播 直播中断续播推送
        int TYPE_LIVE_PAUSE = 33;
        int TYPE_LIVE_RESUME = 34;

        // 送任务通知
        int TYPE_REDPACKET = 35;

        // 升级通知
        int TYPE_LEVEL_UP = 36;
        //普通用户禁言通知
        int TYPE_SILENCE = 43;

        // 系统禁言通知
        int TYPE_SYSTEM_FORBID = 41;

        // 踢人通知
        int TYPE_KICK_OUT = 37;

        //网络
        int TYPE_LIVE_NET_STATUS = 51;

        //屏蔽消息通知
        int TYPE_ADD_SAFE_TIP = -101;

        //在用户加入聊天后用
        int TYPE_JOIN_TITLE = -102;

        int TYPE_AUTHOR_POCKET_UPDATE = 110;
        int TYPE_PROOM_UPDATE_INCOME = 176;//更新本人收益
        int TYPE_PROOM_UPDATE_ANCHOR_INCOME = 209;//更新主播收益
        int TYPE_EARNINGS = 29;
        int TYPE_NOTICE = 102;
        //游戏分发通知
        int TYPE_WEB_APP_PLUGIN_MSG = 104;
        //云控切换通知
        int TYPE_WEB_APP_CHANGE = 105;

        //游览态昵称通知
        int TYPE_TOURISRT_NICKNAME = 193;

        // 爆灯公告
        int TYPE_GIFT_NOTICE = 68;

        //按天统计观众进场
        int TYPE_ACCESS_DAY = 195;

        // 在线人数 热度飘屏
        int TYPE_HOT_TIPS = 73;

        // simi 诱导
        int TYPE_SIMI_PAY = 66;

        //礼物连击
        int TYPE_GIFT_DELAY_NOTICE = 81;

        //点播切歌
        int SWITCH_MUSIC = 255;

        //超越他人
        int TYPE_EXCEED_RANK = 134;

        //超车通告
        int TYPE_LIVE_ACTIVITY_NOTICE = 131;

        //直播间活动 许愿瓶
        int TYPE_ACTIVE_LIVE_DIALOG_ACTIVITY = 181;
        int TYPE_STREAM = 154;

        int TYPE_PROOM_UPDATE_SYNCPULL = 300; //滚动条 target sn
        int TYPE_PROOM_UPDATE_SYNCPULL_KEY = 302; // 键盘 seqResumeInfo

        int TYPE_LIVE_ANNOUNCEMENT = 119;//主播房间公告
        int TYPE_LIVE_ACTIVITY_TOP_NOTICE = 123;//活动置顶通知
        int TYPE_CLEAN_MESSAGE = 236;
        int TYPE_UPDATE_AUDIENCES = 1401; // 更新udp 观众列表
        int TYPE_UPDATE_ISHOT = 1402;
        int TYPE_NET_NOTICE = 240;//网络提示

        int TYPE_MIC_CHANGE = 245;//麦位变化的推送

        int TYPE_UPDATE_USER_INFO = 221;//更新用户信息

        int TYPE_SHARED_VIDEO = 84;//分享的视频
        int TYPE_FANSGROUP_MEMBER_LEVEL_UP = 159;//粉丝团升级
        int TYPE_GUARD = 160;//守护团：任务推送等
        int EXPRESSION_SHOW = 263; //新版静态换肤
        //直播间红包飘屏相关类型
        int TYPE_SHARE_REDPACKET = 87;//直播间红包
        int TYPE_SHARE_REDPACKET_START = 88;//直播间红包开始抢
        int TYPE_SHARE_REDPACKET_END = 89;//直播间红包抢完
        int TYPE_SHARE_REDPACKET_TIMEOUT = 90;//直播间红包抢超时
        int TYPE_SHARE_REDPACKET_NOTICE = 91;//直播间红包排行榜
        /**
         * This shares the value 160 with TYPE_GUARD. Both cannot be case labels in one switch, and
         * an equality check on 160 matches either name.
         */
        int TYPE_PUBLIC_ROOM_MIC_ADJUST = 160;
        int TYPE_PUBLIC_ROOM_MIC_PRE_BROADCAST = 161;
        int TYPE_PUBLIC_ROOM_MIC_DOWN_PREPARE = 162;
        int TYPE_SUN_LIST = 92;//送礼贡献榜  日榜的推送
        int RANK_CHANGE = 249;  // 排行版变化
        int TYPE_LOTTERY = 217;//摇奖箱
        int TYPE_MESSAGE_SUNGMUSIC = 94; //点歌推送
        int TYPE_ZHUBO_LEVEL_UP = 95; //主播升级推送
        int DESIGNATION_CARD = 258; //公式箱推送
        int DYNAMIC_SEAT = 259; //动态座位
        int PROOM_BOSS_SEAT = 266;//是否是贵族席位的判断

    }
}
