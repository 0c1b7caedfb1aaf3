/*
 * Declares a class whose only member is an empty companion object.
 */
package com.elnoro.user.dialog

class VideoIntroduceDialog {
    companion object {
    }
}
