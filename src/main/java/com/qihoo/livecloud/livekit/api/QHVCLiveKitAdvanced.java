/*
 * Gives a caller that captures its own audio and video a single shared entry point to the
 * inherited live recorder and to the scheduling and statistics calls, all keyed by the session id
 * held in the inherited config. The caller's frames, encoded-data listener and user data are
 * passed to mLiveCloudRecorder, and each call does nothing when that recorder is absent, except
 * prepare and sendUserData. startSchedule prepares scheduling with the stored token, user data and
 * test URL, and replaces the session id once if it is already in use. The state callback is
 * installed only if the recorder already exists, and prepare installs it again after the inherited
 * prepare. The beauty setters clamp their ratio and queue the change onto the GL render thread,
 * and release clears the singleton.
 */
package com.qihoo.livecloud.livekit.api;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.listview.a_2;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.LiveCloudSchedule;
import com.qihoo.livecloud.hc.HCCameraSurfaceRenderer;
import com.qihoo.livecloud.hc.HCTextureMovieEncoder;
import com.qihoo.livecloud.recorder.callback.RecordEncodeDataCallBack;
import com.qihoo.livecloud.recorder.info.Constant;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.Stats;

import java.util.HashMap;
import java.util.Random;

/**
 * 自采集数据的API接口
 */

public class QHVCLiveKitAdvanced extends QHVCLiveKit
{

	/**
	 * Log tag for every message written by this class.
	 */
	private static String TAG = "QHVCLiveKitAdvanced";

	/**
	 * volatile so that the double-checked locking in both getInstance overloads publishes a fully
	 * constructed instance to other threads.
	 */
	private static volatile QHVCLiveKitAdvanced mInstance;
	/**
	 * Starts true; the four ratio setters do nothing while it is false.
	 */
	private boolean openBeauty = true;  //是否开启美颜
	/**
	 * Passed into initRecorderCallBack by setStateCallback, startSchedule and prepare, so it
	 * should be set through setUseSchedule before those run; release clears it.
	 */
	private QHVCScheduleCallBack mScheduleCallBack;
	/**
	 * One map reused by getTansportInfo: each call clears and refills it, so a map returned
	 * earlier changes on the next call.
	 */
	private HashMap<String, String> transportInfo = new HashMap<String, String>();
	/**
	 * Only the three-argument setUseSchedule sets this, so after the two-argument form
	 * startSchedule passes null unless it was set earlier.
	 */
	private String userData;

	private QHVCLiveKitAdvanced(Context context) {
        super(context);
    }

	public QHVCLiveKitAdvanced(Context context, boolean z) {
		super(context, z);
	}

    /**
     * Only the first successful call uses context; later calls return the existing instance
     * whatever context they pass, until release sets it back to null.
     */
    public static QHVCLiveKitAdvanced getInstance(Context context){
	    if(mInstance == null){
	        synchronized(QHVCLiveKitAdvanced.class){
	            if(mInstance == null){
					RecorderLogger.i(TAG,"LiveCloud-----advance:getInstance()----------");
	                mInstance = new QHVCLiveKitAdvanced(context);
	            }
	        }
	    }
	    return mInstance;
	}

	/**
	 * Shares the singleton with the other overload, so z is ignored once either overload has
	 * created the instance.
	 */
	public static QHVCLiveKitAdvanced getInstance(Context context, boolean z){
		if(mInstance == null){
			synchronized(QHVCLiveKitAdvanced.class){
				if(mInstance == null){
					RecorderLogger.i(TAG,"LiveCloud-----advance:getInstance()----------");
					mInstance = new QHVCLiveKitAdvanced(context, z);
				}
			}
		}
		return mInstance;
	}

    /**
     * 设置媒体流相关设置
     */
    public void setMediaSettings(QHVCMediaSettings settings){
    	this.mQHVCMediaSettings = settings;
		RecorderLogger.i(TAG,"LiveCloud-----advance:setMediaSettings()----------");
	}
    
    /**
     * 设置发布流相关设置
     */
    public void setPublishSettings(QHVCPublishSettings settings){
        this.mQHVCPublishSettings = settings;
		RecorderLogger.i(TAG,"LiveCloud-----advance:setPublishSettings()----------");
    }
    
