/*
 * Builds HTTP requests from a URL and a parameter map, attaches a parser and a result callback,
 * and queues them on HttpClient. Each entry point follows the same order: create the listener,
 * then create the request around it, then set the class and parser where they are used, then add
 * the filtered parameters, and finally call HttpClient.addRequest. Model requests report through
 * Either, with a Failure on the left built by a failure function that defaults to
 * defaultFailureFunLive or defaultFailureFun. The security variants post parameters through
 * SecurityPostJsonRequest and unwrap the JSON reply themselves before calling the parser.
 */
package com.bralefen

import com.bralefen.bean.feed.IParser
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.Params
import com.bralefen.kotlin.ParamsAny
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.network.Request.ModelAdapterRequestLite
import com.bralefen.network.Request.OriginalRequest
import com.bralefen.network.Request.SecurityPostJsonRequest
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject

object HttpGetHelper {
    /**
     * Queues a ModelAdapterRequestLite carrying only a URL, a class and a parser. No listener is
     * passed, so nothing in this method receives the parsed result.
     */
    fun <O, S> createRequest(url: String, params: Params, parser: IParser<O>, classInfo: Class<S>) {
        val req = ModelAdapterRequestLite<O>(url)
        req.setClass(classInfo)
        req.setParser(parser)

        // Empty values are dropped before the rest are added as GET parameters, so for a map {a=1,
        // b=""} only a=1 is sent.
        for ((k, v) in params.map.asSequence().filter { (k, v) -> v.isNotEmpty() }) {
            req.addGetParameter(k, v)
        }
        HttpClient.addRequest(req)
    }

    @Deprecated("use requestEx,\u6b63\u786e\u5904\u7406\u4e86method")
    fun <O, S> requestE(url: String, params: Params,
                        parser: (JSONObject) -> O,
                        onResult: (Either<Failure, O>) -> Unit,
                        classInfo: Class<S>,
                        failureFun: (e: HttpError?, errno: Int, msg: String?, model: O?) -> Failure = { e, errno, msg, model -> defaultFailureFunLive(e, errno, msg, model) },
                        method: Int = 0) {
        // Built from onResult and failureFun before the request, because the request constructor
        // takes it together with the method.
        val listener = ModelRequestListenerHelper.createModelRequestListenerE(onResult, failureFun)
        val req = ModelAdapterRequestLite<O>(method, url, listener)
        req.setClass(classInfo)
        req.setParser(IParser(parser))
        // 0 sends the parameters as GET, 1 as POST, any other method sends none
        for ((k, v) in params.map.asSequence().filter { (k, v) -> v.isNotEmpty() }) {
            // With method 2, for example, the loop still runs but adds nothing, whereas requestEx
            // would add every entry as GET.
            when (method) {
                0 -> req.addGetParameter(k, v)
                1 -> req.addPostParameter(k, v)
            }
        }
        HttpClient.addRequest(req)
    }

    @Suppress("unused", "MemberVisibilityCanPrivate")
    fun <O, S> requestEx(url: String, params: Params,
                                    parser: (JSONObject) -> O,
                                    onResult: (Either<Failure, O>) -> Unit,
                                    classInfo: Class<S>,
                                    failureFun: (e: HttpError?, errno: Int, msg: String?, model: O?) -> Failure = { e, errno, msg, model -> defaultFailureFunLive(e, errno, msg, model) },
                                    method: Int = 0) {
        val listener = ModelRequestListenerHelper.createModelRequestListenerE(onResult, failureFun)
        // Same construction as requestE; only the placement of the parameters below differs.
        val req = ModelAdapterRequestLite<O>(method, url, listener)
        req.setClass(classInfo)
        req.setParser(IParser(parser))
        // method 1 sends the parameters as POST, every other method as GET
        for ((k, v) in params.map.asSequence().filter { (_, v) -> v.isNotEmpty() }) {
            if (method == 1) {
                req.addPostParameter(k, v)
            } else {
                req.addGetParameter(k, v)
            }
        }
        HttpClient.addRequest(req)
    }

    fun requestOrigin(url: String, params: Params,
                      onResult: (Either<Failure, Response>) -> Unit) {
        // Both type arguments are Response, and no parser is set, so onResult is typed to receive
        // the okhttp Response itself.
        val listener = ModelRequestListenerHelper.createSimpleModelRequestListener<Response, Response>(onResult)
        val req: HttpRequest<*> = OriginalRequest(url, listener)
        // Parameters always go as GET here, since OriginalRequest is given no method.
        for ((k, v) in params.map.asSequence().filter { (_, v) -> v.isNotEmpty() }) {
            req.addGetParameter(k, v)
        }
        HttpClient.addRequest(req)
    }

    fun defaultFailureFun(e: HttpError?, errno: Int, msg: String?, jsonObject: JSONObject?): Failure {
        // A non-empty server message becomes MsgFailure, and a null or "" message gives
        // ServerError. The error, errno and JSON body are not consulted, so errno 500 with msg ""
        // and errno 0 with msg null both yield ServerError.
        return if (msg != null && msg.isNotEmpty()) Failure.MsgFailure(msg) else Failure.ServerError()
    }


    fun <T> defaultFailureFunLive(e: HttpError?, errno: Int, msg: String?, model: T?): Failure {
        // Same rule as defaultFailureFun, but generic over the parsed model. This lets it fill the
        // failureFun slot of requestE and requestEx, whose model argument is O rather than
        // JSONObject.
        return if (msg != null && msg.isNotEmpty()) Failure.MsgFailure(msg) else Failure.ServerError()
    }

