/*
 * Dialog payload of optional text and optional extension data.
 */
package com.elnoro.chat.entity.cpa

data class CpaDialogEntity (
    val text: String?,
    val extends: CpaDialogExtends?,
)
