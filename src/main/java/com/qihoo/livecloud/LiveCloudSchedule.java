/*
 * Starts a statistics session for a recorder and asks the scheduling service for a streaming
 * server, then reports the chosen server through the recorder callback. The prepare call resets
 * the stats session for the config's sid, picks the scheduling URL and forces the codec to h264 or
 * h265. It then registers a callback that reports success or failure asynchronously. The
 * scheduling URL lives in a static field, so a choice made in one call can carry over to the next.
 */
package com.qihoo.livecloud;

import android.text.TextUtils;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Stats;

import java.util.HashMap;

public class LiveCloudSchedule {
    private static final String TAG = "LiveCloudSchedule";
    private static String mUrl = "http://g2.live.example/";

    /**
     * Overload that defaults the codec to h264 and passes tptl through as the sn argument.
     */
    public static int newSchedulePrepare(String url, String appKey, String tptl, LiveCloudConfig config, final RecorderCallBack mRecorderCallBack){
        return newSchedulePrepare(url, appKey, "h264", tptl, config, mRecorderCallBack);
    }

    public static int newSchedulePrepare(String url, String appKey, String proto, String sn, LiveCloudConfig config, final RecorderCallBack mRecorderCallBack){
        String version = LiveCloudRecorder.getVersion();
        HashMap<String, String> eMap = new HashMap<>();
        eMap.put("module", "recorder");
        eMap.put("sdk_ver", version);
        eMap.put("so_ver", LiveCloudRecorder.getNativeVersion());

        // Destroying before starting means a repeated prepare with the same sid begins a fresh
        // stats session.
        Stats.sessionDestroy(config.getSid());
        RecorderLogger.i(TAG, "Schedule sessionDestroy*** ");
        Stats.sessionStart(config.getSid(), config.getUid(), config.getCid(),
                config.getNet(), config.getSn(), eMap);
        RecorderLogger.i(TAG, "cid=" + config.getCid());
        if (TextUtils.isEmpty(url)) {
            // With no URL given, the default is replaced unless the cid contains this marker; in
            // that case mUrl keeps whatever it last held, the initial value or a previous call's
            // URL.
            if(!config.getCid().contains("bralefen")) {
                mUrl = "http://g.live.example/";
            }
        } else {
            mUrl = url;
        }

        RecorderLogger.i(TAG, "Schedule url is " + mUrl);
        if (TextUtils.isEmpty(proto)  || (!proto.equals("h264") && !proto.equals("h265"))) {
            proto = "h264";
        }
        boolean i = Schedule.scheduleDoscheduling(config.getSid(), mUrl, 0, "0", sn, 1, 1, null, null,
                appKey, proto, "sd", "all", new ScheduleCallBack() {
                    @Override
                    public void scheduleState(int event, int err, String sid, ServerAddrs address) {
                        RecorderLogger.i(TAG, "scheduleState enent=" + event + " sid=" + sid + "----errCode:" + err);
                        if(address != null && Logger.LOG_ENABLE)Logger.e(TAG,address.toString());
                        if (event == 4) { // scheduling succeeded
                            if (mRecorderCallBack != null  && address != null ) {
                                // Only proto values 2 and 3 are forwarded, so a success with any
                                // other proto produces no callback at all.
                                if (address.getProto() == 2 || address.getProto() == 3) {
                                    mRecorderCallBack.scheduleCallback(0, address.getProto(), address.getSn(), address.getAppKey(), address.getMainAddr());
                                }
                            }
                        } else if (event == 5) {
                            if (mRecorderCallBack != null) {
                                mRecorderCallBack.scheduleCallback(-1, 0, null, null, null);
                            }
                        }
                    }
                });
        // This code only reflects whether the scheduler accepted the request (true gives -1, false
        // gives -2); the real outcome arrives later through the callback.
        int res = i ? -1 : -2;
        RecorderLogger.i(TAG, "*******i " + i +",****ret=" + res);
        return res;
    }
}
