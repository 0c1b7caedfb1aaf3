package com.elnoro.app.room.live.main.bottom.pk.invite

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The tab choice is held in the ViewModel, so it survives view recreation and starts on FRIEND.
 */
class PkInviteViewModel(app: Application) : AndroidViewModel(app) {

	enum class SelectedTab {
		FRIEND, RECOMMEND
	}

	var inviteId: String? = null
	val selectedTabData = MutableLiveData<SelectedTab>().apply {
		value = SelectedTab.FRIEND
	}
	/**
	 * This is the same object as selectedTabData, so observers of either name see the same
	 * updates.
	 */
	val selectedTab: MutableLiveData<SelectedTab> = selectedTabData
}
