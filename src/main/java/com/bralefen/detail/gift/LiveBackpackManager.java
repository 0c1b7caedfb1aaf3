/*
 * Wraps the network calls for backpack items and gift sending in a live room: fetching the
 * backpack list, spending an item on one or more receivers, posting a fly-screen message, and
 * building the gift JSON for a send. Each request is a secured POST queued on HttpClient. Its
 * listener parses the response's data object into a BackpackResultData and reports to the caller's
 * listener, while fetch results are handed back on the UI thread. The static lastGiftBean is
 * shared across item sends and keeps combo state (last send time, last receivers, repeat id,
 * repeat count), so quick repeated sends to the same receivers count up one combo. startSendGift
 * resolves the receivers and builds the combo JSON, then hands both to sendItemCardWithGiftJson,
 * which posts that JSON unchanged.
 */
package com.bralefen.detail.gift;

import app.logging.StringBuilderFactory;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.face.photinus.MapUtil;
import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.GiftInjectHelper;
import com.bralefen.R;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.backpack.BackpackData;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.BackpackResultData;
import com.bralefen.detail.gift.model.backpack.BackpackUseBean;
import com.bralefen.env.AppEnvLite;
import com.bralefen.live.layout.bean.ContentsBean;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.network.Request.SecurityPostModelRequest;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;
import com.elnoro.baselibrary.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 背包业务逻辑核心类，封装了背包数据获取、使用背包道具，打包了各个直播中送礼的业务
 */
public class LiveBackpackManager {
    /**
     * Log tag used when sendItemCardToAll or sendSendFlyScreen rejects a null argument.
     */
    public static String TAG = "LiveBackpackManager_tag";
    public LiveBackpackManager() {

    }

    public LiveBackpackManager(OnProomSendListener onProomSendListener) {
        mOnProomSendListener = onProomSendListener;
    }


    /**
     * Result of getBackpackItemList. Both methods get back the platform the request was made with,
     * so one callback can tell several fetches apart; onSuccess is posted to the UI thread only
     * after processCategory has run.
     */
    public interface BackpackDataFetchCallBack {
        void onSuccess(BackpackData backpackData, int platform);

        void onFailure(int platform);
    }

    /**
     * Outcome of an item send. onBackpackItemUseSuccess gets the response's use_result as result,
     * plus the count that was requested. onUseFailure gets errno, the message and the error's
     * data, which is null when the failure was raised locally because the response couldn't be
     * parsed. dismissGiftView is called only for use_type 1 items with a non-empty schema, before
     * the page opens.
     */
    public interface BackpackItemUseListener {
        void onBackpackItemUseSuccess(BackpackUseBean backpackUseBean, int result, BackpackItem backpackItem,
                                      BackpackResultData backpackResultData,long count);
        void onUseFailure(int platform, BackpackItem backpackItem, int errno, String message,
                          String data);
        void dismissGiftView();
    }

    /**
     * Called by sendSendFlyScreen only when the response's data object parses into a
     * BackpackResultData; failures are toasted and get no callback.
     */
    public interface SendFlyCallBack{
        void onSuccess();
    }

    /**
     * 是否已点击过背包小红点，未登录时视为已点击
     */
    public static boolean hasClickedBackpackTips(){
        // A logged-out user counts as having clicked, so the red dot is hidden for them; the
        // stored flag is keyed by user id and only read once logged in.
        if(!UserUtilsLite.isLogin()){
            return true;
        }
        // Defaults to false, so a user who never clicked still sees the tip.
        return PreferenceManagerLite.getBoolean(constructRedTipsKey(), false);
    }

    /**
     * 记录已点击背包小红点，之后不再显示
     */
    public static void clickBackpackTips(){
        PreferenceManagerLite.setBoolean(constructRedTipsKey(), true);
    }

    private static String constructRedTipsKey() {
        // Key is per user, e.g. user id 123 gives "123_red_tips_info", so each account on the
        // device keeps its own clicked flag.
        String key = UserUtilsLite.getUserId() + "_red_tips_info";
        return key;
    }

