/*
 * Describes one guard relationship as a PageEntity. It holds user and guard identities, love and
 * special artwork, auto-renew and status flags, remaining days, and a nested guardList of
 * GuardInfo.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.PageEntity

@Keep
class GuardInfo : PageEntity {
    /**
     * Always returns "1", the same for every instance.
     */
    override fun getPageId(): String {
        return "1"
    }
    val avatar :String?=null
    val nickName :String?=null
    val uid :String?=null

    val guardAvatar :String?=null

    val back :String?=null

    val loveBack :String?=null

    val loveAvatar :String?=null

    val specialBack :String?=null

    val specialAvatar :String?=null

    /**
     * Only guardUid and label are var, so these two can be reassigned after creation; all other
     * fields are fixed.
     */
    var guardUid :String?=null

    val guardName :String?=null

    val guardNickName:String?=null

    val icon:String?=null
    /**
     * 是否续期
     */
    val isAuto:String?=null
    /**
     * 守护状态
     */
    val status:String?=null
    /**
     * 守护剩余日期
     */
    val expireDay:String?=null

    val guardDay :String?=null
    /**
     * 当前用户所拥有的守护身份列表
     */
    val guardList :ArrayList<GuardInfo> = arrayListOf()

    var label: GuradNameplate? = null
}
