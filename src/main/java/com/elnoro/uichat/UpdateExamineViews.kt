/*
 * Hides the tenth image and second title when the injected user interface reports examine mode,
 * and shows them otherwise.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.uichat.databinding.FragmentLongmaomessage2Binding
import kotlinx.coroutines.launch

fun ElnoroMessageFragment.updateExamineViews(binding: FragmentLongmaomessage2Binding) {
	lifecycleScope.launch {
		// A missing user interface counts as not examine, so both views are shown.
		val examine = ChatInjectHelper.userInterface?.isExamine() ?: false
		if (examine) {
			binding.tenthImage.gone()
			binding.secondTitleText.gone()
		} else {
			binding.tenthImage.visible()
			binding.secondTitleText.visible()
		}
	}
}
