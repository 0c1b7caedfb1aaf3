/*
 * Reacts to LiveData results for the fans group screen, with the kind code given at construction
 * choosing which response an instance handles. Kinds 0 to 5 cast the value to BaseResult and split
 * on success or failure. They update fragment state (clubInfo, loadingDialog, binding) and call
 * setView or setPanelVisible. Join and quit successes are emitted as AnchorFansGroupState on
 * FansGroupStates.states, and newly loaded fans_info goes to FansGroupStates.infos. Any other kind
 * treats the value as the title text.
 */
package com.elnoro.fansgroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bralefen.bean.AutoLight
import com.bralefen.bean.ClubInfoBean
import com.bralefen.network.HttpError
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.dialog.DialogHelper
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.FansInjectHelper

class FansGroupObserver(val fragment: FansGroupFragment, val kind: Int) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Only code 2202 is acted on: its HttpError payload goes to the injected
                // fansInterface, and nothing happens if that interface is null.
                t as BaseResult<*>
                if (t.code() == 2202) {
                    FansInjectHelper.fansInterface?.showFansDialog(fragment.requireActivity(), (t.data as HttpError?)?.data)
                }
            }
            1 -> {
                t as BaseResult<*>
                if (t.isSuccess()) {
                    // On success, it logs a statistics event carrying the anchor and user ids,
                    // hides the panel, and emits JOINED. On failure, the server message is toasted
                    // and the loading dialog is closed.
                    StatisticsUtils.onEvent(fragment.requireContext(),"fans_join_sw", mapOf("fans_open_sc___anchorid" to LiveUtils.anchorId,"fans_open_sc___uid" to UserUtilsLite.getUserId()))
                    fragment.setPanelVisible(false)
                    FansGroupStates.states.tryEmit(AnchorFansGroupState(fragment.anchorUid, FansGroupState.JOINED, t.code(), null))
                } else {
                    toast(t.msg())
                     fragment.loadingDialog?.dismiss()
                }
            }
            2 -> {
                t as BaseResult<*>
                fragment.loadingDialog?.dismiss()
                // A success with null data counts as a failure and shows the loading view's error
                // state.
                if (t.isSuccess() && t.data != null) {
                    fragment.binding?.loadingView?.hide()
                    fragment.clubInfo = t.data as ClubInfoBean
                    // If the response has no fans_info, nothing is emitted to infos, but the view
                    // is still redrawn.
                    fragment.clubInfo?.fans_info?.let { FansGroupStates.infos.tryEmit(it) }
                    fragment.setView()
                } else {
                    fragment.binding?.loadingView?.showError()
                }
            }
            3 -> {
                t as BaseResult<*>
                // The loading dialog is closed and the server message shown whatever the outcome;
                // only on success is QUIT emitted and the hosting dialog closed.
                fragment.loadingDialog?.dismiss()
                toast(t.msg())
                if (t.isSuccess()) {
                    FansGroupStates.states.tryEmit(AnchorFansGroupState(fragment.anchorUid, FansGroupState.QUIT, t.code(), null))
                    // Close the dialog that hosts this fragment
                    var parent: Fragment? = fragment.parentFragment
                    while (parent != null && parent !is DialogHelper) {
                        parent = parent.parentFragment
                    }
                    if (parent is DialogHelper) {
                        parent.dialogRef?.get()?.dismiss()
                    }else{
                        if (fragment.activity is DialogHelper) {
                            (fragment.activity as DialogHelper).dialogRef?.get()?.dismiss()
                        }
                    }
                }
            }
            4 -> {
                t as BaseResult<*>
                if (t.isSuccess()) {
                    fragment.clubInfo?.fans_info?.run {
                        // Only the auto_light flag of the existing fans_info changes, and a null
                        // AutoLight counts as off. If clubInfo or fans_info is null, no flag is
                        // set, but setView still runs.
                        auto_light = (t.data as AutoLight?)?.auto_light ?: false
                    }
                    fragment.setView()
                } else {
                    toast(t.msg())
                }
            }
            5 -> {
                t as BaseResult<*>
                if (t.isSuccess()) {
                    // On success the panel is hidden; on failure only the message is shown.
                    fragment.setPanelVisible(false)
                } else {
                    toast(t.msg())
                }
            }
            else -> {
                // A null value, or one whose string form is empty, falls back to the default
                // title; anything else is shown through toString.
                if (t?.toString().isNullOrEmpty()) {
                    fragment.binding?.tvTitle?.text = "Ta的粉丝团"
                } else {
                    fragment.binding?.tvTitle?.text = t.toString()
                }
            }
        }
    }
}
