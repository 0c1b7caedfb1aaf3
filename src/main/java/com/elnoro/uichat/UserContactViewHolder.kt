/*
 * Shows one user row in the recent-contact list. Click handlers are set once in init and pass the
 * holder's current layoutPosition to the Listener. bind fills each view from an
 * ElnoroRecentContact.UserContact and ignores any other kind of item. Name, avatar and frame come
 * from listener.findUser, so when that returns null those views keep whatever an earlier bind put
 * there.
 */
package com.elnoro.uichat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.loadAvatar
import com.elnoro.baselibrary.utils.loadAvatarFrame
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.uichat.databinding.ElnoroRecentContactListItemBinding
import com.netease.nim.uikit.common.util.sys.TimeUtil

class UserContactViewHolder(
    val binding: ElnoroRecentContactListItemBinding,
    private val listener: Listener
) : ElnoroRecentContactViewHolder(binding.root) {

    interface Listener {
        /**
         * A null result skips the avatar, name and frame updates in bind.
         */
        fun findUser(uid: String): ContactUser?

        fun onItemClick(position: Int)

        /**
         * The returned value is handed straight back as the long-click result.
         */
        fun onItemLongClick(position: Int): Boolean
    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): UserContactViewHolder {
            // attachToRoot is false because the RecyclerView adds the row itself.
            val binding = ElnoroRecentContactListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserContactViewHolder(binding, listener)
        }
    }

    private val context = binding.root.context

    init {
        binding.root.setOnClickListener {
            // layoutPosition is read when the click happens, not when the row is bound, so it
            // follows rows that have moved.
            listener.onItemClick(layoutPosition)
        }
        binding.root.setOnLongClickListener {
            return@setOnLongClickListener listener.onItemLongClick(layoutPosition)
        }
    }

    override fun bind(item: ElnoroRecentContact) {
        // Non-user items return here and leave every view unchanged.
        val contact = item as? ElnoroRecentContact.UserContact ?: return
        binding.topImage.visibility = if (contact.isTop) View.VISIBLE else View.GONE
        //消息内容
        binding.messageText.text = contact.msg
        //消息发送状态
        when (contact.msgStatus) {
            // This when is used as a value, so a new ElnoroMsgStatus needs a branch here; 0 means
            // no icon.
            ElnoroMsgStatus.FAIL -> com.netease.nim.uikit.R.drawable.nim_g_ic_failed_small
            ElnoroMsgStatus.SENDING -> com.netease.nim.uikit.R.drawable.nim_recent_contact_ic_sending
            ElnoroMsgStatus.READ -> 0
        }.let {
            // Only READ maps to 0, so a read message hides the icon and FAIL or SENDING show their
            // drawable.
            if (it == 0) {
                binding.imgMsgStatus.visibility = View.GONE
            } else {
                binding.imgMsgStatus.visibility = View.VISIBLE
                binding.imgMsgStatus.setImageResource(it)
            }
        }
        // 未读数换显示
        val unreadNum = contact.unReadCount
        val contactId = contact.contactId
        binding.unreadNumberTip.apply {
            // Order matters: a positive unread count wins, e.g. 3 unread calls show(3) whatever
            // the hot-point value. Otherwise a positive int stored under "hotpoint_" plus
            // contactId in the "MMKV_UNREADCOUNT" store calls show(0). Otherwise the tip is
            // hidden.
            when {
                unreadNum > 0 -> {
                    show(unreadNum)
                }

                MMKVUtils
                    .getMmkv("MMKV_UNREADCOUNT")
                    .getInt("hotpoint_" + contactId, 0) > 0 -> {
                    show(0)
                }

                else -> {
                    visibility = View.GONE
                }
            }
        }
        //最近时间
        val time = TimeUtil.getTimeShowString(contact.time, true)
        binding.dateTimeText.text = time
        //亲密度
        if (!contact.isExamine && contact.intimacy > 0) {
            binding.nameText.visibility = View.VISIBLE
            IntimacyHelper.showIntimacy(contact.intimacy, "°C", binding.nameText)
        } else {
            binding.nameText.visibility = View.GONE
        }
        //收入标志
        binding.badgeImage.visibility = if (!contact.isExamine && contact.isIncome) View.VISIBLE else View.GONE
        listener.findUser(contact.uid)?.let { user ->
            loadAvatar(binding.avatarImage, context, user.avatar.toSmallImageUrl())
            binding.onlineStateText.text = user.name
            val avatarFrame = user.avatarFrame
            // A null or empty frame hides the frame view, so a recycled row drops the previous
            // user's frame.
            if (avatarFrame.isNullOrEmpty()) {
                binding.imgHeadFrame.hide()
            } else {
                binding.imgHeadFrame.show()
                loadAvatarFrame(binding.imgHeadFrame, context, avatarFrame.toSmallImageUrl())
            }
        }
        //在线
        binding.onlineStateImage.visibility = if (contact.isOnLine) View.VISIBLE else View.GONE
        //守护标志
        binding.contentImage.visibility = if (contact.isGuard) View.VISIBLE else View.GONE
    }
}
