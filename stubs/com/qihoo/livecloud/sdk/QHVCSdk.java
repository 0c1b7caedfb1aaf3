package com.qihoo.livecloud.sdk;

import com.qihoo.livecloud.authentication.QHVCAppAuth;

/**
 * Stand-in for the Qihoo SDK facade: keeps the config the app initialises it with and passes the
 * app's validity check to QHVCAppAuth.
 */
public class QHVCSdk {

    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private QHVCSdkConfig config;

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public void init(QHVCSdkConfig config) {
        this.config = config;
        QHVCAppAuth.getInstance().setContext(config.getContext());
        QHVCAppAuth.getInstance().authInvokeCheck();
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }

    public void validityCheck(String appId, String authorization, long authTime, int randomNum,
                              QHVCAppAuth.ResultCallback<String> callback) {
        QHVCAppAuth.getInstance().apiAuth(appId, authorization, authTime, randomNum, callback);
    }

    public void destroy() {
        config = null;
    }
}
