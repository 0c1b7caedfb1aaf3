/*
 * Holds the web page addresses the app opens, and decides at run time whether an address is one of
 * the app's own pages and which server it loads from. Most constants are fixed strings. Those
 * built on HOST, PHP_HOST or HttpConstant.HOST_H take a test or live host according to
 * HttpConstant.DEBUG, and that choice is fixed when this class is initialised. isAppPage checks a
 * url's host against the app's domains, then asks HttpConstant.isAppHost. route uses isAppPage so
 * that only the app's own pages are sent to a backend named by a system property; every other url
 * is returned unchanged.
 */
package com.bralefen.h5;

import android.net.Uri;

import com.bralefen.network.HttpConstant;

public class H5UrlConstants {
    public static final String AGREEMENT = "https://pages.mainsite.example/jimu/261/index.html";
    public static final String ANCHOR_ABOUT = "https://bao.livesite.example/wapanchor/anchor";
    public static final String ANCHOR_SOURCE = "https://bao.appsite.example/wapanchor/anchorsource";
    public static final String AUTHOR_GRADE = "https://h.livesite.example/static/html/grade/authorGrade.html";
    public static final String BANNED_KEFU = "http://downt.ntalker.com/t2d/chat.php?v=2016.07.07&siteid=YOUR_SITE_ID&settingid=YOUR_SETTING_ID&baseuri=http%3A%2F%2Fdl.ntalker.com%2Fjs%2Fxn6%2F&mobile=1&iframechat=0&header=1&rnd=1473405679885";
    public static final String BROADCAST = "https://pages.mainsite.example/jimu/266/index.html";
    public static final String CHARFW = "https://pages.mainsite.example/jimu/264/index.html";
    public static final String CHENGJIU_EXPLAIN = "http://activity.livesite.example/aj/index/pagenew/c/zbcj/index";
    public static final String CONVENTION = "https://pages.mainsite.example/jimu/255/index.html";
    public static final String DEALWITH = "http://h.livesite.example/dealwith/myHjb";
    public static final String EQUIPMENT = "https://h.livesite.example/static/equipment/index.html";
    public static final String FANSHELP = "https://pages.mainsite.example/jimu/408/index.html";
    public static final String FANS_EXPLAIN = "http://activity.test.livesite.example/web/share/banner/2018/tuanDes/index_new.html";
    public static final String FLOWCARD_CENTER = "https://h.livesite.example/static/flowcard/index.html";
    public static final String GAMELINK_HELPER = "http://activity.livesite.example/aj/index/page/hjzsydy/index";
    /**
     * The address ends in "?", so callers append their query directly, for example "a=1&b=2",
     * without adding another question mark.
     */
    public static final String GAME_TURNTABLE = "https://www.mainsite.example/game/turntable/index.html?";
    public static final String GUARD = "https://pages.mainsite.example/jimu/415/index.html";
    public static final String GUESSING = "https://h.livesite.example/static/guessing/anchor.html";
    public static final String GUESSING_SHOPPING = "https://h.livesite.example/static/guessing/shopping.html";
    public static final String HOUR_RANK = "https://pages.mainsite.example/jimu/380/index.html";
    public static final String INCOME_EXCHANGE = "http://h.livesite.example/static/html/economic/income/exchange.html";
    public static final String INCOME_EXCHANGERECORD = "http://h.livesite.example/static/html/economic/income/exchangeRecord.html";
    /**
     * Scheme and host shared by the jimu pages above, with no trailing slash, so any path appended
     * to it must begin with "/".
     */
    public static final String JIMU_HOST = "https://pages.mainsite.example";
    /** The party-room recommendation pop-up for men; MaleRecommendProomRemind adds "?type=". */
    public static final String VOICEROOM_POP = "https://h.livesite.example/static/voiceroom/pop.html";
    public static final String LOTTERY_EXPLAIN = "http://activity.livesite.example/aj/index/pagenew/gzcjhdsm/index";
    public static final String LuckyBag = "https://activity.livesite.example/web/share/banner/2018/luckygift/index.html";
    public static final String MYTASK_EXPLAIN = "http://activity.livesite.example/aj/index/pagenew/yhrwgz/index";
    public static final String MY_ECONOMIC = "https://h.livesite.example/static/onlinehtml/economic/index.html";
    public static final String NOBLE_HISTORY = "https://h.livesite.example/static/html/noble/history.html";
    public static final String NOBLE_HJQUAN = "https://h.livesite.example/static/html/noble/hjquan.html";
    public static final String OFFICIAL_RECHARGE = "http://h.livesite.example/static/recharge/official_help.html";
    public static final String PK_RANK_H5 = "https://h.livesite.example/static/html/pkrank/index.html";
    public static final String PRIVACY = "https://pages.mainsite.example/jimu/262/index.html";
    public static final String RED_HELP = "https://pages.mainsite.example/jimu/429/index.html?transparent=false";
    public static final String RED_HELP2 = "https://pages.mainsite.example/jimu/503/index.html";
    public static final String STANDARD = "https://pages.mainsite.example/jimu/265/index.html";
    public static final String STUDENT_CERTINFO = "https://h.livesite.example/static/html/student/studentCertInfo.html";
    public static final String TMALL_RECHARGE = "https://store.shop.example/";
    public static final String USER_GRADE = "https://h.livesite.example/static/html/grade/userGrade.html";
    public static final String WISH_HELP = "https://pages.mainsite.example/jimu/455/index.html?transparent=false";
    public static final String WITHDRAW2 = "https://pages.mainsite.example/jimu/263/index.html";
    public static final String YONGHUWEIGUIGUANLIGUIFAN = "http://activity.livesite.example/page/kf04/index.html";

