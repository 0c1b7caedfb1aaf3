/*
 * Holds the single ExpressionInterface implementation, which must be set before any use.
 */
package com.elnoro.expression.inter

object ExpressionApp{
    lateinit var impl:ExpressionInterface
}
