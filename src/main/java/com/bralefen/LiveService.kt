/*
 * Checks connectivity first, then delegates the request to HttpGetHelper.requestE. It wraps parse
 * so that each response is logged before parsing. Results come back through onResult as an Either
 * of Failure or the parsed value.
 */
package com.bralefen

import com.bralefen.env.AppEnvLite
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetServiceE
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.R
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtilsLite
import org.json.JSONObject

@Deprecated(message = "use LiveServiceNetX,requtesE is deprecated")
open class LiveService<T,P:Params>(val url: String,
                              val parse: (JSONObject) -> T,
                              val classInfo: Class<T>,
                              private val failureFun: (HttpError?, Int, String?, T?) -> Failure =HttpGetHelper::defaultFailureFunLive,
                              val method: Int = 0) : GetServiceE<P,T> {
    override fun run(params: P, onResult: (Either<Failure, T>) -> Unit) {
        // When offline, it returns a localized network-disabled MsgFailure right away and sends no
        // request.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            onResult((Either.Left(Failure.MsgFailure(StringUtilsLite.getString(R.string.network_disabled)))))
            return
        }
        // The wrapper logs every received JSON object under the PaymentService tag, then returns
        // parse's result unchanged.
        val helperParse = { jsonObject: JSONObject ->
            LivingLog.d("PaymentService","jsonObject:"+jsonObject)
            parse(jsonObject)
        }
        // classInfo, failureFun and method pass through unchanged, and result delivery is left to
        // HttpGetHelper.
        HttpGetHelper.requestE(url, params, helperParse, onResult, this.classInfo, failureFun, method)
    }
}
