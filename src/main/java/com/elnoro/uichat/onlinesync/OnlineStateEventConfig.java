/*
 * Turns a JSON config string into an OnlineState, logging the input first. An empty string or
 * malformed JSON yields null.
 */
package com.elnoro.uichat.onlinesync;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineStateEventConfig {
    public static OnlineState parseState(String config, int source) {

        LogManagerLite.getInstance().logTagged("EventSubscribeService", source + ", parseConfig:" + config);

        OnlineState retState = null;
        if (TextUtils.isEmpty(config)) return null;

        try {
            JSONObject json = new JSONObject(config);
            int netState = json.optInt("net_state");
            // optInt gives 0 when online_state is absent, so {"net_state":1} parses as Offline,
            // while {"online_state":1} gives Online.
            int onlineState = json.optInt("online_state");
            retState = new OnlineState(source, netState, onlineState);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retState;
    }
}
