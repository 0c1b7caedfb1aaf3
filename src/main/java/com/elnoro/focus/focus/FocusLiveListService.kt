/*
 * Builds a GET JSON request for the follow list and reports the outcome to a callback as an
 * Either. Each entry of the params map becomes a query parameter. On success the "data" object is
 * parsed into a FocusEntity; on failure only the message is passed on.
 */
package com.elnoro.focus.focus

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import org.json.JSONObject

/**
 * The follow list of the signed-in user (GET /live/v1/focus with offset and type).
 */
object FocusLiveListService {
    const val URL = "https://${HttpConstant.HOST_ELNORO_LIVE}/live/v1/focus"

    fun run(params: FocusLiveListParams, onResult: (Either<Failure, FocusEntity>) -> Unit) {
        val request = JsonRequest(HttpRequest.GET, URL, object : JsonRequestListener {
            override fun onResponse(response: JSONObject) {
                onResult(Either.Right(FocusEntity.fromJSON(response.optJSONObject("data"))))
            }

            // The error object, errno and jsonError are dropped, so callers see only msg, which
            // may be null.
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonError: JSONObject?) {
                onResult(Either.Left(Failure.MsgFailure(msg)))
            }
        })
        // Parameters are attached before the request is handed to HttpClient, so each one is part
        // of the queued request.
        params.map.forEach { (key, value) -> request.addGetParameter(key, value) }
        HttpClient.addRequest(request)
    }
}
