/*
 * Holds the invite panel's room id, an optional invite id and which of three tabs is selected.
 * Each click method writes its tab into the shared LiveData, which starts at FRIEND.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PkInviteViewModel(app: Application) : AndroidViewModel(app) {

	enum class SelectedTab {
		FRIEND, RECOMMEND, SETTINGS
	}

	/** The host's room the panel belongs to. */
	lateinit var liveId: String
	var inviteId: String? = null
	val selectedTabData = MutableLiveData<SelectedTab>().apply {
		value = SelectedTab.FRIEND
	}
	/**
	 * This is the same object as selectedTabData, so writes through either name reach the same
	 * observers.
	 */
	val selectedTab: MutableLiveData<SelectedTab> = selectedTabData

	fun clickTabFriend() {
		selectedTab.value = SelectedTab.FRIEND
	}

	fun clickTabRecommend() {
		selectedTab.value = SelectedTab.RECOMMEND
	}

	fun clickTabSettings() {
		selectedTab.value = SelectedTab.SETTINGS
	}
}
