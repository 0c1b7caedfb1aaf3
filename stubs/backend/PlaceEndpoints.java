/*
 * The local backend's location server (the location client's /local, which NetworkLocator asks
 * for the place of a scan): the request's GPS position (e_gps, Base64 of "lat,lng", or gps) is
 * answered with the nearest of the places tests register, its country code, province, city and
 * area code, and the position itself (coor_type WGS84, as the GPS gave it); without a position or a
 * place the answer is status 0 (not located). Answered outside the app's envelope, as that server
 * does; the body comes gzipped when the client says so.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class PlaceEndpoints {
    /** A place: its position and its address. */
    public static final class Place {
        public final double lat;
        public final double lng;
        public final String countryCode;
        public final String adcode;
        public final String province;
        public final String city;

        Place(double lat, double lng, String countryCode, String adcode, String province, String city) {
            this.lat = lat;
            this.lng = lng;
            this.countryCode = countryCode;
            this.adcode = adcode;
            this.province = province;
            this.city = city;
        }
    }

    private static final Gson GSON = new Gson();
    private final List<Place> places = new CopyOnWriteArrayList<>();

    static PlaceEndpoints add(LocalBackend backend) {
        PlaceEndpoints p = new PlaceEndpoints();
        backend.raw("/local", ex -> {
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            byte[] body = GSON.toJson(p.locate(new String(in.readAllBytes(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        return p;
    }

    /** Registers a place at the position (WGS84). */
    public void add(double lat, double lng, String countryCode, String adcode, String province, String city) {
        places.add(new Place(lat, lng, countryCode, adcode, province, city));
    }

    private Map<String, Object> locate(String form) {
        String gps = null;
        // The parameters are written unencoded (Base64 may hold '+'): split them as they are.
        for (String pair : form.split("&")) {
            if (pair.startsWith("e_gps=")) {
                gps = new String(Base64.getDecoder().decode(pair.substring(6)), StandardCharsets.UTF_8);
            } else if (pair.startsWith("gps=")) {
                gps = pair.substring(4);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Place nearest = null;
        double lat = 0, lng = 0;
        if (gps != null) {
            String[] latLng = gps.split(",");
            lat = Double.parseDouble(latLng[0]);
            lng = Double.parseDouble(latLng[1]);
            for (Place place : places) {
                if (nearest == null || distance(lat, lng, place) < distance(lat, lng, nearest)) {
                    nearest = place;
                }
            }
        }
        if (nearest == null) {
            answer.put("status", 0);
            return answer;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", new double[]{lat, lng});
        result.put("coor_type", "WGS84");
        result.put("country_code", nearest.countryCode);
        result.put("province", nearest.province);
        result.put("city", nearest.city);
        result.put("adcode", nearest.adcode);
        answer.put("status", 1);
        answer.put("result", result);
        return answer;
    }

    /** The great-circle distance in metres from the position to the place. */
    private static double distance(double lat, double lng, Place place) {
        double dLat = Math.toRadians(place.lat - lat);
        double dLng = Math.toRadians(place.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(place.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
