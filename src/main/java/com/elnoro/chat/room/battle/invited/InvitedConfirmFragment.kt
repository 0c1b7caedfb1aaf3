/*
 * Shows a battle invitation taken from the fragment arguments and passes the user's accept or
 * reject tap, with that same message, to the first Listener found up the parent fragments or on
 * the activity. The binding is set in onContentViewCreated, and then onViewCreated fills the
 * prompt text and wires both buttons.
 */
package com.elnoro.chat.room.battle.invited

import android.os.Bundle
import android.view.View
import com.elnoro.chat.entity.proom.game.battle.BattleInviteMsg
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.roombattle.R
import com.elnoro.chat.room.roombattle.databinding.RbaFragmentInvitedConfirmBinding

class InvitedConfirmFragment : LiveBottomFragment() {
    lateinit var binding: RbaFragmentInvitedConfirmBinding

    /**
     * Read on first use: requireArguments throws when there are no arguments, and the !! throws
     * when no message is stored under KEY_INVITE_MSG.
     */
    private val inviteMsg: BattleInviteMsg by lazy { requireArguments().getParcelable(KEY_INVITE_MSG)!! }

    // Nearest parent fragment implementing Listener, falling back to the activity
    private val listener: Listener? by lazy {
        var p = parentFragment
        while (p != null && p !is Listener) {
            p = p.parentFragment
        }
        (p as? Listener) ?: (activity as? Listener)
    }

    override fun getLayoutId() = R.layout.rba_fragment_invited_confirm

    override fun onContentViewCreated(view: View) {
        binding = RbaFragmentInvitedConfirmBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rbaInvitedContent.text = "「${inviteMsg?.prname}」邀请你进行PK，时长${inviteMsg?.time}分钟\n是否接受？"
        binding.rbaInvitedRefuse.setOnClickListener {
            // When no Listener is found, both buttons do nothing.
            listener?.onInviteRejected(inviteMsg)
        }
        binding.rbaInvitedAccept.setOnClickListener {
            listener?.onInviteAccepted(inviteMsg)
        }
    }

    interface Listener {
        fun onInviteAccepted(msg: BattleInviteMsg)
        fun onInviteRejected(msg: BattleInviteMsg)
    }

    companion object {
        private const val KEY_INVITE_MSG = "key_invite"
    }
}
