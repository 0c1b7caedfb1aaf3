/*
 * Names four input kinds, in this order: system, face, quick and gift.
 */
package com.elnoro.app.input

enum class InputType {
    TYPE_SYSTEM,
    TYPE_FACE,
    TYPE_QUICK,
    TYPE_GIFT,
}
