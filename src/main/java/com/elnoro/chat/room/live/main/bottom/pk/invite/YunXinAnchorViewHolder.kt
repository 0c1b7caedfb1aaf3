/*
 * Row for one YunXin anchor in the PK invite list. The adapter sets anchor on each bind. The click
 * listener is set once in init and reads the current anchor at click time, so a reused row reports
 * what it last showed. A null anchor or listener makes the click do nothing.
 */
package com.elnoro.chat.room.live.main.bottom.pk.invite

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteListener
import com.elnoro.app.room.live.main.bottom.pk.invite.SealedPkAnchor
import com.elnoro.chat.databinding.ViewYunxinPkAnchorBinding

class YunXinAnchorViewHolder(val binding: ViewYunxinPkAnchorBinding, listener: PkInviteListener?) : PkAnchorViewHolder(binding.root) {

    var anchor: SealedPkAnchor.YunXinAnchor? = null
        set(value) {
            field = value
        }

    companion object {
        fun create(parent: ViewGroup, listener: PkInviteListener?): YunXinAnchorViewHolder {
            // Not attached; the parent only supplies layout params for the inflated root.
            val binding = ViewYunxinPkAnchorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return YunXinAnchorViewHolder(binding, listener)
        }
    }

    init {
        binding.inviteButton.setOnClickListener {
            anchor?.let { anchor -> listener?.onInviteAnchorClicked(anchor) }
        }
    }
}
