/*
 * Polls a ratio endpoint on a Timer, starting at once and then every 3 seconds, and passes the
 * parsed float to registered listeners. startSyncPull creates a new timer, replacing any old one,
 * and each tick calls request. request skips the tick while a poll is outstanding or once the
 * manager is stopped. stopSyncPull cancels the timer and the current request and removes every
 * listener, so listeners must be added again before the next start.
 */
package com.bralefen.detail.gift.views.gifttop;

import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpTask;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Description: 拉取幸运礼物的请求
 */
public class LuckyBagManager {

    private static LuckyBagManager instance;

    /**
     * Set before each request and cleared in both callbacks; while it is true, request returns
     * early, so at most one poll is in flight.
     */
    public volatile boolean isLoading;

    private Timer syncPullTimer;
    private TimerTask syncPullTask;
    private HttpTask syncHttpTask;
    /**
     * A delay of 0 ms makes the first poll run immediately, followed by one every 3000 ms.
     */
    private long syncDelay = 0 * 1000;
    private long syncPeriod = 3 * 1000;

    private final LinkedList<OnLuckyBagSyncPullListener> listeners = new LinkedList<OnLuckyBagSyncPullListener>();

    private LuckyBagManager() {

    }

    public static LuckyBagManager getInstance() {
        if (instance == null) {
            synchronized (LuckyBagManager.class) {
                if (instance == null) {
                    instance = new LuckyBagManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startSyncPull() {
        // Any existing timer is cancelled first, so repeated calls to start never leave two timers
        // polling.
        if (syncPullTimer != null) {
            syncPullTask.cancel();
            syncPullTimer.cancel();
            syncPullTimer = null;
            syncPullTask = null;
        }
        syncPullTimer = new Timer();
        syncPullTask = new TimerTask() {
            @Override
            public void run() {
                request();
            }
        };
        syncPullTimer.schedule(syncPullTask, syncDelay, syncPeriod);
    }

    public synchronized void stopSyncPull() {
        if (syncPullTimer != null) {
            syncPullTimer.cancel();
            syncPullTask.cancel();
            syncPullTimer = null;
            syncPullTask = null;
        }
        if (syncHttpTask != null) {
            syncHttpTask.cancel();
            syncHttpTask = null;
        }
        // Clearing the listeners here means the next start delivers nothing until addListener is
        // called again.
        listeners.clear();
    }

    public void addListener(OnLuckyBagSyncPullListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice for each ratio.
        listeners.add(listener);
    }

    private synchronized void request() {
        // A null timer means stopSyncPull has run, so a tick that fires after the stop does
        // nothing.
        if (isLoading || syncPullTimer == null) {
            return;
        }
        isLoading = true;
        JsonRequestListener jsonRequestListener = new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isLoading = false;
                if (response != null) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    if (jsonObject != null) {
                        String ratioText = jsonObject.optString("ratio");
                        float ratio = 0f;
                        // A missing or non-numeric ratio makes parseFloat throw; ratio then stays
                        // 0 and listeners still receive 0.
                        try {
                            ratio = Float.parseFloat(ratioText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (OnLuckyBagSyncPullListener listener : listeners) {
                            if (listener != null) {
                                listener.onLuckyBagSyncPull(ratio);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject jsonObj) {
                isLoading = false;
            }
        };
        // The task is kept so that stopSyncPull can cancel an in-flight poll.
        syncHttpTask = HttpClient.addRequest(new JsonRequest(HttpConstant.ACTIVITY.GetRadio, jsonRequestListener));
    }


    public interface OnLuckyBagSyncPullListener {
        void onLuckyBagSyncPull(float ratio);
    }
}
