package com.utils.base;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native recorder that muxes encoded video and audio into a local file (a
 * device/encoder): it takes the frames and answers success; at the end of the stream it reports
 * the recording complete. No file is written.
 */
public class BaseRecord {
    public interface record_listen {
        void onRecordComplete();

        void onRecordErr(int what, int extra);
    }

    private record_listen mListen;
    private boolean mBegun;

    public int init(record_listen listen) {
        mListen = listen;
        return 0;
    }

    public int begin(String attr, int avFormat, int aacStyle) {
        mBegun = true;
        return 0;
    }

    public int onCapEs(ByteBuffer frame, int size, long pts, long dts, int flag) {
        return mBegun ? 0 : -1;
    }

    public int onCapAAC(ByteBuffer frame, int offset, int size, long pts, int flag) {
        return mBegun ? 0 : -1;
    }

    public int onCapPCM(ByteBuffer frame, int offset, int size, long pts, int flag) {
        return mBegun ? 0 : -1;
    }

    public int set_extra(ByteBuffer extra, int size) {
        return 0;
    }

    public int cap_eof() {
        if (mBegun && mListen != null) {
            mBegun = false;
            mListen.onRecordComplete();
        }
        return 0;
    }

    public void reset() {
        mBegun = false;
    }
}
