// Stand-in for the NetEase NIM SDK (not served): the anti-spam configuration a message is checked with.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public String antiSpamConfigId;
}
