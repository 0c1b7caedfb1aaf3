/*
 * Converts latitude/longitude points between three coordinate systems: WGS84, GCJ02 and BD09LL.
 * Callers set sourceType, coordinate and targetType, then call convert, which chains the
 * transforms below. WGS84 and BD09LL never convert directly; they pass through GCJ02. Only the
 * WGS84-to-GCJ02 step checks a bounding box. Each transform returns a new LatLng, while unchanged
 * conversions hand back the input object itself.
 */
package com.norbelix.mobile.lbs.location;

public class CoordConverter {
    /**
     * Both ends default to GCJ02, so a converter with only coordinate set returns that same
     * object.
     */
    public CoordType sourceType = CoordType.GCJ02;
    public LatLng coordinate;
    public CoordType targetType = CoordType.GCJ02;

    /**
     * convert dispatches on ordinal, so these constants must keep this order: 0 WGS84, 1 GCJ02, 2
     * BD09LL.
     */
    public enum CoordType {
        WGS84,
        GCJ02,
        BD09LL
    }

    public static class LatLng {
        public double latitude;
        public double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLng() {
        }
    }

    /**
     * Returns a new point; outside the box the input is copied unchanged, e.g. (40, 140) stays
     * (40, 140) because 140 exceeds 137.8347.
     */
    public final LatLng wgs84ToGcj02(double latitude, double longitude) {
        LatLng latLng = new LatLng();
        // only coordinates inside the China bounding box are shifted
        if (!(longitude < 72.004d || longitude > 137.8347d || latitude < 0.8293d || latitude > 55.8271d)) {
            // The offsets are polynomials plus sine terms in x and y, measured from longitude 105
            // and latitude 35; at exactly that point every sine and square root is zero, so
            // latOffset is -100 and lngOffset is 300.
            double x = longitude - 105.0d;
            double y = latitude - 35.0d;
            double twoX = x * 2.0d;
            double tenthX = x * 0.1d;
            double tenthXY = tenthX * y;
            double latBase = Math.sqrt(Math.abs(x)) * 0.2d + (tenthXY + (y * 0.2d * y + (y * 3.0d + (-100.0d + twoX))));
            double sixPiX = 6.0d * x * 3.14159265358d;
            double sinSixPiX = Math.sin(sixPiX) * 20.0d;
            double twoPiX = twoX * 3.14159265358d;
            double latStep1 = (Math.sin(twoPiX) * 20.0d + sinSixPiX) * 2.0d / 3.0d + latBase;
            double piY = y * 3.14159265358d;
            double sinPiY = Math.sin(piY) * 20.0d;
            double latStep2 = (Math.sin(y / 3.0d * 3.14159265358d) * 40.0d + sinPiY) * 2.0d / 3.0d + latStep1;
            double sinTwelfthY = Math.sin(y / 12.0d * 3.14159265358d) * 160.0d;
            double latOffset = (Math.sin(piY / 30.0d) * 320.0d + sinTwelfthY) * 2.0d / 3.0d + latStep2;
            double lngBase = Math.sqrt(Math.abs(x)) * 0.1d + (tenthX * x + (y * 2.0d + (x + 300.0d)) + tenthXY);
            double lngSinSixPiX = Math.sin(sixPiX) * 20.0d;
            double lngStep1 = (Math.sin(twoPiX) * 20.0d + lngSinSixPiX) * 2.0d / 3.0d + lngBase;
            double sinPiX = Math.sin(x * 3.14159265358d) * 20.0d;
            double lngStep2 = (Math.sin(x / 3.0d * 3.14159265358d) * 40.0d + sinPiX) * 2.0d / 3.0d + lngStep1;
            double sinTwelfthX = Math.sin(x / 12.0d * 3.14159265358d) * 150.0d;
            double lngOffset = (Math.sin(x / 30.0d * 3.14159265358d) * 300.0d + sinTwelfthX) * 2.0d / 3.0d + lngStep2;
            // The offsets become degrees through scales that depend on the unshifted latitude,
            // captured here before latitude is updated; worked at (35, 105), magic is about
            // 0.9978, giving roughly -0.0009 degrees of latitude and +0.0033 degrees of longitude.
            double radLat = latitude / 180.0d * 3.14159265358d;
            double sin = Math.sin(radLat);
            double magic = 1.0d - 0.006693421622965943d * sin * sin;
            double sqrtMagic = Math.sqrt(magic);
            // The divisor shrinks with cos(radLat), so the same lngOffset moves the point further
            // in longitude at higher latitudes.
            double lngDelta = lngOffset * 180.0d / (Math.cos(radLat) * (6.378245E06d / sqrtMagic) * 3.14159265358d);
            latitude += latOffset * 180.0d / (6.335552717000426E06d / (magic * sqrtMagic) * 3.14159265358d);
            longitude += lngDelta;
        }
        latLng.latitude = latitude;
        latLng.longitude = longitude;
        return latLng;
    }

