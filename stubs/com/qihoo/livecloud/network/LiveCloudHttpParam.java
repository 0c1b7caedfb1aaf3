package com.qihoo.livecloud.network;

import java.util.HashMap;

/** Stand-in for the Qihoo SDK's request parameters: form fields and request headers. */
public class LiveCloudHttpParam {
    private HashMap<String, String> postParameter = new HashMap<>();
    private HashMap<String, String> requestProperty = new HashMap<>();

    public HashMap<String, String> getPostParameter() {
        return postParameter;
    }

    public void setPostParameter(HashMap<String, String> postParameter) {
        this.postParameter = postParameter;
    }

    public HashMap<String, String> getRequestProperty() {
        return requestProperty;
    }

    public void setRequestProperty(HashMap<String, String> requestProperty) {
        this.requestProperty = requestProperty;
    }
}
