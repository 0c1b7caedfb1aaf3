package com.bralefen.network;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Holds a globally assigned provider of OkHttp interceptors, null until set.
 */
public class NetworkConfig {

    public static Interceptors interceptors;

    public interface Interceptors {
        List<Interceptor> getInterceptors();
    }
}
