package com.elnoro.app.room.live.proom

/**
 * The voice room's games dialog; its callers name only the arguments it is opened with.
 */
class ProomGameDialogFragment {
    companion object {
        class ProomGameDialogArgs
    }
}
