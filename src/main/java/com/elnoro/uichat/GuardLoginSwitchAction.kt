package com.elnoro.uichat

import com.elnoro.uichat.databinding.FragmentMessageinfoBinding

internal class GuardLoginSwitchAction(private val binding: FragmentMessageinfoBinding, private val fragment: MessageInfoFragment) {
    suspend operator fun invoke() {
        // A switch that is currently on is sent as "2", otherwise "1"
        val lockType = when (binding.thirdInfoItem.isSelected) {
            true -> "2"
            false -> "1"
        }
        // The request sends the opposite of the shown state.
        fragment.messageViewModel().setGuardLoginSwitch(fragment.userEntity?.uid ?: "", lockType)
        // Re-read from the view model instead of flipped locally, so the shown state matches
        // getGuardLoginSwitch.
        binding.thirdInfoItem.isSelected = fragment.messageViewModel().getGuardLoginSwitch(fragment.userEntity?.uid ?: "")
    }
}
