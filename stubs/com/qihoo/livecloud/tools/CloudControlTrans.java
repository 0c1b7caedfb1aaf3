package com.qihoo.livecloud.tools;

import org.json.JSONObject;

/** Stand-in for the Qihoo cloud-config auth fields, parsed from the config JSON. */
public class CloudControlTrans {
    public int enable_authenticate;
    public int authenticate_delay = 120;

    public static CloudControlTrans fromJsonString(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            CloudControlTrans trans = new CloudControlTrans();
            trans.enable_authenticate = obj.optInt("enable_authenticate", 0);
            trans.authenticate_delay = obj.optInt("authenticate_delay", 120);
            return trans;
        } catch (Exception e) {
            return null;
        }
    }
}
