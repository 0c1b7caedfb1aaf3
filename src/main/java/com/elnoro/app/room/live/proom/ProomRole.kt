/*
 * Enumerates three roles, host, anchor and audience, with lowercase constant names, so name() and
 * valueOf() use lowercase strings.
 */
package com.elnoro.app.room.live.proom

enum class ProomRole {
    host, anchor, audience
}
