/*
 * Session kinds whose name forms the suffix of a contact's sessionKey.
 */
package com.elnoro.uichat

enum class ElnoroSessionType {
    P2P
}
