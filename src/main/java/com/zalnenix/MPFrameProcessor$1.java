package com.zalnenix;

import com.google.mediapipe.framework.PacketCallback;

/**
 * Packet callback type that adds no members beyond PacketCallback.
 */
class MPFrameProcessor$1 implements PacketCallback {
}
