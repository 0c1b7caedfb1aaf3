/*
 * Gets a gift's title info, first from a JSON map of beans kept in preferences and otherwise from
 * a network request. getGiftTitleInfo reads the cache in a background job; onComplete then either
 * passes a fresh, matching entry to the listener or calls requestHttp. requestHttp cancels any
 * earlier request before starting a new one. Its async response writes the cache and its main
 * response notifies the listener. The listener is held through a WeakReference, so a listener that
 * has been collected is simply skipped.
 */
package com.bralefen.detail.gift.views.gifttop;

import android.text.TextUtils;

import com.alipay.face.photinus.MapUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralefen.detail.gift.model.GiftTitleBean;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpTask;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostModelRequest;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GiftTitleManager {

    private static final String GIFT_TITLE_CACHE = "GIFT_TITLE_CACHE";
    /**
     * The expiry is in seconds (5 * 60 = 300), matching the second-based timestamps compared in
     * onComplete.
     */
    private static final int CACHE_EXPIRE = 5 * 60;

    private static GiftTitleManager instance;

    /**
     * The request in flight, if any. Each requestHttp call replaces it and destroy clears it.
     */
    private HttpTask mHttpTask;

    private GiftTitleManager() {
    }

    /**
     * Creates the shared instance lazily, re-checking inside the class lock so that only one
     * instance is made.
     */
    public static GiftTitleManager getInstance() {
        if (instance == null) {
            synchronized (GiftTitleManager.class) {
                if (instance == null) {
                    instance = new GiftTitleManager();
                }
            }
        }
        return instance;
    }

    public void getGiftTitleInfo(final String giftId, final WeakReference<OnGiftTitleInfoListener> onGiftTitleInfoListenerRef) {
        JobWorker.submit(new JobWorker.Task<GiftTitleBean>() {
            @Override
            public GiftTitleBean doInBackground() {
                return getCacheById(giftId);
            }

            @Override
            public void onComplete(GiftTitleBean result) {
                if (result != null) {
                    long time = System.currentTimeMillis() / 1000L;
                    // An entry is used only when it is no more than 300 seconds old, strictly in
                    // the past, and for the same gift. With now = 1000: a bean timed 800 is 200
                    // seconds old and is used; one timed 600 is 400 seconds old and too stale; one
                    // timed 1000 fails time > result.time; in both of the last two cases the data
                    // is refetched.
                    if (time - result.time <= CACHE_EXPIRE && time > result.time && TextUtils.equals(result.giftid, giftId)) {
                        LivingLog.e("liuwei", "gift title data from cache");
                        if (onGiftTitleInfoListenerRef != null && onGiftTitleInfoListenerRef.get() != null) {
                            onGiftTitleInfoListenerRef.get().getGiftTitleInfo(result);
                        }
                        return;
                    }
                }
                //获取不到有效cache信息
                requestHttp(giftId, onGiftTitleInfoListenerRef);
            }
        });
    }

    private void requestHttp(final String giftId, final WeakReference<OnGiftTitleInfoListener> onGiftTitleInfoListenerRef) {
        // Cancelling the earlier task drops a response for a previous gift; the giftid checks
        // below also discard any reply that does not match.
        if (mHttpTask != null) {
            mHttpTask.cancel();
        }
        ModelRequestListener<GiftTitleBean> listener = new ModelRequestListener<GiftTitleBean>() {
            @Override
            public void onFailure(HttpError error, int errno, String errmsg, GiftTitleBean response) {
            }

            @Override
            public void onAsyncResponse(GiftTitleBean response) {
                // Only a response for the requested gift is stored, so the cache key always agrees
                // with the bean's giftid.
                if (response != null && TextUtils.equals(response.giftid, giftId)) {
                    saveCache(giftId, response);
                }
            }

            @Override
            public void onResponse(GiftTitleBean response) {
                // The listener is called only for a matching response. A failure calls nothing,
                // because onFailure is empty.
                if (response != null && TextUtils.equals(response.giftid, giftId)) {
                    LivingLog.e("liuwei", "gift title data from http");
                    if (onGiftTitleInfoListenerRef != null && onGiftTitleInfoListenerRef.get() != null) {
                        onGiftTitleInfoListenerRef.get().getGiftTitleInfo(response);
                    }
                }
            }
        };
        // "f" is added to the URL query, while giftid travels as a secure POST parameter.
        HashMap params = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.GiftTitleInfo, params);
        HttpRequest httpRequest = new SecurityPostModelRequest<>(url, listener);
        httpRequest.addSecurityPostParameter("giftid", giftId);
        // With retry off, one failed attempt ends the request.
        httpRequest.setRetry(false);
        mHttpTask = HttpClient.addRequest(httpRequest);
    }


    /**
     * Cancels the pending request only; the cached map in preferences is kept.
     */
    public void destroy() {
        if (mHttpTask != null) {
            mHttpTask.cancel();
            mHttpTask = null;
        }
    }

    /**
     * Returns null when nothing is cached, when the stored JSON fails to parse, or when the id has
     * no entry.
     */
    private GiftTitleBean getCacheById(String id) {
        HashMap<String, GiftTitleBean> map = getCacheMap();
        if (map != null) {
            return map.get(id);
        }
        return null;
    }

    /**
     * Synchronized so that the read, update and write of the whole map are not interleaved by two
     * saves; otherwise one save's entry could overwrite the other's. An empty id or a null bean is
     * ignored.
     */
    private synchronized void saveCache(String id, GiftTitleBean bean) {
        if (TextUtils.isEmpty(id) || bean == null) {
            return;
        }
        HashMap<String, GiftTitleBean> map = getCacheMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(id, bean);
        setCacheMap(map);
    }

    /**
     * An empty preference or malformed JSON returns null, which callers treat as an empty cache.
     */
    private HashMap<String, GiftTitleBean> getCacheMap() {
        String str = PreferenceManagerLite.getString(GIFT_TITLE_CACHE);
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                HashMap<String, GiftTitleBean> map = gson.fromJson(str, new TypeToken<HashMap<String, GiftTitleBean>>() {
                }.getType());
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The whole map is serialized again and stored under a single preference key on every save.
     */
    private void setCacheMap(HashMap<String, GiftTitleBean> map) {
        if (map != null) {
            Gson gson = new Gson();
            PreferenceManagerLite.setString(GIFT_TITLE_CACHE, gson.toJson(map));
        }
    }


    /**
     * getGiftTitleInfo receives a bean that comes either from the cache or from the network.
     */
    public interface OnGiftTitleInfoListener {
        void onClickGiftTitleAnchor();

        void getGiftTitleInfo(GiftTitleBean bean);
    }
}
