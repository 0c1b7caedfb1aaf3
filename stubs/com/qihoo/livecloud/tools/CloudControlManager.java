package com.qihoo.livecloud.tools;

/**
 * Stand-in for the Qihoo SDK's cloud-config cache (fetched from the vendor's control service,
 * which can't be had): it holds whatever config JSON was set, empty by default.
 */
public class CloudControlManager {

    private static final CloudControlManager INSTANCE = new CloudControlManager();
    private String configJson = "";

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }
}
