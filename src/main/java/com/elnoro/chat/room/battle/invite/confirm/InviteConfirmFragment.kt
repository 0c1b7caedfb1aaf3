/*
 * A LiveBottomFragment that asks the user to confirm a PK invite to one room. Its arguments arrive
 * as a parcelled InviteConfirmArgs. Confirm hands the room to the nearest Listener, and cancel
 * dismisses the fragment. onContentViewCreated must set binding before onViewCreated uses it.
 */
package com.elnoro.chat.room.battle.invite.confirm

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.room.battle.invite.RoomBattleInvite
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.live.main.bottom.dismiss
import com.elnoro.chat.room.roombattle.R
import com.elnoro.chat.room.roombattle.databinding.RbaInviteConfirmBinding
import kotlinx.parcelize.Parcelize

class InviteConfirmFragment : LiveBottomFragment() {
    private lateinit var binding: RbaInviteConfirmBinding
    private val livingService: LivingService = LivingServiceCreator.service

    /**
     * This throws if the fragment has no arguments or no InviteConfirmArgs under KEY_ARGS.
     */
    private val args: InviteConfirmArgs by lazy { requireArguments().getParcelable(KEY_ARGS)!! }

    /**
     * Resolved on first use, after attachment. The search climbs parent fragments, so a
     * grandparent Listener wins over the activity. If none is found, confirm does nothing.
     */
    private val listener: Listener? by lazy {
        var fragment = parentFragment
        while (fragment != null && fragment !is Listener) {
            fragment = fragment.parentFragment
        }
        fragment as? Listener ?: activity as? Listener
    }

    override fun onContentViewCreated(view: View) {
        binding = RbaInviteConfirmBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvContent.text = "确认邀请「${args.inviteRoom.name}」进行PK吗？"
        // Confirming does not dismiss the fragment; that is left to the listener.
        binding.btnConfirm.setOnClickListener { listener?.onInviteConfirm(args.inviteRoom) }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int = R.layout.rba_invite_confirm

    interface Listener {
        fun onInviteConfirm(invite: RoomBattleInvite)
    }

    companion object {
        private const val KEY_ARGS = "key_args"

        @Parcelize
        data class InviteConfirmArgs(
            val inviteRoom: RoomBattleInvite,
            val myPrid: String,
        ) : Parcelable
    }
}
