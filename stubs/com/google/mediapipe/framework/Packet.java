package com.google.mediapipe.framework;

/** Stand-in for a MediaPipe packet: a value with a timestamp. */
public class Packet {
    private Object mValue;

    Packet(Object value) {
        mValue = value;
    }

    public Object getValue() {
        return mValue;
    }

    public void release() {
        mValue = null;
    }
}
