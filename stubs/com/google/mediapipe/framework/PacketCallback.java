package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's output-stream callback. */
public interface PacketCallback {
    void process(Packet packet);
}
