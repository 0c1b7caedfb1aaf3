/*
 * Supplies a fixed build code string through BuildCodeTokenProvider.
 */
package com.elnoro.app.im.inject

import com.elnoro.uichat.BuildCodeTokenProvider

object BuildCodeProviderImpl : BuildCodeTokenProvider {
    override fun getBuildCode(): String = "1.9.0.2022"

}
