/*
 * Carries an error code, an optional message and a serious flag; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.netease.yunxin.lib_live_room_service.param

import androidx.annotation.Keep

@Keep
data class ErrorInfo(val serious:Boolean,val code:Int,val msg:String? = null){

}
