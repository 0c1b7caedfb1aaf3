// Stand-in for the Agora SDK's media stream info: index and kind (0 video, 1 audio) of a stream
// in the opened media.
package io.agora.mediaplayer.data;

public class MediaStreamInfo {
    public int streamIndex;
    public int mediaStreamType;

    @Override
    public String toString() {
        return "MediaStreamInfo{streamIndex=" + streamIndex + ", mediaStreamType=" + mediaStreamType + "}";
    }
}