    //开始 背包相关
    /**
     * 获取背包的物品列表
     */
    public static void getBackpackItemList(final int platform, final BackpackDataFetchCallBack backpackDataCallBack) {
        // Success is delivered only through onAsyncResponse, which runs processCategory off the UI
        // thread and then posts onSuccess to the UI thread; onResponse does nothing.
        ModelRequestListener<BackpackData> backpackResponseListener = new ModelRequestListener<BackpackData>() {
            @Override
            public void onFailure(HttpError error, int errno, String msg, final BackpackData backpackData) {
                if(backpackDataCallBack != null){
                    backpackDataCallBack.onFailure(platform);
                }
            }

            @Override
            public void onResponse(BackpackData backpackData) {

            }

            @Override
            public void onAsyncResponse(final BackpackData backpackData) {
                // Category processing happens here, before the data reaches the callback, so UI
                // code receives already-processed data.
                backpackData.processCategory();

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(backpackDataCallBack != null){
                            backpackDataCallBack.onSuccess(backpackData, platform);
                        }
                    }
                });

            }

        };

        // Each request in this class adds f=android_new to the URL and sends device_platform and
        // token as secured POST parameters.
        HashMap<String, String> urlParamsMap = MapUtil.of("f", "android_new");
        String requestUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.GetBackpackList, urlParamsMap);
        SecurityPostModelRequest<BackpackData> request = new SecurityPostModelRequest<BackpackData>(requestUrl, backpackResponseListener);
        request.addSecurityPostParameter("device_platform", "android");
        // platform is sent to the server and also echoed back to the callback on both success and
        // failure.
        request.addSecurityPostParameter("platform", platform);
        request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
        HttpClient.addRequest(request);
    }

    /**
     * Combo state shared by every sendItemCardToAll call; startSendGift also reads and writes its
     * lastReceverUids. Being static, the combo carries across callers as long as sends stay within
     * three seconds to the same receivers.
     */
    private static GiftBurstsBean lastGiftBean = new GiftBurstsBean();
    /**
     * 使用背包中的物品，这个请求会做网络请求
     */
    public static void sendItemCard(BackpackUseBean backpackUseBean, BackpackItem backpackItem,long count,
                                    BackpackItemUseListener backpackItemUseListener) {
        // Delegates unchanged; count reaches the server as num and, for repeatable items, also as
        // sendNum in giftjson.
        sendItemCardToAll(backpackUseBean, backpackItem,count, backpackItemUseListener);
    }

    public static void sendItemCardToAll(final BackpackUseBean backpackUseBean, final BackpackItem backpackItem,long count
            ,
                                          final BackpackItemUseListener backpackUseListener) {
        // Only number is set here; customRepeat goes into giftjson only when count is above 1.
        final GiftCustomRepeatBean customRepeat = new GiftCustomRepeatBean();
        customRepeat.number = count;
        // Connectivity is checked first, so offline the user gets a toast and no listener method
        // is called.
        if (!HttpUtilsLite.isNetworkConnected(BaseApp.getMApplication())) {
            ToastUtils.showToast(BaseApp.getMApplication(), R.string.network_disabled);
            return;
        }
        // Null arguments are only logged; the listener is not told.
        if (backpackItem == null || backpackUseBean == null) {
            LogManagerLite.getInstance().logError(TAG, "backpackItem == null || backpackUseBean == null");
            return;
        }
        // use_type 0 spends the item through the server and 1 opens use_schema locally; any other
        // value does nothing.
        if (backpackItem.use_type == 0) {//走接口
            // error can be null when onResponse reroutes to onFailure, hence the check before
            // reading error.data.
            JsonRequestListener requestListener = new JsonRequestListener() {

                @Override
                public void onFailure(HttpError error, int errno, String msg, JSONObject obj) {
                    LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onFailure:errno=" + errno + ",msg=" + msg);
                    ToastUtils.showToast(BaseApp.getMApplication(), msg);
                    backpackUseListener.onUseFailure(backpackUseBean.platform, backpackItem, errno, msg, error != null ? error.data : null);
                }

                @Override
                public void onResponse(JSONObject response) {
                    LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onResponse:" + (response != null ? response.toString() : null));
                    BackpackResultData backpackResultData = null;
                    if (response != null) {
                        JSONObject data = response.optJSONObject("data");
                        try {
                            // A response without a data object leaves data null, and
                            // data.toString() then throws; the catch keeps backpackResultData
                            // null, so the call ends in onFailure below.
                            backpackResultData = JSONUtils.fromJson(BackpackResultData.class, data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (backpackResultData != null) {
                        int recomTreasure = backpackResultData.use_result;
                        backpackUseListener.onBackpackItemUseSuccess(backpackUseBean, recomTreasure, backpackItem, backpackResultData,count);
                    } else {
                        // A missing or unparsable data object is reported as a failure with errno
                        // -1, the gift_data_error text and null data, which also shows that text
                        // as a toast.
                        this.onFailure(null, -1, StringUtils.getString(R.string.gift_data_error), null);
                    }
                }
            };

            final JSONObject giftjson = new JSONObject();
            try {
                // Repeatable items join the combo; other items get a fresh repeatId on each send
                // and no repeatNum.
                if(backpackItem.property.isSupportRepeatSendGift()){
                    long system = System.currentTimeMillis();
                    // A new combo starts when more than 3000 ms passed since the last send, the
                    // receiver ids changed, or more than one item is sent at once. Example:
                    // count-1 sends to user A at 0, 2000 and 6000 ms give repeatNum 1, 2, then 1
                    // with a new repeatId, because 6000 - 2000 > 3000.
                    if (system - lastGiftBean.lastSendTime > 3000 ||
                            !TextUtils.equals(lastGiftBean.lastReceverUids, backpackUseBean.userid) || count>1) {
                        //超过3秒点击或多连送连送次数重置
                        lastGiftBean.repeatCount = 1;
                        lastGiftBean.lastReceverUids = backpackUseBean.userid;
                        // Here generateRepeatId gets null as its first argument, while
                        // startSendGift passes the feed's out_id.
                        lastGiftBean.repeatId = GiftRepeatHelper.generateRepeatId(null,backpackUseBean.liveid);
                    }else {
                        //不超过3s点击+1,连送数量变化或接受人发生变化重置
                        ++lastGiftBean.repeatCount;
                    }
                    giftjson.put("repeatId",lastGiftBean.repeatId);
                    giftjson.put("repeatNum",lastGiftBean.repeatCount);
                    giftjson.put("sendNum",count);
                    giftjson.put("isRepeat",true);
                    // The time is stamped when the JSON is built, before the request is queued, so
                    // the 3-second window runs from this tap and not from the server's reply.
                    lastGiftBean.lastSendTime = System.currentTimeMillis();
                    // Only sends of more than one item carry customRepeat, and its effect fields
                    // are nulled before it is serialized.
                    if (count > 1) {
                        customRepeat.effect = null;
                        customRepeat.effect_new = null;
                        giftjson.put("customRepeat",customRepeat.toJsonObject());
                    }
                }else {
                    // This overwrites the shared repeatId, so a following count-1 repeatable send
                    // to the same receivers within 3000 ms continues its combo under this id.
                    lastGiftBean.repeatId = GiftRepeatHelper.generateRepeatId(null,backpackUseBean.liveid);
                    giftjson.put("repeatId", lastGiftBean.repeatId);
                    if (customRepeat.number>1) {
                        customRepeat.effect = null;
                        customRepeat.effect_new = null;
                        giftjson.put("customRepeat",customRepeat.toJsonObject());
                    }
                }

                // The public room id is sent twice: in giftjson as proomid and as the PublicRoomid
                // request parameter.
                if (!TextUtils.isEmpty(backpackUseBean.publicRoomId)) {
                    giftjson.put("proomid", backpackUseBean.publicRoomId);
                }

            } catch (Exception e) {
                // A JSON error is only logged; the request still goes out with whatever giftjson
                // holds so far.
                e.printStackTrace();
                LogManagerLite.getInstance().logError("sendBtn", e.getLocalizedMessage());
            }

            HashMap<String, String> urlParamsMap = MapUtil.of("f", "android_new");
            String url = HttpConstant.WALLET.SendBackpackToAll;
            // platform 7 switches to the SendBackpackToAll_proom endpoint;
            // sendItemCardWithGiftJson and sendSingleBackItemCard use SendBackpackToAll whatever
            // the platform.
            url = backpackUseBean.platform == 7 ? HttpConstant.WALLET.SendBackpackToAll_proom : url;
            String requestUrl = HttpUtils.formatUrlByMethod(url, urlParamsMap);
            SecurityPostJsonRequest request = new SecurityPostJsonRequest(requestUrl, requestListener);
            request.addSecurityPostParameter("device_platform", "android");
            request.addSecurityPostParameter("item_id", backpackItem.item_id);
            request.addSecurityPostParameter("num", count);
            request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
            // dcsn is the sender id, receiver ids and current millis joined without separators,
            // e.g. sender 100, receivers "200" at 5000 ms gives "1002005000".
            request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + backpackUseBean.userid + System.currentTimeMillis());
            request.addSecurityPostParameter("client_version", AppEnvLite.getVersionName());
            request.addSecurityPostParameter("receive_channel", backpackUseBean.receiveChannel);

            // send_to_all, no_alert, user_ids and giftjson are added without an emptiness check,
            // unlike verify_code, liveid, use_from and PublicRoomid.
            request.addSecurityPostParameter("send_to_all", backpackUseBean.isSendToAll);

            if (!TextUtils.isEmpty(backpackUseBean.verifyCode)) {
                request.addSecurityPostParameter("verify_code", backpackUseBean.verifyCode);
            }

            if (!TextUtils.isEmpty(backpackUseBean.liveid)) {
                request.addSecurityPostParameter("liveid", backpackUseBean.liveid);
            }
            if (!TextUtils.isEmpty(backpackUseBean.useFrom)) {
                request.addSecurityPostParameter("use_from", backpackUseBean.useFrom);
            }

            if (!TextUtils.isEmpty(backpackUseBean.publicRoomId)) {
                request.addSecurityPostParameter("PublicRoomid", backpackUseBean.publicRoomId);
            }
            request.addSecurityPostParameter("no_alert", backpackUseBean.isShowConfirmDialog);
            request.addSecurityPostParameter("user_ids", backpackUseBean.userid);
            request.addSecurityPostParameter("giftjson", giftjson.toString());

            // tracePopCardUseEvent is called right after queueing, before any response arrives, so
            // it runs whether or not the use later succeeds.
            HttpClient.addRequest(request);
            //埋点, 卡片使用
            tracePopCardUseEvent(backpackItem.name, backpackItem.id);
        } else if (backpackItem.use_type == 1) {//跳转 schema，直接启动即可

            // An empty schema makes use_type 1 a no-op: the gift view stays open and no listener
            // method runs.
            if (!TextUtils.isEmpty(backpackItem.use_schema)) {
                backpackUseListener.dismissGiftView();
                // Opens the schema with sharing turned off, using the app context rather than an
                // activity.
                JumpUtils.H5Inner.create(backpackItem.use_schema).setShare(false).buildSupportScheme(AppEnvLite.getContext());
            }

        }

    }

   /**
    * Same server path as sendItemCardToAll, but the caller supplies giftjson, so the shared combo
    * state in lastGiftBean is not touched here. The endpoint is always SendBackpackToAll, no
    * send_to_all is sent, and user_ids is added only when non-empty. giftjson must be non-null,
    * since it is serialized without a check.
    */
   public static void sendItemCardWithGiftJson(final BackpackUseBean backpackUseBean, final BackpackItem backpackItem, long count
            ,
                                   JSONObject giftjson,
                                   final AuchorBean anchor,
                                   final BackpackItemUseListener backpackUseListener) {
        if (!HttpUtilsLite.isNetworkConnected(BaseApp.getMApplication())) {
            ToastUtils.showToast(BaseApp.getMApplication(), R.string.network_disabled);
            return;
        }
        if (backpackItem == null || backpackUseBean == null) {
           LivingLog.e("backpack_dev", "背包对象为空");
            return;
        }
        // The item and use bean are logged before branching, so both use types leave a trace.
        LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--" + backpackItem.toString() + "--" + backpackUseBean.toString());
        if (backpackItem.use_type == 0) {//走接口
            JsonRequestListener requestListener = new JsonRequestListener() {

                @Override
                public void onFailure(HttpError error, int errno, String msg, JSONObject obj) {
                    LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onFailure:errno=" + errno + ",msg=" + msg);
                    ToastUtils.showToast(BaseApp.getMApplication(), msg);
                    backpackUseListener.onUseFailure(backpackUseBean.platform, backpackItem, errno, msg, error != null ? error.data : null);
                }

                @Override
                public void onResponse(JSONObject response) {
                    LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onResponse:" + (response != null ? response.toString() : null));
                    BackpackResultData backpackResultData = null;
                    if (response != null) {
                        JSONObject data = response.optJSONObject("data");
                        try {
                            backpackResultData = JSONUtils.fromJson(BackpackResultData.class, data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (backpackResultData != null) {
                        int recomTreasure = backpackResultData.use_result;
                        backpackUseListener.onBackpackItemUseSuccess(backpackUseBean, recomTreasure, backpackItem, backpackResultData,count);
                    } else {
                        // Same local failure path as in sendItemCardToAll: errno -1, null error,
                        // and a gift_data_error toast.
                        this.onFailure(null, -1, StringUtils.getString(R.string.gift_data_error), null);
                    }
                }
            };

            HashMap<String, String> urlParamsMap = MapUtil.of("f", "android_new");
            String url = HttpConstant.WALLET.SendBackpackToAll;
            String requestUrl = HttpUtils.formatUrlByMethod(url, urlParamsMap);
            SecurityPostJsonRequest request = new SecurityPostJsonRequest(requestUrl, requestListener);
            request.addSecurityPostParameter("device_platform", "android");
            request.addSecurityPostParameter("item_id", backpackItem.item_id);
            // num is whatever the caller passes; startSendGift always passes 1 and carries the
            // real count inside giftjson.
            request.addSecurityPostParameter("num", count);
            request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
            request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + backpackUseBean.userid + System.currentTimeMillis());
            request.addSecurityPostParameter("client_version", AppEnvLite.getVersionName());
            request.addSecurityPostParameter("receive_channel", backpackUseBean.receiveChannel);

            if (!TextUtils.isEmpty(backpackUseBean.verifyCode)) {
                request.addSecurityPostParameter("verify_code", backpackUseBean.verifyCode);
            }

            if (!TextUtils.isEmpty(backpackUseBean.liveid)) {
                request.addSecurityPostParameter("liveid", backpackUseBean.liveid);
            }
            if (!TextUtils.isEmpty(backpackUseBean.useFrom)) {
                request.addSecurityPostParameter("use_from", backpackUseBean.useFrom);
            }
            if (!TextUtils.isEmpty(backpackUseBean.userid)) {
                request.addSecurityPostParameter("user_ids", backpackUseBean.userid);
            }
            if (!TextUtils.isEmpty(backpackUseBean.publicRoomId)) {
                request.addSecurityPostParameter("PublicRoomid", backpackUseBean.publicRoomId);
            }
            request.addSecurityPostParameter("no_alert", backpackUseBean.isShowConfirmDialog);
            request.addSecurityPostParameter("giftjson", giftjson.toString());

            HttpClient.addRequest(request);
            //埋点, 卡片使用
            tracePopCardUseEvent(backpackItem.name, backpackItem.id);
        } else if (backpackItem.use_type == 1) {//跳转 schema，直接启动即可

            if (!TextUtils.isEmpty(backpackItem.use_schema)) {
                backpackUseListener.dismissGiftView();
                JumpUtils.H5Inner.create(backpackItem.use_schema).setShare(false).buildSupportScheme(AppEnvLite.getContext());
            }

        }

    }

    /**
     * Posts msg to SendFlyScreen with is_voice; backpackUseBean supplies only the receiver id for
     * dcsn, liveid and publicRoomId. Success calls callBack.onSuccess, and failure shows a toast.
     * callBack must be non-null when the data parses.
     */
    public static void sendSendFlyScreen(final Context context,final BackpackUseBean backpackUseBean,String msg,
                                         int isVoice,final SendFlyCallBack callBack){
        if (!HttpUtilsLite.isNetworkConnected(BaseApp.getMApplication())) {
            ToastUtils.showToast(BaseApp.getMApplication(), R.string.network_disabled);
            return;
        }
        if (backpackUseBean == null) {
            LogManagerLite.getInstance().logError(TAG, "backpackItem == null || backpackUseBean == null");
            return;
        }
        JsonRequestListener sendSendFlyScreenListener = new JsonRequestListener() {
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject jsonObject) {
                LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onFailure:errno=" + errno + ",msg=" + msg);
                ToastUtils.showToast(BaseApp.getMApplication(), msg);
                // Only the insufficient-balance errno opens the charge activity, which receives
                // the error's data.
                if (errno == GiftConstant.GIFT_ERROR_CODE_NO_ENOUGH_MONEY){
                    GiftInjectHelper.INSTANCE.gotoChargeActivity(context,error.data);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onResponse:" + (response != null ? response.toString() : null));
                BackpackResultData backpackResultData = null;
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    try {
                        backpackResultData = JSONUtils.fromJson(BackpackResultData.class, data.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (backpackResultData != null) {
                        // Only whether the data object parsed matters; the parsed result itself is
                        // not passed on.
                        callBack.onSuccess();
                } else {
                    this.onFailure(null, -1, StringUtils.getString(R.string.gift_data_error), null);
                }
            }
        };

        HashMap<String, String> urlParamsMap = MapUtil.of("f", "android_new");
        String url = HttpConstant.WALLET.SendFlyScreen;
        String requestUrl = HttpUtils.formatUrlByMethod(url, urlParamsMap);
        SecurityPostJsonRequest request = new SecurityPostJsonRequest(requestUrl, sendSendFlyScreenListener);
        request.addSecurityPostParameter("device_platform", "android");
        request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
        request.addSecurityPostParameter("is_voice", isVoice);
        request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + backpackUseBean.userid + System.currentTimeMillis());
        request.addSecurityPostParameter("client_version", AppEnvLite.getVersionName());
        request.addSecurityPostParameter("msg", msg);


        if (!TextUtils.isEmpty(backpackUseBean.liveid)) {
            request.addSecurityPostParameter("liveid", backpackUseBean.liveid);
        }

        if (!TextUtils.isEmpty(backpackUseBean.publicRoomId)) {
            request.addSecurityPostParameter("PublicRoomid", backpackUseBean.publicRoomId);
        }
        HttpClient.addRequest(request);
    }

    /**
     * One-shot send of a single item to item_uid with use_from live_zhubo: num is fixed at 1, no
     * giftjson is sent, and the outcome is only logged or toasted, with no callback.
     */
    public static void sendSingleBackItemCard(final String itemId, final String item_uid, final String liveid,final String proomId) {
        JsonRequestListener backpackUseListener = new JsonRequestListener() {
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject obj) {
                LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onFailure:errno=" + errno + ",msg=" + msg);
                ToastUtils.showToast(BaseApp.getMApplication(), msg);

            }

            @Override
            public void onResponse(JSONObject response) {
                LogManagerLite.getInstance().logInfo("BackpackManager--useBackItem--onResponse:" + (response != null ? response.toString() : null));

            }
        };

        HashMap<String, String> urlParamsMap = MapUtil.of("f", "android_new");
        String url = HttpConstant.WALLET.SendBackpackToAll;
        String requestUrl = HttpUtils.formatUrlByMethod(url, urlParamsMap);
        SecurityPostJsonRequest request = new SecurityPostJsonRequest(requestUrl, backpackUseListener);
        request.addSecurityPostParameter("device_platform", "android");
        request.addSecurityPostParameter("item_id", itemId);
        request.addSecurityPostParameter("num", 1);
        request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
        // item_uid takes the receiver slot in dcsn, so an empty item_uid yields just sender id
        // plus millis.
        request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + item_uid + System.currentTimeMillis());
        request.addSecurityPostParameter("client_version", AppEnvLite.getVersionName());


        if (!TextUtils.isEmpty(liveid)) {
            request.addSecurityPostParameter("liveid", liveid);
        }
        request.addSecurityPostParameter("use_from", "live_zhubo");
        if (!TextUtils.isEmpty(item_uid)) {
            request.addSecurityPostParameter("user_ids", item_uid);
        }

        if (!TextUtils.isEmpty(proomId)) {
            request.addSecurityPostParameter("PublicRoomid", proomId);
        }
        HttpClient.addRequest(request);
    }

    public static void tracePopCardUseEvent(String uname, long uid) {
    }

    //结束 背包相关


    private OnProomSendListener mOnProomSendListener;


    public interface OnProomSendListener {
        void onBeginSend();

        void onSendSuccess(GiftModel sendGift, long sendCount, GiftModel receiveGift, int sendPosition);

        void onSendFail(String requestID, int errno, String msg, String id);

        void onSendCountDown(boolean isStart);
    }

    /**
     * 开始送礼
     * @param sendType 类型	0:全送 1:送给其中一个 2:连送某几个
     */
    public static void startSendGift(GiftCustomRepeatBean customRepeat,
                                     LiveFeed LiveFeed,
                                     GiftBurstsBean giftBurstsBean,
                                     List<ContentsBean> selectedAuthors,
                                     int sendType,
                                     int sendPosition,
                                     BackpackUseBean backpackUseBean,
                                     BackpackItem backpackItem, long giftNum,
                                     BackpackItemUseListener backpackItemUseListener) {
        // Checks run in order: the feed must have a relateid, a gift must be chosen, and a
        // receiver must resolve. Each failed check shows a toast and returns before any request.
        // LiveFeed and giftBurstsBean are dereferenced without null checks.
        if (TextUtils.isEmpty(LiveFeed.relateid)) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils.getString(R.string.gift_live_info_getfail));
            return;
        }

        if (TextUtils.isEmpty(giftBurstsBean.giftid) || giftBurstsBean.giftBean == null) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils.getString(R.string.gift_selected_gift));
            return;
        } else if (giftBurstsBean.giftBean.getGiftFreeInfoBean() != null) {
            giftBurstsBean.giftBean.getGiftFreeInfoBean();
        }

        //确定接收者
        final AuchorBean anchor;
        // sendType 1 uses only the first entry's author; 0 and any other value build a combined
        // receiver from all selected entries. A null or empty list leaves anchor null and ends in
        // the choose-anchor toast.
        if (selectedAuthors != null && selectedAuthors.size() > 0) {
            if (sendType == 0) {    //全送
                anchor = getReceiverIdsAuchorBean(selectedAuthors, sendType);
            } else if (sendType == 1) {  //送给第一个
                // This branch uses the list's own author object and sets its receverUids to its
                // own uid in place, while the other branches work on a clone.
                anchor = selectedAuthors.get(0).getContent().getAuthor();
                anchor.receverUids = selectedAuthors.get(0).getContent().getAuthor().getUid();
            } else {    //连送某几个
                anchor = getReceiverIdsAuchorBean(selectedAuthors, sendType);
            }
        } else {
            anchor = null;
        }
        if (anchor == null) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils.getString(R.string.gift_panel_chioce_anchor));
            return;
        }
        // tempPay is price times customRepeat.number, e.g. price 10 with number 3 gives 30.
        if (giftBurstsBean.giftBean.isGift()) {
            giftBurstsBean.giftBean.tempPay = giftBurstsBean.giftBean.getPrice();
            if (customRepeat != null && customRepeat.number > 0 && giftBurstsBean.giftBean.isSupportRepeatSendGift()) {
                giftBurstsBean.giftBean.tempPay *= customRepeat.number;
            } else {
                giftBurstsBean.giftBean.tempPay *= customRepeat.number;
            }
        }

        final JSONObject giftjson = new JSONObject();
        try {
            // Combo rules follow sendItemCardToAll, except that time, id and count live on
            // giftBurstsBean while the last receivers stay in the static lastGiftBean. Free gifts
            // never join a combo, and a PK free gift always starts a new one.
            boolean isGift = giftBurstsBean.giftBean.isSupportRepeatSendGift();
            boolean isFreeGift = giftBurstsBean.giftBean.isFreeGift();
            if (isGift && !isFreeGift) {
                long system = System.currentTimeMillis();
                // For example, two count-1 taps 1500 ms apart on the same receivers give repeatNum
                // 1 then 2 under one repeatId; a tap 3500 ms after the second restarts at 1 with a
                // new id.
                if (system - giftBurstsBean.lastSendTime > 3000 ||
                        !TextUtils.equals(lastGiftBean.lastReceverUids, anchor.receverUids) ||giftBurstsBean.giftBean.isPKFreeGift()
                        || customRepeat.number>1) {
                    //超过3秒点击或多连送连送次数重置
                    giftBurstsBean.repeatCount = 1;
                    lastGiftBean.lastReceverUids = anchor.receverUids;
                    // Here the repeat id is derived from the feed's out_id and relateid.
                    giftBurstsBean.repeatId = GiftRepeatHelper.generateRepeatId(LiveFeed.out_id, LiveFeed.relateid);
                }else {
                    //不超过3s点击+1,连送数量变化或接受人发生变化重置
                    ++giftBurstsBean.repeatCount;
                }
                giftjson.put("repeatId",giftBurstsBean.repeatId);
                giftjson.put("repeatNum",giftBurstsBean.repeatCount);
                giftjson.put("sendNum",customRepeat.number);
                giftjson.put("isRepeat",true);
                giftBurstsBean.lastSendTime = System.currentTimeMillis();
                if (customRepeat.number > 1) {
                    customRepeat.effect = null;
                    customRepeat.effect_new = null;
                    giftjson.put("customRepeat",customRepeat.toJsonObject());
                }
            }else {
                giftBurstsBean.repeatId = GiftRepeatHelper.generateRepeatId(LiveFeed.out_id, LiveFeed.relateid);
                giftjson.put("repeatId", giftBurstsBean.repeatId);
                if (customRepeat.number>1) {
                    customRepeat.effect = null;
                    customRepeat.effect_new = null;
                    giftjson.put("customRepeat",customRepeat.toJsonObject());
                }
            }

            // proomid comes from the feed's publicroom here, not from backpackUseBean.
            if (!TextUtils.isEmpty(LiveFeed.publicroom)) {
                giftjson.put("proomid",LiveFeed.publicroom);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogManagerLite.getInstance().logError("sendBtn",e.getLocalizedMessage());
        }

        // num is fixed at 1 in the request; the chosen count reaches the server only through
        // giftjson's sendNum and customRepeat.
        sendItemCardWithGiftJson(backpackUseBean, backpackItem, 1L,  giftjson, anchor, backpackItemUseListener);

    }


    /**
     * 获取接收者，receverUids 为所选用户的 uid，以逗号分隔
     */
    private static AuchorBean getReceiverIdsAuchorBean(List<ContentsBean> contentsBeans, int sendType) {
        // Returns null for a null or empty list, and also when no entry has content with an
        // author; the caller turns that into the choose-anchor toast.
        if (contentsBeans == null || contentsBeans.size() <= 0) {
            return null;
        }

        // Iterates a shallow copy; the cast requires the caller to pass an ArrayList, and any
        // other List type throws ClassCastException.
        List<ContentsBean> selectedAuchors = (List<ContentsBean>) ((ArrayList<ContentsBean>) contentsBeans).clone();

        StringBuffer stringBuilder = new StringBuffer();
        AuchorBean authorBean = null;
        for (int i = 0; i < selectedAuchors.size(); i++) {
            ContentsBean choiceAnchorBean = selectedAuchors.get(i);
            if (choiceAnchorBean != null && choiceAnchorBean.getContent() != null
                    && choiceAnchorBean.getContent().getAuthor() != null) {
                // The first valid author is cloned and becomes the returned bean. Later entries
                // only add their uid, and receverUids and quanmaiType are set on the clone, not on
                // the caller's author.
                if (authorBean == null) {
                    authorBean = choiceAnchorBean.getContent().getAuthor().clone();
                }

                // Uids are comma-joined with no spaces, e.g. authors 11, 22, 33 give "11,22,33";
                // invalid entries are skipped without leaving an empty slot.
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(choiceAnchorBean.getContent().getAuthor().getUid());
                } else {
                    stringBuilder.append(StringBuilderFactory.create(",").append(choiceAnchorBean.getContent().getAuthor().getUid()).toString());
                }
            }
        }
        if (authorBean != null) {
            authorBean.receverUids = stringBuilder.toString();
            // quanmaiType is true only for sendType 0, so the send-several case shares the
            // receiver string but not this flag.
            if (sendType == 0) {
                authorBean.quanmaiType = true;
            } else {
                authorBean.quanmaiType = false;
            }
        }
        return authorBean;
    }

}
