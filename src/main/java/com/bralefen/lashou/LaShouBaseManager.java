/*
 * Keeps a cache of mount entries keyed by id, both in memory and as JSON in preferences, refreshes
 * it from a requested list, and starts resource downloads when the cache or the local mount folder
 * is out of date. updateAllLaShouWithCheck drives the refresh: on a new thread it merges the saved
 * map into memory and requests the list. On success it either downloads everything, when the cache
 * is empty, or compares the list with the cache and folder first. Lookups by id read memory first
 * and fall back to the saved JSON. getMountEnterDrawableById turns a mount's stored background
 * image into a nine-patch drawable and forces a download when the image is absent. The map is the
 * shared state, written from the refresh thread and from the JobWorker task.
 */
package com.bralefen.lashou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.engine.imageloader.FrescoImageLoader;
import com.engine.logfile.LogManagerLite;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bralefen.env.AppEnvLite;
import com.bralefen.lashou.manager.LaShouMountManager;
import com.bralefen.lashou.model.list.EquipmentPackBean;
import com.bralefen.lashou.model.list.EquipmentProperty;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.lashou.model.list.MountListBean;
import com.bralefen.lashou.ninepatch.NinePatchChunk;
import com.bralefen.lashou.preload.LaShouResManager;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.JsonAsyncRequestListener;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LaShouBaseManager {

    /**
     * Preference key under which saveMountCache stores the whole id-to-mount map as Gson JSON;
     * getAllMounts and getMountById read it back.
     */
    private static final String KEY_LOCAL_MOUNTS_CACHE = "key_local_mount_list_cache";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LaShouBaseManager INSTANCE;
    public static final String TAG = "lashou_tag";
    /**
     * Id-to-mount map read by the lookups and the validity check. saveMountCache replaces its
     * contents, while the two disk reads only add entries to it.
     */
    private ConcurrentHashMap<String, MountBean> mMountsCache = new ConcurrentHashMap<>();
    /**
     * Values for the from argument of updateAllLaShouWithCheck, which writes it to the log.
     */
    public interface From {
        String start = "start";
        String live = "live";
        String backend = "backend";
    }

    private LaShouBaseManager() {

    }

    /**
     * Returns true only when the cache is non-empty, every remote mount has a cached entry for
     * which isUpdated reports no change against the cached updated_at, and every remote mount with
     * resources and a non-empty version has a mount-folder entry of that name. For example, files
     * 12.png and 13 give the names 12 and 13, so versions 12 and 13 pass while 14 fails.
     */
    private boolean checkLocalFolderValid(List<MountBean> mountBeans) {
        String assetsFolderPath = FileUtilsLite.getLaShouMountFolder();
        List<String> folderIdList = new ArrayList<>();
        List<String> localLaShouIdsByRemote = new ArrayList<>();
        File folder = new File(assetsFolderPath);
        if (folder.isDirectory()) {
            File[] list = folder.listFiles();
            if (list != null && list.length > 0) {
                for (File file : list) {
                    String name = file.getName();
                    // Cuts at the first ".png" anywhere in the name, so 12.png and 12.png.bak both
                    // become 12; names without it are kept whole.
                    int i = name.indexOf(".png");
                    if (i != -1) {
                        name = name.substring(0, i);
                    }
                    folderIdList.add(name);
                }
            }
        }
        // With no cached entries no remote id can match, so the check fails before any comparison.
        if (mMountsCache.isEmpty()) {
            return false;
        }
        //本地的缓存是否和服务器的数据一致
        for (MountBean mountBean : mountBeans) {
            MountBean cache = mMountsCache.get(mountBean.getId());
            if (cache == null) {
                return false;
            }
            // The first entry for which isUpdated reports a change ends the whole check with
            // false.
            boolean mountNeedUpdate = mountBean.isUpdated(cache.getUpdated_at());
            if (mountNeedUpdate) {
                return false;
            }
            if (mountBean.getResources() != null && !TextUtils.isEmpty(mountBean.getVer()))
                localLaShouIdsByRemote.add(mountBean.getVer());

        }
        // containsAll ignores order and duplicates, and an empty version list passes once the
        // earlier checks have.
        return folderIdList.containsAll(localLaShouIdsByRemote);
    }

    /**
     * The bean must not be null. The folder check runs before saveMountCache because saving
     * replaces the cache with this very list, after which every id would match. The list is saved
     * whether or not the check passes.
     */
    private boolean checkValid(MountListBean listBean) {
        List<MountBean> mountBeans = listBean.getList();
        if (mountBeans == null || mountBeans.isEmpty()) {
            return false;
        }
        boolean local = checkLocalFolderValid(mountBeans);
        //检查更新缓存
        saveMountCache(mountBeans);
        return local;
    }


    public interface GetListCallBack {
        void getListSuccess(String json);

        void getListFailure();
    }

    /**
     * Queues the list request. An async response carrying a data object hands that object's JSON
     * text to the callback; a response without data reaches neither callback method.
     */
    private void getLaShouList(final String from, final GetListCallBack getListCallBack) {

        JsonAsyncRequestListener requestListener = new JsonAsyncRequestListener() {
            @Override
            public void onAsyncResponse(JSONObject response) {
                if (response != null) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        if (getListCallBack != null) {
                            getListCallBack.getListSuccess(data.toString());
                        }
                    }
                }
            }

            @Override
            public void onResponse(JSONObject response) {

            }

            // The error number and message are logged before the callback hears of the failure.
            @Override
            public void onFailure(HttpError httpError, int errno, String msg, JSONObject jsonObj) {
                LogManagerLite.getInstance().log(TAG, "lashou,getLaShouList onFailure- errno=" + errno + ",msg=" + msg);
                if (getListCallBack != null) {
                    getListCallBack.getListFailure();
                }
            }
        };
        JsonRequest request = new JsonRequest(HttpConstant.LASHOU.LaShouGetList, requestListener);
        HttpClient.addRequest(request);
    }

    /**
     * Queues a JobWorker task whose onComplete, for a non-empty list, first saves the cache when
     * isPreDown is true and then asks LaShouResManager to pre-download every mount. With isPreDown
     * false the list has already been saved by checkValid.
     */
    private void downloadLaShouZipTask(final MountListBean listBean, final boolean isPreDown) {
        JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
            public void onComplete(Object result) {
                List<MountBean> mountBeans = listBean.getList();
                if (isPreDown) {
                    if (mountBeans != null && !mountBeans.isEmpty()) {
                        saveMountCache(mountBeans);
                    }
                }
                if (mountBeans != null && !mountBeans.isEmpty())
                    LaShouResManager.getInstance().preDownload(mountBeans);
            }
        });
    }

    /**
     * Merges the saved map into memory without removing existing entries; an empty or absent
     * preference leaves the map as it is.
     */
    private void getAllMounts() {
        if (mMountsCache == null) {
            mMountsCache = new ConcurrentHashMap<>();
        }
        String json = PreferenceManagerLite.getString(KEY_LOCAL_MOUNTS_CACHE);
        LivingLog.e("getAllMounts", "json===" + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<ConcurrentHashMap<String, MountBean>>() {
            }.getType();
            ConcurrentHashMap<String, MountBean> concurrentHashMap = gson.fromJson(json, type);
            if (concurrentHashMap != null) {
                mMountsCache.putAll(concurrentHashMap);
            }
        }
    }

    /**
     * The unsynchronized first read keeps later calls lock-free, and the second read inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static LaShouBaseManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LaShouBaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LaShouBaseManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An empty id gives null. Otherwise memory is checked first. On a miss the whole saved map is
     * parsed again and only the requested entry is copied into memory, so each miss costs one full
     * parse of the JSON. Null is returned when neither memory nor disk holds the id.
     */
    private MountBean getMountById(String id) {
        if (TextUtils.isEmpty(id)) {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountById--local mount is not valid by id=" + id);
            return null;
        }
        if (mMountsCache == null) {
            mMountsCache = new ConcurrentHashMap<>();
        }
        MountBean mountBean = mMountsCache.get(id);
        if (mountBean == null) {//无内存缓存
            String json = PreferenceManagerLite.getString(KEY_LOCAL_MOUNTS_CACHE);
            LivingLog.e("getMountById", "json===" + json);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<ConcurrentHashMap<String, MountBean>>() {
                }.getType();
                ConcurrentHashMap<String, MountBean> concurrentHashMap = gson.fromJson(json, type);
                if (concurrentHashMap != null) {
                    LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- from disk cache by id=" + id);
                    mountBean = concurrentHashMap.get(id);
                    if (mountBean != null) {
                        mMountsCache.put(id, mountBean);
                    }
                    // Returns here even when the id is absent from the parsed map, skipping the
                    // final log line.
                    return mountBean;
                }
            }
        } else {
            //从内存缓存中获取
            LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- from memory cache by id=" + id);
            return mountBean;
        }
        LogManagerLite.getInstance().log(TAG, "lashou-getMountById-- return null by " + " mountId:" + id);
        return null;
    }

    /**
     * Returns an empty string unless the mount and its resources' mount section exist. It prefers
     * gold/bg.png under the mount's path, then gold/bg.9.png. When neither exists it starts a
     * forced download and still returns an empty string, so the caller gets no image this time.
     */
    private String getMountEnterFilePathById(String id) {
        String path = "";
        MountBean localBean = getMountById(id);
        if (localBean == null || localBean.getResources() == null || localBean.getResources().getMount() == null) {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bean?null:" + (localBean == null));
            return path;
        }
        String bgPath = localBean.getPath() + File.separator + "gold" + File.separator + "bg.png";

        if (FileUtilsLite.isFileExists(bgPath)) {
            return bgPath;
        }
        bgPath = localBean.getPath() + File.separator + "gold" + File.separator + "bg.9.png";
        LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bgPath=" + bgPath);
        if (FileUtilsLite.isFileExists(bgPath)) {
            return bgPath;
        } else {
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--bgPath not exist");
            LivingLog.e(TAG, "getMountEnterFilePathById--id:" + id + ",getVer:" + localBean.getVer() + ",url:" + localBean.getUrl());
            LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--forceDownload-id:" + id + ",getVer:" + localBean.getVer() + ",url:" + localBean.getUrl());
            LaShouMountManager.getInstance().downloadZip(localBean, null,false,true);
        }
        return path;
    }


    /**
     * Makes the cache match the given list. Every non-null bean is put by id, and retainAll then
     * drops ids that are not in the list: a cache of {a, b} with the list [b, c] becomes {a, b, c}
     * and then {b, c}. Putting before removing keeps ids found in both lists present throughout.
     * Of two beans with equal ids the later one wins, and a null id makes ConcurrentHashMap.put
     * throw. The whole map is then written to preferences as JSON.
     */
    private void saveMountCache(List<MountBean> mountBeans) {
        if (mMountsCache == null) {
            mMountsCache = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, MountBean> fresh = new ConcurrentHashMap<>();
        for (MountBean mountBean : mountBeans) {
            if (mountBean == null) {
                continue;
            }
            if (mMountsCache != null) {
                fresh.put(mountBean.getId(), mountBean);
            }
        }
        mMountsCache.putAll(fresh);
        mMountsCache.keySet().retainAll(fresh.keySet());
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(mMountsCache);
        LivingLog.e(TAG, "saveMountCache-json=" + json);
        PreferenceManagerLite.setString(KEY_LOCAL_MOUNTS_CACHE, json);
    }

    /**
     * Runs on its own named thread, off the caller's thread. getAllMounts runs before the request
     * so that the empty-cache test below reflects the saved map as well as memory.
     */
    public void updateAllLaShouWithCheck(final String from) {
        new Thread("LashouBaseManager-updateAll") {
            @Override
            public void run() {
                LogManagerLite.getInstance().log(TAG, "lashou, updateAllLaShouWithCheck-start from :" + from);
                getAllMounts();
                getLaShouList(from, new GetListCallBack() {
                    @Override
                    public void getListSuccess(String jsonStirng) {
                        if (TextUtils.isEmpty(jsonStirng)) {
                            return;
                        }
                        LogManagerLite.getInstance().log(TAG, "lashou, updateAllLaShouWithCheck-getListSuccess-json=" + jsonStirng);
                        MountListBean remoteListBean = null;
                        try {
                            Gson gson = new Gson();
                            remoteListBean = gson.fromJson(jsonStirng, MountListBean.class);
                        } catch (Exception ex) {
                            LogManagerLite.getInstance().log(TAG, "lashou, json format error =" + ex.getMessage());
                        }

                        // A JSON parse failure leaves remoteListBean null and ends here, the same
                        // as an empty list.
                        if (remoteListBean == null || remoteListBean.getList() == null || remoteListBean.getList().isEmpty()) {
                            LogManagerLite.getInstance().log(TAG, "listBean null or list null");
                            return;
                        }
                        // With an empty cache everything is downloaded and the list is saved
                        // inside the task. Otherwise checkValid saves the list and decides, and a
                        // valid result skips the download.
                        if (mMountsCache.isEmpty()) {
                            LogManagerLite.getInstance().log(TAG, "lashou,mMountsCache is null, need download");
                            downloadLaShouZipTask(remoteListBean, true);
                        } else {
                            boolean isValid = checkValid(remoteListBean);
                            if (!isValid) {
                                LogManagerLite.getInstance().log(TAG, "lashou,check valid false,need download");
                                downloadLaShouZipTask(remoteListBean, false);
                            } else {
                                LogManagerLite.getInstance().log(TAG, "lashou,check valid true,not need download");
                            }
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
     * Decodes the file as if it were 480 dpi and scales it to the screen density. On a 320 dpi
     * screen, for example, a 300-pixel-wide image decodes to 300 × 320 / 480 = 200 pixels. Returns
     * null when the path is empty or decoding fails.
     */
    public Drawable getMountEnterDrawableById(String id) {
        String filePath = getMountEnterFilePathById(id);
        LivingLog.e("lashou", "filePath==" + filePath);
        LogManagerLite.getInstance().log(TAG, "lashou-getMountEnterDrawableById--filePath=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDensity = 480;
        opt.inTargetDensity = AppEnvLite.getContext().getResources().getDisplayMetrics().densityDpi;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
        if (bitmap != null && !bitmap.isRecycled()) {
            return NinePatchChunk.create9PatchDrawable(AppEnvLite.getContext(), bitmap, null);
        }
        return null;
    }


    /**
     * Returns the mount bean itself, not a path, with the same memory-then-disk lookup and null
     * results as getMountById.
     */
    public MountBean getMountPngFilePathById(String id) {
        MountBean localBean = getMountById(id);
        return localBean;
    }


    /**
     * For each pack entry whose effect URL is non-empty, asks Fresco to prefetch the image and
     * logs whether it is already in the bitmap memory cache.
     */
    private void saveTitleCardCache(List<EquipmentPackBean> pack) {
        AppEnvLite.getContext();

        ArrayList<String> currentCacheUrls = new ArrayList<>();
        if (Utils.isListNotEmpty(pack)) {
            for (EquipmentPackBean mPackBean : pack) {
                if (null != mPackBean) {
                    EquipmentProperty mEquipmentProperty = mPackBean.property;
                    if (null != mEquipmentProperty && null != mEquipmentProperty.getEffect() && !TextUtils.isEmpty(mPackBean.property.getEffect().url)) {
                        currentCacheUrls.add(mPackBean.property.getEffect().url);
                        FrescoImageLoader.getInstance().prefetch(mPackBean.property.getEffect().url);
                        String cacheUrl = mPackBean.property.getEffect().url;
                        LivingLog.i("saveTitleCardCache", "cacheUrl="+cacheUrl+", is cache successful="+ Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(mPackBean.property.getEffect().url)));
                    }
                }
            }
        }
    }


    /**
     * Picks a random cached id, or an empty string when the cache is empty. The key set is copied
     * to an array first, so removals made at the same time cannot shift the indexes during the
     * pick; with three ids, nextInt(3) yields 0, 1 or 2 and that id is returned.
     */
    public String getMount() {
        String ret = "";

        Object[] entrys = mMountsCache.keySet().toArray();
        int total = entrys.length;

        if (total <= 0) {
            return ret;
        }

        int index = new Random().nextInt(total);
        if (total > index) {
            ret = entrys[index].toString();
        }
        return ret;
    }


}
