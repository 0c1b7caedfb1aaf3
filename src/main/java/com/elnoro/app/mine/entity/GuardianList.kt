/*
 * Holds one page of Guardian entries with offset and more, plus a GuardInfo in info. Only the
 * nested Guardian class carries @Keep; the outer class does not.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.PageEntity
import com.lidroid.xutils.BaseBean

/**
 *@desc:我的守护列表
 */
class GuardianList: BaseBean() {
    val info :GuardInfo?=null

    val list = arrayListOf<Guardian>()

    val offset :String?=null
    val more :Boolean?=null

    @Keep
     class Guardian: PageEntity {
        /**
         * Returns the constant "1" for every Guardian.
         */
        override fun getPageId(): String {
            return "1"
        }
        val back :String?=null
        val avatar :String?=null
        val nickName :String?=null
        val uid :String?=null
        val guardDay :String?=null
        val loveIcon :String?=null
        val loveBack :String?=null
        val specialIcon :String?=null
        val specialBack :String?=null
        val icon:String? = null


        val isMystery: Boolean= false

        /**
         * A list of names here, unlike the single guardName string in GuardInfo.
         */
        val guardName = arrayListOf<String>()
    }
}
