/* Stand-in for Aliyun's face verification answer: its code (1000 passed), reason, device token and the recorded video. */
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String deviceToken;
    public String videoFilePath;

    public ZIMResponse(int code, String reason, String deviceToken, String videoFilePath) {
        this.code = code;
        this.reason = reason;
        this.deviceToken = deviceToken;
        this.videoFilePath = videoFilePath;
    }
}
