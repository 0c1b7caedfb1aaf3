// Stand-in for the Agora RTC SDK's engine configuration (the SDK is a native media engine that
// does not run here): the fields the app sets before RtcEngine.create.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile;
    public IRtcEngineEventHandler mEventHandler;
    public int mAudioScenario;
    public LogConfig mLogConfig;

    public static class LogConfig {
        public int fileSizeInKB;
        public String filePath;
    }
}
