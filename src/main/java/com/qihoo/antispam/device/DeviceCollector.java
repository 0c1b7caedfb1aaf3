package com.qihoo.antispam.device;

import android.content.Context;

/**
 * Device collector.
 *
 * <p>Manage all kinds of collectors.</p>
 */

public class DeviceCollector {
    private static DeviceCollector instance = null;
    private Context appContext = null;

    public SensorCollector sensorCollector = null;
    public RotationCollector rotationCollector = null;
    public CellCollector cellCollector = null;

    /**
     * Constructor.
     */
    private DeviceCollector(Context context) {
        appContext = context.getApplicationContext();

        sensorCollector = new SensorCollector(appContext);
        rotationCollector = new RotationCollector(appContext);
        cellCollector = new CellCollector(appContext);
    }

    /**
     * Get singleton entry.
     */
    public static DeviceCollector getInstance(Context context) {
        if (null == instance) {
            instance = new DeviceCollector(context);
        }
        return instance;
    }

    /**
     * Get sensor collector.
     */
    public SensorCollector getSensorCollector() {
        return sensorCollector;
    }

    /**
     * Get cell collector.
     */
    public CellCollector getCellCollector() {
        return cellCollector;
    }

    /**
     * get rotation collector.
     */
    public RotationCollector getRotationCollector() {
        return rotationCollector;
    }


    public String getIdentifier() {
        return "";
    }
}
