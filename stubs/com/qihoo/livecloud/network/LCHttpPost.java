package com.qihoo.livecloud.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the Qihoo SDK's HTTP POST helper: posts the form fields with the given headers on
 * a background thread and hands the body (or the failure) to the callback.
 */
public class LCHttpPost {
    private final String url;
    private final LiveCloudHttpParam param;
    private final HttpCallBack callBack;

    public LCHttpPost(String url, LiveCloudHttpParam param, HttpCallBack callBack) {
        this.url = url;
        this.param = param;
        this.callBack = callBack;
    }

    public void post() {
        new Thread("LCHttpPost") {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : param.getPostParameter().entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    for (Map.Entry<String, String> e : param.getRequestProperty().entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callBack.onFailed(code, "http " + code);
                        return;
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                    }
                    callBack.onProgressAdd(100);
                    callBack.onSuccess(buf.toString("UTF-8"));
                } catch (Exception e) {
                    callBack.onFailed(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }.start();
    }
}
