/*
 * Returns the saved user's yunxin accountId, or null if any step is null.
 */
package com.bralefen.user

fun getYunXinAccountId() : String? {
    return  UserUtils.getSaveUserInfo()?.yunxin?.accountId
}
