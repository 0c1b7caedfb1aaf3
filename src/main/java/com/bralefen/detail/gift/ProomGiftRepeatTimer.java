/*
 * Counts down a three-second repeat-send window for a gift panel, updating the send button every
 * 100 ms and messaging the panel's handler when time runs out.
 */
package com.bralefen.detail.gift;

import android.os.CountDownTimer;
import android.os.Handler;

import com.bralefen.proom.view.GiftListPagerView;

public class ProomGiftRepeatTimer extends CountDownTimer {
    private static final String TAG = "ProomGiftRepeatTimer";
    public final static int BURSTS_TIME = 3000;
    public GiftListPagerView mGiftNormalFragment;

    public ProomGiftRepeatTimer(GiftListPagerView fragment) {
        super(BURSTS_TIME, 100);
        mGiftNormalFragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the remaining tenths of a second; for example, 2950 ms left gives "29".
        mGiftNormalFragment.mGiftPanelSendButton.updateSendText(String.valueOf(millisUntilFinished / 100));
    }

    @Override
    public void onFinish() {
        mGiftNormalFragment.mGiftPanelSendButton.finishSendCountDown();

        Handler handler = mGiftNormalFragment.mHandler;
        // Pending 600 messages are removed first so that only one stays queued; nothing is sent
        // while mCountDown is nonzero or the handler is null.
        if (mGiftNormalFragment.mCountDown == 0 && handler != null) {
            mGiftNormalFragment.mHandler.removeMessages(600);
            mGiftNormalFragment.mHandler.sendEmptyMessage(600);
        }
    }
}
