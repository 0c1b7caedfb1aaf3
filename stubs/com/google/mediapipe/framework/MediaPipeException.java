package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's error. */
public class MediaPipeException extends RuntimeException {
    public MediaPipeException(String message) {
        super(message);
    }
}
