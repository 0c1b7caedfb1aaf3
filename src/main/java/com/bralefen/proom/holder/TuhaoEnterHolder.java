/*
 * Plays mount entrance animations in a player view found during onCreate and relays playback
 * callbacks to a caller-supplied listener. mountShow and mountVideoShow each store the caller's
 * listener in a field, attach a fresh MyGiftShowListener for the mount, then start playback of the
 * mount's path. The inner listener shows the player when playback starts, hides it on success or
 * error, and on error asks a download manager to fetch the mount again. onCreate must run before
 * either show call, and after onDestroy the player is released and both show calls do nothing.
 */
package com.bralefen.proom.holder;

import android.view.View;

import com.engine.logfile.LogManagerLite;
import com.bralefen.LivingLog;
import com.bralefen.R;
import com.bralefen.lashou.manager.LaShouMountManager;
import com.bralefen.lashou.manager.LaShouUserManager;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.proom.effect.EffectAnimPlayer;
import com.bralefen.proom.effect.VideoRenderPlugin;
import com.bralefen.proom.event.EventData;
import com.bralefen.video_render.IGiftInfo;
import com.bralefen.video_render.IGiftShowListener;

public class TuhaoEnterHolder extends BaseViewHolder {
    public static final String TAG = "lashou_tag";
    private EffectAnimPlayer mGiftPlayView;
    private IGiftShowListener mGiftShowListener;

    public EffectAnimPlayer getGiftPlayView() {
        return mGiftPlayView;
    }

    /**
     * Does nothing if onCreate has not found the player or onDestroy has cleared it, although the
     * caller's listener still replaces the stored one.
     */
    public void mountShow(MountBean mount, int  mountType,IGiftShowListener mListener) {
        mGiftShowListener=mListener;
        VideoRenderPlugin playView = mGiftPlayView;
        if (playView != null) {
            playView.setMountsListener(new MyGiftShowListener(mount,mountType));
            mGiftPlayView.showMounts(mount.getPath());
        }
    }

    public void mountVideoShow(MountBean mount, int  mountType,IGiftShowListener mListener) {
        mGiftShowListener=mListener;
        VideoRenderPlugin playView = mGiftPlayView;
        if (playView != null) {
            playView.setMountsListener(new MyGiftShowListener(mount,mountType));
            // Same flow as mountShow, but uses the video playback call with an extra argument of
            // 1.
            mGiftPlayView.showVideoMounts(mount.getPath(),1);
        }
    }

    @Override
    public void onCreate(int position) {
        this.mGiftPlayView = findViewById(R.id.gl2_video_view);
        LivingLog.d(TAG,"addGiftAnimHolder"+mGiftPlayView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoRenderPlugin playView = mGiftPlayView;
        if(playView!=null){
            playView.onDestroy();
        }
        mGiftPlayView=null;
    }

    @Override
    public void onHandleRefreshEvent(int code, EventData event) {
    }

    /**
     * Forwards each callback to the holder's mGiftShowListener field as read at callback time, so
     * a later show call redirects callbacks of an earlier playback to the newer listener.
     */
    public class MyGiftShowListener implements IGiftShowListener{
        private MountBean equipmentProperty;
        private int type=0;
        public MyGiftShowListener(MountBean equipmentProperty,int type){
            this.equipmentProperty=equipmentProperty;
            this.type=type;
        }

        @Override
        public void onShowStart() {
            if(mGiftShowListener!=null){
                mGiftShowListener.onShowStart();
            }
            if (mGiftPlayView!=null) {
                mGiftPlayView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowSuccessed() {
            LogManagerLite.getInstance().g(TAG,"lashou-MyGiftShowListener-onShowSuccessed");
            if(mGiftShowListener!=null){
                mGiftShowListener.onShowSuccessed();
            }
            if (mGiftPlayView!=null) {
                mGiftPlayView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGiftBestTime() {
            if(mGiftShowListener!=null){
                mGiftShowListener.onGiftBestTime();
            }
        }

        @Override
        public void onShowGiftError(IGiftInfo proomGiftInfo) {
            LogManagerLite.getInstance().g(TAG,"lashou-MyGiftShowListener-onShowGiftError");
            if(mGiftShowListener!=null){
                mGiftShowListener.onShowGiftError(proomGiftInfo);
            }
            if (mGiftPlayView!=null) {
                mGiftPlayView.setVisibility(View.GONE);
            }
            // Asks for a re-download only when the mount bean is present and isNull reports it as
            // not empty.
            if(equipmentProperty != null && !equipmentProperty.isNull()) {


                LogManagerLite.getInstance().g(TAG ,"lashou-MyGiftShowListener--forceDownload-getVer:"+equipmentProperty.getVer()+",url:"+ equipmentProperty.getUrl());

                // type comes from the mountType given to the show call: 1 routes the re-download
                // to LaShouUserManager, any other value to LaShouMountManager.
                if(type == 1){
                    LaShouUserManager.getInstance().downloadZip(equipmentProperty, null, false, true);
                }else{
                    LaShouMountManager.getInstance().downloadZip(equipmentProperty, null, false, true);
                }
            }
        }

        @Override
        public void onDownloadFailed(IGiftInfo proomGiftInfo) {
            if(mGiftShowListener!=null){
                mGiftShowListener.onDownloadFailed(proomGiftInfo);
            }
        }
    }
}
