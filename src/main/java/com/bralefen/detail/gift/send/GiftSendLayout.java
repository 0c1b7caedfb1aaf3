/*
 * Hosts gift-send animations in a FrameLayout. For each GiftAnimBuildData it decides whether to
 * play a first-view-only effect, refresh an animation already in progress, or start a new single
 * or group animation. A request whose repeatId is already running or waiting in
 * GiftContinueDataManager is absorbed instead of restarted. GiftContinueLayout plays the
 * animations and reports each end back here. This class then releases the finished data and pulls
 * the next waiting request, letting the listener prepare it and skipping invalid ones. Rectangles
 * are shifted up by the status bar height before use.
 */
package com.bralefen.detail.gift.send;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bralefen.detail.gift.send.continues.GiftContinueDataManager;
import com.bralefen.detail.gift.send.continues.GiftContinueLayout;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.elnoro.baselibrary.BaseApp;

public class GiftSendLayout extends FrameLayout {

    public static String TAG = "GiftSendLayout";

    private GiftContinueLayout giftContinueLayout;
    private GiftContinueDataManager dataManager;
    /**
     * Read lazily in wrapRect. A value of 0 means not read yet, so a status bar height of 0 is
     * queried again on every call.
     */
    private int statusBarHeight;

    private MyListener myListener;

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    /**
     * onPrepare runs on each queued request just before its checkValid test, which lets the host
     * update the data before it is judged.
     */
    public interface MyListener {
        void onPrepare(GiftAnimBuildData data);
    }

    public GiftSendLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public GiftSendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GiftSendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * dataManager is created before the end listener is set, because that listener reads it.
     * Clipping is turned off so scaled or flying gift views can draw outside this layout's bounds.
     */
    private void init() {
        dataManager = new GiftContinueDataManager();
        setClipChildren(false);

        giftContinueLayout = new GiftContinueLayout();
        giftContinueLayout.init(this);
        giftContinueLayout.setMyListener(new GiftContinueLayout.MyListener() {

            @Override
            public void onAnimationEnd(GiftAnimData _data) {
                // The finished data is released before any queue handling, so this happens even
                // when the method returns early.
                _data.release();
                if (_data.buildData.isMultiAnim) {
                    if (dataManager.multiRunningDatas != null) {
                        // Only an end whose repeatId matches the running group frees the group
                        // slot. An end from another group returns without touching the queue.
                        if (TextUtils.equals(dataManager.multiRunningDatas.buildData.repeatId, _data.buildData.repeatId)) {
                            dataManager.multiRunningDatas.release();
                            dataManager.multiRunningDatas = null;
                        } else {
                            return;
                        }
                    }

                    // Waiting groups are popped until one passes checkValid and is started.
                    // Invalid ones are dropped after onPrepare, and break limits each end to one
                    // start.
                    while (!dataManager.isMultiWaitEmpty()) {
                        GiftMultiData dd = dataManager.removeMultiWaitFirst();
                        if (dd != null) {
                            if (myListener != null) {
                                myListener.onPrepare(dd.buildData);
                            }
                            if (dd.buildData.checkValid()) {
                                startAnimation(dd.buildData);
                                break;
                            }
                        }

                    }
                    // Group ends stop here, so they never reach finishSingleAnim.
                    return;
                }

                // The same draining rule as for groups, applied to the single-send queue after the
                // finished item is handed to the manager.
                dataManager.finishSingleAnim(_data);
                while (!dataManager.isSingleWaitEmpty()) {
                    GiftAnimData dd = dataManager.removeSingleWaitFirst();
                    if (dd != null) {
                        if (myListener != null) {
                            myListener.onPrepare(dd.buildData);
                        }
                        if (dd.buildData.checkValid()) {
                            startAnimation(dd.buildData);
                            break;
                        }
                    }
                }

            }
        });
    }

    public void bindOutView(ViewGroup viewGroup) {
        giftContinueLayout.bindOutView(viewGroup);
    }

