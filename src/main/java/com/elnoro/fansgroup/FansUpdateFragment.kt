/*
 * Lets the host save a new club name. The save button trims the text, refuses an empty one with a
 * toast, shows a loading dialog and calls fanClubEdit. The editResult observer then closes the
 * dialog and either posts the name and goes back, or shows the server's message.
 */
package com.elnoro.fansgroup

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.os.Bundle
import android.view.View
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.fansgroup.databinding.FragmentFansupdateBinding

/** The host renames its fans club; the new name goes out on EVENT_KEY_FANSUPDATE. */
class FansUpdateFragment : BaseFragment<FansViewModel, FragmentFansupdateBinding>() {

    /**
     * Held so that the editResult observer can close the dialog opened by the save button.
     */
    var loadingDialog: BaseDialog? = null

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            btnBack.setOnClickListener(ClickDispatcher(this@FansUpdateFragment))
            btnSave.setOnClickListener {
                // Whitespace alone counts as empty, and "  Stars " is sent as "Stars".
                if (etName.text.trim().isEmpty()) {
                    showToast("请输入粉丝团名称")
                } else {
                    loadingDialog = showLoadingDialog(requireActivity())
                    viewModel.fanClubEdit(UserUtilsLite.getUserId(), etName.text.trim().toString())
                }
            }
        }
    }

    override fun initData() {
        viewModel.editResult.observe(viewLifecycleOwner) {
            loadingDialog?.close()
            if (it.isSuccess()) {
                toast("修改成功")
                // it.data is the name fanClubEdit was given, so listeners receive the saved name.
                eventBus("EVENT_KEY_FANSUPDATE").post(it.data)
                pop()
            } else {
                // The page stays open on failure, so the name can be sent again.
                toast(it.msg())
            }
        }
    }

    /** Goes back to the page it was opened over. */
    override fun pop() {
        parentFragmentManager.popBackStack()
    }
}
