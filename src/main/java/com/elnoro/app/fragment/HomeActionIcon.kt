/*
 * Holds the icon, rank name and source name for a home action entry.
 */
package com.elnoro.app.fragment

data class HomeActionIcon(
    val icon: String,
    val rank_name: String,
    val source_name: String
)
