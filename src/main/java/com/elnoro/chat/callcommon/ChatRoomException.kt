/*
 * Thrown when joining the call's chat room fails; it carries no message or cause.
 */
package com.elnoro.chat.callcommon

class ChatRoomException : Exception()
