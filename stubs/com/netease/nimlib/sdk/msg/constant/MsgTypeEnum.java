// Stand-in for the NetEase NIM SDK (not served): what a message carries.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, notification, tip, custom
}
