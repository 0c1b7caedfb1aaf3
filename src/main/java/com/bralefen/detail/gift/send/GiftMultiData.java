/*
 * Holds the state of one group send: the shared build request, the launch and selected-gift
 * rectangles, one GiftAnimData per recipient, the group scale animation, and a handler with its
 * pending runnable. addCount pushes the count to every child and to buildData. refreshData derives
 * positions and scale factors from the rectangles and the gift size. clearAnimation cancels
 * everything and then calls release.
 */
package com.bralefen.detail.gift.send;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.a_2;

import com.bralefen.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftMultiData {
    public View selectGiftView;
    public GiftAnimBuildData buildData;
    public Rect giftSelectRect;//点击礼物所在位置
    public Rect origin;//飞行起始位置
    public View multiView; //群发礼物view

    public GiftAnimConfiig multiConfig = new GiftAnimConfiig();
    public List<GiftAnimData> giftAnimData = new ArrayList<>();
    public Handler giftEventHandler;

    public int viewWidth;
    public int viewHeight;

    public int originLeft;
    public int originTop;

    public int selectGiftTop;
    public int selectGiftLeft;

    public int giftSelectOffset;

    public float scaleXMaxValue;
    public float scaleYMaxValue;
    public float scaleXDismissValue;
    public float scaleYDismissValue;

    public int event;
    public AnimatorSet multiScaleAnimation; //群发缩放动画

    public int count;//本次礼物数量
    public GiftMuitiRunnable goRunnable;

    /**
     * count is replaced but event is added up. Two calls of addCount(3, 1) leave count 3 and event
     * 2, and every child and buildData receive those totals.
     */
    public void addCount(int _count, int _event) {
        count = _count;
        event = event + _event;
        for (GiftAnimData data : giftAnimData) {
            data.bindCount(count, event);
        }
        buildData.count = count;
        buildData.event = event;
    }

    public void refreshData() {
        // The view is treated as a square of side giftWidth; giftHeight is used only for the Y
        // scale factors below.
        viewWidth = viewHeight = buildData.giftWidth;

        originLeft = a_2.a(origin.width(), viewWidth, 2, origin.left);
        originTop = a_2.a(origin.height(), viewHeight, 2, origin.top);

        // Selected-gift coordinates are set only in the first-view case, which isFirstPerspect
        // detects by this rect being non-null.
        if (giftSelectRect != null) {
            selectGiftLeft = a_2.a(giftSelectRect.width(), viewWidth, 2, giftSelectRect.left);
            selectGiftTop = a_2.a(giftSelectRect.height(), viewHeight, 2, giftSelectRect.top);
            giftSelectOffset = -DensityUtil.dip2px(70);
        }

        // These factors scale the gift to an 80 dp shown size and a 110 dp dismiss size. With
        // dip2px(80) returning 160 and giftWidth 40, scaleXMaxValue is 4.0. A giftWidth or
        // giftHeight of 0 gives an infinite float factor.
        scaleXMaxValue = ((float)DensityUtil.dip2px(80)) / buildData.giftWidth;
        scaleYMaxValue = ((float)DensityUtil.dip2px(80)) / buildData.giftHeight;

        scaleXDismissValue = ((float)DensityUtil.dip2px(110)) / buildData.giftWidth;
        scaleYDismissValue= ((float)DensityUtil.dip2px(110)) / buildData.giftHeight;

    }

    public boolean isFirstPerspect() {
        return giftSelectRect != null;
    }

    public List<GiftAnimData> getGiftAnimData() {
        return giftAnimData;
    }

    /**
     * The pending goRunnable is removed before the handler reference is dropped; in the other
     * order it could no longer be removed and would still run.
     */
    public void release() {
        if (giftEventHandler != null) {
            giftEventHandler.removeCallbacks(goRunnable);
            giftEventHandler = null;
        }
        multiScaleAnimation = null;
    }

    public void clearAnimation() {

        // Only a set that is running is cancelled; release then drops the reference either way.
        if (multiScaleAnimation != null) {
            if (multiScaleAnimation.isRunning()) {
                multiScaleAnimation.cancel();
            }
        }
        for (GiftAnimData _data : giftAnimData) {
            _data.clearAnimation();
        }
        release();
    }

    public boolean isInStayState() {
        // Only the first child's state is checked, and an empty group is never in stay state.
        if (giftAnimData.size() > 0) {
            // 2: stay state
            return giftAnimData.get(0).state == 2;
        }
        return false;
    }
}