    public void clearContinueDataSelectAnim() {
        if (dataManager != null) {
            dataManager.clearWaitSelectAnim();
        }
    }


    /**
     * Resets the manager's state, then removes the child views and clears the continue layout;
     * destroy relies on this method.
     */
    @Override
    public void clearAnimation() {
        dataManager.resetState();
        removeAllViews();
        if (giftContinueLayout != null) {
            giftContinueLayout.clearAnimation();
        }
    }

    /**
     * 依附的activity destroy的时候需调用
     */
    public void destroy() {
        clearAnimation();
    }

    /**
     * Rectangles are copied and shifted through wrapRect, so the ones in buildData stay as given.
     * addCount runs before refreshData.
     */
    private GiftAnimData createAnimData(GiftAnimBuildData buildData) {
        GiftAnimData data = new GiftAnimData();
        data.buildData = buildData;

        data.origin = wrapRect(buildData.origin);
        data.target = wrapRect(buildData.target);

        if (buildData.isFirstPerspect && buildData.giftRect != null) {
            data.giftSelectRect = wrapRect(buildData.giftRect);
        }

        data.addCount(buildData.count, buildData.event);
        data.refreshData();
        return data;
    }

    /**
     * The copy is shifted up only when its top is at or below the status bar. Example: with a 60
     * px status bar, top 200 and bottom 260 become 140 and 200, while a rect whose top is 30 is
     * left as it is.
     */
    private Rect wrapRect(Rect rect) {
        Rect r = new Rect(rect);
        if (statusBarHeight == 0) {
            statusBarHeight = DisplayUtils.getStatusBarHeight(BaseApp.getMApplication());
        }
        if (statusBarHeight >= 0 && rect.top >= statusBarHeight) {
            r.top -= statusBarHeight;
            r.bottom -= statusBarHeight;
        }

        return r;
    }

    /**
     * One child GiftAnimData is made per target rect. buildData is shared and changed as the loop
     * runs: target and toUid are overwritten on each pass, so afterwards they hold the last
     * recipient's values. A rect without a matching toUids entry keeps the previous toUid, so with
     * three rects and two ids the third child reuses the second id. Each child copies its own
     * target Rect at creation.
     */
    private GiftMultiData createMultiData(GiftAnimBuildData buildData) {
        GiftMultiData data = new GiftMultiData();
        data.buildData = buildData;
        data.origin = wrapRect(buildData.origin);

        if (buildData.isFirstPerspect && buildData.giftRect != null) {
            data.giftSelectRect = wrapRect(buildData.giftRect);
        }

        for(int i = 0; i < buildData.rects.size(); i++) {
            buildData.target = buildData.rects.get(i);
            if (i < buildData.toUids.size()) {
                buildData.toUid = buildData.toUids.get(i);
            }
            GiftAnimData subData = createAnimData(buildData);
            data.giftAnimData.add(subData);
        }

        // addCount here pushes count and event to every child already in the list.
        data.addCount(buildData.count, buildData.event);

        data.refreshData();
        return data;
    }


    /**
     * Returns true when the repeatId is already running or waiting, so the caller starts nothing
     * new. A running entry that is in stay state is told to enter stay state again.
     */
    private boolean checkForRepeatBussines(String repeatId, int count, int event) {
        GiftAnimData _existinRunning = dataManager.checkAndGetSingleRunningData(repeatId, count, event);
        if (_existinRunning != null) {
            LivingLog.d(TAG, "checkAndGetSingleRunningData repeat");
            if (_existinRunning.isInStayState()) {
                LivingLog.d(TAG, "checkAndGetSingleRunningData isInStayState enterStayState");
                giftContinueLayout.enterStayState(_existinRunning);
            }
            LivingLog.d(TAG, "checkAndGetSingleRunningData isNotInStayState");
            return true;
        }

        GiftAnimData _existinWaiting = dataManager.checkAndGetSingleWaitingData(repeatId, count, event);
        if (_existinWaiting != null) {
            LivingLog.d(TAG, "checkAndGetSingleWaitingData");
            return true;
        }
        return false;
    }

