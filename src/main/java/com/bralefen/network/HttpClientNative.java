package com.bralefen.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends HttpRequests through one shared OkHttpClient, without the common parameters HttpClient adds.
 */
public class HttpClientNative {
    private static volatile HttpClientNative sInstance;
    private final OkHttpClient mClient;

    private HttpClientNative() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BackendRoute());
        mClient = builder.build();
    }

    public static HttpClientNative getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientNative.class) {
                if (sInstance == null) {
                    sInstance = new HttpClientNative();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * The client of the app's Retrofit services: the shared one with the interceptors the app
     * installs in NetworkConfig (its common parameters and token cookie).
     */
    public OkHttpClient getServiceClient() {
        OkHttpClient.Builder builder = mClient.newBuilder();
        if (NetworkConfig.interceptors != null) {
            for (Interceptor interceptor : NetworkConfig.interceptors.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }

    /**
     * The OkHttp request of an HttpRequest: its url with the GET parameters, its headers, and for
     * method 1 its body.
     */
    public static Request getRequest(HttpRequest<?> httpRequest) {
        HttpUrl url = HttpUrl.get(httpRequest.getUrl());
        if (!httpRequest.getGetParams().isEmpty()) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> e : httpRequest.getGetParams().entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            url = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : httpRequest.getHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (httpRequest.isNoCache()) {
            builder.header("Cache-Control", "no-cache");
        }
        if (httpRequest.getMethod() == HttpRequest.POST) {
            builder.post(httpRequest.getRequestBody());
        }
        return builder.build();
    }

    public static HttpTask addRequest(final HttpRequest<?> httpRequest) {
        HttpTask task = new HttpTask(httpRequest);
        if (httpRequest.isCanceled()) {
            return task;
        }
        Call call;
        try {
            call = getInstance().getClient().newCall(getRequest(httpRequest));
        } catch (RuntimeException e) {
            // a url or body that cannot be sent fails like the transport would
            httpRequest.setRetry(false);
            httpRequest.onFailure(new HttpError(e));
            return task;
        }
        httpRequest.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!httpRequest.isCanceled()) {
                    httpRequest.onFailure(new HttpError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (httpRequest.isCanceled()) {
                    response.close();
                    return;
                }
                httpRequest.onResponse(response);
            }
        });
        return task;
    }

    /**
     * Sends the app's hosts to the server the setting HttpConstant.BACKEND_SETTING names (e.g.
     * http://127.0.0.1:8900), keeping path and query; without the setting the hosts are called as named.
     */
    static class BackendRoute implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String backend = System.getProperty(HttpConstant.BACKEND_SETTING);
            if (!TextUtils.isEmpty(backend) && HttpConstant.isAppHost(request.url().host())) {
                HttpUrl target = HttpUrl.get(backend);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
