/*
 * Plays gift and mount animations on the surface of a `RenderTextureView`, with one `GiftWidget`
 * for gifts and one for mounts. `setTextureView` must be called before any show method, because
 * showing reads `textureView.getScreenSurface()`. Each show destroys the current widget in its
 * slot before creating a new one, so only one gift and one mount play at a time. Widget callbacks
 * are logged and forwarded to the matching `IGiftShowListener` when one is set.
 */
package com.bralefen.proom.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.IGiftShowListener;
import com.bralefen.video_render.engine.TargetScreenSurface;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.views.RenderTextureView;
import com.bralefen.video_render.widget.GiftWidget;

public class VideoRenderPlugin extends View {
	public static final String TAG = "VideoRenderPlugin";

	public static final int Render_Video = 1; //视频类型
	public static final int Render_PngList = 2; //多帧png

	private GiftWidget giftWidget;
	private GiftWidget mountGiftWidget;
	private RenderTextureView textureView;
	private IGiftShowListener mGiftsListerner;
	private IGiftShowListener mMountsListerner;


	public VideoRenderPlugin(Context context) {
		super(context);
		initialize();
	}

	public VideoRenderPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Removes both widgets through `VideoRenderEngine` but leaves the fields set.
	 */
	public void onDestroy() {
		LivingLog.d(TAG, "onDestroy");
		if (mountGiftWidget != null) {
			VideoRenderEngine.INSTANCE.removeWidget(mountGiftWidget, true);
		}
		if (giftWidget != null) {
			VideoRenderEngine.INSTANCE.removeWidget(giftWidget, true);
		}
		
	}

	/**
	 * The URL and type are the only caller values that reach the widget. The audio mode is false,
	 * and the count and duration are fixed at 1 and 3 * 1000L (3000).
	 */
	private void showGift(String url, GiftWidget.GiftType type ) {
		if (giftWidget != null) {
			giftWidget.onDestroy();
			giftWidget = null;
		}
		giftWidget = new GiftWidget(new GiftWidget.GiftListener() {

			@Override
			public void onShowStart() {
				LivingLog.d(TAG, "showGift onShowStart");
				if (mGiftsListerner != null) {
					mGiftsListerner.onShowStart();
				}
			}

			@Override
			public void onShowSuccessed() {
				LivingLog.d(TAG, "showGift onShowSuccessed");
				if (mGiftsListerner != null) {
					mGiftsListerner.onShowSuccessed();
				}
			}

			@Override
			public void onShowGiftError() {
				LivingLog.d(TAG, "showGift onShowError");
				// The widget's error callback carries no detail, so listeners always receive null
				// here.
				if (mGiftsListerner != null) {
					mGiftsListerner.onShowGiftError(null);
				}
			}

			@Override
			public void onGiftBestTime() {

			}

		}, WidgetZorder.gift.ordinal());

		TargetScreenSurface screenSurface = textureView.getScreenSurface();
		giftWidget.setAudioMode(false);
		giftWidget.showGift(type, screenSurface, url, 1, screenSurface.getDisplayRect(), 3 * 1000L);
	}
	
	private void initialize() {

	}
	
	/********************
	 * 礼物
	 **********************/
	public void showPngGift(String fileUrl) {
		this.showGift(fileUrl, GiftWidget.GiftType.Gift_PngList);
	}

	public void showWebmGift(String mPath, int repeat) {
		this.showGift(mPath, GiftWidget.GiftType.Gift_VideoWebm);
	}

	public void showMp4Gift(String mPath, int repeat) {
		this.showGift(mPath, GiftWidget.GiftType.Gift_VideoH264);
	}

	/**
	 * Stopping reports `onShowSuccessed` to the listener even when nothing was playing, so
	 * listeners cannot tell a stop from a normal finish.
	 */
	public void stopCurrentPngGift() {
		if (giftWidget != null) {
			giftWidget.onDestroy();
			giftWidget = null;
		}
		if (mGiftsListerner != null) {
			mGiftsListerner.onShowSuccessed();
		}
	}

	public void stopCurrentVideoGift() {

		if (giftWidget != null) {
			giftWidget.onDestroy();
			giftWidget = null;
		}
		if (mGiftsListerner != null) {
			mGiftsListerner.onShowSuccessed();
		}
	}

	public void setGiftListener(IGiftShowListener listener) {
		this.mGiftsListerner = listener;
	}

	/********************************坐骑******************************************/
	public void setMountsListener(IGiftShowListener mMountsListerner) {
		this.mMountsListerner = mMountsListerner;
	}

	public boolean showMounts(String filePath) {

		// PNG-list mounts and video mounts share the same private path, which differs only in the
		// `GiftType` it passes.
		return showMounts(filePath, GiftWidget.GiftType.Gift_PngList);

	}

	public boolean showVideoMounts(String mountsPath,int circleCount) {

		return showMounts(mountsPath, GiftWidget.GiftType.Gift_VideoWebm);

	}

	/**
	 * Always returns true. A null `textureView` throws instead of returning false.
	 */
	private boolean showMounts(String filePath, GiftWidget.GiftType webm) {
		LivingLog.d(TAG, "showMounts:  " + " path=" + filePath  +", type = " + webm);

		if (mountGiftWidget != null) {
			mountGiftWidget.onDestroy();
			mountGiftWidget = null;
		}

		mountGiftWidget = new GiftWidget(new GiftWidget.GiftListener() {

			@Override
			public void onShowStart() {
				LivingLog.d(TAG, "showMounts onShowStart");
				if (mMountsListerner != null) {
					mMountsListerner.onShowStart();
				}
			}

			@Override
			public void onShowSuccessed() {
				LivingLog.d(TAG, "showMounts onShowSuccessed");
				if (mMountsListerner != null) {
					mMountsListerner.onShowSuccessed();
				}
			}

			@Override
			public void onShowGiftError() {
				LivingLog.d(TAG, "showMounts onShowError");
				if (mMountsListerner != null) {
					mMountsListerner.onShowGiftError(null);
				}
			}

			@Override
			public void onGiftBestTime() {
			}
		}, WidgetZorder.gift.ordinal());

		TargetScreenSurface screenSurface = textureView.getScreenSurface();
		mountGiftWidget.setAudioMode(false);
		mountGiftWidget.showGift(webm, screenSurface, filePath, 1, screenSurface.getDisplayRect(), 3 * 1000L);
		
		return true;
	}

	/**
	 * Unlike the gift stop methods, this removes the widget through the engine and keeps the
	 * reference. The next `showMounts` still calls `onDestroy` on it before replacing it.
	 */
	public void stopMounts() {
		VideoRenderEngine.INSTANCE.removeWidget(mountGiftWidget, true);
		if (mMountsListerner != null) {
			mMountsListerner.onShowSuccessed();
		}
	}
	
	public void setTextureView(RenderTextureView textureView){
		this.textureView = textureView;
	}
}
