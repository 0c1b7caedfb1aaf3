/*
 * Wraps a location SDK for this app: a callback adapter, a value wrapper and shared client
 * objects. The companion holds one nullable manager and one nullable client option shared by every
 * caller. A subclass of MyLocationListener gets each non-null fix as a LocationEntity through
 * onLocationReceived. LocationEntity turns the fix's address into city, province and region-name
 * strings.
 */
package com.elnoro.app.room.utils

import android.os.Bundle
import com.elnoro.baselibrary.utils.info
import com.norbelix.mobile.lbs.location.IQHLocationListener
import com.norbelix.mobile.lbs.location.QHLocation
import com.norbelix.mobile.lbs.location.QHLocationClientOption
import com.norbelix.mobile.lbs.location.QHLocationManager

class QHLocationHelper {

    companion object {
        /**
         * JvmField makes these plain static fields for Java callers; both start null and nothing
         * here sets them, so callers must assign them before use.
         */
        @JvmField
        var locationManager: QHLocationManager? = null
        @JvmField
        var clientOption: QHLocationClientOption? = null
    }

    /**
     * Leaves status changes ignored and only asks subclasses for onLocationReceived.
     */
    abstract class MyLocationListener: IQHLocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

        }

        override fun onReceiveLocation(location: QHLocation?) {
            location?.let {
                onLocationReceived(LocationEntity(it))
            }
            // A null location is still logged here but never reaches onLocationReceived.
            info("MyLocationListener", "onReceiveLocation: ${location?.provider}")
        }

        abstract fun onLocationReceived(entity: LocationEntity)
    }

    data class LocationEntity(val qhLocation: QHLocation) {
        /**
         * This getter and getProvince return an empty string when the address or the field is
         * null.
         */
        fun getCity(): String {
            return qhLocation.address?.city?:""
        }

        fun getProvince(): String {
            return qhLocation.address?.province?:""
        }

        fun getRegionName(): String {
            // A null address or any value other than "CN" yields "海外". For "CN", an address.adcode
            // shorter than two characters falls through to the last branch.
            return when(qhLocation.address?.countryCode) {
                "CN" -> {
                    // the first two digits of the area code identify the province-level region
                    when(qhLocation.address.adcode.take(2)) {
                        "71" -> "台湾"   // 台湾
                        "81" -> "香港"   // 香港
                        "82" -> "澳门"  // 澳门
                        "11","31","12","50" -> {
                            qhLocation.address.city
                        }
                        else -> {
                            // Province and city are joined with no separator, so province "A" and
                            // city "B" give "AB".
                            qhLocation.address.province+qhLocation.address.city
                        }
                    }
                }
                else -> "海外"
            }
        }
    }

}
