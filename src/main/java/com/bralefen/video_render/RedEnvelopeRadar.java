/*
 * Reports which way a randomly placed red envelope lies relative to the device heading.
 * openRedEnvelopeRadar queues a message that polls the listener every 10 ms until its sensor is
 * ready. startRadar then picks a random angle, anchors it to the current compass heading, and a
 * repeating timer re-classifies it into a direction posted back on this Handler's thread.
 * closeRedEnvelopeRadar stops the polling and the timer, and clearing mListener makes any
 * already-posted update return early.
 */
package com.bralefen.video_render;

import android.os.Handler;
import android.os.Message;

import com.welsatix.math.MTMathUtils;
import com.utils.timer.BaseTimer;
import com.utils.timer.BaseTimerTask;

import app.index.IndexWrapper;

public class RedEnvelopeRadar extends Handler {

    private static final String TAG = "RedEnvelopeRadar";
    private static final int WAIT_SENSOR = 1;
    /**
     * Half-width in degrees of the front sector: values within 30 of 0, on either side, count as
     * front.
     */
    private static final int S_THRESHOD_VALUE = 30;

    public static final int RED_ENVELOPE_POSITION_FRONT = 0;
    public static final int RED_ENVELOPE_POSITION_LEFT_FRONT = 1;
    public static final int RED_ENVELOPE_POSITION_LEFT = 2;
    public static final int RED_ENVELOPE_POSITION_LEFT_BACK = 3;
    public static final int RED_ENVELOPE_POSITION_BACK = 4;
    public static final int RED_ENVELOPE_POSITION_RIGHT_BACK = 5;
    public static final int RED_ENVELOPE_POSITION_RIGHT = 6;
    public static final int RED_ENVELOPE_POSITION_RIGHT_FRONT = 7;

    public static interface RedEnvelopeRadarListener{

        public abstract float getCompassAngle();
        public abstract boolean isSensorReady();
        public abstract void onRedEnvelopeDirection(int direction);
    }

    private RedEnvelopeRadarListener mListener;
    /**
     * Repeating timer created by startRadar; null before the sensor is ready and after close.
     */
    public BaseTimer mTimer;


    public RedEnvelopeRadar(RedEnvelopeRadarListener listener){
        mListener = listener;
    }

    private int mapEulerAngle() {
        if(null == mListener) {
            return 0;
        }
        // Truncates the heading and shifts it into 0..359 for inputs from -360 upward, e.g. -90.7
        // becomes -90 and then 270.
        int v = ((int) mListener.getCompassAngle() + 360) % 360;

        return v;
    }

    public void closeRedEnvelopeRadar() {
        removeMessages(WAIT_SENSOR);

        if (null != mTimer) {
            mTimer.release();
            mTimer = null;
        }

        mListener = null;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case WAIT_SENSOR:
                if (null == mListener) {
                    return;
                }

                if (mListener.isSensorReady()) {
                    startRadar();
                } else {
                    // While the sensor is not ready the check repeats every 10 ms; the loop ends
                    // once it is ready, when close removes the message, or when the listener is
                    // gone.
                    sendEmptyMessageDelayed(WAIT_SENSOR, 10);
                }
                break;
        }
    }

    /**
     * 随机选取红包的相对角度，再按指南针角度周期性地更新红包出现的方向
     */
    private void startRadar()
    {
        int direction = RED_ENVELOPE_POSITION_BACK;
        int min = 0, max = 360;
        int angle = MTMathUtils.getRandom(min, max);
        // Examples: 15 or 340 give front, 45 gives left front, 300 gives right front, and 180
        // falls through to back.
        if ((angle >= 0 && angle <= S_THRESHOD_VALUE ) || (angle >= 360-S_THRESHOD_VALUE&&angle<360)) { //0
            direction = RED_ENVELOPE_POSITION_FRONT;
        } else if (angle > S_THRESHOD_VALUE && angle <= 90) {
            direction = RED_ENVELOPE_POSITION_LEFT_FRONT;
        } else if (angle >= 270&& angle < 360-S_THRESHOD_VALUE) {
            direction = RED_ENVELOPE_POSITION_RIGHT_FRONT;
        } else { //180
            direction = RED_ENVELOPE_POSITION_BACK;
        }

        if (mListener != null) {
            mListener.onRedEnvelopeDirection(direction);
        }

        // Anchors the random angle to the heading at start so the target stays fixed while the
        // device turns, e.g. angle 300 at heading 100 gives target 40.
        int targetAngle = (angle + mapEulerAngle()) % 360;

        mTimer = new BaseTimer();
        mTimer.schedule(new BaseTimerTask(){

            @Override
            public void run() {
                // post moves each update onto this Handler's thread, the same thread on which
                // close clears mListener.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(null == mListener) {
                            return;
                        }

                        int direction = RED_ENVELOPE_POSITION_BACK;
                        int angle = mapEulerAngle();
                        // wrapOffset combines the fixed target with the current heading, and the
                        // result is classified with the same sectors as the initial angle.
                        int offset = IndexWrapper.wrapOffset(targetAngle, angle, 360, 360);
                        if ((offset >= 0 && offset <= S_THRESHOD_VALUE) || (offset >= 360-S_THRESHOD_VALUE &&offset< 360) ) {
                            direction = RED_ENVELOPE_POSITION_FRONT;
                        } else if (offset > S_THRESHOD_VALUE && offset <= 90) {
                            direction = RED_ENVELOPE_POSITION_LEFT_FRONT;
                        } else if (offset >= 270&&offset< 360-S_THRESHOD_VALUE) {
                            direction = RED_ENVELOPE_POSITION_RIGHT_FRONT;
                        } else {
                            direction = RED_ENVELOPE_POSITION_BACK;
                        }
                        if (mListener != null) {
                            mListener.onRedEnvelopeDirection(direction);
                        }
                    }
                });
            }
        }, 0, 66);
    }

    public int openRedEnvelopeRadar()
    {
        if(mListener == null) {
            // -1 tells the caller nothing was started because there is no listener to report to.
            return -1;
        }

        sendEmptyMessage(WAIT_SENSOR);
        return 0;
    }

    public String getRedEnvelopeDirectionString(int postion)
    {
        String descriptionString[] = {"front", "left front", "left", "left back", "back", "right back", "right", "right front"};

        if (postion >= 0 && postion < descriptionString.length) {
            return descriptionString[postion];
        } else {
            // Indices outside 0..7 return this marker text instead of throwing.
            return "wrong direction!";
        }
    }
}
