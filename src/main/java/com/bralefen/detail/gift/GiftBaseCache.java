/*
 * Keeps gift lists for each platform id in a memory cache backed by preference strings, and
 * refreshes them from the server when a version check finds a change. A refresh runs
 * getGiftListVersion, then updateGiftInfo and getGiftList, then setCacheByType, saveFlashCache and
 * compositeData, which fills the gift dictionary through addGitInfoMap and resolves each
 * category's gift ids against it. The instance shares gitInfoMap and giftPreList across calls, and
 * giftPreList is refilled on every parse. The static localVersion and localVersionStr are shared
 * by all instances and record the version each platform last parsed. After a refresh,
 * compareAndRemove diffs the old and new gift effects, and the result is saved as two JSON lists
 * that getCacheAndDownloadRes later uses to delete or download resource packages.
 */
package com.bralefen.detail.gift;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.GiftPropertyModel;
import com.bralefen.detail.gift.model.list.Category;
import com.bralefen.detail.gift.model.list.GiftListBean;
import com.bralefen.detail.gift.model.version.GiftVersionBean;
import com.bralefen.detail.gift.model.version.GiftVersionList;
import com.bralefen.detail.gift.preload.GiftResManager;
import com.bralefen.manager.PreferenceCacheManagerLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpTask;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.JsonAsyncRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.TimeUtils;
import com.bralefen.yuewan.level.AppResLocalMgr;
import com.lidroid.xutils.util.NetworkUtils;
import com.elnoro.baselibrary.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBaseCache {
    private static final String TAG = "GiftBaseCache";
    public static final String GIFT_PLAY_ROOM_TYPE = "gift_proom_type";
    /**
     * JSON text of the form {"local_version_list":[{"platform":..,"version":..}]}, rebuilt by
     * convertLocalVersionStr and sent with each version request; it stays null until
     * initLocalVersion or updateLocalVersion has run.
     */
    private static String localVersionStr;
    /**
     * Maps a platform id, written as a decimal string, to the version string last recorded for it;
     * static, so every instance reads and writes the same map.
     */
    private static ConcurrentHashMap<String, String> localVersion = new ConcurrentHashMap<>();
    /**
     * Platform ids; they are the switch cases in getKeyByType, the keys of mGiftListBeanCache and
     * the platform value sent to the server.
     */
    public static final int gift_live_type = 1;
    public static final int gift_pr_type = 7;
    public static final int gift_message_type = 4;
    public static final int gift_game_type = 15;
    public static final int gift_pk_type = 17;
    public static final int gift_welfare_type = 19;
    public static final int gift_special_type = 20;
    public static final int gift_video_type = 21;
    public static final int gift_lottery_type = 24;
    public static final int gift_proom_type = 25;
    public static final int gift_p2p_video_type = 26;

    // 礼物列表检查更新平台id数组
    public static final int giftList[] = {gift_proom_type,gift_pr_type};

    /**
     * The NEW key holds Gson JSON for gifts that are added or changed in the latest list, and the
     * OLD key holds gifts from the previous list that are gone or changed; updateGiftInfo writes
     * both and getCacheAndDownloadRes reads them.
     */
    public static final String NEW_GIFT_LIST_REMOVE_KEY = "newListRemoveKey";//新版需要删除的list
    public static final String OLD_GIFT_LIST_REMOVE_KEY = "oldListRemoveKey";//旧版需要删除的list

    //所有礼物一级考虑使用hashmap
    public Hashtable<String, GiftModel> gitInfoMap = new Hashtable<String, GiftModel>();
    /**
     * Holds every model parsed from the most recent gift dictionary; addGitInfoMap clears and
     * refills it, and it is the list handed to the download tasks.
     */
    public List<GiftModel> giftPreList = new ArrayList<>();
    // 按平台类型缓存的礼物列表内存缓存
    private Hashtable<Integer, GiftListBean> mGiftListBeanCache = new Hashtable<>();

    /**
     * getListSuccess receives the response's "data" object serialized back to a string, and
     * getListFailure is called only on a request failure.
     */
    public interface GetListCallBack {
        void getListSuccess(String data);

        void getListFailure();
    }

    /**
     * Success delivers the list parsed from the response's "data" field; a null response calls
     * neither method.
     */
    public interface GetVersionCallBack {
        void onVersionCallBackSuccess(List<GiftVersionList> mGiftVersionList);

        void onVersionCallBackFailure();
    }

    /**
     * Both methods carry the platform id, so one listener can serve several platforms.
     */
    public interface GiftUpdateCallBack {
        void updateSuccess(int platform, GiftListBean bean);

        void updateFailure(int platform);
    }

    public static boolean isLiveMode(int type) {
        return type == gift_live_type;
    }

    public static boolean isPKMode(int type) {
        return type == gift_pk_type;
    }

    public static boolean isVideoMode(int type) {
        return type == gift_video_type;
    }

    public static boolean isGameMode(int type) {
        return type == gift_game_type;
    }

    public static boolean isSpecialMode(int type) {
        return type == gift_special_type;
    }

    public static boolean isLotteryMode(int type) {
        return type == gift_lottery_type;
    }

    /**
     * True for both 25 and 7, which are exactly the ids in giftList that updateAllGiftWithCheck
     * walks.
     */
    public static boolean isPRoomMode(int type) {
        return type == gift_proom_type || type == gift_pr_type;
    }

    public static boolean isP2pVideoMode(int type) {
        return type == gift_p2p_video_type;
    }

    /**
     * Each slot holds one listener; registering replaces the previous one, and updateGiftWithCheck
     * notifies both slots.
     */
    private GiftUpdateCallBack giftUiUpdateCallBack;
    private GiftUpdateCallBack bagPopUpdateCallBack;

    public void registerGiftUiUpdateCallBack(GiftUpdateCallBack cb) {
        giftUiUpdateCallBack = cb;
    }

    public void registerBagPopUpdateCallBack(GiftUpdateCallBack cb) {
        bagPopUpdateCallBack = cb;
    }

    public void removeGiftUiUpdateCallBack() {
        giftUiUpdateCallBack = null;
    }

    public void removeBagPopUpdateCallBack() {
        bagPopUpdateCallBack = null;
    }

    /**
     * False for pk, special, video and both private-room ids. For those, the "_mySelf" preference
     * key is never read, so no MySelfData category is prepended; type 1, for example, reads
     * "gift_live_type_mySelf".
     */
    private boolean needMySelfData(int platform) {
        return !isPKMode(platform) && !isSpecialMode(platform) && !isVideoMode(platform) && !isPRoomMode(platform);
    }

    //初始化本地缓存的版本号
    private void initLocalVersion() {
        // Fills the map only once: each id in giftList takes its cached bean's version, or "0"
        // when nothing is cached. Later changes arrive through updateLocalVersion. The
        // getCacheByType call may parse stored JSON and start downloads.
        if (localVersion.isEmpty()) {
            for (int i = 0; i < giftList.length; i++) {
                GiftListBean bean = getCacheByType(giftList[i]);
                if (bean != null) {
                    localVersion.put(String.valueOf(bean.platform), bean.version);
                } else {
                    localVersion.put(String.valueOf(giftList[i]), "0");
                }

            }
            convertLocalVersionStr();
        }
    }

    //获取本地缓存的版本号
    private void convertLocalVersionStr() {
        // With nothing cached this yields
        // {"local_version_list":[{"platform":"25","version":"0"},{"platform":"7","version":"0"}]},
        // with entries in the map's iteration order.
        Iterator<Map.Entry<String, String>> map = localVersion.entrySet().iterator();
        try {
            JSONObject root = new JSONObject();
            JSONArray arr = null;
            if (map != null) {
                arr = new JSONArray();
                while (map.hasNext()) {
                    Map.Entry<String, String> node = map.next();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("platform", node.getKey());//将key传入jsonObject对象内
                    jsonObject.put("version", node.getValue());
                    arr.put(jsonObject);//jsonObject对象放入到JsonArray内
                }
                root.put("local_version_list", arr);
                localVersionStr = root.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 更新本地缓存的版本号
    private void updateLocalVersion(String name, String version) {
        // Rebuilds the JSON string only when the stored version is empty or differs, so repeated
        // saves of the same version cost nothing.
        String localVersionByPlatform = localVersion.get(name);
        if (TextUtils.isEmpty(localVersionByPlatform) || !TextUtils.equals(localVersionByPlatform, version)) {
            localVersion.put(name, version);
            convertLocalVersionStr();
        }
    }

    //根据flash版本获取
    public void getCacheAndDownloadRes(final GiftListBean giftListBean) {
        // When FileUtils.getFaceuFolder() exists and is not empty, every gift in giftPreList is
        // queued. Otherwise only the saved diff is used: files of the old-list gifts are deleted
        // and only the new-list gifts are downloaded.
        if (FileUtilsLite.isFileExistsAndNotNull(FileUtils.getFaceuFolder())) {
            downloadGiftZipTask(giftPreList,giftListBean.repeat);
        } else {
            String oldList = PreferenceCacheManagerLite.getString(GiftBaseCache.OLD_GIFT_LIST_REMOVE_KEY);
            String newList = PreferenceCacheManagerLite.getString(GiftBaseCache.NEW_GIFT_LIST_REMOVE_KEY);
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(oldList)) {
                // The TypeToken keeps the generic element type, so Gson builds GiftModel objects
                // rather than maps.
                GiftVideoManager.deleteOldFile((List<GiftModel>) gson.fromJson(oldList, new TypeToken<List<GiftModel>>() {}.getType()));
            }
            if (!TextUtils.isEmpty(newList)) {
                downloadGiftZipTask((List<GiftModel>) gson.fromJson(newList, new TypeToken<List<GiftModel>>() {
                        }.getType()),
                        giftListBean.repeat);
            }
        }
        // Runs in both branches and always uses the full giftPreList, not the diff.
        AppResLocalMgr.getInstance().downLoadSendGiftPagZipTask(giftPreList);
    }

    private void downloadGiftZipTask(List<GiftModel> modelList, List<GiftCustomRepeatBean> repeat) {
        // Copies the list into a fresh one so the queued task keeps its own list. A null modelList
        // makes addAll throw NullPointerException, which is caught, leaving the copy empty so the
        // method returns.
        List<GiftModel> downList = new ArrayList<>();
        try {
            downList.addAll(modelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downList.size() <= 0) {
            return;
        }
        // Queues preDownload only when NetworkUtils.a returns true for the application context;
        // otherwise the list is dropped without retry.
        if (NetworkUtils.a(BaseApp.getMApplication())) {
            JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                @Override
                public void onComplete(Object result) {
                        GiftResManager.getInstance().preDownload(downList,repeat);
                }
            });
        }
    }

    //根据类型用新方法获取礼物数据
    public synchronized GiftListBean getCacheByType(int type) {
        // The memory entry is used only when it has at least one category; an empty bean falls
        // through and is re-parsed from preferences.
        GiftListBean giftListBean = getFlashCache(type);
        if (giftListBean != null && giftListBean.category != null && giftListBean.category.size() > 0) {
            return giftListBean;
        }
        // For ids with no case in getKeyByType the key is "", and for 0 it is null.
        String giftListJson = PreferenceCacheManagerLite.getString(getKeyByType(type));
        String myGiftListJson = "";
        if (needMySelfData(type)) {
            myGiftListJson = PreferenceCacheManagerLite.getString(getKeyByType(type, true));
            if (!TextUtils.isEmpty(myGiftListJson)) {
                LogManagerLite.getInstance().b("gift mygift mySelf =" + myGiftListJson);
            }
        }
        // Returns null when no list is stored, even if the user's own category JSON exists.
        if (TextUtils.isEmpty(giftListJson)) {
            return null;
        }
        try {
            // Parsing also records the version and starts downloads through compositeData; if this
            // throws, the value from getFlashCache is returned.
            giftListBean = compositeData(giftListJson, myGiftListJson, type);
            saveFlashCache(type, giftListBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftListBean;
    }

    //根据类型用新方法保存礼物数据
    private synchronized void setCacheByType(int type, String data) {
        // The memory cache is built first and then the preference string is written, so the string
        // is saved only if parsing did not throw.
        if (TextUtils.isEmpty(data))
            return;
        try {
            saveFlashCache(type, data);
            PreferenceCacheManagerLite.setString(getKeyByType(type), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearCacheByType(int type) {
        // Type 0 empties the whole memory cache through clearFlashCache.
        clearFlashCache(type);
        PreferenceCacheManagerLite.clearItem(getKeyByType(type));
    }

    //解析礼物数据 saveflash
    private synchronized GiftListBean compositeData(String data, String myselfData, int platform) {
        if (TextUtils.isEmpty(data))
            return null;
        // Must run before the lookups below: it fills gitInfoMap, which resolves every gift id,
        // and resets giftPreList.
        addGitInfoMap(data);
        GiftListBean giftListBean = null;
        try {
            giftListBean = JSONUtils.fromJsonStrict(GiftListBean.class, data);
            // A list without categories is still grouped by 10 but returned without platform,
            // downloads or gitInfoMap.
            if (giftListBean == null || giftListBean.category == null || giftListBean.category.size() == 0) {
                if (giftListBean != null) {
                    giftListBean.processPortList(10);
                }
                return giftListBean;
            }

            giftListBean.platform = platform;
            // The user's own category goes first, at index 0, and only if the parsed list has no
            // MySelfData category yet, so parsing twice does not add it twice.
            if (!TextUtils.isEmpty(myselfData)) {
                Category mLastUseCategory = JSONUtils.fromJsonStrict(Category.class, myselfData);
                if (mLastUseCategory != null && getMySelfData(giftListBean) == null) {
                    giftListBean.category.add(0, mLastUseCategory);
                }
            }
            // Size is taken after the prepend, so the own category is resolved too.
            int size = giftListBean.category.size();
            List<String> firstRemove = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                final Category category = giftListBean.category.get(i);
                // Null entries are skipped before the platform is assigned.
                if (category == null) {
                    continue;
                }
                category.platform = platform;
                if (category == null || category.gift == null || category.gift.size() == 0) {
                    continue;
                }
                firstRemove.clear();
                // giftModels is rebuilt from the ids on every parse, so reparsing the same
                // Category does not stack duplicates.
                if (category.giftModels == null) {
                    category.giftModels = new ArrayList<>();
                } else {
                    category.giftModels.clear();
                }
                // Each id resolves through gitInfoMap, and ids with no model are left out of
                // giftModels. For MySelfData, such ids are collected and removed after the loop,
                // because removing during the for-each would throw
                // ConcurrentModificationException.
                for (String giftID : category.gift) {
                    if (TextUtils.isEmpty(giftID)) {
                        LogManagerLite.getInstance().b("devtest,组合礼物出现致命错误出错的我的列表数据\n" + myselfData);
                        continue;
                    }

                    GiftModel model = getGiftModelById(giftID);
                    if (model == null) {
                        //如果是自己的数据，缺失之后需要从自己的列表里移除掉。
                        if (category.categoryName.equals("MySelfData")) {
                            firstRemove.add(giftID);
                        }
                        continue;
                    }

                    category.giftModels.add(model);
                    //如果是pk安全区，检测
                    if (isPKMode(platform) && model.isPKFreeGift()) {
                        if (giftListBean.pkFreeGiftModel == null) {
                            giftListBean.pkFreeGiftModel = new HashSet<>();
                        }
                        model.resetPKFreeProgress();
                        giftListBean.pkFreeGiftModel.add(model);
                    }

                }
                category.gift.removeAll(firstRemove);
            }

            // 10个一组
            giftListBean.processPortList(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Downloads start on every non-null parse, including plain cache reads through
        // getCacheByType.
        if (giftListBean != null) {
            downloadGiftZipTask(giftPreList,giftListBean.repeat);
            AppResLocalMgr.getInstance().downLoadSendGiftPagZipTask(giftPreList);
        }

        // Attaches the shared dictionary by reference, so later addGitInfoMap calls are visible
        // through every bean.
        giftListBean.gitInfoMap = gitInfoMap;
        return giftListBean;
    }

    /**
     * The id is the key under the "gift" JSON object that addGitInfoMap stored, not model.giftid.
     */
    public synchronized GiftModel getGiftModelById(String id) {
        return gitInfoMap.get(id);
    }

    /**
     * Goes through getCacheByType, so it may parse stored JSON; it returns the first category
     * named "MySelfData", or null.
     */
    public synchronized Category getMySelfData(int platform) {
        GiftListBean bean = getCacheByType(platform);
        if (null == bean) return null;
        for (Category category : bean.category) {
            if (category.categoryName.equals("MySelfData")) {
                return category;
            }
        }
        return null;
    }

    public synchronized Category getMySelfData(GiftListBean bean) {
        if (null == bean) return null;
        for (Category category : bean.category) {
            if (category.categoryName.equals("MySelfData")) {
                return category;
            }
        }
        return null;
    }

    /**
     * 保存到内存缓存
     */
    public synchronized void saveFlashCache(int type, GiftListBean newGiftListBean) {
        // Type 0 and null beans are ignored, keeping 0 out of the cache.
        if (type == 0 || newGiftListBean == null) return;
        mGiftListBeanCache.put(type, newGiftListBean);
    }

    //根据json保存flash
    private synchronized void saveFlashCache(int type, String jsonData) {
        // Reads the user's own category when the type needs it, parses both into a bean, records
        // the bean's version in localVersion, and stores the result under the type.
        if (type == 0 || TextUtils.isEmpty(jsonData)) return;
        String myGiftListJson = "";
        if (needMySelfData(type)) {
            myGiftListJson = PreferenceCacheManagerLite.getString(getKeyByType(type, true));
            if (!TextUtils.isEmpty(myGiftListJson)) {
                LogManagerLite.getInstance().b("gift mygift mySelf =" + myGiftListJson);
            }
        }
        GiftListBean giftListBean = compositeData(jsonData, myGiftListJson, type);
        if (giftListBean != null){
            updateLocalVersion(String.valueOf(type),giftListBean.version);
        }
        mGiftListBeanCache.put(type, giftListBean);
    }

    /**
     * Type 0 never hits the cache; it returns null.
     */
    private synchronized GiftListBean getFlashCache(int type) {
        if (type == 0) {
            return null;
        }
        return mGiftListBeanCache.get(type);
    }

    /**
     * Type 0 drops every platform by swapping in a new table, and any other value removes just
     * that one entry.
     */
    private synchronized void clearFlashCache(int type) {
        if (type == 0) {
            mGiftListBeanCache = new Hashtable<Integer, GiftListBean>();
            return;
        }
        mGiftListBeanCache.remove(type);
    }

    public synchronized String getKeyByType(int type) {
        return getKeyByType(type, false);
    }

    /**
     * Builds the key from the constant's name plus "_mySelf" when requested; for example, 17 with
     * mySelf gives "gift_pk_type_mySelf". Ids without a case, such as 7 and 21, get "".
     */
    private synchronized String getKeyByType(int type, boolean mySelf) {
        if (type == 0) {
            return null;
        }
        String key = "";
        String append = "";
        if (mySelf) {
            append = "_mySelf";
        }
        switch (type) {
            case gift_live_type:
                key = "gift_live_type" + append;
                break;
            case gift_message_type:
                key = "gift_message_type" + append;
                break;
            case gift_game_type:
                key = "gift_game_type" + append;
                break;
            case gift_pk_type:
                key = "gift_pk_type" + append;
                break;
            case gift_special_type:
                key = "gift_special_type" + append;
                break;
            case gift_lottery_type:
                key = "gift_lottery_type" + append;
                break;
            case gift_proom_type:
                key = "gift_proom_type" + append;
                break;
            case gift_p2p_video_type:
                key = "gift_p2p_video_type" + append;
                break;
            case gift_welfare_type:
                key = "gift_welfare_type" + append;
                break;
        }

        return key;
    }

    /**
     * A null response calls no callback, and onResponse does nothing. The URL carries f, req_pos
     * and the stored lastLaunchTime (default 0), while localVersionStr goes in the secure post
     * body.
     */
    private void getGiftListVersion(String pos, final GetVersionCallBack getVersionCallBack) {
        JsonAsyncRequestListener requestListener = new JsonAsyncRequestListener() {
                @Override
                public void onAsyncResponse(JSONObject response) {
                    if (response == null) {
                        return;
                    }
                    LogManagerLite.getInstance().g(TAG, "getGiftListVersion onAsyncResponse:" + response.toString());
                    GiftVersionBean mListInfo = JSONUtils.fromJsonStrict(GiftVersionBean.class, response.optString("data"));
                    if (getVersionCallBack != null && mListInfo != null) {
                        getVersionCallBack.onVersionCallBackSuccess(mListInfo.list);
                    }
                }

                @Override
                public void onResponse(JSONObject response) {

                }

                @Override
                public void onFailure(HttpError error, int errno, String errmsg, JSONObject errDetailobj) {
                    if (getVersionCallBack != null) {
                        getVersionCallBack.onVersionCallBackFailure();
                    }
                }
            };
        
        HashMap<String, String> params = new HashMap<>();
        params.put("f", "android_new");
        params.put("req_pos", pos);
        long lastLaunchTime = PreferenceManagerLite.getLong("lastLaunchTime", 0L);
        params.put("lastLaunchTime", String.valueOf(lastLaunchTime));
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.GiftGetVersion, params);
        HttpRequest<JSONObject> request = new SecurityPostJsonRequest(url, requestListener);
        // Sends whatever versions localVersion holds at this moment, so initLocalVersion must run
        // first for the server to see the cached versions.
        request.addSecurityPostParameter("localVersion", localVersionStr);
        // Only the latest version request is kept, so releaseRoom can cancel just that one.
        giftHttpTask = HttpClient.addRequest(request);
    }

    private HttpTask giftHttpTask;// 请求礼物版本用的HttpTask
    private HttpTask welfhttpTask;

    /**
     * The callback receives only the "data" object; a response without it calls neither method.
     * The post body asks for a gzip response for this platform, with vote gifts enabled and the
     * device platform "android".
     */
    private void getGiftList(String pos, final int platform, final GetListCallBack getListCallBack) {
        JsonAsyncRequestListener requestListener = new JsonAsyncRequestListener() {
                @Override
                public void onAsyncResponse(JSONObject response) {
                    if (response == null)
                        return;
                    JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    if (getListCallBack != null) {
                        getListCallBack.getListSuccess(data.toString());
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                }

                @Override
                public void onFailure(HttpError error, int errno, String errmsg, JSONObject errDetailobj) {
                    if (getListCallBack != null) {
                        getListCallBack.getListFailure();
                    }
                }
            };
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("f", "android_new");
        keyValue.put("req_pos", pos);
        // 启动时的时间戳
        long lastLaunchTime = PreferenceManagerLite.getLong("lastLaunchTime", 0L);
        keyValue.put("lastLaunchTime", String.valueOf(lastLaunchTime));
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.GiftGetList, keyValue);
        HttpRequest<JSONObject> request = new SecurityPostJsonRequest(url, requestListener);
        request.addSecurityPostParameter("gzip", "1");
        request.addSecurityPostParameter("platform", platform);
        // 是否支持礼物投票
        request.addSecurityPostParameter("support_vote_gift", 1);
        request.addSecurityPostParameter("device_platform", "android");
        // Unlike the version request, this task is not stored, so releaseRoom cannot cancel it.
        HttpClient.addRequest(request);
    }

    // 从老到新，保留新有的。
    private synchronized void addGitInfoMap(String data) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject map = obj.optJSONObject("gift");
            if (map == null)
                return;
            giftPreList.clear();
            Iterator it = map.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String text = map.optString(key);
                if (TextUtils.isEmpty(text))
                    continue;
                GiftModel model = JSONUtils.fromJsonStrict(GiftModel.class, text);
                if (model != null && !TextUtils.isEmpty(model.giftid)) {
                    gitInfoMap.put(key, model);
                    giftPreList.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*用来做礼物比较*/
    public Map<String, GiftModel> list2Map(List<GiftModel> giftModels) {
        Map<String, GiftModel> map = new HashMap<>();
        for (int i = 0; i < giftModels.size(); i++) {
            GiftModel giftModel = giftModels.get(i);
            map.put(giftModel.giftid, giftModel);
        }
        return map;
    }

    /**
     * foreach itor map1, remove from map2 the gifts whose effect md5 is the same as in map1,
     * will return the list of gifts left in map2
     */
    private List<GiftModel> compareAndRemove(Map<String, GiftModel> map1, Map<String, GiftModel> map2) {
        for (Map.Entry<String, GiftModel> entry : map1.entrySet()) {
            GiftModel giftModelMap1 = entry.getValue();
            if (giftModelMap1 != null) {
                String key = giftModelMap1.giftid;
                GiftModel giftModelMap2 = map2.get(key);
                if (giftModelMap2 != null) {
                    //pag礼物
                    if (giftModelMap1.isPag() && giftModelMap2.isPag()) {
                        if (TextUtils.equals(giftModelMap1.property.repeatPag.get(0).md5,giftModelMap2.property.repeatPag.get((0)).md5)) {
                            if (giftModelMap1.property.effect != null && !giftModelMap1.property.effect.isEmpty() && giftModelMap2.property.effect != null && !giftModelMap2.property.effect.isEmpty()){
                                if (TextUtils.equals(giftModelMap1.property.effect.get(0).md5,giftModelMap2.property.effect.get((0)).md5)){
                                    map2.remove(key);
                                }
                            }else{
                                //两次单次脉冲特效有任一为空的情况，直接移除礼物模型
                                map2.remove(key);
                            }
                        }
                    } else if (giftModelMap1.isWebm() && giftModelMap2.isWebm()){
                        //webM礼物
                        if (TextUtils.equals(giftModelMap1.property.effectWebm.get(0).md5,giftModelMap2.property.effectWebm.get((0)).md5)) {
                            if (giftModelMap1.property.effect != null && !giftModelMap1.property.effect.isEmpty() && giftModelMap2.property.effect != null && !giftModelMap2.property.effect.isEmpty()){
                                if (TextUtils.equals(giftModelMap1.property.effect.get(0).md5,giftModelMap2.property.effect.get((0)).md5)){
                                    map2.remove(key);
                                }
                            }else{
                                //两次单次脉冲特效有任一为空的情况，直接移除礼物模型
                                map2.remove(key);
                            }
                        }
                    }else{
                        //普通礼物
                        if (giftModelMap1.property != null && giftModelMap1.property.effect != null && !giftModelMap1.property.effect.isEmpty()&&
                                giftModelMap2.property != null && giftModelMap2.property.effect != null && !giftModelMap2.property.effect.isEmpty()){
                            if (TextUtils.equals(giftModelMap1.property.effect.get(0).md5,giftModelMap2.property.effect.get((0)).md5)){
                                map2.remove(key);
                            }
                        }
                    }
                }
            }
        }
        // What remains is map2's gifts that are new or changed, in HashMap order.
        List<GiftModel> newList = new ArrayList<GiftModel>(map2.values());
        return newList;
    }

    //定义方法判断列表是否被修改，无需更新列表
    public void updateGiftWithCheck(String pos, int type, boolean updateUI) {
        GiftListBean giftListBean = getCacheByType(type);
        if (giftListBean == null) {
            updateGiftInfo(pos, type, updateUI);
            return;
        }
        if (giftUiUpdateCallBack != null) {
            giftUiUpdateCallBack.updateSuccess(type, giftListBean);
        }

        if (bagPopUpdateCallBack != null) {
            bagPopUpdateCallBack.updateSuccess(type, giftListBean);
        }

        getGiftListVersion(pos, new GetVersionCallBack() {
            @Override
            public void onVersionCallBackSuccess(List<GiftVersionList> mGiftVersionList) {
                if (mGiftVersionList == null) {
                    return;
                }
                // Reads the cache again, because it may have been cleared while the request was
                // pending.
                GiftListBean localBean = getCacheByType(type);
                if (localBean == null) {//当前本地没有礼物列表缓存，首次需要更新服务器的列表缓存
                    clearCacheByType(type);
                    updateGiftInfo(pos, type, updateUI);
                    return;
                }
                // Stops at the first entry for this platform, so duplicate entries are ignored.
                for (GiftVersionList bean : mGiftVersionList) {
                    if (type != bean.platform) {
                        continue;
                    }
                    if (!bean.version.equals(localBean.version)) {
                        updateGiftInfo(pos, type, updateUI);
                    }
                    break;
                }

            }

            @Override
            public void onVersionCallBackFailure() {

                // Both listeners hear about the failure whatever updateUI says.
                if (giftUiUpdateCallBack != null) {
                    giftUiUpdateCallBack.updateFailure(type);
                }
                if (bagPopUpdateCallBack != null) {
                    bagPopUpdateCallBack.updateFailure(type);
                }
            }
        });
    }
    //更新各级列表模式专有方法
    /**
     * 遍历各级礼物列表，与服务器版本比较后更新数据并走判断哪些需要下载的礼物逻辑
     *@param  pos 应用位置
     *@param  updateUI 是否更新UI
     */
    public void updateAllGiftWithCheck(final String pos, final boolean updateUI){
        // Runs on a new thread, so the preference parsing in initLocalVersion happens off the
        // caller's thread; version failures are ignored here.
        new Thread("GiftBaseCache-updateAll"){
            @Override
            public void run(){
                initLocalVersion();
                getGiftListVersion(pos, new GetVersionCallBack() {
                    @Override
                    public void onVersionCallBackSuccess(List<GiftVersionList> mGiftVersionList) {
                        if (mGiftVersionList == null) {
                            return;
                        }
                        // Every id in giftList is checked. Each fetch is followed by a 300 ms
                        // sleep on the callback thread, which spaces the list requests apart.
                        // Unlike updateGiftWithCheck, the inner loop does not stop at the first
                        // matching entry.
                        for(int localtype : giftList){
                            GiftListBean localBean = getCacheByType(localtype);
                            if (localBean == null) {//当前本地没有礼物列表缓存，首次需要更新服务器的列表缓存
                                clearCacheByType(localtype);
                                updateGiftInfo(pos, localtype, updateUI);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            for (GiftVersionList bean : mGiftVersionList) {
                                if (localtype != bean.platform) {
                                    continue;
                                }
                                LogManagerLite.getInstance().g("GiftBaseCache", "updateAllGiftWithCheck local_platform:" + localtype
                                        + ",platform:" + bean.platform
                                        + ",local_version:" + localBean.version
                                        + ",version:" + bean.version);
                                if (!bean.version.equals(localBean.version)) {
                                    updateGiftInfo(pos, localtype, updateUI);
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onVersionCallBackFailure() {

                    }
                });
            }
        }.start();

    }

    /**
     * Platform 0 is ignored. On failure, only the UI listener is told, and only when updateUI is
     * true.
     */
    public void updateGiftInfo(String pos, final int platform, final boolean updateUI) {
        if (platform == 0) return;
        getGiftList(pos, platform, new GetListCallBack() {
            @Override
            public void getListSuccess(String datas) {
                if (TextUtils.isEmpty(datas)) {
                    return;
                }
                // This read decides between the first-time path and the diff path.
                GiftListBean giftListBean = getCacheByType(platform);
                LivingLog.d(TAG, "newGiftListBean: " + (giftListBean == null));
                //没有缓存则缓存并下载所有需要下载的礼物
                if (giftListBean == null) {
                    // With no earlier list, the data is stored, the bean is rebuilt, and
                    // everything in giftPreList is queued, so no diff lists are written.
                    setCacheByType(platform, datas);
                    giftListBean = getCacheByType(platform);
                    if (giftListBean != null) {
                        if (updateUI && giftUiUpdateCallBack != null) {
                            giftUiUpdateCallBack.updateSuccess(platform, giftListBean);
                        }
                        downloadGiftZipTask(giftPreList,giftListBean.repeat);
                        AppResLocalMgr.getInstance().downLoadSendGiftPagZipTask(giftPreList);
                    }
                    return;
                }
                //如果更新之前有缓存则,比较两次请求的礼物列表差异，得到差异之后之后根据更新列表下载。
                List<GiftModel> newGiftModelList = parseGiftList(PreferenceCacheManagerLite.getString(getKeyByType(platform)));
                setCacheByType(platform, datas);
                // Rebuilt by saveFlashCache from the new data, so this is the fresh bean and not
                // the earlier cache entry.
                giftListBean = getCacheByType(platform);//该列表未处理差异化，可以直接显示
                //以获取最新的礼物进行UI更新
                if (updateUI && giftUiUpdateCallBack != null) {
                    giftUiUpdateCallBack.updateSuccess(platform, giftListBean);
                }
                List<GiftModel> newGiftModelList2 = parseGiftList(datas);//已经更新后的最新礼物列表
                // newListRemove holds the new list's gifts that were added or whose effects
                // changed. oldListRemove holds the old list's gifts that were dropped or changed.
                // For example, old {A,B}, new {A changed, C} gives new [A, C] and old [A, B].
                List<GiftModel> newListRemove = compareAndRemove(list2Map(newGiftModelList), list2Map(newGiftModelList2));
                List<GiftModel> oldListRemove = compareAndRemove(list2Map(newGiftModelList2), list2Map(newGiftModelList));
                LivingLog.d(TAG, "getListSuccess: newListRemove.size==" + newListRemove.size());
                LivingLog.d(TAG, "getListSuccess: oldListRemove.size==" + oldListRemove.size());
                Gson gson = new Gson();
                String oldGiftJson = gson.toJson(oldListRemove);
                String newGiftJson = gson.toJson(newListRemove);
                // Both diffs are saved so getCacheAndDownloadRes can delete the old files and
                // download the new ones when it runs.
                PreferenceCacheManagerLite.setString(OLD_GIFT_LIST_REMOVE_KEY, oldGiftJson);
                PreferenceCacheManagerLite.setString(NEW_GIFT_LIST_REMOVE_KEY, newGiftJson);
            }

            @Override
            public void getListFailure() {
                if (updateUI && giftUiUpdateCallBack != null) {
                    giftUiUpdateCallBack.updateFailure(platform);
                }
            }
        });
    }

    /**
     * 关闭房间时可调用,可去掉多余请求
     */
    public void releaseRoom() {
        // Cancels and clears any stored task; calling it again does nothing.
        if (giftHttpTask != null) {
            giftHttpTask.cancel();
            giftHttpTask = null;
        }
        if (welfhttpTask != null) {
            welfhttpTask.cancel();
            welfhttpTask = null;
        }
    }

    public List<GiftModel> cloneList(List<GiftModel> list) {
        // A shallow copy: a new list holding the same GiftModel references, so changing a model
        // shows through both lists.
        List<GiftModel> cloneList = new ArrayList<GiftModel>(list);
        return cloneList;
    }

    /**
     * Parses the "gift" dictionary like addGitInfoMap but touches no shared state. Empty or bad
     * input gives an empty or partial list, in JSONObject key order.
     */
    private List<GiftModel> parseGiftList(String data) {
        List<GiftModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)) return list;
        try {
            JSONObject map = new JSONObject(data).optJSONObject("gift");
            if (map == null) return list;
            Iterator it = map.keys();
            while (it.hasNext()) {
                String text = map.optString((String) it.next());
                if (TextUtils.isEmpty(text)) continue;
                GiftModel model = JSONUtils.fromJsonStrict(GiftModel.class, text);
                if (model != null && !TextUtils.isEmpty(model.giftid)) list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void bigGiftStartDownloadEvent(String info, String url) {

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("ver", info);
        data.put("url", url);
        // The timestamp is formatted with the pattern "yyyy-MM-dd HH:mm:ss".
        String sTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        data.put("time", sTime);
    }

    public static void bigGiftFailureEvent(String info, String url, int reason, String md5) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("ver", info);
        data.put("url", url);
        data.put("reason", reason + "");
        String sTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        data.put("time", sTime);
        data.put("md5", md5);
    }

    /**
     * 根据platform获取下标
     */
    public int positionForID(int platform) {
        // Looks only in the cached list for type 1. It returns the index of the first category
        // whose category_id equals the argument as text, and 0 when there is no list or no match.
        if (mGiftListBeanCache == null) return 0;
        GiftListBean giftListBean = mGiftListBeanCache.get(1);
        if (giftListBean == null) {
            return 0;
        }
        List<Category> right_tab = giftListBean.category;
        if (!right_tab.isEmpty()) {
            for (int i = 0; i < right_tab.size(); i++) {
                Category bean = right_tab.get(i);
                if (bean == null) {
                    continue;
                }
                if (TextUtils.equals(bean.category_id, platform + "")) {
                    return i;
                }
            }
        }
        return 0;
    }


    public List<GiftCustomRepeatBean>  getCustomRepeatBean(){
        // Reads type 1 through getCacheByType, which may parse stored JSON; it returns null when
        // there is no list or no repeat data.
        GiftListBean giftListBean = getCacheByType(1);
        if (giftListBean!=null && giftListBean.repeat != null){
            return giftListBean.repeat;
        }else{
            return null;
        }
    }

}
