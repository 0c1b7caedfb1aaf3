package com.elnoro.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.FollowEntity
import com.elnoro.baselibrary.activity.BaseViewModel

/**
 * The view model of the mine tab's lists.
 */
class MyViewModel : BaseViewModel() {

    /** The users the signed-in user has blocked; a failed request gives an entity with its errno. */
    val blackList = MutableLiveData<FollowEntity>()

    fun loadBlackList(uid: String) {
        val request = ModelRequest<FollowEntity>(0, HttpConstant.Login.BlackList, object : ModelRequestListener<FollowEntity> {
            override fun onAsyncResponse(response: FollowEntity?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: FollowEntity?) {
                blackList.value = FollowEntity().apply {
                    this.errno = errno
                    this.errmsg = errmsg
                }
            }

            override fun onResponse(response: FollowEntity?) {
                blackList.value = response
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }
}
