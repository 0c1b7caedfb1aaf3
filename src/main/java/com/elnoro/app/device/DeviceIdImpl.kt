package com.elnoro.app.device

import com.bytedance.applog.AppLog
import com.bytedance.bdtracker.c
import com.bralefen.DeviceIdInterface
import com.elnoro.chat.ld.LdElnoro
import com.qihoo360.ld.sdk.LDSdk

object DeviceIdImpl : DeviceIdInterface {


    /**
     * A null identifier from LdElnoro or LDSdk is returned as an empty string, so callers never
     * receive null.
     */
    override fun getImei(): String {
        return LdElnoro.imei ?: ""
    }

    override fun getAndroidId(): String {
        return LDSdk.getAndroidId() ?: ""
    }

    override fun getM2(): String {
        return LdElnoro.m2
    }

    fun getAppName(): String {
        return "elnoro"
    }

    fun getDdid(): String {
        return AppLog.getDid()
    }

    override fun getOAID(): String {
        return LdElnoro.oaid
    }

    fun getSsid(): String {
        // The cast throws ClassCastException when AppLog.a is not a c.
        return (AppLog.a as c).m()
    }
}
