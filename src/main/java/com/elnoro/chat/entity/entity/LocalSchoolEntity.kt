/*
 * Holds two lists of local school names and the time they were updated.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class LocalSchoolEntity(
                             //高职高专
                             val adultHigherSchool:List<String>,
    //普通高校
                                val normalHigherSchool:List<String>,
                                val updateTime:String)
