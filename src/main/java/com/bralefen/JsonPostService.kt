/*
 * Serializes params to a JSON string, sends it as a POST through HttpClient, and reports the
 * outcome as an Either. Transport failures go through failureFun. A null body becomes ServerError.
 * Otherwise parse builds the Right value.
 */
package com.bralefen

import com.engine.utils.JSONUtils
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetServiceE
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpError
import com.bralefen.network.Request.JsonPostRequest
import com.bralefen.network.Request.JsonRequestListener
import org.json.JSONObject

open class JsonPostService<T,P>(val url: String,
                           val parse: (JSONObject) -> T,
                           val classInfo: Class<T>,
                           private val failureFun: (HttpError?, Int, String?, T?) -> Failure =HttpGetHelper::defaultFailureFunLive,
                           val method: Int = 0) : GetServiceE<P,T> {
    override fun run(params: P, onResult: (Either<Failure, T>) -> Unit) {
        // This shadows the typed params with its JSON string form, which becomes the request body.
        val params = JSONUtils.toJsonString(params)
        HttpClient.addRequest(JsonPostRequest(url, object : JsonRequestListener {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, jsonObject: JSONObject?) {
                // No body was parsed here, so failureFun receives null as its parsed-value
                // argument.
                onResult(Either.Left(failureFun.invoke(e, errno, msg, null)))
            }

            override fun onResponse(jsonObject: JSONObject?) {
                // A successful callback with no JSON is still treated as a failure, so parse never
                // sees null.
                if (jsonObject == null) {
                    onResult(Either.Left(Failure.ServerError()))
                    return
                }
                onResult(Either.Right(parse(jsonObject)))
            }
        }, params))
    }
}
