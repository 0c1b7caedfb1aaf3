/*
 * Wraps one JSON endpoint as a GetServiceE. run checks connectivity first and reports
 * NoNetWorkFailure without building a request when the device is offline. Otherwise it hands url,
 * params, the parser, classInfo, failureFun and method to HttpGetHelper.requestE, which delivers
 * the outcome to onResult.
 */
package com.bralefen

import com.bralefen.env.AppEnvLite
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetServiceE
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtilsLite
import com.bralefen.utils.LivingLog
import org.json.JSONObject

@Deprecated(message = "use LiveServiceNetX，正确处理了method")
open class LiveServiceNet<T, P : Params>(
    val url: String,
    val parse: (JSONObject) -> T,
    val classInfo: Class<T>,
    private val failureFun: (HttpError?, Int, String?, T?) -> Failure = HttpGetHelper::defaultFailureFunLive,
    val method: Int = 0
) : GetServiceE<P, T> {
    override fun run(params: P, onResult: (Either<out Failure, T>) -> Unit) {
        // When offline, onResult is called once, synchronously, and nothing is sent.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            onResult(Either.Left(Failure.NoNetWorkFailure))
            return
        }

        // The lambda logs the raw object and then defers to parse, so parse alone decides the T
        // for each response.
        HttpGetHelper.requestE(url, params, {
            LivingLog.d("PaymentService", "jsonObject:$it")
            parse(it)
        }, onResult, classInfo, failureFun, method)
    }
}
