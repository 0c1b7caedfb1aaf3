/*
 * Carries a review status code that matches one of the companion constants.
 */
package com.elnoro.chat.entity.entity

/**
 * The default status of 0 equals EXAMINING.
 */
data class VideoExamineEntity (val status: Int = 0) {
    companion object{
        const val EXAMINING = 0   // 审核中
        const val EXAMINE_PASS = 1    // 审核通过
        const val EXAMINE_REJECT = 2   // 审核不通过
    }
}
