/*
 * No-op callback used as kickToUser's default success handler.
 */
package com.elnoro.app.mine.utils

import com.bralefen.bean.AuchorMeBean

object KickSuccessIgnored: ((AuchorMeBean) -> Unit) {
    override fun invoke(bean: AuchorMeBean) {
        //do nothing
    }
}
