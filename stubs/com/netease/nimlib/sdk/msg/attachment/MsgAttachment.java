// Stand-in for the NetEase NIM SDK (not served): the payload of a custom or media message, sent as
// the JSON toJson(true) writes and rebuilt on receipt by the registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
