// Stand-in for the Agora RTC SDK's leave-channel options.
package io.agora.rtc2;

public class LeaveChannelOptions {
    public boolean stopMicrophoneRecording = true;
}