    /**
     * 获取媒体流相关设置
     */
    public QHVCMediaSettings getQHVCMediaSettings(){
        return this.mQHVCMediaSettings;
    }
    
    /**
     * 获取发布流相关设置
     */
    public QHVCPublishSettings getLCRPublishSettings(){
        return this.mQHVCPublishSettings;
    }

    /**
     * 调用调度系统获取参数
     * @param tokenString
     * @param callBack
     */
    public void setUseSchedule(String tokenString, QHVCScheduleCallBack callBack){
    	// utoken and the callback are only stored here; nothing is contacted until startSchedule.
    	this.utoken = tokenString;
    	this.mScheduleCallBack = callBack;
		RecorderLogger.i(TAG,"LiveCloud-----advance:setUseSchedule()----------utoken："+this.utoken);
    }


	/**
	 * 调用调度系统获取参数
	 * @param tokenString
	 * @param callBack
	 */
	public void setUseSchedule(String tokenString, String userData , QHVCScheduleCallBack callBack){
		// Same as the two-argument form, and also stores userData for startSchedule to forward.
		this.utoken = tokenString;
		this.mScheduleCallBack = callBack;
		this.userData = userData;
		RecorderLogger.i(TAG,"LiveCloud-----advance:setUseSchedule()----------utoken："+this.utoken);
		new HashMap<String, String>();
	}
    
    /**
     * 设置直播开始的状态回调
     */
    @Override
    public void setStateCallback(QHVCRecorderCallBack callback){
    	RecorderLogger.i(TAG,"LiveCloud--------QHVCLiveKit-----setStateCallback()");
    	// The callback is kept even when the recorder does not exist yet, so prepare can wrap and
    	// install it later.
    	mQHVCRecorderCallBack = callback;
    	if(this.mLiveCloudRecorder != null) {
    		this.mLiveCloudRecorder.setCallBack(initRecorderCallBack(mQHVCRecorderCallBack, mScheduleCallBack));
		}
    }

	public void setEncodeDataCallBack(final QHVCEncodeDataCallBack callBack){
		// A null callback, or a call made while no recorder exists, registers nothing and leaves
		// any earlier registration in place.
		if(callBack != null) {
			if (mLiveCloudRecorder != null) {

				RecordEncodeDataCallBack callBack1 = new RecordEncodeDataCallBack() {
					@Override
					public void onEncodeData(byte[] bytes, int coded_data_size, long pts, Constant.DataType dataType, Constant.VideoFrameType videoFrameType) {
						callBack.onEncodeData(bytes, coded_data_size, pts, dataType, videoFrameType);
					}

				};

				mLiveCloudRecorder.setEncodeDataCallBack(callBack1);
			}
		}
	}



    /**
     * 调度系统开始调度
     */
    public void startSchedule(){
		RecorderLogger.i(TAG,"LiveCloud-----advance:startSchedule()----------");
    	// With no argument the encode type sent to scheduling is "h264".
    	startSchedule("h264");
    }

    public void startSchedule(String webrtc){
		RecorderLogger.i(TAG,"LiveCloud-----advance:startSchedule()----------encodeType: "+webrtc);
		// The result code decides the retry below; the wrapped callback carries only the schedule
		// callback, not the state callback.
		int resut = LiveCloudSchedule.newSchedulePrepare(testScheduleUrl, utoken, webrtc,userData , getConfig(),initRecorderCallBack(null,mScheduleCallBack));
		a_2.p("LiveCloud-----advance:startSchedule()----------resut", resut, TAG);
		// -2: 会话ID已存在，换一个新的会话ID重试
		if(resut == -2){
			// The new id is an MD5 of the current time in milliseconds joined with a random int;
			// it is stored both in mStateSessionId and in the config, so releaseSchedule and the
			// Stats calls use it. Only one retry is made.
			mStateSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
			getConfig().setSid(mStateSessionId);
			int resut2 = LiveCloudSchedule.newSchedulePrepare(testScheduleUrl, utoken, webrtc,userData , getConfig(),initRecorderCallBack(null,mScheduleCallBack));
			a_2.p("LiveCloud-----advance:startSchedule()----------resut2", resut2, TAG);
			resut = resut2;
		}
		// The schedule callback hears of failure here only when the retry also returned -2, and
		// then it gets -1, 0 and three empty strings; other result codes are not reported here.
		if(mScheduleCallBack != null && resut == -2){
			RecorderLogger.e(TAG, "LiveCloud---------scheduleCallback resut : " + resut);
			mScheduleCallBack.scheduleCallback(-1, 0, "", "", "");
		}
		// Set whatever the result of the prepare calls was.
		isUseSchedule = true;
	}

