/*
 * Builds the ExpressionService through ServiceCreator lazily on first access, and onCreate does
 * nothing.
 */
package com.elnoro.expression.service

import com.elnoro.chat.entity.ServiceCreator

object ExpressionServiceCreator:ServiceCreator(){
    override fun onCreate() {

    }
    val service:ExpressionService by lazy { create(ExpressionService::class.java) }
}
