// Stand-in for the Agora RTC SDK's direct-CDN streaming states.
package io.agora.rtc2;

public enum DirectCdnStreamingState {
    RUNNING(1), STOPPED(2), FAILED(3);

    private final int value;

    DirectCdnStreamingState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
