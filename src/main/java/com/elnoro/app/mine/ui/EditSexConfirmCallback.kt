package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import org.json.JSONObject

/**
 * The gender page's confirmation: the chosen gender is sent with the base info under a loading box.
 */
class EditSexConfirmCallback(private val fragment: EditSexFragment) : () -> Unit {
    override fun invoke() {
        fragment.dialog = showLoadingDialog(fragment.requireContext())
        fragment.viewModel.updateBaseInfo(JSONObject().put("gender", fragment.genderCode).toString())
    }
}
