/*
 * Lets the user view and change a room's battle setting (duration and switch) for the room id
 * passed in the arguments. onCreate gives the id to the view model and asks it to fetch. Each tap
 * builds a full new setting from the current settingFlow value and passes it to doEdit. Two
 * coroutines tied to the view lifecycle show every emitted setting and toast each edit result, and
 * the close button goes to the nearest Listener.
 */
package com.elnoro.chat.room.battle.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.roombattle.R
import com.elnoro.chat.room.roombattle.databinding.RbaSettingsBinding
import kotlinx.coroutines.flow.collect

class RoomBattleSettingFragment : LiveBottomFragment() {
    lateinit var binding: RbaSettingsBinding

    /**
     * Throws on first use if the arguments lack key_prid.
     */
    private val prid: String by lazy { requireArguments().getString("key_prid")!! }
    private val viewModel by viewModels<RoomBattleSettingViewModel>()
    private val listener: Listener? by lazy {
        var p = parentFragment
        while (p != null && p !is Listener) {
            p = p.parentFragment
        }
        (p as? Listener) ?: (activity as? Listener)
    }

    override fun getLayoutId() = R.layout.rba_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.prid = prid
        viewModel.fetchSettings()
    }

    override fun onContentViewCreated(view: View) {
        binding = RbaSettingsBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rbaSettingsClose.setOnClickListener {
            listener?.onClose()
        }
        binding.rbaSettingsDuration.setOnClickListener { _->
            val timeOptions = listOf(15, 30, 45, 60)
            // options1 indexes timeOptions, so picking index 2 sends a duration of 45 and leaves
            // the current switch unchanged.
            OptionPicker(timeOptions, 0, true) { options1, _, _, _ ->
                viewModel.doEdit(RoomBattleSetting(timeOptions[options1], viewModel.settingFlow.value.switch))
            }.show(requireContext())
        }
        binding.rbaSettingsSwitch.setOnClickListener {
            // copy keeps the duration and flips only the switch; for example, 30 minutes off
            // becomes 30 minutes on.
            viewModel.doEdit(viewModel.settingFlow.value.copy(switch = !viewModel.settingFlow.value.switch))
        }
        with(viewLifecycleOwner.lifecycleScope) {
            // Collection pauses while the view is not resumed and is cancelled with the view
            // lifecycle, so binding is not touched after the view is gone.
            launchWhenResumed {
                viewModel.settingFlow.collect { setting->
                    binding.rbaSettingsDurationText.text = "${setting.duration}分钟"
                    binding.rbaSettingsSwitchState.setBackgroundResource(if (setting.switch) R.drawable.bg_round_soild_primary else R.drawable.bg_round_outline_primary)
                }
            }
            launchWhenResumed {
                viewModel.editEvents.collect { event->
                    when(event){
                        is RoomBattleEditEvent.EditFailed -> {
                            ToastExt.show(event.msg)
                        }
                        is RoomBattleEditEvent.EditSuccess -> {
                            ToastExt.show("修改成功")
                        }
                    }
                }
            }
        }
    }

    interface Listener {
        fun onClose()
    }

    companion object
}
