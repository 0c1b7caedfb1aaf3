/*
 * Holds the new-user guide flag and H5 URL in one shared instance; bindGuideParams sets both
 * together and clear resets them to false and empty.
 */
package com.bralefen.user

class RookieGuideMgr {
    //是否显示新用户引导页
    var show_new_user_h5: Boolean = false
    var user_guide_h5_url: String = ""

    /**绑定Guide参数**/
    fun bindGuideParams(show_new_user_h5: Boolean, user_guide_h5_url: String) {
        this.show_new_user_h5 = show_new_user_h5
        this.user_guide_h5_url = user_guide_h5_url
    }


    /**清除状态*/
    fun clear() {
        show_new_user_h5 = false
        user_guide_h5_url = ""
    }

    object SingletonHolder {
        val holder = RookieGuideMgr()
    }

    companion object {
        val instance = SingletonHolder.holder
    }
}
