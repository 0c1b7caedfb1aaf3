/*
 * Builds GET requests from a URL and Params map, then queues them with HttpClient.addRequest.
 * createRequest and request configure a ModelAdapterRequestLite with a parser and class. Only
 * request attaches a listener, which maps the parsed O through transForm before wrapping it in an
 * Either for onResult. requestOrigin sends an OriginalRequest whose listener delivers the okhttp
 * Response itself. All three skip empty-valued parameters.
 */
package com.bralefen.network

import com.bralefen.ModelRequestListenerHelper
import com.bralefen.bean.feed.IParser
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.Params
import com.bralefen.network.Request.ModelAdapterRequestLite
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.OriginalRequest
import okhttp3.Response

object HttpGetHelper {
    /**
     * No listener is attached here, so no callback receives the outcome.
     */
    fun <O : Any, S> createRequest(url: String, params: Params, parser: IParser<O>, classInfo: Class<S>) {
        val httpRequest = ModelAdapterRequestLite<O>(url)
        // Class and parser are set before addRequest, so the request is fully configured when
        // queued.
        httpRequest.setClass(classInfo)
        httpRequest.setParser(parser)
        // only non-empty values are sent as query parameters
        params.map.asSequence().filter { it.value.isNotEmpty() }.forEach {
            httpRequest.addGetParameter(it.key, it.value)
        }
        HttpClient.addRequest(httpRequest)
    }

    fun <T : Any, O : Any, S> request(url: String, params: Params, parser: IParser<O>, onResult: (Either<Failure, T>) -> Unit, transForm: (O?) -> T?, classInfo: Class<S>) {
        val listen: ModelRequestListener<*> = ModelRequestListenerHelper.createModelRequestListener<T, O>(onResult) { transForm(it) as T }
        val httpRequest = ModelAdapterRequestLite<O>(url, listen)
        httpRequest.setClass(classInfo)
        httpRequest.setParser(parser)
        params.map.asSequence().filter { it.value.isNotEmpty() }.forEach {
            httpRequest.addGetParameter(it.key, it.value)
        }
        HttpClient.addRequest(httpRequest)
    }

    /**
     * No parser or class is set, because the result is the Response itself.
     */
    fun requestOrigin(url: String, params: Params, onResult: (Either<Failure, Response>) -> Unit) {
        val listen = ModelRequestListenerHelper.createSimpleModelRequestListener<Response, Response>(onResult)
        val httpRequest: HttpRequest<*> = OriginalRequest(url, listen)
        params.map.asSequence().filter { it.value.isNotEmpty() }.forEach {
            httpRequest.addGetParameter(it.key, it.value)
        }
        HttpClient.addRequest(httpRequest)
    }
}
