/*
 * Holds one nullable url as dialog extension data.
 */
package com.elnoro.chat.entity.cpa

data class CpaDialogExtends(
    val url: String?
)
