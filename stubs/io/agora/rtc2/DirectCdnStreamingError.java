// Stand-in for the Agora RTC SDK's direct-CDN streaming error codes.
package io.agora.rtc2;

public enum DirectCdnStreamingError {
    OK(0);

    private final int value;

    DirectCdnStreamingError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
