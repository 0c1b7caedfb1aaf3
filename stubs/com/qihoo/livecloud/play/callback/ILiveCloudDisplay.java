package com.qihoo.livecloud.play.callback;

/** Stand-in for the Qihoo player SDK's display interface, implemented by QHVCTextureView. */
public interface ILiveCloudDisplay {
    void setHandle(long handle);

    void startRender();

    void stopRender();
}
