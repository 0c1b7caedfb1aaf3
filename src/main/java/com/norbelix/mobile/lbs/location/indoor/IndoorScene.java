package com.norbelix.mobile.lbs.location.indoor;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The indoor scene the location server sends with a location (its indoor_scene object), kept
 * as its JSON text.
 */
public class IndoorScene implements Serializable {
    private final String json;

    private IndoorScene(String json) {
        this.json = json;
    }

    public static IndoorScene fromJson(JSONObject json) {
        return new IndoorScene(json.toString());
    }

    @Override
    public String toString() {
        return json;
    }
}
