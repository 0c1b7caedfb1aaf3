/*
 * Mutable record of numeric codes, a task id and text fields, all nullable, defaulting to 0 or an
 * empty string.
 */
package com.elnoro.chat.entity.entity

data class YidunEntity (
    var code: Int? = 0,
    var status: Int? = 0,
    var suggestion: Int? = 0,
    var taskId: String? = "",
    var type: String? = "",
    var version: String? = "",
    var ext: String? = ""
){
}
