package com.netease.yunxin.nertc.demo.user

import java.io.Serializable

/**
 * A user's IM (云信) identity as the server hands it out: account, IM account id and tokens.
 */
class UserModel : Serializable {
    var accountId: String? = null
    var imAccid: Long = 0L
    var imToken: String? = null
    var accessToken: String? = null
}
