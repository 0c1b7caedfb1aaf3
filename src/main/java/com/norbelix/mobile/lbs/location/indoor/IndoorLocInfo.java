package com.norbelix.mobile.lbs.location.indoor;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The indoor position the location server sends with a location (its indoor_loc object), kept
 * as its JSON text.
 */
public class IndoorLocInfo implements Serializable {
    private final String json;

    private IndoorLocInfo(String json) {
        this.json = json;
    }

    public static IndoorLocInfo fromJson(JSONObject json) {
        return new IndoorLocInfo(json.toString());
    }

    @Override
    public String toString() {
        return json;
    }
}
