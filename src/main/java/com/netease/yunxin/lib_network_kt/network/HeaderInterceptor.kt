/*
 * OkHttp interceptor that rebuilds each outgoing request with extra headers from ServiceCreator.
 * It adds appKey and accessToken only when they are non-empty, and always adds lang and
 * Content-Type.
 */
package com.netease.yunxin.lib_network_kt.network

import android.text.TextUtils
import okhttp3.Interceptor

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        //原始请求报文
        val request: okhttp3.Request = chain.request()

        val builder: okhttp3.Request.Builder = request.newBuilder()
        builder.run {
            // Read on each request, so later ServiceCreator changes apply to subsequent calls.
            val appKey = ServiceCreator.appKey
            if (!TextUtils.isEmpty(appKey)) {
                addHeader("appKey", appKey)
            }
            val token = ServiceCreator.token
            if (!TextUtils.isEmpty(token)) {
                addHeader("accessToken", token!!)
            }
            addHeader("lang", ServiceCreator.lang)
            addHeader("Content-Type", " application/json")
        }
        // 添加请求报文参数后继续进行网络请求，得到response
        return chain.proceed(builder.build())
    }
}
