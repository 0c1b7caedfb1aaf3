/*
 * Declares a messaging interface with no members, implemented by MsgImpl.
 */
package com.elnoro.chat.core.msg

interface MsgInterface {

}
