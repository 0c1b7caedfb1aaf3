/*
 * Fetches the device OAID on a background worker and reports it through a callback, while the
 * calling thread waits for at most a configurable time. getOAID wraps the caller's callback in a
 * TimeoutCallback and submits an OAIDTask to a single-thread executor. That task picks a request
 * by device manufacturer and forwards its success or error to the wrapper. The calling thread then
 * blocks on the task's Future, and a timeout or failure there becomes an error callback. The
 * timeout and the log switch are static settings shared by every later call.
 */
package com.qihoo360.ld.sdk.oaid;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.b.OAIDListener;
import com.qihoo360.ld.sdk.oaid.b.OAIDException;
import com.qihoo360.ld.sdk.oaid.b.OAIDRequest;
import com.qihoo360.ld.sdk.oaid.b.TimeoutCallback;
import com.qihoo360.ld.sdk.oaid.d.ExecutorFactory;
import com.qihoo360.ld.sdk.oaid.d.Logger2;
import com.qihoo360.ld.sdk.oaid.d.ManufacturerUtil;
import com.qihoo360.ld.sdk.oaid.d.OAIDTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * OAID获取类，外部通过此类获取OAID信息
 */

public class OAIDManager {

    /**
     * TAG
     */
    private static String tag = "OAIDManager";

    /**
     * Default wait of 3000 ms for each getOAID call; setTimeout replaces it for all later calls.
     */
    private static long timeout = 3 * 1000; // ms


    /**
     * Zero core threads, a maximum of one thread and an unbounded queue make tasks run one at a
     * time in submission order. The thread is created on demand and ends after 60 ms of idling.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(
            0, 1,
            60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ExecutorFactory.ExecutorThreadFactory());

    public static String getTag() {
        return tag;
    }

    /**
     * 获取OAID异步回调接口
     *
     * @param context  上下文
     * @param callback 回调监听器
     */
    public static void getOAID(final Context context, OAIDInfoCallback callback) {
        // The task's result paths and the timeout path below all report through this wrapper,
        // which also receives the executor.
        final OAIDInfoCallback timeoutCallback = new TimeoutCallback(callback, executor);
        try {
            // get blocks the calling thread until run returns or the timeout passes. Calling this
            // from the UI thread can therefore stall it for up to the timeout.
            executor.submit(new OAIDTask() {
                @Override
                public final void run() {
                    // The manufacturer string decides which request OAIDRequest.request builds for
                    // this device.
                    String manufacturer = ManufacturerUtil.getManufacturer();
                    Logger2.log(tag, "manufacturerType ==> " + manufacturer);
                    // The listener only forwards results: success always carries true, and errors
                    // carry false plus the request's own code.
                    OAIDRequest.request(context, manufacturer).execute(new OAIDListener() {
                        @Override
                        public void onSuccess(String result) {
                            timeoutCallback.onOAIDGetComplete(true, result);
                        }

                        @Override
                        public void onError(int code, Exception error) {
                            timeoutCallback.onOAIDGetError(false, code, error);
                        }
                    });
                }

                // Runs when the task reports a throwable, after the base handling. Any such
                // failure is mapped to code 101 with the throwable's message.
                @Override
                public final void onError(Throwable e) {
                    super.onError(e);
                    Logger2.log(tag, "getOAID", e);
                    timeoutCallback.onOAIDGetError(false, 101, new OAIDException(e.getMessage()));
                }
            }).get(timeout, TimeUnit.MILLISECONDS);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // Execution or interrupt failures go to the caller's original callback rather than the
            // wrapper, with code 101 and the raw exception.
            callback.onOAIDGetError(false, 101, e);
        } catch (TimeoutException e) {
            // A timeout only ends the wait. The Future is not cancelled, so the task can still
            // finish on the worker, and later calls queue behind it.
            e.printStackTrace();
            Logger2.log(tag, "getOAID timeout");
            timeoutCallback.onOAIDGetError(false, 104, new OAIDException("getOAID timeout"));
        }
    }

    /**
     * 开启或关闭日志
     *
     * @param logEnable true：开启；false：关闭
     */
    public static void setLogEnable(boolean logEnable) {
        // Sets a static flag read by Logger2, which switches logging for every caller.
        Logger2.logEnable = logEnable;
    }

    /**
     * 获取OAID 时设置超时时间
     *
     * @param timeout 单位：毫秒
     */
    public static void setTimeout(long timeout) {
        // Zero or negative values are rejected and the earlier timeout is kept. For example,
        // setTimeout(0) leaves 3000 ms in place if nothing else was set.
        if (timeout > 0) {
            OAIDManager.timeout = timeout;
        } else {
            Logger2.warn(tag, "timeout must > 0");
        }
    }
}
