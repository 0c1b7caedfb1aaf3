/*
 * Abstract base for an input source: subclasses supply init, unInit, start and stop, and report
 * data and errors through doCallback and doErrorCallBack to the InputCallBack stored by
 * setInputCallBack.
 */
package com.qihoo.livecloud.recorder.input;

import android.content.Context;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

public abstract class BaseInput {

    /**
     * Codes passed as errorCode to doErrorCallBack; the value 2 is not defined here.
     */
    public static final int ERROR_AUDIO_INPUT_LENGTH = 0;
    public static final int ERROR_AUDIO_INPUT_EXCEPTION = 1;
    public static final int ERROR_AUDIO_BLUETOOTH_HEADSET_RECONNECTED = 3;


    public MediaSettings inputSetting = null;
    public InputCallBack mInputCallBack = null;

    public abstract boolean init(Context appContext, MediaSettings setting);
    public abstract void unInit();

    public abstract void start();//以流接口形式开始
    public abstract void stop();
    /**
     * 传送到sink端或case
     */
    public void doCallback(byte[] data, int timestamp, int length) {
        // While no callback is set, data and errors are discarded silently rather than queued.
        if (mInputCallBack != null) {
            mInputCallBack.onInput(data, timestamp, length);
        }
    }

    public void doErrorCallBack(int errorCode, int detail) {
        if (mInputCallBack != null) {
            mInputCallBack.onError(errorCode, detail);
        }
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.mInputCallBack = inputCallBack;
    }
}
