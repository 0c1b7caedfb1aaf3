/*
 * Keeps an in-memory map from id to MountBean, backed by a JSON copy of the same map in
 * preferences, and decides whether the resource list from the server must be downloaded again.
 * updateAllLaShouWithCheck runs on a new thread. It first loads the stored map into memory, then
 * requests the list and parses it with Gson. When the memory map is empty or the local check
 * fails, it hands the list to LaShouUserResManager for a full pre-download. Lookups by id try
 * memory first and fall back to the stored JSON, and a missing background image starts a zip
 * download for that bean.
 */
package com.bralefen.lashou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bralefen.env.AppEnvLite;
import com.bralefen.lashou.manager.LaShouMountManager;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.lashou.model.list.MountListBean;
import com.bralefen.lashou.ninepatch.NinePatchChunk;
import com.bralefen.lashou.preload.LaShouUserResManager;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.JsonAsyncRequestListener;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UserResourcesManager {

    /**
     * Preference key under which the whole id-to-bean map is stored as one JSON object.
     */
    private static final String KEY_LOCAL_USERRESOURCES_LIST_CACHE = "key_local_userresources_list_cache";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserResourcesManager INSTANCE;
    /**
     * Keyed by bean id and shared by the update thread, the JobWorker task and callers of the
     * lookup methods; ConcurrentHashMap lets them read and write without extra locking.
     */
    private ConcurrentHashMap<String, MountBean> mUserCache = new ConcurrentHashMap<>();

    public static final String TAG="USERRESOURCES_TAG";

    private UserResourcesManager() {
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static UserResourcesManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UserResourcesManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserResourcesManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * String constants naming where an update was started from, matching the pos argument of
     * updateAllLaShouWithCheck.
     */
    public interface From {
        String start = "start";
        String live = "live";
        String backend = "backend";
    }


    /**
     * A null or empty list returns false, so the caller downloads. The folder check runs before
     * saveMountCache because it must compare the new list with the cache as it was; only
     * afterwards is the cache replaced by the new list.
     */
    private boolean checkValid(MountListBean listBean) {
        List<MountBean> list = listBean.getList();
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean isLocalFolderValid = checkLocalFolderValid(list);
        // This save happens whether or not the check passed, which is why the download started
        // after a failed check is told not to save again.
        saveMountCache(list);
        return isLocalFolderValid;
    }


    /**
     * Returns true only when every new bean is already cached and is not newer than its cached
     * copy according to isUpdated. Every non-empty ver of a bean with resources must also match a
     * name in the mount folder.
     */
    private boolean checkLocalFolderValid(List<MountBean> newList) {
        String shouMountFolder = FileUtilsLite.getLaShouMountFolder();
        List<String> local_id = new ArrayList<>();
        List<String> ver_new = new ArrayList<>();

        File deafult_folder = new File(shouMountFolder);
        // 如果本地目录存在的化，首先遍历本地目录，
        if (deafult_folder.isDirectory()) {
            File[] files = deafult_folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name = file.getName();
                    // Cuts the name at the first ".png", so "abc.png" becomes "abc" and
                    // "abc.9.png" becomes "abc.9". A name without ".png", such as a folder, is
                    // kept whole.
                    int index = name.indexOf(".png");
                    if (index != -1) {
                        name = name.substring(0, index);
                    }
                    local_id.add(name);
                }
            }
        }

        // 缓存是空的
        if (mUserCache.isEmpty()) {
            return false;
        }

        // One new or updated bean fails the whole check, so the full list is downloaded again, not
        // only that bean.
        for (MountBean roomInfo : newList) {
            MountBean MountId = mUserCache.get(roomInfo.getId());
            // 新的id在缓存中查不到
            if (MountId == null) {
                return false;
            }
            // 陈旧判定，如果新的比本地的新
            if (roomInfo.isUpdated(MountId.getUpdated_at())) {
                return false;
            }
            if (roomInfo.getResources() != null) {
                // 新版本
                if (!TextUtils.isEmpty(roomInfo.getVer())) {
                    ver_new.add(roomInfo.getVer());
                }
            }
        }
        // Example: the folder holds a.png and b, and the new vers are "a" and "c". local_id is [a,
        // b] and ver_new is [a, c], so containsAll is false and a download follows.
        return local_id.containsAll(ver_new);
    }


    /**
     * The save and the pre-download both happen in the task's onComplete, submitted through
     * JobWorker.submitOnUiThread. needSaveCache is true only on the empty-cache path, because
     * checkValid has already saved on the other path.
     */
    private void downloadLaShouZipTask(final MountListBean listBean, final boolean needSaveCache) {

        JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
            @Override
            public void onComplete(Object result) {
                List<MountBean> list = listBean.getList();
                if (needSaveCache && list != null && !list.isEmpty()) {
                    saveMountCache(list);
                }
                if (list != null && !list.isEmpty()) {
                    // 全量下载
                    LaShouUserResManager.getInstance().preDownload(list);
                }
            }
        });

    }


    /**
     * Returns at once; loading the stored map, the request and the decision all run on the new
     * thread. getAllMounts must run before getLaShouList because the empty-cache test and
     * checkValid both read mUserCache.
     */
    public void updateAllLaShouWithCheck(final String pos) {
        new Thread("UserResourcesManager-updateAll") {
            @Override
            public void run() {
                LogManagerLite.getInstance().log(TAG, "lashou, updateAllLaShouWithCheck-start from :" + pos);
                getAllMounts();
                getLaShouList(pos, new GetListCallBack() {
                    @Override
                    public void getListSuccess(String json) {
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        LogManagerLite.getInstance().log(TAG, "lashou, updateAllLaShouWithCheck-getListSuccess-json=" + json);
                        MountListBean listBean = null;
                        // A parse error is logged and leaves listBean null, so control falls to
                        // the final else branch instead of throwing out of the callback.
                        try {
                            listBean = new Gson().fromJson(json, MountListBean.class);
                        } catch (Exception e) {
                            LogManagerLite.getInstance().log(TAG, "lashou, json format error =" + e.getMessage());
                        }

                        if (listBean != null && listBean.getList() != null && !listBean.getList().isEmpty()) {//防止json解析出来null的情况
                            // With no cached map there is nothing to compare against, so every
                            // bean is downloaded and the list is saved as the new cache.
                            if (mUserCache.isEmpty()) {
                                LogManagerLite.getInstance().log(TAG, "lashou,mMountsCache is null, need download");
                                UserResourcesManager.this.downloadLaShouZipTask(listBean, true);
                            } else {
                                if (!UserResourcesManager.this.checkValid(listBean)) {
                                    LogManagerLite.getInstance().log(TAG, "lashou,check valid false,need download");
                                    UserResourcesManager.this.downloadLaShouZipTask(listBean, false);
                                } else {
                                    LogManagerLite.getInstance().log(TAG, "lashou,check valid true,not need download");
                                }
                            }
                        } else {
                            LogManagerLite.getInstance().log(TAG, "listBean null or list null");
                        }
                    }

                    @Override
                    public void getListFailure() {
                        LogManagerLite.getInstance().log(TAG, "lashou,updateAllLaShouWithCheck-getListFailure");
                    }
                });
            }
        }.start();
    }

    /**
     * Callback for getLaShouList; the success method receives the response's "data" object as a
     * JSON string.
     */
    public interface GetListCallBack {
        void getListSuccess(String result);

        void getListFailure();
    }


    /**
     * Only onAsyncResponse handles a reply, and onResponse is left empty. A null response, or one
     * with no "data" object, calls neither callback method, so the update simply ends without a
     * log line.
     */
    private void getLaShouList(String from, final GetListCallBack getListCallBack) {

        JsonAsyncRequestListener listener = new JsonAsyncRequestListener() {
            @Override
            public void onResponse(JSONObject json) {
            }

            @Override
            public void onAsyncResponse(JSONObject json) {
                if (json != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    if (getListCallBack != null) {
                        getListCallBack.getListSuccess(data.toString());
                    }
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String errmsg, JSONObject jsonObject) {
                LogManagerLite.getInstance().log(TAG, "lashou,getLaShouList onFailure- errno=" + errno + ",msg=" + errmsg);
                if (getListCallBack != null) {
                    getListCallBack.getListFailure();
                }
            }

        };
        // The listener is attached to a JSON request for HttpConstant.USER.PRELOAD and queued
        // through HttpClient.
        HttpClient.addRequest(new JsonRequest(HttpConstant.USER.PRELOAD, listener));
    }


    /**
     * 获取 mount 图片的路径 以及 id
     */
    public MountBean getMountPngFilePathById(String id) {
        // Uses the same memory-then-preferences lookup as the other getters and may return null.
        MountBean mountById = getMountById(id);
        return mountById;
    }

    /**
     * 直接获取己经下载好的资源的本地路径: 路径不存在->触发下载并返回空串
     *
     * @param mountId
     * @return
     */
    private String getMountEnterFilePathById(String mountId) {
        // Tries gold/bg.png and then gold/bg.9.png under the bean's path; for path /x the first
        // try is /x/gold/bg.png. A bean without resources or a mount entry skips straight to the
        // empty result.
        MountBean bean = getMountById(mountId);
        if (bean != null && bean.getResources() != null && bean.getResources().getMount() != null) {
            String bgPath = bean.getPath() + File.separator + "gold" + File.separator + "bg.png";
            if (FileUtilsLite.isFileExists(bgPath)) {
                return bgPath;
            }
            bgPath = bean.getPath() + File.separator + "gold" + File.separator + "bg.9.png";
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bgPath=" + bgPath);

            if (FileUtilsLite.isFileExists(bgPath)) {
                return bgPath;
            }
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bgPath not exist");
            LivingLog.e(TAG,"getMountEnterFilePathById--id:" + mountId+",getVer:" + bean.getVer() + ",url:" + bean.getUrl());
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--forceDownload-id:" + mountId + ",getVer:" + bean.getVer() + ",url:" + bean.getUrl());
            // The download is only started here and not awaited, so a later call is needed to pick
            // up the file.
            LaShouMountManager.getInstance().downloadZip(bean, null, false, true);
        } else {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bean?null:" + (bean == null));
        }
        // An empty string, not null, marks a missing file; getMountEnterDrawableById tests it with
        // TextUtils.isEmpty.
        return "";
    }

    public Drawable getMountEnterDrawableById(String mountId) {
        String filePath = getMountEnterFilePathById(mountId);
        LivingLog.e("lashou", "filePath==" + filePath);
        LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--filePath=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // inDensity 480 treats the file as drawn for 480 dpi, so BitmapFactory scales it to the
        // screen's densityDpi. On a 320 dpi screen, a 300 px wide file decodes at 300 × 320 / 480
        // = 200 px.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 480;
        options.inTargetDensity = AppEnvLite.getContext().getResources().getDisplayMetrics().densityDpi;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap != null && !bitmap.isRecycled()) {
            // The decoded bitmap is wrapped through NinePatchChunk, so the same call serves both
            // bg.png and bg.9.png.
            return NinePatchChunk.create9PatchDrawable(AppEnvLite.getContext(), bitmap, null);
        } else {
            return null;
        }
    }


    /**
     * An empty id returns null at once. On a memory miss, the whole stored JSON map is parsed
     * again, and only the requested bean is copied into memory. If the stored map lacks the id,
     * null is returned from the inner branch.
     */
    private MountBean getMountById(String id) {

        if (TextUtils.isEmpty(id)) {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountById--local mount is not valid by id=" + id);
            return null;
        }

        if (mUserCache == null) {
            mUserCache = new ConcurrentHashMap<>();
        }
        MountBean bean = mUserCache.get(id);

        if (bean != null) {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- from memory cache by id=" + id);
            return bean;
        }

        //内存中没有，从磁盘中根据key去取 value
        String json = PreferenceManagerLite.getString(KEY_LOCAL_USERRESOURCES_LIST_CACHE);
        LivingLog.e("getMountById", "json===" + json);
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
            // ConcurrentHashMap of MountBean values instead of a map of raw parsed objects.
            ConcurrentHashMap<String, MountBean> map = new GsonBuilder().create().fromJson(json,
                    new TypeToken<ConcurrentHashMap<String, MountBean>>() {
                    }.getType());
            if (map != null) {
                LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- from disk cache by id=" + id);
                bean = map.get(id);
                if (bean != null) {
                    mUserCache.put(id, bean); // 添加到内存缓存到里
                }
                return bean;
            }
        }
        LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- return null by  mountId:" + id);
        return null;
    }

    /**
     * Merges the stored map into memory with putAll: stored entries replace in-memory ones with
     * the same id, and other in-memory entries stay.
     */
    private void getAllMounts() {
        if (mUserCache == null) {
            mUserCache = new ConcurrentHashMap<>();
        }

        String json = PreferenceManagerLite.getString(KEY_LOCAL_USERRESOURCES_LIST_CACHE);
        LivingLog.e("mUserCache", "json===" + json);

        if (!TextUtils.isEmpty(json)) {
            ConcurrentHashMap<String, MountBean> map = new GsonBuilder().create().fromJson(json,
                    new TypeToken<ConcurrentHashMap<String, MountBean>>() {
                    }.getType());
            if (map != null) {
                mUserCache.putAll(map);
            }
        }
    }


    /**
     * Makes the cache hold exactly the beans in list, then overwrites the stored JSON with the
     * whole map. Example: cache {a, b} and list [a', c] give {a', c}. Null beans are skipped, and
     * when two beans share an id the later one wins.
     */
    private void saveMountCache(final List<MountBean> list) {
        // 缓存
        if (mUserCache == null) {
            mUserCache = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, MountBean> fresh = new ConcurrentHashMap<>();
        for (MountBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (mUserCache != null) {
                fresh.put(bean.getId(), bean);
            }
        }
        mUserCache.putAll(fresh);
        // retainAll on the key view removes the matching entries from the map itself, dropping ids
        // missing from the new list.
        mUserCache.keySet().retainAll(fresh.keySet());
        String json = new GsonBuilder().create().toJson(mUserCache);
        LivingLog.e(TAG, "savemUserCache-json=" + json);
        PreferenceManagerLite.setString(KEY_LOCAL_USERRESOURCES_LIST_CACHE, json);
    }

    /**
     * Returns a random cached id, or "" when the cache is empty. The keys are copied to an array
     * first, so the length used for the random index matches the array being indexed even if the
     * map changes meanwhile.
     */
    public String getMount() {
        Object[] keys = mUserCache.keySet().toArray();
        if (keys.length <= 0) {
            return "";
        }
        // The index falls in 0..size-1 of a snapshot of the keys, so every entry can be picked.
        int mHashCode = new Random().nextInt(keys.length);
        return keys[mHashCode].toString();
    }
}
