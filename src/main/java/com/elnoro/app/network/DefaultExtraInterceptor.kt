/*
 * Rewrites every OkHttp request: HttpClient.addDefaultExtends extends its URL, a token cookie
 * header is added, and the request continues down the chain.
 */
package com.elnoro.app.network

import com.bralefen.network.HttpClient
import com.bralefen.user.UserUtilsLite
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class DefaultExtraInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val extendUrl = HttpClient.addDefaultExtends(request.url.toString())
        val newUrl = request.url.resolve(extendUrl)
        // When resolve yields null, the original request proceeds without the new URL or the
        // cookie.
        if (newUrl != null) {
            request = request.newBuilder()
                .url(newUrl)
                .addHeader("Cookie","token=${UserUtilsLite.getUserToken()}")
                .build()
        }
        return chain.proceed(request)
    }
}