    /**
     * 释放调度模块
     */
    public void releaseSchedule(){
    	// This is the current config id, which may be the one created by the retry in
    	// startSchedule.
    	String id = getConfig().getSid();
    	// TextUtils.isEmpty is true for null and "", so without a session id no schedule or Stats
    	// teardown happens.
    	if(!TextUtils.isEmpty(id)){
    		Schedule.scheduleDestroy(id);
    		Stats.sessionStop(id);
    		Stats.sessionDestroy(id);
    	}
		RecorderLogger.i(TAG,"LiveCloud-----advance:releaseShedule()----------sid："+id);
    }

	public void stop(final int station, final boolean isSwithToHostin){
		RecorderLogger.i(TAG,"LiveCloud-----advance:stop()----------reason："+station+"***isSwithToHostin："+isSwithToHostin);
		// Does nothing when no recorder exists; station and isSwithToHostin are passed on
		// unchanged.
		if(mLiveCloudRecorder != null){
			mLiveCloudRecorder.stop(station, isSwithToHostin);
		}
	}

	public void stop(final int station){
		RecorderLogger.i(TAG,"LiveCloud-----advance:stop()----------");
		if(mLiveCloudRecorder != null){
			mLiveCloudRecorder.stop(station);
		}
	}

    /**
     * 资源释放
     */
    @Override
    public void release(){
		// The inherited release runs first; then the singleton is cleared so the next getInstance
		// creates a new instance with the context it is given.
		super.release();
		RecorderLogger.i(TAG,"LiveCloud-----advance:release()----------");
		mInstance = null;
		mScheduleCallBack = null;
    }

    /**
     * 以高级模式准备推流
     *
     * @return 错误码
     */
    @Override
    public int prepare(){
    	RecorderLogger.i(TAG,"LiveCloud-----advance:prepare()----------");
    	// Set before super.prepare runs, so advance mode is already on during the inherited
    	// prepare.
    	this.isAdvance = true;
    	int resut = super.prepare();
    	// Relies on super.prepare leaving mLiveCloudRecorder non-null, and installs the stored
    	// state and schedule callbacks.
    	mLiveCloudRecorder.setCallBack(initRecorderCallBack(mQHVCRecorderCallBack, mScheduleCallBack));
    	return resut;
    }
    
    public void setTestScheduleUrl(String tUrl){
    	// Only stored; startSchedule reads it, so it must be set before startSchedule to take
    	// effect.
    	this.testScheduleUrl = tUrl;
    	RecorderLogger.i(TAG,"LiveCloud-----advance:setTestScheduleUrl()----------testScheduleUrl："+testScheduleUrl);
    }

    /**
     * 用户处于后台
     */
    public void userBackground(){
		RecorderLogger.i(TAG,"LiveCloud-----advance:userBackground()----------");
		// Reported under the current session id from the config.
		Stats.userBackground(getConfig().getSid());
    }

    /**
     * 用户在前台
     */
    public void userForeground(){
		RecorderLogger.i(TAG,"LiveCloud-----advance:userForeground()----------");
		Stats.userForeground(getConfig().getSid());
    }

    /**
     * 传送数据并编码（0: 音频 1: 视频）
     */
    public void transportEncode(byte[] dataBuffer, int _type, long timeStamp){
    	// The whole array length is used as the data size; _type 0 is audio, 1 is video, and any
    	// other value is ignored.
    	if(mLiveCloudRecorder != null){
    		if(_type == 0){
    			mLiveCloudRecorder.audioInput(dataBuffer, dataBuffer.length, timeStamp);
    		}else if(_type == 1){
    			mLiveCloudRecorder.videoInput(dataBuffer, dataBuffer.length,  timeStamp);
    		}
    	}
    }


	public void transportOriginaEncode(byte[] packinfo, int packInfoSize,  byte[] data_buffer, int  buffer_size, byte[] sec_buffer, int secBufferSize, int type,long timestamp){

	}

