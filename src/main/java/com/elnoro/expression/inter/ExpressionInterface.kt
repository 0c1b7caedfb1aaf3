/*
 * Supplies the openid and the token as one string joined by an underscore.
 */
package com.elnoro.expression.inter

interface ExpressionInterface {
    fun getOpenIdAndToken():String
}
