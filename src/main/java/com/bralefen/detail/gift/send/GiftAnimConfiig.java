/*
 * Holds the default timings and text sizes for gift animations, all set in the constructor.
 * GiftAnimData creates its own instance, so changing a field affects only that animation. The
 * multi-target and first-perspective timings are set separately from the single-send ones.
 */
package com.bralefen.detail.gift.send;

public class GiftAnimConfiig {

    public int singleSendScaleTime;//单发一条礼物放大time
    public int singleSendFlyTime;//单发一条礼物飞行时间
    public int stayTime;//礼物停止时间（或动画开始）


    public int exitTime;//退出动画时间


    public int textNumSp;//数字大小
    public int textEventSp;//连击数字大小

    public int multiScaleShowTime;
    public int multiScaleDismissTime;
    public int multiGoDelayTime;
    public int multiGoTime;
    public int firstPerspectGoTime;


    public int singleSendDelayTime;//单发一条礼物延迟时间;

    public GiftAnimConfiig() {
        singleSendScaleTime = 400;
        singleSendFlyTime = 600;
        stayTime = 3000;

        exitTime = 500;

        textNumSp = 14;
        textEventSp = 21;
        multiScaleShowTime = 700;
        multiScaleDismissTime = 1100;
        multiGoDelayTime = 1000;
        multiGoTime = 800;
        firstPerspectGoTime = 500;

        singleSendDelayTime = 300;
    }
}