    /**
     * Same routing as the overload above, but only the first buffer_length bytes are sent, so a
     * partly filled reusable buffer can be passed.
     */
    public void transportEncode(byte[] dataBuffer, int buffer_length, int _type, long timeStamp){
    	if(mLiveCloudRecorder != null){
    		if(_type == 0){
    			mLiveCloudRecorder.audioInput(dataBuffer, buffer_length, timeStamp);
    		}else if(_type == 1){
    			mLiveCloudRecorder.videoInput(dataBuffer, buffer_length,  timeStamp);
    		}
    	}
    }


	public void transportEncodeWithExtenddata(byte data[], int type, String extenddata, int  audio_video, long timeStamp){
		if(mLiveCloudRecorder != null){
			// Here the value named type goes where the other overloads pass a length; audio never
			// carries extenddata.
			if(audio_video == 0){
				mLiveCloudRecorder.audioInput(data, type, timeStamp);
			}else if(audio_video == 1){
				// A null or empty string sends plain video, so "" behaves like null.
				if(extenddata == null || extenddata.isEmpty()){
					mLiveCloudRecorder.videoInput(data, type,  timeStamp);
				}else {
					mLiveCloudRecorder.videoInput(data, type,  timeStamp, extenddata, null);
				}
			}
		}
	}

	public void transportEncodeWithExtenddata2(byte data[], int type, byte extenddata[], int extenlen, int  audio_video, long timeStamp){
		if(mLiveCloudRecorder != null){
			if(audio_video == 0){
				mLiveCloudRecorder.audioInput(data, type, timeStamp);
			}else if(audio_video == 1){
				// A null array or a length of zero or less sends plain video, even if bytes are
				// present.
				if(extenddata == null || extenlen <= 0){
					mLiveCloudRecorder.videoInput(data, type,  timeStamp);
				}else {
					mLiveCloudRecorder.videoInput(data, type,  timeStamp, extenddata, extenlen, null);
				}
			}
		}
	}

	/***
	 * set transparent H264 switch.
	 * @param trans264Switch,0: close 1: open
	 */
	public void setTransH264(final int trans264Switch){
		RecorderLogger.i(TAG,"LiveCloud-----advance:setTransH264()----------sessionID:"+getConfig().getSid()+",trans264Switch:"+trans264Switch);
		// Keyed by the current session id; per the doc comment, 0 closes and 1 opens.
		Stats.setTrans264(getConfig().getSid(), trans264Switch);
	}

	public void updateAvccExtraData(byte[] inData, int inSize){
		if(mLiveCloudRecorder != null){
			// Logs the array length, while inSize is what the recorder is told to read.
			a_2.r(new StringBuilder("LiveCloud-----updateAvccExtraData()----------inData："), inData.length, TAG);
			mLiveCloudRecorder.updateAvccExtraData(inData, inSize);
		}
	}

	public void sendUserData(byte[] data, boolean isNeedEc){
		// Only payloads under 4096 bytes are sent; a 4096-byte or larger array is dropped without
		// notice.
		if(data.length < 4*1024){
			mLiveCloudRecorder.sendUserData(data, isNeedEc);
		}
	}

	/**
     * 暂停音频编码
     */
    public void stopAudioEncode(){
        if(mLiveCloudRecorder != null){
        	// Pauses only audio recording; startAudioEncode resumes both recording and transport.
        	mLiveCloudRecorder.pauseAudioRecord();
        }
    }
    
    /**
     * 开始音频编码
     */
    public void startAudioEncode(){
		if(mLiveCloudRecorder != null) {
            mLiveCloudRecorder.resumeAudioRecord();
			mLiveCloudRecorder.resumeAudioTransport();
		}
    }
    
    /**
     * 开始视频编码
     */
    public void startVideoEncode(){
        // The renderer and the texture encoder are each resumed if present, so either path alone
        // works.
        if(mHCCameraSurfaceRenderer != null){
        	mHCCameraSurfaceRenderer.startEncode();
        }
        if(mTextureMovieEncoder != null) {
            mTextureMovieEncoder.resumeEncoder();
        }
    }
    
    
    /**
     * 美颜调节开关
     */
    public void openBeauty(){
    	RecorderLogger.i(TAG,"LiveCloud-----openBeauty():");
    	this.openBeauty = true;
    	// Face-point use in m_draw_eff follows the beauty switch, and closeBeauty turns both off
    	// together.
    	m_draw_eff.setUseFacePoint(true);
    }

