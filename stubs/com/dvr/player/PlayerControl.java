/*
 * Every method ignores its arguments: void methods do nothing, int and long methods return 0,
 * JustStream returns false and getMediaInfo returns null. Callers therefore see success, with zero
 * durations, positions and video sizes, while nothing is played, captured or encoded.
 */
package com.dvr.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

import com.aldania.synth.STTimeSyncCb;
import com.interf.ControlInterf;
import com.interf.MediaUIlisten;

/** Stand-in for the native media core's player/capture controller (a device): it accepts every call and reports success; it plays, captures and encodes nothing. */
public class PlayerControl {
    public boolean JustStream(int a0) { return false;}
    public int PlayerCreate(MediaUIlisten a0, ControlInterf a1, int a2, int a3) { return 0;}
    public long QueryVidPts() { return 0L;}
    public int RecVideo(String a0) { return 0;}
    public int ScreenShot(String a0) { return 0;}
    public void SetDelayRender(int a0) {}
    public void SetRendSyncValid() {}
    public int SynthRunProc() { return 0;}
    public int ThumbNum() { return 0;}
    public long audGetCurrent() { return 0L;}
    public long audGetDur() { return 0L;}
    public int audSetFlag(int a0) { return 0;}
    public int audSetScale(float a0, float a1) { return 0;}
    public int audSetTone(float a0) { return 0;}
    public int beginKTV(String a0, int a1, long a2) { return 0;}
    public int beginThirdAud(int a0, int a1, int a2, int a3) { return 0;}
    public int cap_aac(ByteBuffer a0, int a1, int a2, long a3, int a4) { return 0;}
    public int cap_h264(ByteBuffer a0, int a1, long a2, long a3, int a4) { return 0;}
    public int cap_pcm(ByteBuffer a0, int a1, int a2, long a3, int a4) { return 0;}
    public int cap_rgb(ByteBuffer a0, int a1, int a2, long a3, int a4) { return 0;}
    public int cap_yuv(byte[] a0, int a1, int a2, int a3, long a4) { return 0;}
    public int capture_sync_wait() { return 0;}
    public void changeToMain() {}
    public int endKTV() { return 0;}
    public int endThirdAud() { return 0;}
    public int getCurrentPosition() { return 0;}
    public int getDuration() { return 0;}
    public String getMediaInfo() { return null;}
    public int getRendVData(ByteBuffer a0) { return 0;}
    public int getSoundIdx() { return 0;}
    public int getVideoHeight() { return 0;}
    public int getVideoWidth() { return 0;}
    public int get_item_idx() { return 0;}
    public void io_proc(int a0) {}
    public int mixCloseChannel(int a0) { return 0;}
    public void mixEncInit(int a0, int a1, int a2) {}
    public void mixOpenChannel(int a0, int a1, int a2, int a3, int a4) {}
    public int mixPreOpenChannel(int a0) { return 0;}
    public int mixSetData(int a0, ByteBuffer a1, int a2, long a3, int a4) { return 0;}
    public void pause(boolean a0) {}
    public void prepareAsync() {}
    public void release() {}
    public void reset() {}
    public void seekTo(int a0) {}
    public void seekToEx(int a0, int a1) {}
    public int setAudScale(int a0, float a1) { return 0;}
    public int setCacheVRendInfo(boolean a0, int a1, int a2, int a3) { return 0;}
    public void setDataSource(String a0, String a1, int a2) {}
    public void setDisplay(SurfaceHolder a0, int a1, int a2, int a3) {}
    public void setSilence(boolean a0) {}
    public void setSurface(Surface a0, int a1, int a2, int a3) {}
    public int setThirdPcm(ByteBuffer a0, int a1, long a2, int a3) { return 0;}
    public int set_eof() { return 0;}
    public int set_logo(ByteBuffer a0, int a1, int a2, int a3, int a4) { return 0;}
    public void set_synth_ui_cb(STTimeSyncCb a0) {}
    public void setalpha(int a0) {}
    public void start() {}
    public void stop() {}
    public void updateParam(String a0) {}
}
