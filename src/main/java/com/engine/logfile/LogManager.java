/*
 * Each line logged through the single instance goes to the system log through the parent class,
 * then into a bounded in-memory queue. uploadLog joins the queue with newlines and posts it with
 * the type. The request listener then calls onSuccess or onFailure on the callback. The queue is
 * the only shared state and is guarded by its own monitor.
 */
package com.engine.logfile;

import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.lidroid.xutils.BaseBean;
import java.util.ArrayDeque;

/**
 * The log writer under its full name: it writes as LogManagerLite does and keeps the last lines,
 * which uploadLog sends to the server.
 */
public class LogManager extends LogManagerLite {
    private static final LogManager INSTANCE = new LogManager();
    private static final int KEPT = 500;
    private final ArrayDeque<String> lines = new ArrayDeque<>();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String tag, String message) {
        super.log(tag, message);
        synchronized (lines) {
            if (lines.size() == KEPT) {
                lines.removeFirst();
            }
            lines.addLast(tag + ": " + message);
        }
    }

    /** Sends the lines kept, as the given type; force sends even when none were written. */
    public void uploadLog(int type, boolean force, ILogManager callback) {
        String text;
        synchronized (lines) {
            // The copy is taken under the lock, so lines logged afterwards are not part of this
            // upload.
            text = String.join("\n", lines);
        }
        // With nothing logged and no force, the callback succeeds at once and no request is made.
        if (text.isEmpty() && !force) {
            callback.onSuccess();
            return;
        }
        ModelRequest<BaseBean> request = new ModelRequest<>(1, HttpConstant.Other.uploadLog, new ModelRequestListener<BaseBean>() {
            @Override
            public void onAsyncResponse(BaseBean response) {
            }

            @Override
            public void onFailure(HttpError e, int errno, String errmsg, BaseBean extraData) {
                callback.onFailure();
            }

            @Override
            public void onResponse(BaseBean response) {
                callback.onSuccess();
            }
        });
        request.addPostParameter("type", String.valueOf(type));
        request.addPostParameter("log", text);
        HttpClient.addRequest(request);
    }

    public void writeLog(String tag, String message) {
        log(tag, message);
    }
}