    /**
     * Group version of the check: when the running group is in stay state, every child re-enters
     * stay state.
     */
    private boolean checkForRepeatMultiBussines(String repeatId, int count, int event) {
        GiftMultiData _existinRunning = dataManager.checkAndGetMultiRunningData(repeatId, count, event);
        if (_existinRunning != null) {
            LivingLog.d(TAG, "checkAndGetMultiRunningDatad repeat");
            if (_existinRunning.isInStayState()) {
                LivingLog.d(TAG, "checkAndGetMultiRunningData isInStayState enterStayState");

                for (GiftAnimData subData : _existinRunning.getGiftAnimData()) {
                    giftContinueLayout.enterStayState(subData);
                }

            }
            LivingLog.d(TAG, "checkAndGetSingleRunningData isNotInStayState");
            return true;
        }

        GiftMultiData _existinWaiting = dataManager.checkAndGetMuitiWaitingData(repeatId, count, event);
        if (_existinWaiting != null) {
            LivingLog.d(TAG, "checkAndGetMuitiWaitingData");
            return true;
        }
        return false;
    }


    public void startAnimation(GiftAnimBuildData buildData) {

        // Invalid requests are not dropped; they are downgraded to the first-view-only effect.
        if(!buildData.checkValid()){
            buildData.showFirstSpectOnly = true;
        }

        if (!buildData.isMultiAnim) {

            if (buildData.showFirstSpectOnly) {
                GiftAnimData data = createAnimData(buildData);
                LivingLog.d(TAG, "checkUserAnimIsOnRun startFisrtOerspectAnimOnly");
                giftContinueLayout.startFisrtOerspectAnimOnly(data);
                return;
            }

            // The repeat check runs before createAnimData, so an absorbed repeat builds no new
            // data. event is always passed as 1 here.
            if (checkForRepeatBussines(buildData.repeatId, buildData.count, 1)) {
                return;
            }

            GiftAnimData data = createAnimData(buildData);
            // A positive delayTimeReset overrides the stay time; 0 or less keeps the config
            // default.
            if (buildData.delayTimeReset > 0) {
                data.animConfiig.stayTime = buildData.delayTimeReset;
            }
            // The layout starts the animation only when checkUserAnimIsOnRun returns false;
            // otherwise this method does nothing further with data.
            if (!dataManager.checkUserAnimIsOnRun(data)) {
                LivingLog.d(TAG, "checkUserAnimIsOnRun startSingleAnim");
                giftContinueLayout.startSingleAnim(data);
            }

        } else {

            if (buildData.showFirstSpectOnly) {
                GiftMultiData data = createMultiData(buildData);
                LivingLog.d(TAG, "checkMuitiAnimIsOnRun MultiAnim startFisrtOerspectAnimOnly");
                giftContinueLayout.startFisrtOerspectAnimOnly(data);
                return;
            }

            // Group requests follow the same order as single ones: first-view only, then the
            // repeat check, then creation.
            if (checkForRepeatMultiBussines(buildData.repeatId, buildData.count, 1)) {
                return;
            }

            GiftMultiData data = createMultiData(buildData);
            if (!dataManager.checkMuitiAnimIsOnRun(data)) {
                LivingLog.d(TAG, "checkMuitiAnimIsOnRun MultiAnim startMuitiAnim");
                giftContinueLayout.startMuitiAnim(data);
            }

        }
    }

    /**
     * Builds the data and plays the first-view effect directly, without the validity or repeat
     * checks.
     */
    public void startGiftTopAlphaAnimation(GiftAnimBuildData buildData) {
        GiftAnimData data = createAnimData(buildData);
        giftContinueLayout.startFisrtOerspectAnimOnly(data);
    }
}
