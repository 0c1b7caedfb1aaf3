/*
 * Holds a switch integer and optional content text, both defaulted to 0 and null.
 */
package com.elnoro.chat.entity.entity

data class CloudCertifipopEntry(val switch: Int = 0, val content: String? = null)
