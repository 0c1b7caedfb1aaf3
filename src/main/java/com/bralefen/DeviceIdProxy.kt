/*
 * Singleton that forwards each identifier call to the assignable proxy and returns an empty string
 * while proxy is null.
 */
package com.bralefen

object DeviceIdProxy:DeviceIdInterface {
    var proxy:DeviceIdInterface? = null
    override fun getAndroidId()=proxy?.getAndroidId()?:""

    override fun getM2()=proxy?.getM2()?:""

    override fun getImei()=proxy?.getImei()?:""

    override fun getOAID()=proxy?.getOAID()?:""
}
