package com.elnoro.app.mine.utils

/**
 * The room's shared card dialogs, one helper each, kept for the app's lifetime.
 */
object MiniDialogManagerUtils {

    private val guardian = MiniAuchorGuardianUtils()

    /** The anchor's guardian dialog. */
    fun guardianUtils(): MiniAuchorGuardianUtils = guardian
}