	/**
     * 美颜调节开关
     */
    public void closeBeauty(){
    	RecorderLogger.i(TAG,"LiveCloud-----closeBeauty():");
    	this.openBeauty = false;
    	m_draw_eff.setUseFacePoint(false);
    }
    
    /**
     * 磨皮
     * @param ratio 取值范围:[0.1，1.0]，超出范围按0处理
     */
    public void setBeautyRatio(final float ratio) {

		RecorderLogger.i(TAG,"LiveCloud-----setBeautyRatio():value:" + ratio);
    	// All four conditions must hold or the call is dropped and not remembered for later. For
    	// example 0.05 or 1.2 become 0.0 and 0.5 stays 0.5, and queueEvent runs the change on the
    	// GLSurfaceView render thread.
    	if(mEncodeMethod == 1 && openBeauty && mHCCameraSurfaceRenderer != null && mGlSurfaceView!= null){
    		final float finalValue = (ratio < 0.1f || ratio > 1.0f) ? 0.0f : ratio;
			mGlSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					mHCCameraSurfaceRenderer.setMeiyanIndex(finalValue);
				}
			});
    	}
    }
    
    /**
     * 美白
     * @param ratio 取值范围:[0.1，1.0]，超出范围按0处理
     */
    public void setWhiteRatio(final float ratio) {
		RecorderLogger.i(TAG,"LiveCloud-----setWhiteRatio():value:" + ratio);
    	if(mEncodeMethod == 1 && openBeauty && mHCCameraSurfaceRenderer != null && mGlSurfaceView!= null){
			// Same gate and clamping as the smoothing setter: 0.1 is kept, 0.09 becomes 0.0.
			final float finalValue = (ratio < 0.1f || ratio > 1.0f) ? 0.0f : ratio;
			mGlSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					mHCCameraSurfaceRenderer.setWhiteIndex(finalValue);
				}
			});
    	}
    }
    
    /**
     * 美颜调节  大眼
     * @param ratio 取值范围:[0.1，1.0]，超出范围按0处理
     */
    public void setBigEyeRatio(final float ratio) {
		RecorderLogger.i(TAG,"LiveCloud-----setBigEyeRatio():value:" + ratio);
    	if(mEncodeMethod == 1 && openBeauty && mHCCameraSurfaceRenderer != null && mGlSurfaceView!= null){
    		// Same gate and clamping; the clamped value is final so the queued Runnable can
    		// capture it.
    		final float finalValue = (ratio < 0.1f || ratio > 1.0f) ? 0.0f : ratio;
			mGlSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					mHCCameraSurfaceRenderer.setBigEyeIndex(finalValue);
				}
			});
    	}
    }
    
    /**
     * 美颜调节 瘦脸
     * @param ratio 取值范围:[0.1，1.0]，超出范围按0处理
     */
    public void setSharpFaceRatio(final float ratio) {
		RecorderLogger.i(TAG,"LiveCloud-----setSharpFaceRatio():value:" + ratio);
    	if(mEncodeMethod == 1 && openBeauty && mHCCameraSurfaceRenderer != null && mGlSurfaceView!= null){
    		// Same gate and clamping; the change is applied later on the GL thread, not during
    		// this call.
    		final float finalValue = (ratio < 0.1f || ratio > 1.0f) ? 0.0f : ratio;
			mGlSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					mHCCameraSurfaceRenderer.setSharpFaceIndex(finalValue);
				}
			});
    	}
    }
    
    /**
     * 设置用于编码镜像功能的SurfaceTexture
     */
    public void setSharedSurfaceTexture(SurfaceTexture st){
		RecorderLogger.i(TAG,"LiveCloud-----setSharedSurfaceTexture()----------");
		// A null texture is logged as an error; a non-null one is silently ignored when no
		// renderer exists.
		if(st != null){
			if(mHCCameraSurfaceRenderer != null){
				mHCCameraSurfaceRenderer.setSharedSurfaceTexture(st);
			}
		}else{
			RecorderLogger.e(TAG,"LiveCloud-----setSharedSurfaceTexture failed, surfaceTexture is null!");
		}
    }

	public void setHardEncodeSize(int width, int height){
		RecorderLogger.i(TAG,"LiveCloud--------QHV CLiveKit-----setHardEncodeSize()----width:"+width+", height: "+height);
		// Only stored in the inherited fields; it takes effect when other code reads them.
		this.hardEncodeSizeWidth = width;
		this.hardEncodeSizeHeight = height;
	}

	/**
	 * 是否支持 美颜
	 * @return
	 */
	public boolean isSupportBeauty(){
		// Both hardware coding support and a non-zero enable value in the settings singleton are
		// required.
		return isSupportHardwareCoding() && (GPWebrtcSettings.getInstance().getEnableBeauty() != 0);
	}


	public boolean isSupportFaceU(){
		return isSupportHardwareCoding() && (GPWebrtcSettings.getInstance().getEnableFaceU() != 0);
	}

	/**
	 * 显示指定路径的FaceU特效
	 */
	public void showFaceU(final String sourcePath, final int loopCount, QHVCFaceUCallBack callBack){
		RecorderLogger.i(TAG,"LiveCloud-----showFaceU():setFaceu sourcePath:  "+sourcePath + "----showTimes:"+ loopCount);

		// The renderer switches effect on its GL thread only when both view and renderer exist.
		if(mGlSurfaceView!= null && mHCCameraSurfaceRenderer != null){
			mGlSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					mHCCameraSurfaceRenderer.changeFaceUIDByPath(sourcePath, loopCount);
				}
			});
		}

		// Effect drawing is enabled even when the renderer branch above was skipped.
		m_draw_eff.setUseEff(true);

		if(mTextureMovieEncoder != null) {
			// The texture encoder is given the same path so the encoded stream follows the effect.
			mTextureMovieEncoder.upFaceUByPath(sourcePath);
		}
	}


	public void stopFaceU(){
		RecorderLogger.i(TAG,"LiveCloud-----stopFaceU()");
		// Only clears the drawing flag; the renderer and texture encoder are not told to stop.
		m_draw_eff.setUseEff(false);
	}

	public MediaTransportInfo getMediaTransportInfo(){
		if(mLiveCloudRecorder != null){
			// Null means no recorder exists yet.
			return mLiveCloudRecorder.getMediaTransportInfo();
		}
		return null;
	}

    /**
     * 返回传输的网络速度和丢帧统计数据
     * @return
     */

	@Deprecated
    public HashMap<String, String> getTansportInfo() {
    	// Cleared first, so with no recorder an empty map is returned.
    	this.transportInfo.clear();
        if(this.mLiveCloudRecorder != null){
        	int speed = this.mLiveCloudRecorder.getUploadSpeed(1);
			int fpsSpeed = mLiveCloudRecorder.getFpsSpeed();
			int status = mLiveCloudRecorder.getLivePushStatus();
			this.transportInfo.put("speed", "" + speed);
			this.transportInfo.put("fpsSpeed", "" + fpsSpeed);
			// codeSpeed is speed multiplied by 8, e.g. a speed of 100 gives "800".
			this.transportInfo.put("codeSpeed", "" + (speed*8));
			this.transportInfo.put("pushstatus", "" + status);
			MediaTransportInfo mediaTransportInfo = mLiveCloudRecorder.getMediaTransportInfo();
			if (mediaTransportInfo != null){
				RecorderLogger.i(TAG, "LiveCloud-----getTansportInfo()   : " + mediaTransportInfo.toString());
				// dropFps sums dropped I, B and P frames, e.g. 2, 0 and 5 give "7"; with no
				// transport info neither dropFps nor storeLength is put.
				int droppedFrames = mediaTransportInfo.getVideo_Iframes_dropped() + mediaTransportInfo.getVideo_Bframes_dropped();
				this.transportInfo.put("dropFps", "" + (mediaTransportInfo.getVideo_Pframes_dropped() + droppedFrames));
				this.transportInfo.put("storeLength", "" + mediaTransportInfo.getQueue_length());
			}
			// Logs a queue length of 0 when no transport info was returned.
			RecorderLogger.i(TAG, "LiveCloud-----getTansportInfo()  status: "+status+", queue_length: " + (mediaTransportInfo != null ? mediaTransportInfo.getQueue_length() : 0));
			this.transportInfo.put("packetLossRate", "" + this.mLiveCloudRecorder.getPacketLossRate());
        }
        return transportInfo;
    }
}
