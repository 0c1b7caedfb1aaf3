/*
 * Contract for four device identifier lookups, each returning a string.
 */
package com.bralefen

interface DeviceIdInterface {
    fun getAndroidId():String
    fun getM2():String
    fun getImei():String
    fun getOAID():String
}
