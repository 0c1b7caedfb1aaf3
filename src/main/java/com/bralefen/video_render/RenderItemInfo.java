package com.bralefen.video_render;

import java.util.List;

/**
 * Mutable settings for one render item. They are read by the surface and the render item.
 */
public class RenderItemInfo {

    public enum RenderType {
        LiveGL,//推流的画面 OpenGL 摄像机直接绘制
        LiveYUV,
        LinkGL,//连麦的画面 相当于手机看自己
        LinkGuest,//连麦的画面 相当于手机看自己
        Player360,// 360 播放器
        PlayerLink,//连麦的主播 相当于实际拉流（MP3E_Player 播放器）
        PlayerM3u8,//连麦的主播 相当于实际拉流（M3U8_Player 播放器）
        LocalGl,
        LocalPlayerSG
    }

    public interface StreamModeType {
        //1.客户端使用SDK 推流、拉流显示
        int MODE_TYPE_NULL = 0; //默认

        //2.服务器上直播，客户不推流，客户端拉流（注意，此模式只拉取音频流，不会播放视频）
        int MODE_TYPE_NO_VIDEO = 1; //此模式只拉取音频流，不会播放视频

        //3.服务器上直播，客户不推流，客户端拉流（播放视频）
        int MODE_TYPE_VIDEO = 2; //直播，客户不推流，客户端拉流（播放视频）

        //4.服务器生成虚拟直播间，服务器端用FFMPEG 推流作为虚拟直播间的源，标准SDK 用户连接该直播间，显示FFMPEG 推流端画面。
        int MODE_TYPE_VIRTUAL = 3; //标准SDK 用户连接该直播间，显示FFMPEG 推流端画面

        //5.开启客户端推流，只播放黑屏，不播放视频，降低流量
        int MODE_TYPE_BLACK_VIDEO = 4; //开启客户端推流，只播放黑屏，不播放视频
    }

    public RenderType renderType;
    public String sn;
    public String uid;
    public String channel;
    public String usign;

    public int roomID;// 直播间id，用于播放器统计

    public int beautyType;//现在可以单独给连麦用户设置美颜了，传递该变量来设置该用户的美颜

    public boolean blackVideo = false;//当前大麦屏画面关闭 全局属性，对playerLink 起作用
    public boolean disableAudio = false;//禁言功能 SDK层直接禁用掉播放音频

    public boolean frontCamera = true;

    public boolean isHardDecoding = false;

    /**
     * Holds one of the StreamModeType constants.
     */
    public int modeType = StreamModeType.MODE_TYPE_NULL;

    /**
     * 是否开启手势识别初始化
     */
    public boolean isGestureFind = false;
    public String mediapipeModelPath = null;
    public String fabbyModelPath = null;

    /**
     * isPlayer为false时无效
     * 播放视频转码流后，每帧画（帧数可能少），低清（flv的关键帧，帧少）
     */
    public int playVideoRemoteStreamType = 0;//0原画 1低清
    /**
     * 是否一直检测人脸并返回步长，在isOpenGestureFind打开情况下生效
     */
    public boolean isForceFaceFind = false;
    public long faceNotFindCallBackTime = 1500;//一直检测人脸且检测不到人脸时回调的时机
    /**
     * isPlayer isPlayer360下播放h264转码flv流时有效
     */
    public boolean isForcePlayH264 = false;

    /**
     * 是否开始美颜容差
     */
    public boolean isOpenBeautyProtect = false;

    /**
     * 拷贝字节美颜模型文件到私有路径后，可以在这里直接拿到绝对路径
     */
    public String byteEffectModelPath = null;
    public String byteEffectLicensePathAndName = null;
    public String byteEffectComposerPath = null;
    public String byteEffectMakeupPath = null;
    public String xiangxinLicensePathAndName = null;

    /**
     * renderType must be set first, because a switch on a null enum throws NullPointerException.
     * Only the four camera-fed types return true.
     */
    public boolean isCamera() {
        switch (renderType) {
            case LiveGL:
            case LinkGL:
            case LiveYUV:
            case LinkGuest:
                return true;
        }
        return false;
    }

    public List<String> videoList;

    /** A mirrored copy of a camera (not the capture itself). */
    public boolean mirror = false;

    public boolean isMirror() {
        return mirror;
    }

    /** The capture's encode size and bitrates, rescaled when the live frame changes size. */
    public Resolution resolution = new Resolution();
    public BitRate bitRate = new BitRate();

    public static class Resolution {
        public int width;
        public int height;
    }

    public static class BitRate {
        public int bitRateInBps;
        public int maxBitRateInBps;
        public int minBitRateInBps;
    }

    /**
     * These match the 0 and 1 values of playVideoRemoteStreamType.
     */
    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;

    @Override
    public String toString() {
        return "RenderItemInfo{" +
                "renderType=" + renderType +
                ", sn='" + sn + '\'' +
                ", uid='" + uid + '\'' +
                ", channel='" + channel + '\'' +
                ", usign='" + usign + '\'' +
                ", frontCamera=" + frontCamera +
                ", isHardDecoding=" + isHardDecoding +
                ", playVideoRemoteStreamType=" + playVideoRemoteStreamType +
                '}';
    }
}
