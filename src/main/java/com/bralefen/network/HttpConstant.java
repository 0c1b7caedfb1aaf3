/*
 * Builds every request url at class load as https, then a host name, then a path, grouped into
 * nested classes by the first path segment with one exception. It also keeps the set of host names
 * that HttpClientNative.BackendRoute may reroute. A caller reads a url such as LIVE.GetRoomInfo
 * and hands it to HttpClient, which appends the common parameters. The interceptor then swaps
 * scheme, host and port when the backend setting is present and the host is in APP_HOSTS. Reading
 * a nested class calls url(), which initializes this class first, so the host set exists before
 * any url is built.
 */
package com.bralefen.network;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's hosts and the full urls of its named requests. The hosts are names only: the setting
 * BACKEND_SETTING (a system property holding e.g. http://127.0.0.1:8900) points them all at one
 * server, see HttpClientNative.BackendRoute.
 */
public class HttpConstant {
    /**
     * Public and not final, so it holds whatever value was last assigned at run time; unlike the
     * hosts, it is not inlined into other classes at compile time.
     */
    public static boolean DEBUG = false;

    public static final String BACKEND_SETTING = "app.backend";

    /**
     * These host names are compile-time constants, so classes that read them get the text copied
     * in when they compile, and changing one here means recompiling its readers. Each must also
     * stay in APP_HOSTS, or the backend setting no longer reroutes requests to it.
     */
    public static final String HOST_LIVING = "living.app-host.example";
    /**
     * HOST_ELNORO_LIVE, HOST_SETTING, HOST_MESSAGE, HOST_PASSPORT, HOST_ACTIVITY and HOST_PUSH
     * build no url in this class; here they matter only as members of APP_HOSTS.
     */
    public static final String HOST_ELNORO_LIVE = "live.app-host.example";
    public static final String HOST_USERS = "users.app-host.example";
    public static final String HOST_SETTING = "setting.app-host.example";
    public static final String HOST_PAYMENT = "payment.app-host.example";
    /**
     * Unlike the other hosts, this one lies outside the app-host.example domain, yet it is listed
     * in APP_HOSTS, so the backend setting reroutes it as well.
     */
    public static final String HOST_H = "h.livesite.example";
    public static final String HOST_MESSAGE = "message.app-host.example";
    public static final String HOST_PASSPORT = "passport.app-host.example";
    public static final String HOST_ACTIVITY = "activity.app-host.example";
    public static final String HOST_PUSH = "push.app-host.example";

    /**
     * Matching is by exact host string over fourteen entries: the ten HOST constants plus four
     * outside hosts. A host missing from the set, such as a subdomain of cdn.example, still goes
     * to its real server when the backend setting is present. The set is private and filled only
     * here when the class loads, so it stays fixed afterwards.
     */
    private static final Set<String> APP_HOSTS = new HashSet<>(Arrays.asList(
            HOST_LIVING, HOST_ELNORO_LIVE, HOST_USERS, HOST_SETTING, HOST_PAYMENT, HOST_H,
            HOST_MESSAGE, HOST_PASSPORT, HOST_ACTIVITY, HOST_PUSH,
            // resource hosts named in the code (beauty model bundles, sticker catalogue)
            "cdn.example", "sticker-cdn.example",
            // the GIF search of the chat's expressions (ExpressionService)
            "api.open.weshineapp.com",
            // the location client's server (NetworkLocator)
            "api.map.so.com"));

    /**
     * BackendRoute passes OkHttp's HttpUrl.host(), which is lower case and carries no scheme or
     * port, so it can match the lower-case entries. A full url or a host with a port returns
     * false, and so does null, since HashSet accepts null lookups.
     */
    public static boolean isAppHost(String host) {
        return APP_HOSTS.contains(host);
    }

    private static String url(String host, String path) {
        return "https://" + host + path;
    }

    /**
     * Served from HOST_LIVING. Like every nested class here, it is initialized on first read, and
     * its fields come from a method call. They are therefore not compile-time constants and cannot
     * be switch case labels or annotation values.
     */
    public static class ACTIVITY {
        public static final String GetRadio = url(HOST_LIVING, "/activity/GetRadio");
        public static final String bigBossInfo = url(HOST_LIVING, "/activity/bigBossInfo");
        public static final String getAdvertise = url(HOST_LIVING, "/activity/getAdvertise");
        public static final String hasPoppedCard = url(HOST_LIVING, "/activity/hasPoppedCard");
        public static final String miniPendant = url(HOST_LIVING, "/activity/miniPendant");
    }

    public static class Battle {
        public static final String timeline = url(HOST_LIVING, "/battle/timeline");
    }

    /**
     * On HOST_LIVING; url() copies the path as given, so upper-case names such as GET_ALBUM_LIST
     * reach the server exactly as written.
     */
    public static class Chat {
        public static final String GET_ALBUM_LIST = url(HOST_LIVING, "/chat/GET_ALBUM_LIST");
        public static final String SEARCH_HOT_GIF = url(HOST_LIVING, "/chat/SEARCH_HOT_GIF");
        public static final String getFeatures = url(HOST_LIVING, "/chat/getFeatures");
    }

    /**
     * Fourteen urls, all on HOST_LIVING under /feed/; each path repeats its field name letter for
     * letter, so the path can be read from the field name.
     */
    public static class FEED {
        public static final String Card = url(HOST_LIVING, "/feed/Card");
        public static final String GetCategoryLive = url(HOST_LIVING, "/feed/GetCategoryLive");
        public static final String GetHotWords = url(HOST_LIVING, "/feed/GetHotWords");
        public static final String GetMoreLive = url(HOST_LIVING, "/feed/GetMoreLive");
        public static final String GetUploadSign = url(HOST_LIVING, "/feed/GetUploadSign");
        public static final String KefuMessageFeed = url(HOST_LIVING, "/feed/KefuMessageFeed");
        public static final String MessageRecall = url(HOST_LIVING, "/feed/MessageRecall");
        public static final String MessageSend = url(HOST_LIVING, "/feed/MessageSend");
        public static final String NoRegUserSend = url(HOST_LIVING, "/feed/NoRegUserSend");
        public static final String finishLivesRecommend = url(HOST_LIVING, "/feed/finishLivesRecommend");
        public static final String getDefaultMsg = url(HOST_LIVING, "/feed/getDefaultMsg");
        public static final String getTopTips = url(HOST_LIVING, "/feed/getTopTips");
        public static final String recommenLives = url(HOST_LIVING, "/feed/recommenLives");
        public static final String registerRecommend = url(HOST_LIVING, "/feed/registerRecommend");
    }

    /**
     * On HOST_PAYMENT rather than HOST_LIVING, so without the backend setting these go to a
     * different server from the feed and live urls.
     */
    public static class Guard {
        public static final String modAutoGuard = url(HOST_PAYMENT, "/guard/modAutoGuard");
        public static final String priceGears = url(HOST_PAYMENT, "/guard/priceGears");
        public static final String openGuard = url(HOST_PAYMENT, "/guard/openGuard");
        public static final String guardList = url(HOST_PAYMENT, "/guard/guardList");
    }

    public static class HOME {
        public static final String getCheckMode = url(HOST_USERS, "/home/getCheckMode");
    }

    /**
     * On HOST_PAYMENT; the class name is camel case, but the path segment is all lower case,
     * /interactivegift/.
     */
    public static class InteractiveGift {
        public static final String InteractiveBegin = url(HOST_PAYMENT, "/interactivegift/InteractiveBegin");
        public static final String InteractiveDone = url(HOST_PAYMENT, "/interactivegift/InteractiveDone");
        public static final String InteractiveRecord = url(HOST_PAYMENT, "/interactivegift/InteractiveRecord");
    }

    /**
     * One url on HOST_LIVING under /lashou/.
     */
    public static class LASHOU {
        public static final String LaShouGetList = url(HOST_LIVING, "/lashou/LaShouGetList");
    }

    /**
     * Twenty-two urls on HOST_LIVING; most paths are /live/ plus the field name.
     */
    public static class LIVE {
        public static final String AnchorLinkingInfo = url(HOST_LIVING, "/live/AnchorLinkingInfo");
        public static final String GetRoomInfo = url(HOST_LIVING, "/live/GetRoomInfo");
        public static final String KolDot = url(HOST_LIVING, "/live/KolDot");
        public static final String RoomRollData = url(HOST_LIVING, "/live/RoomRollData");
        public static final String SearchChatRoom = url(HOST_LIVING, "/live/SearchChatRoom");
        public static final String SearchKeyword = url(HOST_LIVING, "/live/SearchKeyword");
        public static final String SearchRoom = url(HOST_LIVING, "/live/SearchRoom");
        public static final String UpdateRoomInfo = url(HOST_LIVING, "/live/UpdateRoomInfo");
        public static final String closeTimer = url(HOST_LIVING, "/live/closeTimer");
        public static final String createTimer = url(HOST_LIVING, "/live/createTimer");
        public static final String kick = url(HOST_LIVING, "/live/kick");
        public static final String partyCategory = url(HOST_LIVING, "/live/partyCategory");
        public static final String prepare = url(HOST_LIVING, "/live/prepare");
        public static final String redPacketGrab = url(HOST_LIVING, "/live/redPacket/grab");
        public static final String redPacketRecords = url(HOST_LIVING, "/live/redPacket/records");
        public static final String redPacketSend = url(HOST_LIVING, "/live/redPacket/send");
        public static final String radioTabCate = url(HOST_LIVING, "/live/radioTabCate");
        public static final String roomSettingGetAll = url(HOST_LIVING, "/live/roomSettingGetAll");
        public static final String roomStateSetting = url(HOST_LIVING, "/live/roomStateSetting");
        public static final String sendGiftTimer = url(HOST_LIVING, "/live/sendGiftTimer");
        public static final String setCover = url(HOST_LIVING, "/live/setCover");
        public static final String teenagerRoomList = url(HOST_LIVING, "/live/teenagerRoomList");
    }

    /**
     * Twenty-six urls on HOST_USERS under /login/; each path repeats its field name exactly,
     * including the underscore in userDestroy_recover.
     */
    public static class Login {
        public static final String Active = url(HOST_USERS, "/login/Active");
        public static final String AppLaunch = url(HOST_USERS, "/login/AppLaunch");
        public static final String Bind = url(HOST_USERS, "/login/Bind");
        public static final String BlackCancelUser = url(HOST_USERS, "/login/BlackCancelUser");
        public static final String BlackList = url(HOST_USERS, "/login/BlackList");
        public static final String BlackUser = url(HOST_USERS, "/login/BlackUser");
        public static final String ChangeMobile = url(HOST_USERS, "/login/ChangeMobile");
        public static final String GetMe = url(HOST_USERS, "/login/GetMe");
        public static final String GetUserFollowings = url(HOST_USERS, "/login/GetUserFollowings");
        public static final String GetUserFollowers = url(HOST_USERS, "/login/GetUserFollowers");
        public static final String MessageDot = url(HOST_USERS, "/login/MessageDot");
        public static final String ModifyBaseInfo = url(HOST_USERS, "/login/ModifyBaseInfo");
        public static final String SystemPermissionManage = url(HOST_USERS, "/login/SystemPermissionManage");
        public static final String aliRealNameAuth = url(HOST_USERS, "/login/aliRealNameAuth");
        public static final String authResultQuery = url(HOST_USERS, "/login/authResultQuery");
        public static final String canRecover = url(HOST_USERS, "/login/canRecover");
        public static final String getAliVerifyToken = url(HOST_USERS, "/login/getAliVerifyToken");
        public static final String getCertifyId = url(HOST_USERS, "/login/getCertifyId");
        public static final String getLogoffUserInfo = url(HOST_USERS, "/login/getLogoffUserInfo");
        public static final String managePraise = url(HOST_USERS, "/login/managePraise");
        public static final String manageWarn = url(HOST_USERS, "/login/manageWarn");
        public static final String userDestroyCheck = url(HOST_USERS, "/login/userDestroyCheck");
        public static final String userDestroyReasons = url(HOST_USERS, "/login/userDestroyReasons");
        public static final String userDestroy_recover = url(HOST_USERS, "/login/userDestroy_recover");
        public static final String userLogoffAccount = url(HOST_USERS, "/login/userLogoffAccount");
        public static final String verifyCode = url(HOST_USERS, "/login/verifyCode");
    }

    /**
     * Two urls sharing HOST_LIVING with the feed urls, so the backend setting moves them together.
     */
    public static class Other {
        public static final String AD_START_APP = url(HOST_LIVING, "/other/AD_START_APP");
        public static final String uploadLog = url(HOST_LIVING, "/other/uploadLog");
    }

    /**
     * On HOST_LIVING under /play/; each path is the field name verbatim, so the spelling of a
     * field name is also the spelling the server receives.
     */
    public static class Play {
        public static final String RECSelfToDemand = url(HOST_LIVING, "/play/RECSelfToDemand");
        public static final String cancelDemand = url(HOST_LIVING, "/play/cancelDemand");
        public static final String createOrder = url(HOST_LIVING, "/play/createOrder");
        public static final String demandCanRECSelf = url(HOST_LIVING, "/play/demandCanRECSelf");
        public static final String demandDisp = url(HOST_LIVING, "/play/demandDisp");
        public static final String fastCreateOrder = url(HOST_LIVING, "/play/fastCreateOrder");
        public static final String getCards = url(HOST_LIVING, "/play/getCards");
        public static final String getUserSkillSetInfo = url(HOST_LIVING, "/play/getUserSkillSetInfo");
        public static final String homeList = url(HOST_LIVING, "/play/homeList");
        public static final String homeMain = url(HOST_LIVING, "/play/homeMain");
        public static final String inDispDemand = url(HOST_LIVING, "/play/inDispDemand");
        public static final String momentCreate = url(HOST_LIVING, "/play/momentCreate");
        public static final String momentList = url(HOST_LIVING, "/play/momentList");
        public static final String momentShare = url(HOST_LIVING, "/play/momentShare");
        public static final String monmentCategory = url(HOST_LIVING, "/play/monmentCategory");
        public static final String monmentTab = url(HOST_LIVING, "/play/monmentTab");
        public static final String orderDetail = url(HOST_LIVING, "/play/orderDetail");
        public static final String orderPrepear = url(HOST_LIVING, "/play/orderPrepear");
        public static final String payOrder = url(HOST_LIVING, "/play/payOrder");
        public static final String saveUserSkill = url(HOST_LIVING, "/play/saveUserSkill");
        public static final String searchAcceptedList = url(HOST_LIVING, "/play/searchAcceptedList");
        public static final String skillCate = url(HOST_LIVING, "/play/skillCate");
        public static final String skillDeatilAppointment = url(HOST_LIVING, "/play/skillDeatilAppointment");
        public static final String skillSearchCondition = url(HOST_LIVING, "/play/skillSearchCondition");
    }

    /**
     * On HOST_PAYMENT under /proom/, the same host as Guard and WALLET.
     */
    public static class Proom {
        public static final String cancelHideRoom = url(HOST_PAYMENT, "/proom/cancelHideRoom");
        public static final String getBalance = url(HOST_PAYMENT, "/proom/getBalance");
        public static final String getRoomHideStatus = url(HOST_PAYMENT, "/proom/getRoomHideStatus");
        public static final String hideRoom = url(HOST_PAYMENT, "/proom/hideRoom");
        public static final String rightReduction = url(HOST_PAYMENT, "/proom/rightReduction");
        public static final String sendFanClubGift = url(HOST_PAYMENT, "/proom/sendFanClubGift");
        public static final String sendGift = url(HOST_PAYMENT, "/proom/sendGift");
        public static final String sendGift_proom = url(HOST_PAYMENT, "/proom/sendGift_proom");
        public static final String sendGuardGift = url(HOST_PAYMENT, "/proom/sendGuardGift");
    }

    /**
     * Both urls are on HOST_LIVING, under the class name in lower case, /roomnotice/.
     */
    public static class RoomNotice {
        public static final String getRoomNotice_NEW = url(HOST_LIVING, "/roomnotice/getRoomNotice_NEW");
        public static final String userJoinRoom = url(HOST_LIVING, "/roomnotice/userJoinRoom");
    }

    public static class Sync {
        public static final String multiSync = url(HOST_LIVING, "/sync/multiSync");
    }

    public static class TitleCategory {
        public static final String GetMyCategory = url(HOST_USERS, "/titlecategory/GetMyCategory");
    }

    /**
     * On HOST_USERS, with every path under /user/ except setMyTags.
     */
    public static class USER {
        public static final String AppResource = url(HOST_USERS, "/user/AppResource");
        public static final String ExpAndLevel = url(HOST_USERS, "/user/ExpAndLevel");
        public static final String GetFriends = url(HOST_USERS, "/user/GetFriends");
        public static final String heartbeatGiftList = url(HOST_USERS, "/user/heartbeatGiftList");
        public static final String LevelconMap = url(HOST_USERS, "/user/LevelconMap");
        public static final String PRELOAD = url(HOST_USERS, "/user/PRELOAD");
        public static final String SearchUser = url(HOST_USERS, "/user/SearchUser");
        public static final String gameList = url(HOST_USERS, "/user/gameList");
        public static final String getAVLTime = url(HOST_USERS, "/user/getAVLTime");
        public static final String getUserInfo = url(HOST_USERS, "/user/getUserInfo");
        public static final String setMyTags = url(HOST_USERS, "/tags/setMy");
        public static final String teenModeDialogCallback = url(HOST_USERS, "/user/teenModeDialogCallback");
        public static final String turnOffTeenMode = url(HOST_USERS, "/user/turnOffTeenMode");
        public static final String turnOnTeenMode = url(HOST_USERS, "/user/turnOnTeenMode");
        public static final String userShareLive = url(HOST_USERS, "/user/userShareLive");
    }

    /**
     * On HOST_LIVING under /voiceroom/; updateRoomInfo here and LIVE.UpdateRoomInfo differ in both
     * path and letter case, so they are different urls.
     */
    public static class VoiceRoom {
        public static final String clearAllHeartValue = url(HOST_LIVING, "/voiceroom/clearAllHeartValue");
        public static final String clearHeartValue = url(HOST_LIVING, "/voiceroom/clearHeartValue");
        public static final String kickOutRoom = url(HOST_LIVING, "/voiceroom/kickOutRoom");
        public static final String linkEnd = url(HOST_LIVING, "/voiceroom/linkEnd");
        public static final String myRooms = url(HOST_LIVING, "/voiceroom/myRooms");
        public static final String updateBackground = url(HOST_LIVING, "/voiceroom/updateBackground");
        public static final String updateCover = url(HOST_LIVING, "/voiceroom/updateCover");
        public static final String updateHelp = url(HOST_LIVING, "/voiceroom/updateHelp");
        public static final String updateName = url(HOST_LIVING, "/voiceroom/updateName");
        public static final String updateNotice = url(HOST_LIVING, "/voiceroom/updateNotice");
        public static final String updateProomLock = url(HOST_LIVING, "/voiceroom/updateProomLock");
        public static final String updateProomUnlock = url(HOST_LIVING, "/voiceroom/updateProomUnlock");
        public static final String updateRoomInfo = url(HOST_LIVING, "/voiceroom/updateRoomInfo");
    }

    /**
     * Twenty-one urls on HOST_PAYMENT under /wallet/. CreateOrder here and Play.createOrder are
     * distinct urls, differing in host and letter case, and SendBackpackToAll and
     * SendBackpackToAll_proom are separate paths.
     */
    public static class WALLET {
        public static final String BackpackDesc = url(HOST_PAYMENT, "/wallet/BackpackDesc");
        public static final String ClusterSendBackpackItem = url(HOST_PAYMENT, "/wallet/ClusterSendBackpackItem");
        public static final String Confirm = url(HOST_PAYMENT, "/wallet/Confirm");
        public static final String CreateOrder = url(HOST_PAYMENT, "/wallet/CreateOrder");
        public static final String FlyComment = url(HOST_PAYMENT, "/wallet/FlyComment");
        public static final String GetBackpackList = url(HOST_PAYMENT, "/wallet/GetBackpackList");
        public static final String GetWallet = url(HOST_PAYMENT, "/wallet/GetWallet");
        public static final String GiftGetList = url(HOST_PAYMENT, "/wallet/GiftGetList");
        public static final String GiftGetVersion = url(HOST_PAYMENT, "/wallet/GiftGetVersion");
        public static final String GiftTitleInfo = url(HOST_PAYMENT, "/wallet/GiftTitleInfo");
        public static final String REDPACKET_INFO = url(HOST_PAYMENT, "/wallet/REDPACKET_INFO");
        public static final String REDPACKET_SINGLECREATE = url(HOST_PAYMENT, "/wallet/REDPACKET_SINGLECREATE");
        public static final String REDPACKET_SINGLEOPEN = url(HOST_PAYMENT, "/wallet/REDPACKET_SINGLEOPEN");
        public static final String RankRoom = url(HOST_PAYMENT, "/wallet/RankRoom");
        public static final String SendBackpackToAll = url(HOST_PAYMENT, "/wallet/SendBackpackToAll");
        public static final String SendBackpackToAll_proom = url(HOST_PAYMENT, "/wallet/SendBackpackToAll_proom");
        public static final String SendFlyScreen = url(HOST_PAYMENT, "/wallet/SendFlyScreen");
        public static final String WalletMenus = url(HOST_PAYMENT, "/wallet/WalletMenus");
        public static final String giftFreeAttain = url(HOST_PAYMENT, "/wallet/giftFreeAttain");
        public static final String giftFreeInfo = url(HOST_PAYMENT, "/wallet/giftFreeInfo");
        public static final String giftWallList = url(HOST_PAYMENT, "/wallet/giftWallList");
    }
}
