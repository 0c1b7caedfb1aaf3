/*
 * Deferred action that makes the fragment's blindBoxApi show its dialog with the stored context
 * and num.
 */
package com.elnoro.chat.maintabs.recommend

import android.content.Context

class QinmiduDialogAction(val fragment: RecommendFragment, val mContext: Context, val num: String) : () -> Unit {

    override fun invoke() {
        fragment.blindBoxApi.showQinmiduDialog(
                mContext,
                num
        )
    }

}
