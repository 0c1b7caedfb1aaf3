package com.google.mediapipe.components;

/** Stand-in for MediaPipe's marker of a consumer of texture frames. */
public interface TextureFrameProcessor {
}
