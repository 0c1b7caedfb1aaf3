package com.google.mediapipe.components;

/** Stand-in for MediaPipe's marker of a consumer of audio data. */
public interface AudioDataProcessor {
}