    public static final String HTTP = "https://";
    public static final String HTTPS = "https://";
    /**
     * Every constant built on HOST follows the same DEBUG choice, so switching the flag moves all
     * of them between the test and live hosts together.
     */
    public static final String HOST = HTTPS + (HttpConstant.DEBUG ? "www.test.mainsite.example" : "www.mainsite.example");
    /** The intimacy page between the user and another (uid). */
    public static final String Intimacy = HOST + "/intimacy/index.html";
    public static final String PHP_HOST = HTTPS + (HttpConstant.DEBUG ? "hapi.test.appsite.example" : "hapi.appsite.example");
    /**
     * The address ends in "userId=", so the id is appended by concatenation: ANCHOR + 42 ends in
     * "notitle=true&userId=42". The same pattern holds for the other addresses below that end in
     * "=".
     */
    public static final String ANCHOR = HOST + "/m/author/index.html?notitle=true&userId=";
    public static final String ROOM_BATTLE = HOST + "/m/roomBattle/index.html";
    public static final String SHOP = HOST + "/m/shop/index.html?notitle=true&immerse=true";
    public static final String VIP = HOST + "/m/vip/index.html?notitle=true&immerse=true";
    public static final String CHARMGRADE = HOST + "/m/charmGrade/index.html?userId=";
    public static final String SHAREPROFILE = HOST + "/m/shareProfile/index.html?userId=";
    /**
     * The placeholders are positional. String.format(SHARELIVE, u, a, l) fills userId, authorId
     * and liveId in that order, and passing fewer than three arguments throws
     * MissingFormatArgumentException.
     */
    public static final String SHARELIVE = HOST + "/m/shareLive/index.html?userId=%1$s&authorId=%2$s&liveId=%3$s";
    public static final String SHAREPROOM = HOST + "/m/sharePublicRoom/index.html?userId=%1$s&prId=%2$s";
    public static final String VISITORPLAYER = HOST + "/m/visitorPlayer/index.html?liveId=";
    public static final String USERGRADE = HOST + "/m/userGrade/index.html?userId=";
    public static final String BILL = HOST + "/m/bill/index.html?userId=";
    public static final String WITHDRAW = HOST + "/m/withdraw/index.html?userId=";
    public static final String EXCHANGE = HOST + "/m/exchange/index.html?userId=";
    /**
     * Needs six format arguments, in the order userId, authorId, liveId, side, pkId, matchId.
     * Swapping any two silently sends the wrong values to the page.
     */
    public static final String pkRank = HOST + "/m/pkRank/index.html?notitle=true&transparent=true&userId=%1$s&authorId=%2$s&liveId=%3$s&side=%4$s&pkId=%5$s&matchId=%6$s";
    public static final String AUTHORPROVE = HOST + "/m/authorProve/index.html?userId=";
    public static final String USER_PRIVATE_AGREEMENT = HOST + "/agreement/privacy.html";
    public static final String PUBLICROOM_GUARDRANK = HOST + "/guardrank/public.html";
    public static String PROOM_URL = HOST + "/publicRoom/notice.html";

    public static final String SHEQUGUANLIGUIFAN = HOST + "/agreement/communityPledge.html";
    public static final String WENMING = HOST + "/agreement/civilizationPledge.html";
    public static final String LIVESPECIFICATION = HOST + "/agreement/standard.html";
    public static final String APP_SIGN = HOST + "/appSignIn/index.html";
    public static final String BRALEFEN = HOST + "/home/index.html";
    public static final String RECHARGE_EXPLAIN = HOST + "/agreement/recharge.html";
    public static final String ECONOMIC_HISTORY = HOST + "/bill/record.html";
    public static final String GUARD_RANK = HOST + "/guardrank/index.html";
    /** The signed-in user's one-to-one guards. */
    public static final String GUARD1V1LIST = HOST + "/guard1v1/list.html";

    public static final String FEEDBACK = HOST + "/help/index.html";
    public static final String PC_LIVE_HELP_LINK = HOST + "/#/PC";


    // ************************* 钱包 - 提现 - 兑换 **********************************
    // 跳转 - 账单
    public static final String WALLET_BILL = HOST + "/nbill/index.html?userId=%s";
    public static final String WALLET_BILL_EXCHANGE_TAB = HOST + "/nbill/index.html?userId=%s&tab=5";

    // 跳转 - 公会提现
    public static final String CLAN_BILL = HOST + "/family_withdraw/index.html";

    // 跳转 - 提现
    public static final String ANCHOR_DRAW = HOST + "/nwithdraw/index.html";

