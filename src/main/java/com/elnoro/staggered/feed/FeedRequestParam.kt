/*
 * Wraps the feed page GET in a suspend function. The query parameters come from FeedRequestParam,
 * and num defaults to 20 rows per page. The listener resumes the coroutine either with the
 * response's "data" object, parsed by CategoryBeanParser, or with null.
 */
package com.elnoro.staggered.feed

import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.topic.model.category.CategoryBean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * One page of the feed of rankName; offset is "" for the first page, then the offset the last
 * page returned.
 */
data class FeedRequestParam(
    val rankName: String,
    val offset: String = "",
    val num: String = "20",
)

/**
 * GETs one feed page. A failed request gives null.
 */
suspend fun suspendGetFeed(param: FeedRequestParam): CategoryBean? =
    suspendCancellableCoroutine { cont ->
        val request = JsonRequest(HttpRequest.GET, HttpConstant.FEED.GetCategoryLive, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonError: JSONObject?) {
                // Resuming only while active keeps a cancelled or already resumed coroutine from
                // being resumed again.
                if (cont.isActive) cont.resume(null)
            }

            override fun onResponse(response: JSONObject) {
                if (cont.isActive) cont.resume(CategoryBean.CategoryBeanParser().parse(response.optJSONObject("data")))
            }
        })
        request.addGetParameter("name", param.rankName)
        /**
         * An empty offset is still sent; that value asks for the first page.
         */
        request.addGetParameter("offset", param.offset)
        request.addGetParameter("num", param.num)
        request.addGetParameter("isCategory", "0")
        HttpClient.addRequest(request)
    }
