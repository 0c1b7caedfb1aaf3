/*
 * An empty object with no event names or other members.
 */
package com.elnoro.chat.ld

object EventConst
