// Stand-in for the Agora RTC SDK's video canvas: the view a local or remote video is drawn into.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int mirrorMode;
    public int sourceType;
    public int mediaPlayerId;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, 0, uid);
    }

    public VideoCanvas(View view, int renderMode, int mirrorMode, int uid) {
        this(view, renderMode, mirrorMode, 0, 0, uid);
    }

    public VideoCanvas(View view, int renderMode, int mirrorMode, int sourceType, int mediaPlayerId, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
        this.sourceType = sourceType;
        this.mediaPlayerId = mediaPlayerId;
        this.uid = uid;
    }
}
