package com.qihoo.antispam.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sensor collector.
 *
 * <p>Collect sensor events.</p>
 */
public class SensorCollector extends CollectorBase {
    /**
     * Sensor manager.
     */
    private SensorManager sensorManager = null;
    private Context context = null;

    /**
     * Sensor event buffers.
     */
    private Map buffers = new HashMap();

    /**
     * SensorEvent listener.
     */
    private SensorEventListener listener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // We don't need do anything here.
        }

        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();

            //The item in the index sensorType exist only if the sensor has been registered.
            SensorBuffer sensorBuffer = (SensorBuffer) buffers.get(sensorType);
            if (sensorBuffer != null) {
                sensorBuffer.record(event);
            }
        }
    };

    public SensorCollector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
    }

    public boolean startSensor(int sensor_type) {
        return registerSensor(sensor_type, new SensorBuffer(sensor_type, 600000));
    }

    /**
     * Register a sensor to be called in SensorEvent listener.
     *
     * @param sensor_type Sensor type.
     * @param buffer     SensorBuffer.
     */
    public boolean registerSensor(int sensor_type, SensorBuffer buffer) {
        boolean ret = false;
        SensorBuffer sensorBuffer = (SensorBuffer) buffers.get(sensor_type);

        if (sensorBuffer == null) {
            Sensor sensor = sensorManager.getDefaultSensor(sensor_type);
            ret = sensorManager.registerListener(listener, sensor, sensorManager.SENSOR_DELAY_NORMAL);
            if (ret) {
                buffers.put(sensor_type, buffer);
            }
        }
        return ret;
    }

    /**
     * Collect sensor samples.
     */
    public ArrayList collectSamples() {
        ArrayList values = new ArrayList();
        Iterator itr = buffers.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            Object val = entry.getValue();
            ArrayList temp = ((SensorBuffer) val).drainValues();
            if (temp.size() > 0) {
                values.addAll(temp);
            }
        }

        return values;
    }

    /**
     * Sensor data buffer.
     */
    public static class SensorBuffer {
        /**
         * Sensor type.
         */
        public int sensorType = 0;

        /**
         * Buffered sensor values.
         */
        public ArrayList values = new ArrayList();

        /**
         * values's last sample time.
         */
        public long lastSampleTime = 0;

        /**
         * values's sample interval;
         */
        public long intervalMillis = 10000;

        /**
         * Constructor.
         */
        public SensorBuffer(int type, int intervalMillis) {
            sensorType = type;
            this.intervalMillis = intervalMillis;
        }

        /**
         * Record sensor changed event.
         */
        public void record(SensorEvent event) {
            // Only handle preset sensor.
            int type = event.sensor.getType();
            if (sensorType == -1) {
                sensorType = type;
            }

            if (sensorType != type) {
                // Ignore events of other sensor types.
                return;
            }

            long curTime = System.currentTimeMillis();
            float[] sensorValues = event.values;

            if (curTime - lastSampleTime > intervalMillis) {
                // record sample time.
                lastSampleTime = curTime;

                // may be modified by other thread.
                synchronized (values) {
                    for (float sensorValue : sensorValues) {
                        values.add(sensorValue);
                    }
                    values.add(curTime);
                }
            }
        }

        /**
         * Get values recorded so far.
         */
        public ArrayList drainValues() {
            synchronized (values) {
                ArrayList copy = new ArrayList();
                if (values.size() > 0) {
                    //make a copy first
                    copy.addAll(values);
                    copy.add(0, values.size());
                    copy.add(0, sensorType);
                    values.clear();
                }

                return copy;
            }
        }
    }
}
