package com.qihoo.videocloud.subtitle;

/**
 * Stand-in for the Qihoo subtitle renderer (native text-to-texture producer): it loads nothing,
 * so no subtitle texture is produced.
 */
public class QHVCSubtitleProducer {
    private boolean created;

    public void initThread() {
    }

    public void unInitThread() {
    }

    public void setFontConfig(String fontConfig) {
    }

    public void setSubtitles(String subtitles) {
    }

    public int create(String videoPath) {
        created = false;
        return -1;
    }

    public boolean isCreate() {
        return created;
    }

    public int getTextureByTime(int position) {
        return -1;
    }

    public void destrory() {
        created = false;
    }
}
