package com.bralefen.bean.feed;

import org.json.JSONObject;

/**
 * Turns the "data" object of an answer into a model.
 */
public interface IParser<T> {
    T parse(JSONObject json);
}
