/*
 * Fetches data from the payment host and returns it as an Either. run checks the connection first,
 * then passes the full URL, the params, a logging parser, the failure mapper and checkData to
 * HttpGetHelper.requestSecurityX. The result reaches onResult either from that offline check or
 * from requestSecurityX, but never from both.
 */
package com.bralefen

import com.bralefen.env.AppEnvLite
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetServiceE
import com.bralefen.kotlin.ParamsAny
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.R
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtilsLite

import org.json.JSONObject

/**
 * Encrypted POST service on the payment host; failures go through failureFun, which defaults to
 * HttpGetHelper::defaultFailureFun, and checkData is passed on unchanged.
 */
open class PaymentServiceX<T, P : ParamsAny>(val path: String,
                                        val parse: (JSONObject) -> T,
                                        private val failureFun: (HttpError?, Int, String?, JSONObject?) -> Failure
                                        = HttpGetHelper::defaultFailureFun, val checkData: Boolean = true) : GetServiceE<P, T> {
    override fun run(params: P, onResult: (Either<Failure, T>) -> Unit) {
        // With no connection, onResult gets a Left holding the localized network_disabled message,
        // and the return skips the request.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            onResult(Either.Left(Failure.MsgFailure(StringUtilsLite.getString(R.string.network_disabled))))
            return
        }
        HttpGetHelper.requestSecurityX(url = "https://${HttpConstant.HOST_PAYMENT}$path",
                params = params, parser = { jsonObject ->
            LivingLog.d("PaymentService", "jsonObject:$jsonObject")
            parse(jsonObject)
        }, onResult = onResult, failureFun = failureFun, checkData = checkData)
    }
}
