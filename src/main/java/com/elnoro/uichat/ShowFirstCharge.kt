/*
 * Fetches first-charge data, logs a click event and opens the first-charge screen, choosing a
 * dialog or an H5 page by whether a URL is present.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.StatisticsUtils
import kotlinx.coroutines.launch

fun ElnoroMessageFragment.showFirstCharge() {
	lifecycleScope.launch {
		// If userInterface is null, frist is null and the dialog branch runs with a null URL.
		val frist = ChatInjectHelper.userInterface?.getFristCharge()
		//走弹窗
		if (frist?.url.isNullOrEmpty()) {
			StatisticsUtils.onEvent(
				requireContext(),
				"first_charge_ck",
				linkedMapOf(
					Pair("first_charge_ck___location", "私信")
				)
			)
			ChatInjectHelper.userInterface?.jumpFristChargeDialog(requireContext(), null)
		} else {
			//走h5
			StatisticsUtils.onEvent(
				requireContext(),
				"widget_chargedaily_ck",
				linkedMapOf(
					Pair("ck_location", "私信")
				)
			)
			ChatInjectHelper.userInterface?.jumpFristChargeDialog(requireContext(), frist?.url)

		}
	}
}
