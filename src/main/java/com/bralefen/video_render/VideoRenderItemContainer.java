/*
 * Stands in front of one concrete renderer at a time and forwards playback, camera and surface
 * calls to it. setRenderInfo picks or replaces that renderer based on the info's render type and
 * hands it the stored surface, callback and activity. Calls made while no renderer exists either
 * do nothing or return a default value. The surface is remembered between attach and detach so a
 * renderer created later can still receive it. Camera events from a hardware renderer are fanned
 * out to callbacks registered with addCameraControlCallback.
 */
package com.bralefen.video_render;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.CameraControlCallback;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoRenderItemContainer implements IVideoRenderItem{
   private final static String TAG = "VideoRenderItemContainer";
   /**
    * The current concrete renderer. It is null until setRenderInfo receives non-null info, and
    * null again after a change of render type to null info.
    */
   private IVideoDoRenderItem mDoRenderItem;
   private SurfaceTexture mSurfaceTexture;
   /**
    * Size of the attached surface from attach or onSurfaceTextureSizeChanged, not the size of the
    * video.
    */
   private int mWidth;
   private int mHeight;
   /**
    * Video size set through setVideoSize. setRenderInfo resets it to 0 x 0 when the stream or
    * renderer changes, so attach reports no stale size.
    */
   private int mVideoWidth;
   private int mVideoHeight;
   private @Nullable RenderItemInfo mRenderItemInfo;
   /**
    * Held weakly, so getContext returns null once the context has been collected.
    */
   private WeakReference<Context> mContext;
   private WeakReference<Activity> mActivity;
   private IVideoRenderItemCallback mRenderCallback;
   /**
    * Kept so the setting can be given to a Player360 renderer created after the setting was
    * changed.
    */
   private boolean mEnableAudioVolumeIndication = false;
   private LocalVideoSGPlayerRender.PlayListener mListener;
   /**
    * Shared list that mCameraControlCallback iterates. Every access, reads and writes alike, locks
    * on the list itself.
    */
   private final ArrayList<CameraControlCallback> mCameraControlCallbackList = new ArrayList<>();

   public VideoRenderItemContainer(Context context){
      mContext = new WeakReference<>(context);
   }

   /**
    * Duplicates are rejected by identity (==), so registering the same object twice keeps only one
    * entry and it is notified once per event.
    */
   public void addCameraControlCallback(CameraControlCallback callback){
      synchronized (mCameraControlCallbackList){
         for (CameraControlCallback item : mCameraControlCallbackList){
            if (callback == item){
               return;
            }
         }
         mCameraControlCallbackList.add(callback);
      }
   }

   @Override
   public void attach(SurfaceTexture surfaceTexture, int width, int height) {
      if (AppEnvLite.DEBUG) Log.d("cxy", "VideoRenderItemContainer attach() surfaceTexture = " + surfaceTexture);
      // Stored even when no renderer exists yet, so setRenderInfo can pass this surface to a
      // renderer it creates later.
      mSurfaceTexture = surfaceTexture;
      mWidth = width;
      mHeight = height;
      if (mDoRenderItem != null) {
         mDoRenderItem.setSurface(surfaceTexture, width, height);
         // The size is reported only when both dimensions are positive. After a reset to 0 x 0,
         // nothing is sent until setVideoSize supplies a real size.
         if (mRenderCallback != null) {
            int vw = getVideoWidth();
            int vh = getVideoHeight();
            if (vw > 0 && vh > 0) {
               mRenderCallback.onSizeChanged(vw, vh);
            }
         }
      }
   }

   @Override
   public boolean changeLiveMode(int modeType) {
      if (AppEnvLite.DEBUG) Log.d(TAG, "changeLiveMode: type = " + modeType);
      if (mRenderItemInfo == null) {
         LogManagerLite.getInstance().f(TAG, "changeLiveMode mRenderItemInfo == null , type = " + modeType);
         return false;
      }
      boolean isHold = false;
      if (mRenderItemInfo != null){
         if (mRenderItemInfo.isCamera()){
            isHold = true;
            if (mRenderItemInfo.modeType == modeType){
               LogManagerLite.getInstance().f(TAG, "changeLiveMode mRenderItemInfo.modeType == type , type = " + modeType);
               return true;
            }
            mRenderItemInfo.modeType = modeType;
         } else {
            return false;
         }
      }
      if (mDoRenderItem != null) {
         mDoRenderItem.setRenderInfo(mRenderItemInfo);
         mDoRenderItem.changeLiveMode(modeType);
      }
      return isHold;
   }

   @Override
   public void detach(SurfaceTexture surfaceTexture) {
      boolean cut = false;
      if (mDoRenderItem != null) {
         // If the renderer returns false, the container owns the texture: the renderer's surface
         // is cleared and the texture is released below. If it returns true, the texture is left
         // for the renderer to handle.
         cut = !mDoRenderItem.onSurfaceTextureDestroyed(surfaceTexture);
         if (cut){
            mDoRenderItem.setSurface(null, mWidth, mHeight);
         }
      }
      if (cut && surfaceTexture != null){
         surfaceTexture.release();
      }
      // Cleared in every case, so a renderer created by a later setRenderInfo gets no surface
      // until attach is called again.
      mSurfaceTexture = null;
   }

   @Override
   public void enableAudioVolumeIndication(boolean enableAudioVolumeIndication){
      // Stored before forwarding, so the flag survives even when no renderer exists yet.
      mEnableAudioVolumeIndication = enableAudioVolumeIndication;
      if (mDoRenderItem != null){
         mDoRenderItem.enableAudioVolumeIndication(enableAudioVolumeIndication);
      }
   }

   @Override
   public boolean equals(RenderItemInfo info){
      boolean res;
      if (mRenderItemInfo == null){
         res = false;
      } else if (info == null){
         res = false;
      } else if (mRenderItemInfo.renderType != info.renderType){
         res = false;
      } else if (mRenderItemInfo.playVideoRemoteStreamType != info.playVideoRemoteStreamType){
         res = false;
      } else if (!((mRenderItemInfo.modeType == 2 || mRenderItemInfo.modeType == 3)
              && (info.modeType == 2 || info.modeType == 3))
              && mRenderItemInfo.modeType != info.modeType){
         // mode types 2 and 3 count as the same mode
         res = false;
      } else if (TextUtils.isEmpty(mRenderItemInfo.sn)){
         res = TextUtils.equals(mRenderItemInfo.uid, info.uid);
      } else if (TextUtils.equals(mRenderItemInfo.sn, info.sn)){
         res = true;
      } else {
         res = false;
      }
      return res;
   }

   @Override
   public int getAudioVolumeIndication(){
      // -1 stands for "no renderer" here.
      if (mDoRenderItem != null) {
         return mDoRenderItem.getAudioVolumeIndication();
      } else {
         return -1;
      }
   }

   @Override
   public IBaseCameraControl getCameraControl() {
      if (mDoRenderItem != null) {
         return mDoRenderItem.getCameraControl();
      }
      return null;
   }

   public Context getContext(){
      return mContext != null ? mContext.get() : null;
   }

   @Override
   public long getCurrentStreamTime(){
      return mDoRenderItem != null ? mDoRenderItem.getCurrentStreamTime() : 0;
   }

   @Override
   public long getDuration() {
      return mDoRenderItem != null ? mDoRenderItem.getDuration() : 0;
   }

   @Override
   public int getID(){
      if (mDoRenderItem != null){
         return mDoRenderItem.getID();
      } else {
         return 0;
      }
   }

   @Override
   public Map<String, Object> getMediaInformation() {
      if (mDoRenderItem != null) {
         return mDoRenderItem.getMediaInformation();
      }
      return null;
   }

   @Override
   public List<SGPlayerInfoEx> getPlayingVideos() {
      if (mDoRenderItem != null) {
         return mDoRenderItem.getPlayingVideos();
      }
      return null;
   }

   @Override
   public int getRealHeight(){
       // -100 is returned when no renderer exists, which sets it apart from any size the renderer
       // reports.
       if (mDoRenderItem == null){
           return -100;
       } else {
           return mDoRenderItem.getRealHeight();
       }
   }

   @Override
   public int getRealWidth(){
       if (mDoRenderItem == null){
           return -100;
       } else {
           return mDoRenderItem.getRealWidth();
       }
   }

   @Override
   public @Nullable RenderItemInfo getRenderItemInfo(){
      return mRenderItemInfo;
   }

   @Override
   public int getRotate(){
      if (mDoRenderItem != null){
         return mDoRenderItem.getRotate();
      } else {
         return 0;
      }
   }

   @Override
   public int getVideoHeight() {
      return mVideoHeight;
   }

   @Override
   public int getVideoWidth() {
      return mVideoWidth;
   }

   @Override
   public boolean isInverse(){
      if (mDoRenderItem != null){
         return mDoRenderItem.isInverse();
      } else {
         return false;
      }
   }

   @Override
   public boolean isMatch(String sn){
      if (mRenderItemInfo == null){
         return false;
      }
      // TextUtils.equals treats two nulls as equal, so a stored null sn matches a null argument.
      return TextUtils.equals(mRenderItemInfo.sn, sn);
   }

   @Override
   public boolean isMatchUid(String uid){
      if (mRenderItemInfo == null){
         return false;
      }
      return TextUtils.equals(mRenderItemInfo.uid, uid);
   }

   @Override
   public void onSurfaceTextureSizeChanged(int width, int height) {
      if (mDoRenderItem != null) {
         mDoRenderItem.onSurfaceTextureSizeChanged(width, height);
      }
      // The new size is stored after forwarding, so a renderer created later by setRenderInfo gets
      // the latest surface size.
      this.mWidth = width;
      this.mHeight = height;
   }

   @Override
   public void pause(){
      if (mDoRenderItem != null){
         mDoRenderItem.pause();
      }
   }

   public void removeCameraControlCallback(CameraControlCallback callback){
      synchronized (mCameraControlCallbackList) {
         // ArrayList.remove drops only the first element equal to the argument. Removing a
         // callback that was never added does nothing.
         mCameraControlCallbackList.remove(callback);
      }
   }

   @Override
   public void resume(){
      if (mDoRenderItem != null){
         mDoRenderItem.resume();
      }
   }

   @Override
   public void reversePlay(boolean enable) {
      if (mDoRenderItem != null){
         mDoRenderItem.reversePlay(enable);
      }
   }

   @Override
   public void seekTo(long time){
      if (mDoRenderItem != null){
         mDoRenderItem.seekTo(time);
      }
   }

   public void setActivity(Activity activity){
      // Must be called before setRenderInfo for the LinkGuest, LinkGL, LiveGL and LocalGl types,
      // because those branches call mActivity.get() directly.
      mActivity = new WeakReference<>(activity);
   }

   public @Nullable Activity getActivity(){
      return mActivity == null ? null : mActivity.get();
   }

   /** The capture's size or bitrate changed in its info: the renderer takes the info again. */
   public void captureChanged(RenderItemInfo.BitRate oldBitRate, RenderItemInfo.BitRate newBitRate){
      LivingLog.d(TAG, "captureChanged " + oldBitRate.bitRateInBps + " -> " + newBitRate.bitRateInBps);
      if (mDoRenderItem != null) {
         mDoRenderItem.setRenderInfo(mRenderItemInfo);
      }
   }

   @Override
   public void setCallback(IVideoRenderItemCallback callback){
      // Only stored. A renderer that already exists keeps the callback it got when it was created,
      // and the new one reaches only renderers created afterwards.
      mRenderCallback = callback;
   }

   @Override
   public void setEndPos(long time){
      if (mDoRenderItem != null){
         mDoRenderItem.setEndPos(time);
      }
   }

   @Override
   public void setInBackground(boolean isInBackground){
      if (mDoRenderItem != null){
         mDoRenderItem.setInBackground(isInBackground);
      }
   }

   @Override
   public void setLandMode(boolean landMode){
      if (mDoRenderItem != null){
         mDoRenderItem.setLandMode(landMode);
      }
   }

   public void setListener(LocalVideoSGPlayerRender.PlayListener listener) {
      this.mListener = listener;
   }

   @Override
   public void setLoopInfo(long start, long end){
      if (mDoRenderItem != null) {
         mDoRenderItem.setLoopInfo(start,end);
      }
   }

   @Override
   public void setMute(boolean mute){
      if (mDoRenderItem != null) {
         mDoRenderItem.setMute(mute);
      }
   }

   @Override
   public void setRenderInfo(RenderItemInfo info){
      LivingLog.d(TAG, "setRenderInfo last=" + mRenderItemInfo + "  new=" + info);
      if (mRenderItemInfo != null && info != null && mRenderItemInfo.renderType == info.renderType && mDoRenderItem != null){
         // A different sn means a different stream. Clearing the video size stops attach from
         // reporting the old stream's dimensions.
         if (!TextUtils.equals(mRenderItemInfo.sn, info.sn)){
            setVideoSize(0, 0);
         }
         mDoRenderItem.setRenderInfo(info);
      } else {
         if (mDoRenderItem != null){
            // Stop code 5 is passed before destroy so the old renderer halts playback before it is
            // torn down.
            mDoRenderItem.stop(5);
            mDoRenderItem.destroy();
            setVideoSize(0, 0);
            mDoRenderItem = null;
            // Clearing the surface here means a replacement renderer built just below is not given
            // the surface the old renderer used.
            mSurfaceTexture = null;
         }
         if (info != null) {
            switch (info.renderType){
               case Player360:
                  CloudPlayerRender player360Render;
                  mDoRenderItem = player360Render = new CloudPlayerRender();
                  player360Render.init(getContext());
                  player360Render.setCallback(mRenderCallback);
                  if (mSurfaceTexture != null){
                     player360Render.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  // Only this renderer type is given the stored volume-indication setting when it
                  // is created.
                  mDoRenderItem.enableAudioVolumeIndication(mEnableAudioVolumeIndication);
                  break;
               case PlayerM3u8:
                  M3u8PlayerRender m3u8PlayerRender;
                  mDoRenderItem = m3u8PlayerRender = new M3u8PlayerRender();
                  m3u8PlayerRender.init(getContext());
                  m3u8PlayerRender.setCallback(mRenderCallback);
                  if (mSurfaceTexture != null){
                     m3u8PlayerRender.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  break;
               case PlayerLink:
                  LinkPlayerRender linkRender;
                  mDoRenderItem = linkRender = new LinkPlayerRender();
                  linkRender.setCallback(mRenderCallback);
                  if (mSurfaceTexture != null){
                     linkRender.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  break;
               case LinkGuest:
                  CameraLinkRender guestRender;
                  mDoRenderItem = guestRender = new CameraLinkRender();
                  guestRender.setActivity(mActivity.get());
                  guestRender.setCallback(mRenderCallback);
                  if (mSurfaceTexture != null){
                     guestRender.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  break;
               case LinkGL:
               case LiveGL:
               case LocalGl:
                  CameraHardRender hardRender;
                  mDoRenderItem = hardRender = new CameraHardRender();
                  hardRender.setActivity(mActivity.get());
                  hardRender.setCallback(mRenderCallback);
                  // Only the hardware camera renderer gets the fan-out callback, so registered
                  // camera callbacks hear events only while one of these three types is active.
                  hardRender.setCameraControlCallback(mCameraControlCallback);
                  if (mSurfaceTexture != null){
                     hardRender.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  break;
               case LocalPlayerSG:
                  LocalVideoSGPlayerRender localVideoRender;
                  mDoRenderItem = localVideoRender = new LocalVideoSGPlayerRender();
                  // The wrapper reads mListener at each event rather than capturing it, so a
                  // listener set after this renderer is created still receives events.
                  localVideoRender.setListener(new LocalVideoSGPlayerRender.PlayListener() {
                     @Override
                     public void onPlayCompleted() {
                        if (mListener != null) {
                           mListener.onPlayCompleted();
                        }
                     }

                     @Override
                     public void onPlayStarted() {
                        if (mListener != null) {
                           mListener.onPlayStarted();
                        }
                     }

                     @Override
                     public void onPlayingTimeChanged(long time) {
                        if (mListener != null) {
                           mListener.onPlayingTimeChanged(time);
                        }
                     }

                     @Override
                     public void onPrepared() {
                        if (mListener != null) {
                           mListener.onPrepared();
                        }
                     }
                  });
                  if (mSurfaceTexture != null) {
                     localVideoRender.setSurface(mSurfaceTexture, mWidth, mHeight);
                  }
                  break;
               default:
                  throw new TypeNotPresentException(info.renderType.toString(), null);
            }
            // Every newly built renderer receives the info after its surface and callbacks are set
            // up.
            mDoRenderItem.setRenderInfo(info);
         }
      }
      mRenderItemInfo = info;
   }

   @Override
   public void setVideoSize(int width, int height) {
      mVideoWidth = width;
      mVideoHeight = height;
   }

   @Override
   public void start(int playDelay){
      if (mDoRenderItem != null){
         mDoRenderItem.start(playDelay);
      }
   }

   @Override
   public void startRecordAudio(){
      if (mDoRenderItem != null){
         mDoRenderItem.startRecordAudio();
      }
   }

   @Override
   public void stop(int type){
      if (mDoRenderItem != null){
         mDoRenderItem.stop(type);
      }
   }

   @Override
   public void stopCamera(){
      if (mDoRenderItem != null){
         mDoRenderItem.stopCamera();
      }
   }

   @Override
   public void stopRecordAAC(){
      if (mDoRenderItem != null){
         mDoRenderItem.stopRecordAAC();
      }
   }

   @NotNull
   @Override
   public String toString(){
      // The activity, callbacks and listener are left out, so this string shows only sizes, the
      // info, the context reference and the renderer.
      return "VideoRenderItemContainer{" +
              "mDoRenderItem=" + mDoRenderItem +
              ", mSurfaceTexture=" + mSurfaceTexture +
              ", mWidth=" + mWidth +
              ", mHeight=" + mHeight +
              ", mVideoWidth=" + mVideoWidth +
              ", mVideoHeight=" + mVideoHeight +
              ", mRenderItemInfo=" + mRenderItemInfo +
              ", mContext=" + mContext +
              ", mEnableAudioVolumeIndication=" + mEnableAudioVolumeIndication +
              '}';
   }

   /**
    * Forwards each camera event to every registered callback in the order they were added. Holding
    * the list lock during dispatch keeps add and remove calls on other threads from changing the
    * list mid-loop.
    */
   private final CameraControlCallback mCameraControlCallback = new CameraControlCallback() {
      @Override
      public void onFaceFront(boolean isFront) {
         synchronized (mCameraControlCallbackList){
            for (CameraControlCallback callback : mCameraControlCallbackList){
               callback.onFaceFront(isFront);
            }
         }
      }

      @Override
      public void onFlashOpen(boolean isOpen) {
         synchronized (mCameraControlCallbackList){
            for (CameraControlCallback callback : mCameraControlCallbackList){
               callback.onFlashOpen(isOpen);
            }
         }
      }

      @Override
      public void onPreviewSize(int width, int height) {
         synchronized (mCameraControlCallbackList){
            for (CameraControlCallback callback : mCameraControlCallbackList){
               callback.onPreviewSize(width, height);
            }
         }
      }

      @Override
      public void onSupportFlash(boolean isSupport) {
         synchronized (mCameraControlCallbackList){
            for (CameraControlCallback callback : mCameraControlCallbackList){
               callback.onSupportFlash(isSupport);
            }
         }
      }
   };
}