    // approximate inverse: subtracts the offset that wgs84ToGcj02 would add at this point
    public final LatLng gcj02ToWgs84(double latitude, double longitude) {
        // Outside the bounding box the computed deltas are zero, so the input comes back
        // unchanged.
        LatLng wgs84ToGcj02 = wgs84ToGcj02(latitude, longitude);
        double longitudeDelta = wgs84ToGcj02.longitude - longitude;
        double latitudeDelta = wgs84ToGcj02.latitude - latitude;
        LatLng latLng = new LatLng();
        latLng.latitude = latitude - latitudeDelta;
        latLng.longitude = longitude - longitudeDelta;
        return latLng;
    }

    /**
     * Works in polar form: the radius and angle of (latitude, longitude) get small sine and cosine
     * perturbations, then fixed offsets of 0.006 and 0.0065 are added; there is no bounding-box
     * check, so (0, 0) becomes (0.006, 0.0065).
     */
    public static LatLng gcj02ToBd09(double latitude, double longitude) {
        LatLng latLng = new LatLng();
        double sqrt = Math.sqrt((latitude * latitude) + (longitude * longitude)) + (2.0E-5d * Math.sin(3.14159265358d * 3000.0d / 180.0d * latitude));
        double angle = Math.atan2(latitude, longitude) + (3.0E-6d * Math.cos(3.14159265358d * 3000.0d / 180.0d * longitude));
        latLng.longitude = (Math.cos(angle) * sqrt) + 0.0065d;
        latLng.latitude = (sqrt * Math.sin(angle)) + 0.006d;
        return latLng;
    }

    /**
     * Removes the fixed offsets first and then subtracts the perturbations, which are evaluated at
     * the shifted point rather than at the unknown GCJ02 one, so a round trip is close but not
     * exact; latLng must not be null.
     */
    public final LatLng bd09ToGcj02(LatLng latLng) {
        double latitude = latLng.latitude - 0.006d;
        double longitude = latLng.longitude - 0.0065d;
        LatLng latLng2 = new LatLng();
        double sqrt = Math.sqrt((longitude * longitude) + (latitude * latitude)) - (2.0E-5d * Math.sin(3.14159265358d * 3000.0d / 180.0d * latitude));
        double angle = Math.atan2(latitude, longitude) - (3.0E-6d * Math.cos(3.14159265358d * 3000.0d / 180.0d * longitude));
        latLng2.longitude = Math.cos(angle) * sqrt;
        latLng2.latitude = sqrt * Math.sin(angle);
        return latLng2;
    }

    /**
     * sourceType and targetType must be non-null, and a null coordinate returns null; when the two
     * types match, this.coordinate itself is returned, so mutating the result mutates it too.
     */
    public LatLng convert() {
        if (this.coordinate == null) {
            return null;
        }
        int i = this.sourceType.ordinal();
        LatLng gcj02;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    if (this.targetType != CoordType.WGS84) {
                        return this.targetType == CoordType.GCJ02 ? bd09ToGcj02(this.coordinate) : this.coordinate;
                    }
                    // BD09LL to WGS84 chains two approximate inverses, so their errors add up.
                    gcj02 = bd09ToGcj02(this.coordinate);
                    return gcj02ToWgs84(gcj02.latitude, gcj02.longitude);
                }
                return this.coordinate;
            } else if (this.targetType == CoordType.WGS84) {
                gcj02 = this.coordinate;
                return gcj02ToWgs84(gcj02.latitude, gcj02.longitude);
            } else if (this.targetType != CoordType.BD09LL) {
                return this.coordinate;
            }
            gcj02 = this.coordinate;
            return gcj02ToBd09(gcj02.latitude, gcj02.longitude);
        }
        if (this.targetType == CoordType.GCJ02) {
            gcj02 = this.coordinate;
            return wgs84ToGcj02(gcj02.latitude, gcj02.longitude);
        } else if (this.targetType != CoordType.BD09LL) {
            return this.coordinate;
        }
        // WGS84 to BD09LL applies the GCJ02 shift, which is skipped outside the box, and then the
        // BD09 transform, which never is.
        gcj02 = this.coordinate;
        gcj02 = wgs84ToGcj02(gcj02.latitude, gcj02.longitude);
        return gcj02ToBd09(gcj02.latitude, gcj02.longitude);
    }
}
