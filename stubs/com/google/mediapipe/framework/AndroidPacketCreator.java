package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's packet factory: packets holding the given values. */
public class AndroidPacketCreator {
    public AndroidPacketCreator(Graph graph) {
    }

    public Packet createBool(boolean value) {
        return new Packet(value);
    }

    public Packet createInt32(int value) {
        return new Packet(value);
    }

    public Packet createGpuBuffer(TextureFrame frame) {
        return new Packet(frame);
    }
}
