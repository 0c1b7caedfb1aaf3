/*
 * Holds the state of one on-screen gift animation: its view, the enter and exit animator sets, its
 * phase (idle, enter, stay, exit), the build data it came from and the layout values derived from
 * that data. refreshData turns the origin, target and optional gift-select rectangles into view
 * size, offsets and maximum scale, and needs buildData, origin and target set first. bindCount and
 * addCount keep the combo numbers here and in buildData in step and redraw the counter views,
 * whose visibility depends on the phase. clearAnimation cancels running animators, and release
 * drops the pending stay callback.
 */
package com.bralefen.detail.gift.send;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.a_2;

import com.bralefen.R;
import com.bralefen.gift.view.GiftMultiplyView;
import com.bralefen.utils.DensityUtil;
import com.bralefen.utils.ViewUtils;

public class GiftAnimData {
    public static final int STATE_IDLE = 0; // 闲置
    public static final int STATE_ENTER = 1; // 入场
    public static final int STATE_STAY = 2; // 停留
    public static final int STATE_EXIT = 3; // 离场

    public View giftView;
    public AnimatorSet goAnimation; // 入场动画
    public AnimatorSet exitAnimation; // 离场动画

    public GiftAnimBuildData buildData;

    public int viewWidth;
    public int viewHeight;

    /**
     * One of the STATE_ constants; refreshGiftViewState hides both counters while it is STATE_IDLE
     * or STATE_ENTER.
     */
    public int state;

    public GiftAnimConfiig animConfiig;

    public Rect origin;//开始出现的位置
    public Rect target;//目标的位置
    public Rect giftSelectRect;

    //起始布局的偏移量
    public int originLeft;
    public int originTop;
    //目标布局的偏移量
    public int targetLeft;
    public int targetTop;

    public int selectGiftLeft;
    public int selectGiftTop;

    public float scaleYMaxValue;
    public float scaleXMaxValue;
    //点击礼物抛至中央的高度
    public int giftSelectOffset;

    public int count;
    public int event;

    public View selectGiftView;

    public GiftAnimRunnable stayRunnable;

    public Handler giftEventHandler;

    public GiftAnimData() {
        this.animConfiig = new GiftAnimConfiig();
        this.state = STATE_IDLE;
        this.count = 0;
        this.event = 0;
    }

    /**
     * Sets both counters outright; buildData must be non-null.
     */
    public void bindCount(int count, int event) {
        this.count = count;
        this.event = event;
        buildData.count = count;
        buildData.event = event;
        refreshGiftViewState();
    }

    /**
     * count is replaced but event accumulates: event 2 with addEvent 1 gives 3, while count takes
     * the new total as given.
     */
    public void addCount(int count, int addEvent) {
        this.count = count;
        this.event += addEvent;
        buildData.count = count;
        buildData.event = event;
        refreshGiftViewState();
    }

    /**
     * Only running animators are cancelled; release then drops both references in every case.
     */
    public void clearAnimation() {
        if (goAnimation != null && goAnimation.isRunning()) {
            goAnimation.cancel();
        }
        if (exitAnimation != null && exitAnimation.isRunning()) {
            exitAnimation.cancel();
        }
        release();
    }

    /**
     * True only when the build data asks for it and a gift-select rectangle exists, because
     * refreshData computes the select offsets only from that rectangle.
     */
    public boolean isFirstPerspect() {
        return buildData.isFirstPerspect && giftSelectRect != null;
    }

    public boolean isInStayState() {
        return state == STATE_STAY;
    }

    /**
     * The event view shows event when it is above 1, otherwise count when that is above 1, and the
     * number view appears only when both exceed 1. Example in STATE_STAY: count 3 and event 1 show
     * the event view with 3 and hide the number view; count 3 and event 2 show 2 on the event view
     * and 3 on the number view. Both views are looked up by id in giftView, so its layout must
     * contain them.
     */
    public void refreshGiftViewState() {
        if (giftView == null) {
            return;
        }
        GiftMultiplyView textNumAnim = giftView.findViewById(R.id.continue_send_num);
        GiftMultiplyView textEventAnim = giftView.findViewById(R.id.continue_send_event);
        textNumAnim.setSizeWithNoX(count);
        if (event > 1) {
            textEventAnim.setSize(event);
        } else if (count > 1) {
            textEventAnim.setSize(count);
        }
        if (state == STATE_IDLE || state == STATE_ENTER) {
            ViewUtils.hideView(textEventAnim);
            ViewUtils.hideView(textNumAnim);
        } else {
            if (event > 1) {
                ViewUtils.showView(textEventAnim);
            } else if (count > 1) {
                ViewUtils.showView(textEventAnim);
            } else {
                ViewUtils.hideView(textEventAnim);
            }

            if (count > 1 && event > 1) {
                ViewUtils.showView(textNumAnim);
            } else {
                ViewUtils.hideView(textNumAnim);
            }
        }

    }

    /**
     * giftEventHandler is nulled after stayRunnable is removed, so a second call skips the
     * handler; the animator sets are dropped here without being cancelled.
     */
    public void release() {
        if (giftEventHandler != null) {
            giftEventHandler.removeCallbacks(stayRunnable);
            giftEventHandler = null;
        }
        goAnimation = null;
        exitAnimation = null;
    }

    /**
     * The view is 60dp wider than target and at least 60dp tall. Each offset comes from a_2.a,
     * given the rectangle's size, the view size, 2 and the rectangle's edge.
     */
    public void refreshData() {
        viewWidth = target.width() + DensityUtil.dip2px(60);
        int selectViewSize = DensityUtil.dip2px(60);
        viewHeight = Math.max(target.height(), selectViewSize);

        originLeft = a_2.a(origin.width(), viewWidth, 2, origin.left);
        originTop = a_2.a(origin.height(), viewHeight, 2, origin.top);

        targetLeft = a_2.a(target.width(), viewWidth, 2, target.left);
        targetTop = a_2.a(target.height(), viewHeight, 2, target.top);

        if (giftSelectRect != null) {
            selectGiftLeft = a_2.a(giftSelectRect.width(), viewWidth, 2, giftSelectRect.left);
            selectGiftTop = a_2.a(giftSelectRect.height(), viewHeight, 2, giftSelectRect.top);

            giftSelectOffset = -DensityUtil.dip2px(70);

        }

        // The maximum scale fits the gift into 48dp: if 48dp is 144px and giftWidth is 96,
        // scaleXMaxValue is 1.5.
        scaleXMaxValue = (float) DensityUtil.dip2px(48) / buildData.giftWidth;
        scaleYMaxValue = (float) DensityUtil.dip2px(48) / buildData.giftHeight;
    }
}
