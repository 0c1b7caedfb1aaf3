/*
 * Holds capture and encoding parameters as plain fields with defaults, exposed through getters and
 * setters, plus two checks of whether two settings describe the same audio or video capture.
 * equalsAudioCapture compares four audio fields. equalsVideoCapture requires the very same
 * non-null Camera object and equal video formats, sizes, rotation and frame rate. Neither check
 * looks at bitrates, annexB, cropMode, IDR interval, actvityRotate or isFrontCamera, so settings
 * that differ only there still compare equal.
 */
package com.qihoo.livecloud.recorder.setting;

import android.hardware.Camera;

/**
 * 媒体配置
 */
public class MediaSettings implements BaseSettings
{
    /**
     * 相机
     */
    private Camera camera = null;
    /**
     * 采集类型 视频/音频
     */
    private int type = -1;
    /**
     * 输入视频格式
     */
    private int inputVideoFormat = 4096;
    /**
     * 编码后生成的视频格式
     */
    private int outputVideoFormat = 0;
    /**
     * 视频编码模式 AnnexB/AVCC
     */
    private int annexB = 0;
    /**
     * 视频原始宽
     */
    private int sourceWidth = 1280;
    /**
     * 视频原始高
     */
    private int sourceHeight = 720;
    /**
     * 编码后视频的宽
     */
    private int codecWidth = 360;
    /**
     * 编码后视频的高
     */
    private int codecHeight = 640;
    /**
     * 相机纠正角度
     */
    private int rotate = 0;
    /**
     * Stored and returned unchanged, and not compared by equalsVideoCapture.
     */
    private int cropMode = 0;
    /**
     * 视频平均码率
     */
    private int avgBitrate = 3 * 200 * 1024;
    /**
     * 视频峰值码率
     */
    private int peekBitrate = 4 * 200 * 1024;
    /**
     * Defaults to 15 and is compared by equalsVideoCapture, so a different frame rate makes the
     * video capture unequal.
     */
    private int fps = 15;
    /**
     * 输入音频格式
     */
    private int inputAudioFormat = 4096;
    /**
     * 编码后生成的音频格式
     */
    private int outputAudioFormat = 0;
    /**
     * 采样率
     */
    private int sampleRate = 44100;
    /**
     * 音频码率
     */
    private int targetBitrate = 32 * 1024;
    /**
     * 声道配置
     */
    private int channelConfig = 1;
    /**
     * 音频采样位深(8bit/16bit/32bit float)
     */
    private int sampleDepth = 16;
    /**
     * 是否用硬件编码
     */
    private int useHwEncoderPriorly = 0;
    /**
     * IDR 间隔
     */
    private int IDRInterval = 30;
    /**
     * activity支持的旋转角度
     */
    private int actvityRotate = 0;
    /**
     * 摄像头的前后方向
     */
    private boolean isFrontCamera = false;

    /**
     * Returns true only when inputAudioFormat, sampleRate, channelConfig and sampleDepth all
     * match. The output format and targetBitrate are ignored, and a null argument gives false.
     */
    public boolean equalsAudioCapture(MediaSettings setting) {
        if (setting == null) {
            return false;
        }
        if (inputAudioFormat != setting.inputAudioFormat) {
            return false;
        }
        if (sampleRate != setting.sampleRate) {
            return false;
        }
        if (channelConfig != setting.channelConfig) {
            return false;
        }
        if (sampleDepth != setting.sampleDepth) {
            return false;
        }
        return true;
    }

    /**
     * Checks the camera first, then each video field in turn, and returns false at the first
     * difference; annexB, the bitrates, cropMode and IDRInterval do not take part.
     */
    public boolean equalsVideoCapture(MediaSettings setting) {
        if (setting == null) {
            return false;
        }
        // Cameras are compared by reference, and a null camera on either side makes the result
        // false even when both are null, so two settings without a camera are never equal.
        if (setting.getCamera() == null
                || camera == null
                || camera != setting.getCamera()) {
            return false;
        }
        // Both input and output video formats must match; input defaults to 4096 and output to 0.
        if (inputVideoFormat != setting.inputVideoFormat) {
            return false;
        }
        if (outputVideoFormat != setting.outputVideoFormat) {
            return false;
        }
        if (sourceWidth != setting.sourceWidth) {
            return false;
        }
        if (sourceHeight != setting.sourceHeight) {
            return false;
        }
        if (codecWidth != setting.codecWidth) {
            return false;
        }
        if (codecHeight != setting.codecHeight) {
            return false;
        }
        if (rotate != setting.rotate) {
            return false;
        }
        if (fps != setting.fps) {
            return false;
        }
        return true;
    }

    public int getActvityRotate() {
        return actvityRotate;
    }

    public int getAnnexB()
    {
        return annexB;
    }

    /**
     * Defaults to 3 * 200 * 1024 = 614,400.
     */
    public int getAvgBitrate()
    {
        return avgBitrate;
    }

    /**
     * CameraInput reads the camera through this getter on every frame; a null camera makes its
     * init return false and its callback ignore frames.
     */
    public Camera getCamera()
    {
        return camera;
    }

    public int getChannelConfig()
    {
        return channelConfig;
    }

    /**
     * Defaults to 360; with codecWidth also 360, the default encoded size is 360 x 640.
     */
    public int getCodecHeight()
    {
        return codecHeight;
    }

    public int getCodecWidth()
    {
        return codecWidth;
    }

    public int getCropMode()
    {
        return cropMode;
    }

    public int getFps()
    {
        return fps;
    }

    public int getIDRInterval()
    {
        return IDRInterval;
    }

    public int getInputAudioFormat()
    {
        return inputAudioFormat;
    }

