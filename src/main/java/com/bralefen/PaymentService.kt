/*
 * Calls the payment host. When offline, run reports a MsgFailure carrying the localized
 * network_disabled text. Otherwise it prefixes path with the payment host and sends params through
 * HttpGetHelper.requestSecurity, logging and parsing each JSON response. Unlike the live services,
 * failureFun here receives the raw JSONObject rather than a parsed T.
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
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtilsLite
import org.json.JSONObject

@Deprecated(message = "use PaymenServiceX,加上了checkData处理data为空的接口")
open class PaymentService<T, P : ParamsAny>(
    val path: String,
    val parse: (JSONObject) -> T,
    private val failureFun: (HttpError?, Int, String?, JSONObject?) -> Failure = HttpGetHelper::defaultFailureFun
) : GetServiceE<P, T> {
    override fun run(params: P, onResult: (Either<out Failure, T>) -> Unit) {
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            onResult(Either.Left(Failure.MsgFailure(StringUtilsLite.getString(com.bralefen.network.R.string.network_disabled))))
            return
        }
        val url = "https://${HttpConstant.HOST_PAYMENT}$path"
        HttpGetHelper.requestSecurity(url, params, {
            LivingLog.d("PaymentService", "jsonObject:$it")
            parse(it)
        }, onResult, failureFun)
    }
}
