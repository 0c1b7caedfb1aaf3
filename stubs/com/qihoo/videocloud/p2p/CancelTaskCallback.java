package com.qihoo.videocloud.p2p;

/** Stand-in for the Qihoo P2P plugin's cancel callback type, looked up by P2PServerHelper. */
public interface CancelTaskCallback {
    void onCancelTask(String url);
}
