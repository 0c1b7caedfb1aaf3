/*
 * A MediaPipe PacketCallback that ignores its constructor arguments and does nothing with each
 * packet it receives.
 */
package com.zalnenix;

import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCallback;

public final class EmptyPacketCallback implements PacketCallback
{
    public EmptyPacketCallback(MPDetectors mpDetectors, int facePointLimit)
    {
    }

    @Override
    public void process(Packet packet)
    {
    }
}
