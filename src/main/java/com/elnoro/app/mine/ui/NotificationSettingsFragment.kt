/*
 * Builds a settings screen for chat notifications, session cleanup and private-message pricing.
 * initView wires toggles that persist booleans in MMKV and delete buttons that open a
 * confirmation. initData builds the options picker, observes pay state and collects the price
 * flow, then requests both. The price flow refills priceList and titles, which the picker shows
 * when opened and indexes on selection, so the two lists must stay aligned. selectedIndex is
 * shared by the init block, the flow and the picker listener.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bralefen.user.UserUtils
import com.elnoro.app.control.getCloudControlInt
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showTipDialog
import com.elnoro.chat.databinding.FragmentNotificationsettingsBinding
import com.elnoro.chat.entity.entity.MessageDeleteEntity
import com.elnoro.chat.entity.entity.UserMsgPrice
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.ElnoroDeleteNim
import com.elnoro.uichat.ElnoroNim
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationSettingsFragment : BaseFragment<MyViewModel, FragmentNotificationsettingsBinding>() {


    /**
     * Preselected picker row: starts at 1 for gender "F", otherwise DEFAULT_MODE (0), then is
     * replaced by the flow's matching price or the user's pick.
     */
    private var selectedIndex = 0
    /**
     * Kept parallel to titles: titles[i] is the label for priceList[i].
     */
    private val priceList = ArrayList<UserMsgPrice>()
    private val titles = ArrayList<String>()

    private var pickerView: OptionsPickerView<String>? = null

    init {
        val user = UserUtils.getUser()
        selectedIndex = when (user?.gender) {
            "F" -> 1
            else -> DEFAULT_MODE
        }
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            titleView.setBackClick {
                requireActivity().finish()
            }
            layoutClearSession.setOnClickListener {
                confirmDelete(true)
            }
            clPayMsg.setOnClickListener {
                // Titles are passed on every open so the picker reflects the latest flow emission;
                // before any emission the list is empty.
                pickerView?.setPicker(titles)
                pickerView?.setSelectOptions(selectedIndex)
                pickerView?.show()
            }
            val mode = MMKVUtils.getMMKV().getBoolean("MMKV_KEY_HEADSUP", false)
            // The stored flag and the view state are inverse: a stored false shows the option as
            // selected.
            tvNotify.isSelected = !mode
            tvNotify.setOnClickListener {
                // Reads the stored value rather than the view, then shows the old value after
                // writing its negation, keeping the inverse relation: stored false becomes true
                // and isSelected becomes false.
                val headsUp = MMKVUtils.getMMKV().getBoolean("MMKV_KEY_HEADSUP", false)
                MMKVUtils.getMMKV().edit()
                    .putBoolean("MMKV_KEY_HEADSUP", headsUp.not())
                    .apply()
                tvNotify.isSelected = headsUp
            }
            // Defaults to true, so auto delete is on until toggled; unlike heads-up, view state
            // and stored flag match directly.
            val autoDeleteMsg = MMKVUtils.getMMKV().getBoolean("auto_delete_message", true)
            tvAutoDeleteMsg.isSelected = autoDeleteMsg
            tvAutoDeleteMsg.setOnClickListener {
                val autoDelete = tvAutoDeleteMsg.isSelected.not()
                MMKVUtils.getMMKV().edit()
                    .putBoolean("auto_delete_message", autoDelete)
                    .apply()
                tvAutoDeleteMsg.isSelected = autoDelete
            }
            layoutClearAllSession.setOnClickListener {
                confirmDelete(false)
            }
        }
    }
    override fun initData() {
        lifecycleScope.launchWhenResumed {
            // Falls back to 7 days; the value appears in the title built by confirmDelete.
            ElnoroDeleteNim.keepDays = getCloudControlInt("message_delete_manual", 7)
        }
        lifecycleScope.launchWhenResumed {
            // With no user interface or a null result, a default MessageDeleteEntity supplies
            // msg_date.
            val entity = ChatInjectHelper.userInterface?.getMessageDeleteAuto()
                ?: MessageDeleteEntity()
            binding?.tvDeleteSessionTip?.text = "每天自动清理超过${entity.msg_date}天未聊过天的会话（置顶会话除外）"
        }
        val pickerListener = OnOptionsSelectListener { index, _, _, _ ->
            val price = priceList[index].value
            viewModel.setMsgPrice(price)
            selectedIndex = index
        }
        pickerView = OptionsPickerBuilder(requireActivity(), pickerListener).apply {
            a.m = false
            a.r = false
        }.build()
        viewModel.payState.observe(viewLifecycleOwner, Observer {
            updateExamineState(it)
        })
        // Shows the pay row, unless in examine mode, before refreshPayState delivers a real state.
        updateExamineState(0)
        viewModel.setPriceResult.observe(viewLifecycleOwner, Observer {
        })
        lifecycleScope.launchWhenResumed {
            viewModel.msgPriceFlow.collect {
                if (it != null) {
                    // A positive price shows the amount per message; zero or less shows the free
                    // label.
                    binding?.tvChargePrivateMsg?.text = if (it.private_chat_price > 0) {
                        "${it.private_chat_price}龙豆/条"
                    } else {
                        "免费"
                    }
                    val list = it.list
                    // A null or empty list leaves the previous lists and selectedIndex untouched.
                    if (!list.isNullOrEmpty()) {
                        priceList.clear()
                        titles.clear()
                        priceList.addAll(list)
                        list.forEachIndexed { index, price ->
                            if (price.value == it.private_chat_price) {
                                selectedIndex = index
                            }
                            titles.add(price.title ?: "")
                        }
                    }
                }
            }
        }
        // Both requests are issued only after the observers and the collector above are
        // registered.
        viewModel.setMsgPrice(null)
        viewModel.refreshPayState()
    }
    private fun updateExamineState(isPay: Int) {
        lifecycleScope.launchWhenResumed {
            val isExamine = ExamineUtils.isExamine()
            // Pay state 3 or examine mode hides the pay row; every other case shows it.
            if (isPay == 3 || isExamine) {
                binding?.clPayMsg?.visibility = View.GONE
            } else {
                binding?.clPayMsg?.visibility = View.VISIBLE
            }
        }
    }
    private fun confirmDelete(wantReserve: Boolean) {
        val title = if (wantReserve) {
            "确认删除${ElnoroDeleteNim.keepDays}日内没有聊天记录的会话吗"
        } else {
            "确认删除所有聊天会话"
        }

        showConfirmDialog(
            context = activity,
            title = title,
            message = "已经置顶的会话不会被删除",
            sureClick = {
                lifecycleScope.launch(Dispatchers.Default) {
                    // Runs on the Default dispatcher; a count of zero or less shows a toast on
                    // Main and ends without a progress dialog.
                    val count = ElnoroNim.cleanMsgFlow(wantReserve)
                    if (count <= 0) {
                        withContext(Dispatchers.Main) {
                            ToastExt.show("没有需要删除的会话")
                        }
                        return@launch
                    }
                    activity?.let {
                        withContext(Dispatchers.Main) {
                            val dialog = showTipDialog(it, "$count/${0}")
                            var process = 0
                            // Each progress emission counts as one deleted session: with count 3
                            // the text goes 3/1, 3/2, 3/3, then the dialog is dismissed. Later
                            // emissions still increment process but no longer update the dismissed
                            // dialog.
                            ElnoroDeleteNim.progress.collect {
                                process++
                                if (dialog.showing) {
                                    val text = "$count/${process}"
                                    dialog.text = text
                                    dialog.tvContent?.text = text
                                    dialog.updateContent()
                                    if (count <= process) {
                                        dialog.dismissDialog()
                                    }
                                }
                            }
                        }
                    }

                }
            })
    }
    companion object {
        const val DEFAULT_MODE = 0
    }
}
