/*
 * Declares an internal implementation of MsgInterface that adds no members.
 */
package com.elnoro.chat.core.msg

internal class MsgImpl : MsgInterface {

}
