/*
 * Routes taps on the fans group screen to one of six behaviours, chosen by the action code passed
 * at construction, so one class serves several buttons. Every branch works through the given
 * FansGroupFragment. Depending on the code, it toggles the fragment's panel, pushes the help or
 * member page through presentListener, starts a join request through viewModel, or opens the
 * bottom "more" dialog. For a join, it only opens a loading dialog and stores it in
 * fragment.loadingDialog, where the request's result handling can dismiss it.
 */
package com.elnoro.fansgroup

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.clickFast
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog

class FansGroupClickListener(val fragment: FansGroupFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.setPanelVisible(true)
            }
            1 -> {
                fragment.presentListener?.present(FansHelpFragment())
            }
            2 -> {
                // The dialog is stored on the fragment so that whatever handles the join result
                // can close it; cancelable lets the user dismiss it while the request is pending.
                fragment.loadingDialog = fragment.requireContext().showLoadingDialog(cancelable = true)
                fragment.viewModel.fanClubJoin(fragment.anchorUid, LiveUtils.liveId)
            }
            3 -> {
                // If club info has not loaded, the member page still opens, with an empty fans
                // name and zero members.
                fragment.presentListener?.present(FansMemberFragment(fragment.anchorUid, fragment.clubInfo?.club_info?.getFansName()
                        ?: "", fragment.clubInfo?.club_info?.members ?: 0))
            }
            4 -> {
                // The layout is bound through FansGroupMoreDialogListener, which sets the button
                // labels and click handlers once the view exists.
                val dialog = CustomDialog.build(fragment.requireActivity() as AppCompatActivity, R.layout.dialog_fansmore, FansGroupMoreDialogListener(fragment,1))
                dialog.setCancelable(true)
                dialog.setAlign(CustomDialog.ALIGN.BOTTOM)
                fragment.moreDialog = dialog
                dialog.show()
            }
            else -> {
                // Any other code toggles auto light, and clickFast drops rapid repeat taps. If
                // auto light is on, it is turned off; if it is off but the fan is active, it is
                // turned on; otherwise a confirm dialog offers to pay fee_light_on, and
                // LightOnCallback handles the confirmation.
                if (!clickFast()) {
                    if (fragment.clubInfo?.fans_info?.auto_light == true) {
                        fragment.setAutoLight(false)
                    } else {
                        if (fragment.clubInfo?.fans_info?.is_active == true) {
                            fragment.setAutoLight(true)
                        } else {
                            fragment.requireContext()
                                    .showConfirmDialog("点亮铭牌","以下两种方式可以再次点亮铭牌：花费${fragment.clubInfo?.club_info?.fee_light_on}龙豆或者去完成任意一项粉丝团任务即可"
                                            ,LightOnCallback(fragment),"支付${fragment.clubInfo?.club_info?.fee_light_on}龙豆")
                        }
                    }
                }
            }
        }
    }
}
