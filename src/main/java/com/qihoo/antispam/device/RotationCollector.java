package com.qihoo.antispam.device;

import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class RotationCollector extends CollectorBase {
    /**
     * Sample timer.
     */
    private final Timer timer = new Timer();

    /**
     * Defines a list for storing rotation values.
     */
    private final ArrayList rotations = new ArrayList();

    /**
     * Window manager.
     */
    public WindowManager windowManager = null;

    /**
     * Constructor.
     */
    public RotationCollector(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Get the screen rotation.
     *
     * @return the display rotation (0 to 3), or -1 if there is no window manager.
     */
    public int getRotation2() {
        if (null == windowManager) {
            return -1;
        }

        return windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * Return recorded values and clear the list.
     */
    public JSONArray drainRotations() {
        JSONArray array = new JSONArray();
        synchronized (rotations) {
            for (Object o : rotations) {
                int rotatiion = (Integer) o;
                array.put(rotatiion);
            }
            rotations.clear();
        }
        return array;
    }

    /**
     * Set a sampling task to record the rotation angles.
     *
     * @param delay Sampling period in milliseconds.
     */
    public void startSampling(int delay) {
        TimerTask timerTask = new TimerTask() {
            public void run() {
                synchronized (rotations) {
                    int rotation = getRotation2() + 1;
                    if (-1 == rotation) {
                        return;
                    }
                    rotations.add(rotation);
                }
            }
        };

        timer.schedule(timerTask, 1, delay);
    }
}
