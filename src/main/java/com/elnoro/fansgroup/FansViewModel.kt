/*
 * Wraps the fans club HTTP calls behind LiveData. Each public call goes through request, which
 * builds a ModelRequest against HOST_LIVING plus the call's path and writes the answer into that
 * call's LiveData. Pages observe those LiveData and read isSuccess, data and the error code from
 * each BaseResult.
 */
package com.elnoro.fansgroup

import androidx.lifecycle.MutableLiveData
import com.bralefen.bean.AutoLight
import com.bralefen.bean.ClubInfoBean
import com.bralefen.bean.MembersListBean
import com.bralefen.bean.MyFansListBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.http.BaseResult
import com.lidroid.xutils.BaseBean

/**
 * The fans club pages' server calls: a host's club and the user's membership, joining, quitting,
 * the members, the clubs the user is in, the nameplate's light and auto light, and renaming. Each
 * answer lands in its LiveData as a BaseResult; a failure carries the HttpError as its data.
 */
class FansViewModel : BaseViewModel() {
    val clubInfo = MutableLiveData<BaseResult<*>>()
    val joinResult = MutableLiveData<BaseResult<*>>()
    val quitResult = MutableLiveData<BaseResult<*>>()
    val lightOnResult = MutableLiveData<BaseResult<*>>()
    val autoLightResult = MutableLiveData<BaseResult<*>>()
    val fansList = MutableLiveData<BaseResult<*>>()
    val members = MutableLiveData<BaseResult<*>>()
    val editResult = MutableLiveData<BaseResult<*>>()

    /**
     * data maps the parsed model to the result's data. By default it passes the model itself on.
     */
    private fun <T : BaseBean> request(
        method: Int, path: String, type: Class<T>, target: MutableLiveData<BaseResult<*>>,
        params: Map<String, String>, data: (T?) -> Any? = { it }
    ) {
        val request = ModelRequest<T>(method, "https://" + HttpConstant.HOST_LIVING + path, object : ModelRequestListener<T> {
            override fun onAsyncResponse(model: T?) {}

            override fun onResponse(model: T?) {
                // Success is marked by errno 0, even when the model is null.
                target.value = BaseResult(errno = 0, data = data(model))
            }

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: T?) {
                // On failure the HttpError itself becomes the data, next to the server's errno and
                // message.
                target.value = BaseResult(errno = errno, errmsg = msg, data = e)
            }
        })
        request.setClass(type)
        for ((key, value) in params) {
            // GET puts each pair in the query string; any other method puts it in the form body.
            if (method == HttpRequest.GET) request.addGetParameter(key, value) else request.addPostParameter(key, value)
        }
        // The running request is added to the base class's httpTask.
        httpTask.add(HttpClient.addRequest(request))
    }

    fun loadClubInfo(anchorUid: String) =
        request(HttpRequest.GET, "/fansClub/info", ClubInfoBean::class.java, clubInfo, mapOf("anchor_uid" to anchorUid))

    fun fanClubJoin(anchorUid: String, liveId: String) =
        request(HttpRequest.POST, "/fansClub/join", BaseBean::class.java, joinResult, mapOf("anchor_uid" to anchorUid, "live_id" to liveId))

    fun quit(anchorUid: String) =
        request(HttpRequest.POST, "/fansClub/quit", BaseBean::class.java, quitResult, mapOf("anchor_uid" to anchorUid))

    fun lightOn(anchorUid: String) =
        request(HttpRequest.POST, "/fansClub/lightOn", BaseBean::class.java, lightOnResult, mapOf("anchor_uid" to anchorUid))

    /**
     * on = true is sent as auto_light "1", and false as "0".
     */
    fun setAutoLight(anchorUid: String, on: Boolean) =
        request(HttpRequest.POST, "/fansClub/setAutoLight", AutoLight::class.java, autoLightResult,
            mapOf("anchor_uid" to anchorUid, "auto_light" to if (on) "1" else "0"))

    /** The clubs the signed-in user is in, but for [anchorUid]'s. */
    fun loadFansList(anchorUid: String) =
        request(HttpRequest.GET, "/fansClub/myList", MyFansListBean::class.java, fansList, mapOf("anchor_uid" to anchorUid))

    /**
     * The offset is sent as text, so 20 becomes "20". The member list page passes the number of
     * rows it already shows.
     */
    fun loadMembers(anchorUid: String, offset: Int) =
        request(HttpRequest.GET, "/fansClub/members", MembersListBean::class.java, members,
            mapOf("anchor_uid" to anchorUid, "offset" to offset.toString()))

    /** Renames [uid]'s club; the answer's data is the new name. */
    fun fanClubEdit(uid: String, name: String) =
        request(HttpRequest.POST, "/fansClub/edit", BaseBean::class.java, editResult, mapOf("uid" to uid, "name" to name)) { name }
}