    // 跳转 - 兑换主页
    public static final String WALLET_EXCHANGE_C2B = HOST + "/exchange/";
    /**
     * This address has no scheme and uses the appsite host instead of HOST. Uri.parse therefore
     * finds no host in it, and isAppPage returns false for it as it stands.
     */
    public static final String HOST_WALLET_EXCHANGE = (HttpConstant.DEBUG ? "h.test.appsite.example" : "h.appsite.example") + "/exchange/";
    /**
     * Both of these load the same exchange page and differ only in the exchange query parameter.
     */
    public static final String WALLET_EXCHANGE_B2B = HOST + "/exchange/index.html?exchange=b2b";
    public static final String WALLET_EXCHANGE_HB2YB = HOST + "/exchange/index.html?exchange=hb2yb";

    // 跳转 - 提现
    public static final String WALLET_DRAW_VOICE = HOST + "/nwithdraw/index.html?type=1";
    public static final String WALLET_DRAW_PLAY = HOST + "/nwithdraw/index.html?type=2";
    // ************************* 钱包 - 提现 - 兑换 **********************************


    public static final String REALNAME_PROVE = PHP_HOST + "/dealwithsafety/realNameProve";
    public static final String RECHARGE_HELP = HOST + "/agreement/rechargeHelp.html";
    public static final String CONTACTUS = HOST + "/agreement/contactUs.html";


    public static final String NICE_ACCOUNT = "https://h.livesite.example/static/niceAccount/index.html";

    //贵族
    public static final String NOBLE_INDEX = "https://h.livesite.example/static/html/noble/index.html";
    /**
     * Here the DEBUG flag changes only the scheme; the host and path are the same in both cases.
     */
    public static final String RANK = HttpConstant.DEBUG ? "http://h.livesite.example/static/html/rank/index.html" : "https://h.livesite.example/static/html/rank/index.html";
    public static final String NOBLE_BUY = "https://h.livesite.example/static/html/noble/buy.html";
    public static final String fans_use_star = "https://" + HttpConstant.HOST_H + "/static/fanclub/change.html";
    public static final String fans_use_star_record = "https://" + HttpConstant.HOST_H + "/static/fanclub/recorder.html";

    public static final String mine_appOrnament = "https://" + HttpConstant.HOST_H + "/appOrnament/index.html";
    public static final String mine_level = "https://" + HttpConstant.HOST_H + "/userLevel/";
    public static final String PUBLIC_ROOM_WARN = "https://" + HttpConstant.HOST_H + "/publicRoomWarn/";
    /**
     * The fully qualified name refers to this class's own HOST, so the value is the same as
     * writing HOST.
     */
    public static final String FIRST_CHARGE = com.bralefen.h5.H5UrlConstants.HOST + "/2022/firstCharge/index.html";
    public static final String RECHARGEGUILDPOP = com.bralefen.h5.H5UrlConstants.HOST + "/2022/rechargeGuildPop/index.html?notitle=true&immerse=true";

    /**
     * schema is schema_head followed by "://". Uri.getScheme() returns the name without "://", so
     * a parsed scheme compares against schema_head.
     */
    public static final String schema = "hualiantv://";
    public static final String schema_head = "hualiantv";

    public static final String HUAYIN_OFFICIAL_WEBSITE = "http://www.appsite.example";   //官网

    /** The domains of the app's own pages named above. */
    private static final String[] PAGE_DOMAINS = {"mainsite.example", "livesite.example", "appsite.example"};

    /** Whether url is one of the app's own pages (or served by the app's hosts). */
    public static boolean isAppPage(String url) {
        // A null url returns false without parsing. Uri.parse also gives no host for a string
        // without a scheme, such as "livesite.example/x", so that string returns false as well.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : PAGE_DOMAINS) {
            // Checking for the leading dot stops a host that merely ends with the same letters
            // from counting as a subdomain.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        // A host outside the three domains gets a second check through HttpConstant.isAppHost, and
        // that answer is returned unchanged.
        return HttpConstant.isAppHost(host);
    }

    /**
     * With the setting HttpConstant.BACKEND_SETTING (e.g. http://127.0.0.1:8900), the app's pages
     * load from that server, path and query kept; other urls, or no setting, are left as they are.
     */
    public static String route(String url) {
        // The property is read on every call, so setting or clearing it at run time takes effect
        // on the next url routed, without a restart.
        String backend = System.getProperty(HttpConstant.BACKEND_SETTING);
        // An empty setting counts as no setting. The null check comes first so that isEmpty is
        // never called on null. Urls that are not the app's pages pass through untouched, even
        // when a backend is set.
        if (backend == null || backend.isEmpty() || !isAppPage(url)) {
            return url;
        }
        // Only the backend's scheme and authority are used, and any path in the setting is
        // dropped. The encoded authority keeps the port.
        Uri target = Uri.parse(backend);
        // The url's path, query and fragment are kept. For example, with a backend of scheme http
        // and authority localhost:8900, VIP keeps its path and query
        // "/m/vip/index.html?notitle=true&immerse=true" but is served over http from
        // localhost:8900.
        return Uri.parse(url).buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
    }
}
