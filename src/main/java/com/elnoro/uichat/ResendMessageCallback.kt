/*
 * No-argument callback that passes true to isCompliance when the proxy is non-null.
 */
package com.elnoro.uichat

import com.netease.nim.uikit.business.session.module.MyModuleProxy

class ResendMessageCallback(private val proxy: MyModuleProxy.ComplianceProxy?) : () -> Unit {
    override fun invoke() {
        proxy?.isCompliance(true)
    }
}
