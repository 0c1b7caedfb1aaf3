/*
 * Hosts a one-to-one chat screen. The companion start checks login, packs the session values into
 * an Intent and launches this activity. For a system account it also reports a read event.
 * initViews then hands the same extras, with SessionTypeEnum.P2P added as "type", to a new
 * ElnoroMessageFragment and adds it into main_content with the modal animation.
 */
package com.elnoro.uichat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.ld.LdElnoro
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class ElnoroMessageActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    /**
     * Null until initViews creates the fragment, and stays null if binding was null.
     */
    var messageFragment: ElnoroMessageFragment? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // Without a binding no fragment is added and the screen stays empty.
        if (binding == null) {
            return
        }
        messageFragment = ElnoroMessageFragment()
        val extras = intent.extras
        // When the intent carries no extras this is skipped, so the fragment gets null arguments
        // and no "type".
        extras?.putSerializable("type", SessionTypeEnum.P2P)
        messageFragment?.arguments = extras
        FragmentHelper.addFragment(
            supportFragmentManager, R.id.main_content,
            messageFragment!!, PresentAnimation.Modal
        )
    }

    companion object {

        fun start(
            context: Context,
            contactId: String,
            customization: SessionCustomization,
            anchor: IMMessage?,
            from: String,
            p2p_type: Int
        ) {
            // When logged out, a toast is shown and nothing is launched or reported.
            if (!UserUtils.isLogin()) {
                ToastExt.show("未登录")
                return
            }
            val intent = Intent()
            intent.putExtra("account", contactId)
            intent.putExtra("customization", customization)
            intent.putExtra("p2p_type", p2p_type)
            // The "anchor" key is present only when an anchor message is given.
            if (anchor != null) {
                intent.putExtra("anchor", anchor)
            }
            intent.putExtra("from", from)
            intent.setClass(context, ElnoroMessageActivity::class.java)
            // If an instance of this activity is already in the task, the activities above it are
            // cleared so it comes to the front instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            // Reported after launching, only for ids P2PMessageActivity.isSystem accepts, with the
            // system id and the current user id.
            if (P2PMessageActivity.isSystem(contactId)) {
                val params = java.util.HashMap<String, Any>()
                params["app_sysmessage_read___sysid"] = contactId
                params["app_sysmessage_read___uid"] = UserUtils.getUserId()
                LdElnoro.reportEvent(context, "app_sysmessage_read", params)
            }
        }
    }
}
