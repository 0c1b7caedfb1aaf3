/*
 * Holds a user's profile, as deserialized into a bean, with derived read-only views over it. The
 * boolean getters treat only an exact match as true, so null fields read as false.
 * Instant-messaging and RTC credentials are read from the nested yunxin model, and mostly default
 * to "" when absent. purposes() turns stored purpose keys into display titles looked up in the
 * config cached in MMKV.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep
import com.bralefen.bean.PageEntity
import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.netease.yunxin.nertc.demo.user.UserModel

@Keep
data class UserEntity(
    var uid: String? = "",
    var birthday: String? = "",//生日
    var gender: String? = "",// 性别
    var introduce: String? = "",// 自我介绍
    var nickname: String? = "",//昵称
    var token: String? = "",
    var phone: String? = "",
    var avatar: String? = "",
    var status: Int?=0,
    var perfection: Int? = 0,
    var complete_status: Int? = 2,//基本信息完成度
    var real_name_auth: Int? = 0,//是否实名认证
    var real_name: String? = "",
    var id_card: String? = "",//身份证
    var industry: String? = "",//行业
    var college: String? = "",//大学
    var education: String? = "",//学历
    var purpose: List<String>? = arrayListOf(),//目的
    var address: String? = "", //所在城市
    var hometown: String? = "",//家乡
    var constellation: String? = "",//星座
    var age: Int? = 0,//年龄
    var height: Int? = 0,//身高
    var vip: Boolean = false,//是否vip
    var is_connect: Int? = 0,
    var is_regist: Boolean = false,
    var is_like: Int? = 0,
    val user_info_portrait_list: ArrayList<String>? = null,
    val user_third: ArrayList<UserThird>? = null,
    var sign_status : Int? = 1,// 用户签约状态
    var praises : String? = "",//被点赞数
    var followings : String? = "",//关注数
    var followers : String? = "",//粉丝数
    val yunxin: UserModel? = null
) : BaseBean(), PageEntity {
    /**
     * A null user_third list gives false, because the result is compared with true.
     */
    val isWx: Boolean
        get() = user_third?.any { it.source == 1 } == true
    fun wxName(): String? {
        // Nickname of the first third-party binding with source 1, or "" when there is none
        val third = user_third?.firstOrNull { it.source == 1 } ?: return ""
        return third.nick
    }
    /**
     * True only when both accessToken and accountId are non-empty; a null yunxin makes both checks
     * fail.
     */
    val isAccToken: Boolean
        get() = yunxin?.accessToken.isNullOrEmpty().not() && yunxin?.accountId.isNullOrEmpty().not()
    /**
     * Unlike the neighbouring getters, a null yunxin or imAccid yields the text "null" rather than
     * "".
     */
    val imId: String
        get() = yunxin?.imAccid.toString()
    val imToken: String
        get() = yunxin?.imToken ?: ""
    val accId: String
        get() = yunxin?.accountId ?: ""
    val accToken: String
        get() = yunxin?.accessToken ?: ""
    /**
     * Only the value 1 counts; null, 0 or any other code reads as false, as in isConnect and
     * isLike.
     */
    val isRealAuth: Boolean
        get() = real_name_auth == 1

    val isConnect: Boolean
        get() = is_connect == 1

    val isLike: Boolean
        get() = is_like == 1

    /**
     * Falls back to "" when uid is null.
     */
    override fun getPageId(): String = uid ?: ""

    /**
     * For example, keys ["a","b"] with titles "Travel" and "Friends" give "Travel/Friends"; a null
     * or empty list gives "".
     */
    fun purposes(): String {
        return if (this.purpose.isNullOrEmpty()) {
            ""
        } else {
            StringBuilder().apply {
                // isNotEmpty refers to the StringBuilder inside apply, so no "/" precedes the
                // first title. The cached config is decoded again for each key.
                purpose?.forEach { s ->
                    if (isNotEmpty()) append("/")
                    // Titles come from the cached config; a missing entry is appended as "null"
                    val title = GsonUtils.fromJson(
                        MMKVUtils.getInstance().decodeString("MMKV_KEY_CONFIG"), ConfigEntity::class.java)?.user?.purpose_config?.find { it.key == s }?.title
                    append(title)
                }
            }.toString()
        }
    }


}
