package com.bralefen.utils

import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The guid signs every common value, the network type among them. */
class SecurityTest {

    @Test
    fun guidChangesWithTheNetwork() {
        fun info(network: String) = ExtraInfo().apply {
            userid = "10001"; deviceId = "m2"; this.network = network; version = "1.0"; rand = "0.5"; time = "1700000000"
        }

        assertNotEquals(Security.init(null, info("WIFI"), "key"), Security.init(null, info("4G"), "key"))
    }
}
