package com.zalnenix;

import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCallback;

/**
 * Packet callback that ignores every packet.
 */
class MPFrameProcessor$1 implements PacketCallback {
    @Override
    public void process(Packet packet) {
    }
}
