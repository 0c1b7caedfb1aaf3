/*
 * Supplies the expression library's id from controlMap's expression_appid entry, returning an
 * empty string when absent.
 */
package com.elnoro.uichat

import com.elnoro.app.control.controlMap
import com.elnoro.expression.inter.ExpressionInterface

object ExpressionImpl:ExpressionInterface {
    override fun getOpenIdAndToken(): String {
        return controlMap["expression_appid"]?.value ?: ""
    }
}
