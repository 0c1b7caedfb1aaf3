@file:JvmName("Locations")

package testsupport

import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Puts the device at [lat], [lng] as its host shows it: a GPS fix taken now, and a Wi-Fi access
 * point in view (the location client asks its server only for a scan that found hotspots).
 */
fun deviceAt(lat: Double, lng: Double) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
    shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(ScanResult().apply {
        BSSID = "0a:1b:2c:3d:4e:5f"
        SSID = "cafe"
        level = -60
    }))
}