    fun <T, O, S> request(url: String, params: Params,
                                     parser: IParser<O>,
                                     onResult: (Either<Failure, T>) -> Unit,
                                     transForm: (O) -> T,
                                     classInfo: Class<S>
    ) {
        // transForm converts the parsed O into the T that onResult expects; noTransForm fits this
        // slot when O and T are the same type.
        val listener = ModelRequestListenerHelper.createModelRequestListener(onResult, transForm)


        // This constructor takes no method argument, and the parameters below are always added as
        // GET.
        val req = ModelAdapterRequestLite<O>(url, listener)
        req.setClass(classInfo)
        req.setParser(parser)

        for ((k, v) in params.map.asSequence().filter { (k, v) -> v.isNotEmpty() }) {
            req.addGetParameter(k, v)
        }
        HttpClient.addRequest(req)
    }



    /**
     * Performs an unchecked cast from O to T with no conversion of the value.
     */
    fun <O, T> noTransForm(o: O): T = o as T

    @Suppress("unused")
    @Deprecated("use requestSecurityX,\u589e\u52a0\u4e86checkData\u53c2\u6570")
    fun <T> requestSecurity(url: String, params: ParamsAny,
                            parser: (JSONObject) -> T,
                            onResult: (Either<Failure, T>) -> Unit,
                            failureFun: (e: HttpError?, errno: Int, msg: String?, model: JSONObject?) -> Failure = { e, errno, msg, model -> defaultFailureFun(e, errno, msg, model) }) {
        // 服务器返回json中有data元素，真正的业务打包在data里面.调用者使用解包后的
        val req = SecurityPostJsonRequest(url, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObj: JSONObject?) {
                onResult(Either.Left(failureFun(error, errno, msg, jsonObj)))
            }

            override fun onResponse(jsonObj: JSONObject?) {
                // A null reply, or one whose data member is missing or not an object, ends in
                // JsonParseError, because optJSONObject returns null in those cases. Only the
                // inner object reaches parser.
                val result = jsonObj?.optJSONObject("data")?.let { Either.Right(parser(it)) }
                        ?: Either.Left(Failure.JsonParseError("no data key"))
                onResult(result)
            }
        })
        // An entry is kept only where paramsFilter accepts its value, and each kept entry is added
        // with addSecurityPostParameter rather than as a plain GET or POST parameter.
        for ((k, v) in params.map.asSequence().filter { (_, v) -> paramsFilter(v) }) {
            req.addSecurityPostParameter(k, v)
        }
        HttpClient.addRequest(req)
    }

    @Suppress("unused")
    fun <T> requestSecurityPure(url: String, params: ParamsAny,
                                parser: (JSONObject) -> T,
                                onResult: (Either<Failure, T>) -> Unit,
                                failureFun: (e: HttpError?, errno: Int, msg: String?, model: JSONObject?) -> Failure = { e, errno, msg, model -> defaultFailureFun(e, errno, msg, model) }) {
        val req = SecurityPostJsonRequest(url, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObj: JSONObject?) {
                onResult(Either.Left(failureFun(error, errno, msg, jsonObj)))
            }

            override fun onResponse(res: JSONObject?) {
                // The whole reply goes to parser with no data unwrapping. Only a null reply gives
                // JsonParseError, which still carries the message "no data key".
                val result = res?.let { Either.Right(parser(it)) } ?: Either.Left(Failure.JsonParseError("no data key"))
                onResult(result)
            }
        })
        for ((k, v) in params.map.asSequence().filter { (_, v) -> paramsFilter(v) }) {
            req.addSecurityPostParameter(k, v)
        }
        HttpClient.addRequest(req)
    }

    @Suppress("unused")
    fun <T> requestSecurityX(url: String, params: ParamsAny,
                             parser: (JSONObject) -> T,
                             onResult: (Either<Failure, T>) -> Unit,
                             failureFun: (e: HttpError?, errno: Int, msg: String?, model: JSONObject?) -> Failure = { e, errno, msg, model -> defaultFailureFun(e, errno, msg, model) },
                             checkData:Boolean=true,
                             requestPostProcess:((req: JsonRequest)->Unit)?=null,
                             mediaType: MediaType?=null) {
        // checkData 为 true 时解包 data 元素，否则直接解析整个返回的 json
        val req = SecurityPostJsonRequest(url, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObj: JSONObject?) {
                onResult(Either.Left(failureFun(error, errno, msg, jsonObj)))
            }

            override fun onResponse(jsonObj: JSONObject?) {
                // With checkData false, a reply {"code":0} is passed to parser as is. With
                // checkData true, the same reply has no data object and yields JsonParseError.
                val result = (if(checkData) jsonObj?.optJSONObject("data") else jsonObj)?.let { Either.Right(parser(it)) }
                        ?: Either.Left(Failure.JsonParseError("no data key"))
                onResult(result)
            }
        },mediaType)
        // Runs after construction but before the parameters are added and before queueing, so the
        // hook sees the request before HttpClient does and can change it first.
        requestPostProcess?.invoke(req)
        for ((k, v) in params.map.asSequence().filter { (_, v) -> paramsFilter(v) }) {
            req.addSecurityPostParameter(k, v)
        }
        // Queued last, after the hook and all parameters, so the request is complete before
        // HttpClient.addRequest takes it.
        HttpClient.addRequest(req)
    }
}
