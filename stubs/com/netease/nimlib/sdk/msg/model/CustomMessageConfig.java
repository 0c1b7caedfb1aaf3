// Stand-in for the NetEase NIM SDK (not served): per-message switches; a message whose
// enableUnreadCount is false adds nothing to its conversation's unread count.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
