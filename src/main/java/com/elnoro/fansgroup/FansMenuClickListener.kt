package com.elnoro.fansgroup

import android.view.View
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog

/**
 * The more sheet's two buttons; the argument order picks which: (dialog, fragment) opens the
 * user's clubs, (fragment, dialog) renames the club for its host and quits it for a member. Both
 * close the sheet first.
 */
class FansMenuClickListener private constructor(
    private val fragment: FansGroupFragment,
    private val dialog: CustomDialog,
    private val kind: Int
) : View.OnClickListener {

    constructor(dialog: CustomDialog, fragment: FansGroupFragment) : this(fragment, dialog, 0)
    constructor(fragment: FansGroupFragment, dialog: CustomDialog) : this(fragment, dialog, 1)

    override fun onClick(v: View) {
        dialog.dismiss()
        if (kind == 0) {
            fragment.presentListener?.present(FansMyFragment(fragment.anchorUid))
        } else if (fragment.isOwner()) {
            fragment.presentListener?.present(FansUpdateFragment())
        } else {
            fragment.requireContext().showConfirmDialog("退出粉丝团", "退出后粉丝团等级和铭牌将被清除，确定退出吗？", {
                fragment.loadingDialog = fragment.requireContext().showLoadingDialog(cancelable = true)
                fragment.viewModel.quit(fragment.anchorUid)
            })
        }
    }
}
