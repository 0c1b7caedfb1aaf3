/*
 * Declares a single supplier of the build code string.
 */
package com.elnoro.uichat

interface BuildCodeTokenProvider {
    fun getBuildCode(): String
}
