/*
 * A base chat message describing a room's boss seat: room id, version, a type string, and the seat
 * user info parsed from the nested "info" text.
 */
package com.bralefen.bean.chat;

import com.engine.utils.JSONUtils;

import org.json.JSONObject;

public class ProomBossSeatBean extends BaseChat {
    public int prid;
    /**
     * These hide the inherited version and type fields. parseExtends fills only these, and the
     * inherited ones are left unchanged.
     */
    public int version;
    public String type;
    public BossSeatUserInfoBean userInfo;

    @Override
    public boolean parseExtends(int jsonType, JSONObject jsonObject) {
        prid = jsonObject.optInt("prid");
        version = jsonObject.optInt("version");
        type = jsonObject.optString("type");
        // The "info" value is passed on as JSON text, or as "" when absent. The method returns
        // true whatever that parse yields.
        userInfo = JSONUtils.fromJsonQuiet(jsonObject.optString("info"), BossSeatUserInfoBean.class);
        return true;
    }
}
