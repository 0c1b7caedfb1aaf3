/*
 * Edits an existing quick-reply text or adds a new one. The arguments carry the whole list and the
 * position being edited. On save, initView builds the complete new list, serializes it to JSON and
 * passes it to the view model. initData waits for quickMsgsUpdateTime to become positive, then
 * shows a toast and pops. The screen therefore closes only after the view model reports an update.
 */
package com.elnoro.uichat

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.CharLengthFilter
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.addTextWatcher
import com.elnoro.chat.entity.entity.UserQuickMsg
import com.elnoro.uichat.databinding.FragmentAddShortcutsBinding
import kotlinx.coroutines.flow.collect

class ShortcutsEditFragment :
    BaseFragment<ElnoroMessageViewModel, FragmentAddShortcutsBinding>() {
    /**
     * The list as received; every save sends a full list built from it, not just the edited item.
     */
    private var shortcuts: ArrayList<UserQuickMsg> = ArrayList()
    /**
     * Position being edited; -1 or any index outside the list means a new entry is appended.
     */
    private var index = -1

    companion object {
        fun newInstance(shortcuts: List<UserQuickMsg>, index: Int): ShortcutsEditFragment {
            val fragment = ShortcutsEditFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Callers must pass an ArrayList, because any other List implementation fails this
            // cast.
            arguments.putSerializable("shortcuts", shortcuts as ArrayList<UserQuickMsg>)
            arguments.putInt("index", index)
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun initData() {
        super.initData()
        // Collection is suspended while the fragment is not resumed, and a time of zero or less
        // counts as no update yet.
        lifecycleScope.launchWhenResumed {
            viewModel.quickMsgsUpdateTime.collect { updateTime ->
                if (updateTime > 0) {
                    ToastExt.show("更新成功")
                    pop()
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        shortcuts = arguments?.getSerializable("shortcuts") as? ArrayList<UserQuickMsg>
            ?: ArrayList()
        index = arguments?.getInt("index") ?: -1
        InputMethodUtils.showSoftInput(this, binding.editEt, 300L)
        binding.editEt.filters = arrayOf<InputFilter>(object : CharLengthFilter(40) {})
        // Recomputes the counter on each edit from the trimmed length, shown out of 40.
        binding.editEt.addTextWatcher(onTextChanged = { _, _, _, _ ->
            this@ShortcutsEditFragment.binding?.textAction?.text = getString(
                com.bralefen.R.string.user_edit_length,
                CharLengthFilter.countCharLength(
                    this@ShortcutsEditFragment.binding?.editEt?.text.toString().trim()
                ),
                40
            )
        })
        // Prefills only when index points into the list, and places the cursor after the text.
        if (index != -1 && shortcuts.isNotEmpty() && shortcuts.size > index) {
            val shortcut = shortcuts[index]
            binding.editEt.setText(shortcut.content)
            binding.editEt.setSelection(binding.editEt.text.length)
        }
        binding.textLabel.setOnClickListener {
            // Works on a copy, so shortcuts stays as it was received.
            val result: MutableList<UserQuickMsg> = if (shortcuts.isEmpty()) {
                ArrayList()
            } else {
                ArrayList(shortcuts)
            }
            if (index != -1 && shortcuts.isNotEmpty() && shortcuts.size > index) {
                val shortcut = shortcuts[index]
                // The edit keeps row_id, removes the old item by equals and appends the new one,
                // so the edited entry moves to the end of the list.
                UserQuickMsg("${shortcut.row_id}",
                    binding.editEt.text?.toString()?.trim() ?: "",1).let {
                    result.remove(shortcut)
                    result.add(it)
                }
            } else {
                val shortcut = UserQuickMsg("${ShortcutsIdEnum.getMaxId()}", binding.editEt.text?.toString()?.trim() ?: "",1)
                result.add(shortcut)
            }
            // Every save sends the whole resulting list, serialized with Gson.
            val ids = GsonUtils.toJson(result)
            lifecycleScope.launchWhenResumed {
                viewModel.updateUserQuickMsgs(ids)
            }
        }
        // The check is on whether a list was passed in, not on whether the text changed; in the
        // dialog, cancel pops and OK keeps the user on this screen.
        binding.actionBar.setOnClickListener {
            if (shortcuts.isEmpty()) {
                pop()
            } else {
                AlertDialog(
                    requireActivity(),
                    false,
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    getString(R.string.phone_not_saved),
                    object : AlertDialog.OnConfirmDialogListener {
                            override fun onCancel() {
                                pop()
                            }

                            override fun onOK() {}
                        }).show()
            }
        }
    }
}