    public int getInputVideoFormat()
    {
        return inputVideoFormat;
    }

    public int getOutputAudioFormat()
    {
        return outputAudioFormat;
    }

    public int getOutputVideoFormat()
    {
        return outputVideoFormat;
    }

    /**
     * Defaults to 4 * 200 * 1024 = 819,200, a third above avgBitrate's default.
     */
    public int getPeekBitrate()
    {
        return peekBitrate;
    }

    public int getRotate()
    {
        return rotate;
    }

    public int getSampleDepth()
    {
        return sampleDepth;
    }

    /**
     * Defaults to 44100 and takes part in equalsAudioCapture.
     */
    public int getSampleRate()
    {
        return sampleRate;
    }

    /**
     * CameraInput sizes its preview buffers from this height and getSourceWidth, not from the
     * camera's preview size.
     */
    public int getSourceHeight()
    {
        return sourceHeight;
    }

    public int getSourceWidth()
    {
        return sourceWidth;
    }

    /**
     * Defaults to 32 * 1024 = 32,768 and is not compared by equalsAudioCapture.
     */
    public int getTargetBitrate()
    {
        return targetBitrate;
    }

    /**
     * Stays -1 until setType is called.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Returns 1 or 0 as stored by setUseHwEncoderPriorly; the default is 0.
     */
    public int getUseHwEncoderPriorly()
    {
        return useHwEncoderPriorly;
    }

    public boolean isFrontCamera()
    {
        return isFrontCamera;
    }

    public void setActvityRotate(int actvityRotate) {
        this.actvityRotate = actvityRotate;
    }

    public void setAnnexB(int annexB)
    {
        this.annexB = annexB;
    }

    public void setAvgBitrate(int avgBitrate)
    {
        this.avgBitrate = avgBitrate;
    }

    /**
     * equalsVideoCapture compares this reference, so passing a different Camera object makes the
     * video capture unequal even with identical parameters.
     */
    public void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    public void setChannelConfig(int channelConfig)
    {
        this.channelConfig = channelConfig;
    }

    public void setCodecHeight(int codecHeight)
    {
        this.codecHeight = codecHeight;
    }

    public void setCodecWidth(int codecWidth)
    {
        this.codecWidth = codecWidth;
    }

    public void setCropMode(int cropMode)
    {
        this.cropMode = cropMode;
    }

    public void setFps(int fps)
    {
        this.fps = fps;
    }

    public void setFrontCamera(boolean frontCamera)
    {
        isFrontCamera = frontCamera;
    }

    public void setIDRInterval(int IDRInterval)
    {
        this.IDRInterval = IDRInterval;
    }

    public void setInputAudioFormat(int inputAudioFormat)
    {
        this.inputAudioFormat = inputAudioFormat;
    }

    public void setInputVideoFormat(int inputVideoFormat)
    {
        this.inputVideoFormat = inputVideoFormat;
    }

    public void setOutputAudioFormat(int outputAudioFormat)
    {
        this.outputAudioFormat = outputAudioFormat;
    }

    public void setOutputVideoFormat(int outputVideoFormat)
    {
        this.outputVideoFormat = outputVideoFormat;
    }

    public void setPeekBitrate(int peekBitrate)
    {
        this.peekBitrate = peekBitrate;
    }

    public void setRotate(int rotate)
    {
        this.rotate = rotate;
    }

    public void setSampleDepth(int sampleDepth)
    {
        this.sampleDepth = sampleDepth;
    }

    public void setSampleRate(int sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    public void setSourceHeight(int sourceHeight)
    {
        this.sourceHeight = sourceHeight;
    }

    /**
     * Buffers already given to the camera keep their old size; CameraInput allocates with a new
     * source size only on its next init.
     */
    public void setSourceWidth(int sourceWidth)
    {
        this.sourceWidth = sourceWidth;
    }

    public void setTargetBitrate(int targetBitrate)
    {
        this.targetBitrate = targetBitrate;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Stores the flag as 1 for true and 0 for false, the int form that getUseHwEncoderPriorly
     * returns.
     */
    public void setUseHwEncoderPriorly(boolean useHwEncoderPriorly)
    {
        if(true == useHwEncoderPriorly)
        {
            this.useHwEncoderPriorly = 1;
        }
        else
        {
            this.useHwEncoderPriorly = 0;
        }
    }

    @Override
    public String toString()
    {
        // Lists every field on one line in declaration order.
        return "MediaSettings{"
                + "camera=" + camera
                + ", type=" + type
                + ", inputVideoFormat=" + inputVideoFormat
                + ", outputVideoFormat=" + outputVideoFormat
                + ", annexB=" + annexB
                + ", sourceWidth=" + sourceWidth
                + ", sourceHeight=" + sourceHeight
                + ", codecWidth=" + codecWidth
                + ", codecHeight=" + codecHeight
                + ", rotate=" + rotate
                + ", cropMode=" + cropMode
                + ", avgBitrate=" + avgBitrate
                + ", peekBitrate=" + peekBitrate
                + ", fps=" + fps
                + ", inputAudioFormat=" + inputAudioFormat
                + ", outputAudioFormat=" + outputAudioFormat
                + ", sampleRate=" + sampleRate
                + ", targetBitrate=" + targetBitrate
                + ", channelConfig=" + channelConfig
                + ", sampleDepth=" + sampleDepth
                + ", useHwEncoderPriorly=" + useHwEncoderPriorly
                + ", IDRInterval=" + IDRInterval
                + ", actvityRotate=" + actvityRotate
                + ", isFrontCamera=" + isFrontCamera
                + '}';
    }
}
