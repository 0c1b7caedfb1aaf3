/*
 * Message states: sending failed, still being sent, or read by the recipient.
 */
package com.elnoro.uichat

enum class ElnoroMsgStatus {
    FAIL,
    SENDING,
    READ
}
