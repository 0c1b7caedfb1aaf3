/*
 * Uses an active match card and shows the outcome in a toast.
 */
package com.elnoro.user

import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.ToastExt

suspend fun UserMaterialFragment.showActiveMatchResult(cardId: String)
{
    viewModel.useActiveMatchCard(cardId).also {
        // A non-empty result is shown as is; an empty one means success, so seventhLayout is
        // hidden and sixthLayout is shown.
        if (it.isNotEmpty())
            ToastExt.show(it)
        else{
            binding?.seventhLayout?.gone()
            binding?.sixthLayout?.visible()
            ToastExt.show("使用成功，稍后红娘将为你们进行牵线")
        }
    }
}
