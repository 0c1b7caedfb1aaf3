/*
 * Extends SGPlayerInfo with plain fields for video width, height, rotation and a duration, which
 * PlayerUtils.createMedia fills from MediaInfoQuery.
 */
package com.bralefen.audio;

import com.aldania.player.SGPlayerInfo;

public class SGPlayerInfoEx extends SGPlayerInfo {
	private int videoWidth;
	private int videoHeight;
	private int videoRotate;
	/**
	 * Duration in ms as createMedia sets it, held in this class's own field.
	 */
	private long mDuration;
	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
 
	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
	public void setVideoRotate(int videoRotate) {
		this.videoRotate = videoRotate;
	}
	public int getVideoRotate() {
		return videoRotate;
	}
	
	public long getDuration() {
		return mDuration;
	}
	public void setDuration(long duration) {
		this.mDuration = duration;
	}
}
