/*
 * Turns a recent conversation's latest message type into its list digest: text and tips show their
 * content, media and custom messages show a fixed bracketed label, and other types show nothing.
 */
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/** The one-line digest of a conversation's latest message shown in the conversation list. */
public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        // A null type returns early, because a switch on a null enum throws.
        if (recent.getMsgType() == null) {
            return "";
        }
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent() == null ? "" : recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case custom:
                return "[消息]";
            default:
                return "";
        }
    }
}
