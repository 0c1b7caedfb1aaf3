package com.elnoro.baselibrary.dialog

/** Looks the base dialogs can take. */
object DialogSettings {
    enum class THEME { LIGHT, DARK }
}
