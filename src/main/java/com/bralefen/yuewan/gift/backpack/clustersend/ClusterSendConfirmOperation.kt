/*
 * Sends a batch of backpack items in one secured POST and passes the server's answer to the popup
 * view. Callers set the room, receiver and verify fields before handleTask runs. handleTask
 * serializes the list with createClusterDataString, adds the parameters and queues the request.
 * The listener casts popupView to ConfirmPopupView and reports success, a verification step or an
 * error. closeTask only hands the list back to the view.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import com.engine.utils.JSONUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.bralefen.detail.gift.LiveBackpackManager
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.dialog.popup.core.AbsPopupOperation
import com.bralefen.dialog.popup.core.PopupOperation
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtils
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.network.Request.SecurityPostJsonRequest
import com.bralefen.user.UserUtilsLite
import com.bralefen.yuewan.gift.backpack.clustersend.bean.MultiItemBean
import com.bralefen.yuewan.gift.backpack.clustersend.bean.MultiItemResultBean
import org.json.JSONObject

class ClusterSendConfirmOperation: AbsPopupOperation<List<BackpackItem>>() {
    var anchorUid: String? = null
    var liveId: String? = null
    var publicRoomId: String? = null
    var mReceiveChannel: String? = null
    /**
     * Sent unchanged as the no_alert parameter.
     */
    var mIsShowConfirmDialog: String = "1"
    var mVerifyCode: String = ""

    /**
     * The listener casts popupView to this type without checking, so a view that does not
     * implement it throws ClassCastException when any result arrives.
     */
    interface ConfirmPopupView<T>: PopupOperation.PopupView<T> {
        fun handleMultiSendSuccess(items: List<MultiItemBean>, gift_ids: List<String>)

        fun handleMultiSendError(errorCode: Int, msg: String?)

        fun handleMultiSendVerify(result: MultiItemResultBean)
    }

    /**
     * An empty list returns null, and handleTask then passes null as item_list. Otherwise each
     * item is traced as a pop-card use, then converted with MultiItemBean.transform, and Gson
     * builds the array with an explicit list type.
     */
    fun createClusterDataString(list: List<BackpackItem>): JsonArray? {
        if (list.isEmpty()) return null
        val tempList = ArrayList<MultiItemBean>()
        for (item in list) {
            LiveBackpackManager.tracePopCardUseEvent(item.name ,item.id.toLong())
            tempList.add(MultiItemBean.transform(item))
        }
        val listType = object : TypeToken<List<MultiItemBean>>() {}.type
        return Gson().toJsonTree(tempList, listType) as JsonArray
    }

    override fun closeTask(list: List<BackpackItem>) {
        popupView.showCloseTaskUi(list)
    }

    override fun handleTask(list: List<BackpackItem>) {
        val paramInfo = HashMap<String, String>()
        // f=android_new goes into the URL through formatUrlByMethod, not into the POST body.
        paramInfo["f"] = "android_new"

        val url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.ClusterSendBackpackItem, paramInfo)
        val listener = object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObject: JSONObject?) {
                (popupView as ConfirmPopupView<Any?>).handleMultiSendError(errno, msg)
            }

            override fun onResponse(jsonObject: JSONObject?) {
                // A null body falls through to the run block and is reported as error -1 with an
                // empty message.
                jsonObject?.apply {
                    // getInt and getString throw if either key is missing; only errno 0 goes on to
                    // parse data.
                    val errno = getInt("errno")
                    val errmsg = getString("errmsg")
                    if (errno == 0) {
                        val dataJo = optJSONObject("data")
                        // A parse failure becomes null, and a null result calls no view method.
                        val clusterResult = try {
                            JSONUtils.fromJsonStrict(MultiItemResultBean::class.java, dataJo.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (clusterResult != null) {
                            // 0 reports used_item_list and giftIds as a success. 2 hands the whole
                            // result to the verify handler. -1 reports used_toast with errno 0.
                            // Any other value calls no view method.
                            when(clusterResult.use_result) {
                                0 -> {
                                    clusterResult.apply {
                                        (popupView as ConfirmPopupView<Any?>).handleMultiSendSuccess(used_item_list, giftIds)
                                    }
                                }

                                2 -> {
                                    (popupView as ConfirmPopupView<Any?>).handleMultiSendVerify(clusterResult)

                                }
                                -1 -> {
                                    (popupView as ConfirmPopupView<Any?>).handleMultiSendError(errno, clusterResult.used_toast)
                                }
                            }
                        }
                    } else {
                        (popupView as ConfirmPopupView<Any?>).handleMultiSendError(errno, errmsg)
                    }
                } ?: kotlin.run {
                    (popupView as ConfirmPopupView<Any?>).handleMultiSendError(-1, "")
                }
            }
        }
        val request = SecurityPostJsonRequest(url, listener)

        request.addSecurityPostParameter("device_platform", "android")
        request.addSecurityPostParameter("item_list", createClusterDataString(list))
        request.addSecurityPostParameter("token", UserUtilsLite.getUserToken())
        // Joins the user id, anchorUid and the current millisecond time into one string; a null
        // anchorUid is added as the text "null".
        request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + anchorUid + System.currentTimeMillis())
        request.addSecurityPostParameter("client_version", AppEnvLite.getVersionName())
        request.addSecurityPostParameter("use_from", "live_kanbo")
        // user_id is filled from anchorUid; the current user's own id only appears inside dcsn.
        request.addSecurityPostParameter("user_id", anchorUid)
        request.addSecurityPostParameter("liveid", liveId)
        request.addSecurityPostParameter("PublicRoomid", publicRoomId)
        request.addSecurityPostParameter("receive_channel", mReceiveChannel)


        //如果不用弹窗确认，就传1
        request.addSecurityPostParameter("no_alert", mIsShowConfirmDialog)
        //验证码
        request.addSecurityPostParameter("verify_code", mVerifyCode)

        // Retries are turned off, so the client sends this request only once.
        request.setRetry(false)
        HttpClient.addRequest(request)

    }
}
