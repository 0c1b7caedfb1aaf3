package com.qihoo.livecloud.play.callback;

/** Stand-in for the Qihoo player engine's native callback interface, implemented by QHVCPlayer. */
public interface PlayerCallback {
    void onPlayerMsg(long playerId, int command, long para1, long para2, int user);

    void onMessage(long playerId, int mesType, int sub, int para0, int para1, long para2, long para3);

    void onCustomizeSeiMeta(long playerId, byte[] uuid, byte[] content);

    long onPacketCallBack(long handle, long para1, long para2);

    void onSeiMeta(long playerId, long type, byte[] data, int len);

    void onUpdateGPPlayState(long playerId, long nt, long bvt, long bat);

    void onUpdateStatus(long playerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1,
                        int param2, int ex);

    void onUserDefineData(long playerId, byte[] data, int len);
}
