/*
 * An empty class whose only member is a companion object with no body.
 */
package com.elnoro.chat.Room.audience.utils

class AudiencePKControl {

    companion object
}
