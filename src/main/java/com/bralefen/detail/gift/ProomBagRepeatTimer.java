/*
 * Runs a three-second countdown whose 100 ms ticks do nothing, then tells the send view its
 * countdown finished and, when that view's mCountDown is zero, posts message 600 to its handler.
 */
package com.bralefen.detail.gift;

import android.os.CountDownTimer;
import android.os.Handler;

import com.bralefen.yuewan.view.LiveBagPanelSendView;

public class ProomBagRepeatTimer extends CountDownTimer {

    private static final String TAG = ProomBagRepeatTimer.class.getSimpleName();

    public static final int BURSTS_TIME = 3 * 1000;

    public LiveBagPanelSendView mGiftNormalFragment;

    public ProomBagRepeatTimer(LiveBagPanelSendView fragment) {
        super(BURSTS_TIME, 100);
        mGiftNormalFragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        mGiftNormalFragment.finishSendCountDown();
        if(mGiftNormalFragment.mCountDown == 0){
            Handler handler = mGiftNormalFragment.mHandler;
            if(handler != null) {
                // Clearing pending 600 messages first leaves only one queued.
                handler.removeMessages(600);
                mGiftNormalFragment.mHandler.sendEmptyMessage(600);
            }
        }
    }
}
