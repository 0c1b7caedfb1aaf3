/*
 * Signs outgoing requests for one host by appending openid, timestamp and sign query parameters,
 * while other hosts pass through unchanged.
 */
package com.elnoro.expression.service

import com.bralefen.utils.MD5FileUtil
import com.elnoro.baselibrary.utils.log
import com.elnoro.expression.inter.ExpressionApp
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ParamsInterceptor :Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest: Request = chain.request()
        val builder = originRequest.newBuilder()
        if (originRequest.url.host == "api.open.weshineapp.com") {
            val stringsb = StringBuffer()
            val lst = ExpressionApp.impl.getOpenIdAndToken().split("_")
            // Unless the value splits into exactly two parts, the request goes ahead unsigned.
            if (lst.isEmpty() || lst.size != 2) log(this@ParamsInterceptor,"intercept:isnull "+lst)
            else {
                // Each parameter starts with &, so the URL must already carry a query, such as
                // keyword.
                stringsb.append("&openid=${lst[0]}")
                val time = System.currentTimeMillis()
                stringsb.append("&timestamp=${time}")
                // For openid a, token b and time 1000, the MD5 input is a#b#1000, and the hash is
                // sent in uppercase.
                val sign = "${lst[0]}#${lst[1]}#${time}"
                stringsb.append("&sign=${MD5FileUtil.getMD5String(sign).uppercase(Locale.getDefault())}")
                val result = "${originRequest.url}$stringsb"
                builder.url(result)
                // the unsigned sign input holds the token, so it is not logged
                log(this@ParamsInterceptor,"intercept:$result")
            }
        }

        return chain.proceed(builder.build())
    }
}
