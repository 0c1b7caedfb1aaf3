package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentEditSexBinding

/**
 * The gender page of the profile editor: the stored gender is selected, a tap on the other option
 * selects it, and saving asks for confirmation before it is sent; a saved gender closes the page.
 */
class EditSexFragment : BaseFragment<MyViewModel, FragmentEditSexBinding>() {

    /** The gender chosen, as sent: "M" or "F". */
    var genderCode = ""

    /** The chosen gender's label, shown in the confirmation. */
    var genderText = ""

    /** The loading box while the gender is saved. */
    var dialog: TipDialog? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.edit_sex_title))
            actionBar.setBackClick(EditSexConfirmClickListener(this@EditSexFragment, 1))
            maleOption.setOnClickListener(SexSelectClickListener(this@EditSexFragment, this, 0))
            femaleOption.setOnClickListener(SexSelectClickListener(this@EditSexFragment, this, 1))
            confirmButton.setOnClickListener(EditSexConfirmClickListener(this@EditSexFragment, 0))
            when (UserUtils.getSaveUserInfo()?.gender) {
                "M" -> maleOption.performClick()
                "F" -> femaleOption.performClick()
            }
        }
    }

    override fun initData() {
        // The app LiveDataObserver's kind 8 for this page (that observer is still out of the
        // build): the loading box closes either way; a saved gender closes the page.
        viewModel.baseInfoResult.observe(viewLifecycleOwner) {
            dialog?.close()
            if (it.errno == 0) {
                toast("更新成功")
                pop()
            } else {
                toast(it.errmsg)
            }
        }
    }
}
