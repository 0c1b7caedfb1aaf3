/*
 * Wraps a location manager kept in two shared, settable fields. requestLocation hands the stored
 * clientOption, the listener and the main looper to locationManager.b, so both fields must be set
 * first or the request is skipped. Results arrive through MyLocationListener, which takes the
 * a(-1) path for a null location or a true EmulatorDetectUtil.a check. Otherwise it writes the
 * coordinates and address parts into Location, then calls onLocationReady with a LocationEntity.
 * LocationEntity derives province, city, district and region strings from the location's address.
 */
package com.elnoro.baselibrary.utils

import android.os.Bundle
import android.os.Looper
import com.bralefen.location.Location
import com.elnoro.baselibrary.BaseApp
import com.norbelix.mobile.lbs.location.IQHLocationListener
import com.norbelix.mobile.lbs.location.QHLocation
import com.norbelix.mobile.lbs.location.QHLocationClientOption
import com.norbelix.mobile.lbs.location.QHLocationManager
import com.snail.antifake.jni.EmulatorDetectUtil

object QHLocationHelper {
    var locationManager: QHLocationManager? = null
    var clientOption: QHLocationClientOption? = null

    /**
     * A null listener or a null locationManager makes this call do nothing.
     */
    fun requestLocation(listener: MyLocationListener?) {
        listener?.let { locationManager?.b(clientOption, it, Looper.getMainLooper()) }
    }

    abstract class MyLocationListener : IQHLocationListener {
        override fun onReceiveLocation(location: QHLocation?) {
            // A null location takes the a(-1) path, so nothing is stored and onLocationReady is
            // not called.
            if (location == null) a(-1) else {
                if (EmulatorDetectUtil.a(BaseApp.context())) {
                    a(-1)
                } else {
                    val entity = LocationEntity(location)
                    Location.setLatitude(location.latitude.toString())
                    Location.setLongtitude(location.longitude.toString())
                    // A missing address, or missing n and q values, is stored as an empty string.
                    Location.setLocations(entity.province, entity.city, entity.district, location.address?.n?: "",location.address?.q?: "")
                    onLocationReady(entity)
                }
            }
            // Runs after every branch, so null locations are logged too.
            logInfo("MyLocationListener","onReceiveLocation: ${location?.provider}，${location?.addrStr}")
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

        }

        abstract fun onLocationReady(entity: LocationEntity)
    }

    data class LocationEntity(val qhLocation: QHLocation) {
        /**
         * Each of these three getters yields an empty string when address is null.
         */
        val province get() = qhLocation.address?.b ?: ""
        val city get() = qhLocation.address?.d ?: ""
        val district get() = qhLocation.address?.e ?: ""
        val regionName
            get() =
                if (qhLocation.address.c == "CN") {
                    // The first two characters of address.o pick the branch, so it needs at least
                    // two characters. For example, a prefix of "31" returns address.d alone, while
                    // an unlisted prefix such as "44" returns address.b followed by address.d.
                    when (qhLocation.address.o.subSequence(0, 2)) {
                        "11" -> qhLocation.address.d//北京市
                        "31" -> qhLocation.address.d//上海市
                        "12" -> qhLocation.address.d//天津市
                        "50" -> qhLocation.address.d//重庆市
                        "71" -> "台湾"
                        "81" -> "香港"
                        "82" -> "澳门"
                        else -> qhLocation.address.b + qhLocation.address.d
                    }
                } else "海外"

        val fullRegion
            get() =
                if (qhLocation.address.c == "CN") {
                    // Same branching as regionName, but the first four listed prefixes return
                    // address.d followed by address.e. The fixed strings and the fallback match
                    // regionName.
                    when (qhLocation.address.o.subSequence(0, 2)) {
                        "11" -> qhLocation.address.d + qhLocation.address.e//北京市
                        "31" -> qhLocation.address.d + qhLocation.address.e //上海市
                        "12" -> qhLocation.address.d + qhLocation.address.e//天津市
                        "50" -> qhLocation.address.d + qhLocation.address.e//重庆市
                        "71" -> "台湾"
                        "81" -> "香港"
                        "82" -> "澳门"
                        else -> qhLocation.address.b + qhLocation.address.d
                    }
                } else "海外"
    }
}
