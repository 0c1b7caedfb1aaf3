/*
 * Holds a renewal dialog and its option-list adapter, and posts the user's renewal choice to the
 * server. The two companion handlers drive the dialog's selection UI. Picking the plain renew
 * option marks that option and clears the adapter's selected id. Picking a list item unmarks the
 * renew option and selects that item's id. Both then call modAutoGuard and dismiss the dialog, so
 * the request is sent while the dialog closes.
 */
package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean
import com.elnoro.app.mine.adapter.GuardRenewAdapter
import com.elnoro.app.mine.entity.GuardChargeInfo
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogGuardRenewListTipBinding

class DialogGuardRenewUtils {

    companion object{
         /**
          * Submits id "0" with isAuto "0", so the server gets no item id and auto-renew turned
          * off.
          */
         fun onRenewClick(binding: DialogGuardRenewListTipBinding, utils: DialogGuardRenewUtils, uid: String, guardName: String, success: (BaseBean) -> Unit = ShowSuccessIgnored, error: (Int) -> Unit = ShowErrorIgnored, view: View){
             Tracker.onClick(view)
             binding.renewOption.isSelected = true
             binding.renewSelectedMark.visibility = View.VISIBLE
             //将上次选项清空
             utils.mAdapter.selectId = ""
             // The adapter redraws with selectId cleared, so no list item stays highlighted next
             // to the renew option.
             utils.mAdapter.notifyDataSetChanged()
             //向服务端提交选择
             utils.modAutoGuard("0", uid, "0", guardName, success, error)
             utils.dismissDialog()
         }
        fun onGuardItemSelected(binding: DialogGuardRenewListTipBinding, utils: DialogGuardRenewUtils, uid: String, guardName: String, success: (BaseBean) -> Unit = ShowSuccessIgnored, error: (Int) -> Unit = ShowErrorIgnored, adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
            binding.renewOption.isSelected = false
            binding.renewSelectedMark.visibility = View.GONE
            // The cast assumes the clicked adapter holds GuardChargeInfo at that position; any
            // other element type throws ClassCastException.
            val info: GuardChargeInfo = (adapter.data)[position] as GuardChargeInfo
            utils.mAdapter.selectId = info.id?:""
            utils.mAdapter.notifyDataSetChanged()
            // A null item id becomes "" in both the adapter and the request, which is sent with
            // isAuto "1".
            utils.modAutoGuard(info.id?:"", uid, "1", guardName, success, error)
            utils.dismissDialog()
        }
    }

    @SuppressLint("StaticFieldLeak")
    var dialog : CustomDialog? = null
    /**
     * Created on first access and shared by the handlers and GuardListUpdater, so they all act on
     * one instance.
     */
    val mAdapter: GuardRenewAdapter by lazy {
        GuardRenewAdapter()
    }

    /**
     * 完成关闭弹框
     */
    fun  dismissDialog() {
        dialog?.dismiss()
        // Clearing the reference after dismissing makes a repeated call a no-op.
        dialog = null
    }

    /**
     * 用户点续费选择方式/点守护分组 调接口
     * @Params id 分组ID
     * @Params uid 主播UID
     * @Params isAuto 是否开启自动续费，0=否，1=是
     */
    fun modAutoGuard(id: String, uid: String, isAuto: String, guardName: String, success: (BaseBean) -> Unit = ModAutoGuardSuccessIgnored, error: (Int) -> Unit = ModAutoGuardErrorIgnored){
        // The listener is typed Any, so onResponse must check the type. A non-BaseBean response
        // and a nonzero errno both end in error(-1), and transport failures also drop errno and
        // errmsg and pass -1.
        val postHttpRequest = ModelRequest<BaseBean>(HttpRequest.POST, HttpConstant.Guard.modAutoGuard, object: ModelRequestListener<Any>{
            override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
                error(-1)
            }
            override fun onResponse(response: Any?) {
                if(response is BaseBean && response.errno == 0){
                    success(response)
                }else{
                    error(-1)
                }
            }
            override fun onAsyncResponse(response: Any?) {
            }
        })
        // Asks for the response as BaseBean, the type onResponse checks for.
        postHttpRequest.setClass(BaseBean::class.java)
        postHttpRequest.addPostParameter("guardName", guardName)
        postHttpRequest.addPostParameter("id", id)
        postHttpRequest.addPostParameter("uid", uid)
        postHttpRequest.addPostParameter("isAuto", isAuto)
        HttpClient.addRequest(postHttpRequest)
    }
}
