package com.norbelix.mobile.lbs.location.indoor;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One indoor point of interest the location server sends with a location (an entry of its
 * indoor_poi list), kept as that entry's JSON text.
 */
public class IndoorPoiInfo implements Serializable {
    private final String json;

    private IndoorPoiInfo(String json) {
        this.json = json;
    }

    public static IndoorPoiInfo fromJson(JSONObject json) {
        return new IndoorPoiInfo(json.toString());
    }

    @Override
    public String toString() {
        return json;
    }
}
