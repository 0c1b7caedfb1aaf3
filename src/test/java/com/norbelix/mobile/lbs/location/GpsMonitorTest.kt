/*
 * Gives QHLocationManager a LocationManager backed by a proxy service and whose
 * addGpsStatusListener only records listeners. Opening GPS in continuous mode must then register
 * the monitor itself, exactly once.
 */
package com.norbelix.mobile.lbs.location

import android.location.GpsStatus
import android.location.ILocationManager
import android.location.LocationManager
import android.os.Looper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Opening GPS in continuous mode, on a device whose location service still takes GPS status listeners. */
@RunWith(RobolectricTestRunner::class)
class GpsMonitorTest {

    @Test
    fun openingGpsListensToTheSatelliteStatus() {
        val app = RuntimeEnvironment.getApplication()
        // The proxy answers null to every ILocationManager call, so no location service is needed.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILocationManager::class.java)) { _, _, _ -> null }
        val statusListeners = mutableListOf<GpsStatus.Listener>()
        val manager = QHLocationManager(app)
        manager.mLocationManager = object : LocationManager(app, service as ILocationManager) {
            override fun addGpsStatusListener(listener: GpsStatus.Listener): Boolean = statusListeners.add(listener)
        }
        val task = LocationTask(null, QHLocationClientOption(), manager, Looper.getMainLooper())
        val monitor = GpsMonitor(task, Looper.getMainLooper(), manager)

        monitor.openGps(true)

        assertEquals(listOf<GpsStatus.Listener>(monitor), statusListeners)
        // The manager's handler thread is quit so it does not outlive the test.
        manager.mHandlerThread.quit()
    }
}
