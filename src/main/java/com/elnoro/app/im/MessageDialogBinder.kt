/*
 * Binds four dialog layouts chosen by kind, all driven by one text value whose meaning depends on
 * the kind. Kind 0 passes it to MessageUtils. Kind 1 uses it as the item for the online-user
 * dialog, kind 2 as a URL loaded in a web fragment, and any other kind as the uid for a fans group
 * dialog. The same text also feeds transform.
 */
package com.elnoro.app.im

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.room.audience.contribute.ContributeVPFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogMiniOnlineUserBinding
import com.elnoro.chat.databinding.DialogWebviewBinding
import com.elnoro.fansgroup.FansGroupDialog
import com.elnoro.fansgroup.FansGroupDialogBuildListener
import com.elnoro.fansgroup.FansGroupFragment
import com.netease.nimlib.q.e_2
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.l_2

/**
 * 会话、在线用户、网页、粉丝团弹窗的绑定，以及消息转换
 */
class MessageDialogBinder(private val text: String?, private val kind: Int) : CustomDialog.OnBindView, e_2.a_2 {

    override fun onBind(dialog: CustomDialog, v: View?) {
        when (kind){
            0 ->MessageUtils.onStartP2PSessionClick(text, dialog, v)
            1 ->{
                val mSellItem = text
                // v must be non-null for kinds 1 and 2, because the !! throws otherwise.
                val binding = DialogMiniOnlineUserBinding.bind(v!!)
                binding.contributeLayout.visibility = View.VISIBLE

                MiniOnlineUserUtils.bindOnlineUserDialog(binding, ContributeVPFragment::class.java.name, "", mSellItem, "")
                // These are hidden after the binding call, so these settings stand even if the
                // binding touched the same views.
                binding.titleView.visibility = View.INVISIBLE
                binding.backView.visibility = View.INVISIBLE
                binding.closeView.visibility = View.INVISIBLE
                binding.onlineTabView.visibility = View.INVISIBLE
            }

            2 ->{
                val url = text!!
                // The binding result is discarded, so this call only checks that v contains the
                // views the layout needs.
                DialogWebviewBinding.bind(v!!)

                var uri: Uri  = Uri.parse(url)
                var notitle = uri.getQueryParameter("notitle")
                var url_tmp = url
                // Each of notitle, transparent and immerse is added as =true only when it is
                // absent or empty, using "?" or "&" depending on whether url_tmp already has a
                // query. For example, "page" becomes
                // "page?notitle=true&transparent=true&immerse=true".
                if(notitle.isNullOrEmpty()) url_tmp += if(!url_tmp.contains("?")) "?notitle=true" else "&notitle=true"
                var transparent = uri.getQueryParameter("transparent")
                if(transparent.isNullOrEmpty()) url_tmp += if(!url_tmp.contains("?")) "?transparent=true" else "&transparent=true"
                var immerse = uri.getQueryParameter("immerse")
                if(immerse.isNullOrEmpty()) url_tmp += if(!url_tmp.contains("?")) "?immerse=true" else "&immerse=true"

                val lWebFragment = WebFragment(url_tmp)
                val tag1 = "Dialog_WebFragment"
                // If the helper reference is gone, the safe-call chain stops and no fragment is
                // added; commitAllowingStateLoss still commits after the host's state has been
                // saved.
                dialog.dialogHelperRef?.get()?.childFragmentManager?.beginTransaction()?.add(R.id.container, lWebFragment, tag1)?.commitAllowingStateLoss()
            }
            else ->{
                val uid = text!!
                val fragment = FansGroupFragment()
                val bundle = Bundle()
                bundle.putString("uid", uid)
                fragment.arguments = bundle
                fragment.listener = FansGroupDialogBuildListener()
                FansGroupDialog.show(fragment)
            }
        }
    }

    override fun transform(item: Any?): Any? {
        // The item must be an IMMessage or null, or the cast throws ClassCastException.
        return l_2.h(text, item as IMMessage?)
    }
}
