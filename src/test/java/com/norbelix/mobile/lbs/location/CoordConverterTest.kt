/*
 * Converts one point from GCJ02 to BD09LL with CoordConverter and checks both coordinates within
 * 1e-6 of fixed expected values.
 */
package com.norbelix.mobile.lbs.location

import org.junit.Assert.assertEquals
import org.junit.Test

/** Converting a GCJ02 point to the BD09 grid. */
class CoordConverterTest {

    @Test
    fun gcj02PointLandsOnTheBd09Grid() {
        val converter = CoordConverter()
        converter.targetType = CoordConverter.CoordType.BD09LL
        converter.coordinate = CoordConverter.LatLng(39.915, 116.404)

        val bd09 = converter.convert()

        assertEquals(39.921337, bd09.latitude, 1e-6)
        assertEquals(116.410369, bd09.longitude, 1e-6)
    }
}
