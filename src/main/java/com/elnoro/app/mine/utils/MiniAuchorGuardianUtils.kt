package com.elnoro.app.mine.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.R
import com.elnoro.app.mine.adapter.GuardUserAdapter
import com.elnoro.app.mine.entity.GuardBaseInfo
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.DialogMiniGuardListBinding

/**
 * The guardian dialog of an anchor, opened from the anchor's mini card and from the host's own
 * room page. It is the room's guard panel (MiniGuardChargeUtils): the anchor's guards, and the
 * viewer's own guard of the anchor to open or renew.
 */
class MiniAuchorGuardianUtils {

    /** Opens the guardian dialog of the anchor [uid] named [anchorName], in the live room [liveId]. */
    fun showGuardianDialog(activity: Context, uid: String?, liveId: String?, anchorName: String?, isAnchor: Boolean) {
        if (uid.isNullOrEmpty()) return
        MiniGuardChargeUtils().show(activity as AppCompatActivity, uid, anchorName ?: "")
    }

    /** The guard list dialog's views (GiftDialogBinder's guard list), its guards and what it is titled. */
    var binding: DialogMiniGuardListBinding? = null
    val adapter = GuardUserAdapter()
    var name: String? = null
    var title: String? = null

    /** The guards of the anchor [uid] into the list. */
    fun loadGuardList(uid: String, binding: DialogMiniGuardListBinding) {
        val guards = ModelRequest<GuardBaseInfo>(HttpRequest.GET, HttpConstant.Guard.guardList, object : ModelRequestListener<Any> {
            override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
                binding.recyclerView.updateData(null, true)
            }
            override fun onResponse(response: Any?) {
                binding.recyclerView.updateData((response as? GuardBaseInfo)?.list, true)
            }
            override fun onAsyncResponse(response: Any?) {
            }
        })
        guards.setClass(GuardBaseInfo::class.java)
        guards.addGetParameter("uid", uid)
        HttpClient.addRequest(guards)
    }

    /** A tapped guard's card. */
    fun onGuardItemClick(uid: String, context: Context, remark: String?, position: Int) {
        val guard = adapter.getItemOrNull(position) ?: return
        MiniUserInfoUtils.showUserInfo(context, guard.uid, "", uid)
    }

    /** The guard panel of the anchor [uid], to guard them. */
    fun openGuard(uid: String, context: Context, findButton: Boolean?, remark: String?) {
        MiniGuardChargeUtils().show(context as AppCompatActivity, uid, name ?: "")
    }

    companion object {
        fun openGuardRule(context: Context) {
            showConfirmDialog(context, "守护规则", context.getString(R.string.guard_list_rule), cancelText = "")
        }
    }
}
