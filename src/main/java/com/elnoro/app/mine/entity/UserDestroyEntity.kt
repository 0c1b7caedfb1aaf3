/*
 * Carries four display strings, each defaulting to an empty string rather than null.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
class UserDestroyEntity: BaseBean(){
    val title: String? = ""
    val content: String? = ""
    val footnote: String? = ""
    val toast: String? = ""
}
