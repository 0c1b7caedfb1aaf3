/*
 * Empty class; its companion object can take companion extension functions.
 */
package com.elnoro.app.room.live

class ConnectivityMonitor {
    companion object
}
