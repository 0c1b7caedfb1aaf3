/*
 * Holds one link-mic application record for a paged list, keeping the room owner's details in
 * user_info and the host's and guest's stream and link ids as separate strings. Every field is a
 * val with a null or 0 default. Kotlin code cannot reassign a val, so values must arrive through
 * something that writes fields directly, such as a reflective JSON parser.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

import com.bralefen.bean.AuchorMeBean
import com.bralefen.bean.PageEntity

@Keep
class ShangMaiEntity : PageEntity {
    /**
     * 申请时间
     */
    val addtime: String? = null

    /**
     * 所在位置
     */
    val apply_pos: Int = 0

    /**
     * 房主 uid
     */
    val author: String? = null

    /**
     * Unlike its neighbours, business has no description; it is a nullable string that defaults to
     * null.
     */
    val business: String? = null

    /**
     * 嘉宾的连麦时间
     */
    val connecttime: String? = null

    /**
     * 展示类型
     */
    val content_type: String? = null

    /**
     * 嘉宾结束连麦时间
     */
    val endtime: String? = null

    /**
     * 嘉宾
     */
    val guest: String? = null

    /**
     * 嘉宾主播 视频流
     */
    val guest_liveid: String? = null

    /**
     * 嘉宾 品类
     */
    val guest_sn: String? = null

    /**
     * 是否是白名单用户
     */
    val is_white: String? = null

    /**
     * 布局方式
     */
    val layout_mode: String? = null

    /**
     * 连麦主播 连麦id
     */
    val linkid: String? = null

    /**
     * 连麦主播 视频流
     */
    val liveid: String? = null

    /**
     * 修改时间
     */
    val modtime: String? = null

    /**
     * 记录位置
     */
    val position: Int = 0

    /**
     *  拒绝原因
     */
    val reason: String? = null

    /**
     * 主播
     */
    val sn: String? = null

    /**
     * 状态
     */
    val status: String? = null

    /**
     * 申请类型
     */
    val type: String? = null

    /**
     * 房主 信息
     */
    val user_info: AuchorMeBean? = null

    /**
     * Returns the constant "1" for every record, so all entries report the same page id whatever
     * their contents.
     */
    override fun getPageId(): String = "1"
}
